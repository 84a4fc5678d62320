package media;

/**
 * One device audio file of the import list. date is in seconds or milliseconds, duration in
 * milliseconds; uri is the content Uri as a string.
 */
public final class AudioItem {
    public String name;
    public String title;
    public String uri;
    public String label;
    public long date;
    public long duration;
}
