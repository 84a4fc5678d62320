package sections;

import android.util.SparseArray;

import com.xw.repo.BubbleSeekBar;

/**
 * Labels of TTSActivity's speed bar: 6 sections over 50..200 put a mark every 25, shown as the
 * playback rate (progress / 100), from 0.5x to 2x.
 */
public final class SectionTextArray implements BubbleSeekBar.CustomSectionTextArray {
    @Override
    public SparseArray<String> onCustomize(int sectionCount, SparseArray<String> array) {
        array.clear();
        array.put(0, "0.5x");
        array.put(1, "0.75x");
        array.put(2, "1.0x");
        array.put(3, "1.25x");
        array.put(4, "1.5x");
        array.put(5, "1.75x");
        array.put(6, "2x");
        return array;
    }
}
