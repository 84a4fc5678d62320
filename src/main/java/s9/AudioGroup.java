package s9;

import java.util.ArrayList;
import java.util.List;

import media.AudioItem;

/**
 * The device audio files of one folder.
 */
public final class AudioGroup {
    public String name;
    public List<AudioItem> items = new ArrayList<>();
}
