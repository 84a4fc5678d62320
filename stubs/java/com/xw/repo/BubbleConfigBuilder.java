// Stand-in for BubbleSeekBar's BubbleConfigBuilder (com.xw.repo:bubbleseekbar, JCenter only, not served
// here). Unlike the library (package-private fields and fluent setters), the fields are public and set
// directly by the app; build() applies them to the seek bar.
package com.xw.repo;

public class BubbleConfigBuilder {
    public float min;
    public float max;
    public float progress;
    public int trackSize;
    public int trackColor;
    public int secondTrackColor;
    public int thumbColor;
    public int sectionCount;
    public boolean showSectionMark;
    public boolean autoAdjustSectionMark;
    public boolean showSectionText;
    public int sectionTextSize;
    public int sectionTextColor;
    /** 0 sides, 1 bottom sides, 2 below each section mark. */
    public int sectionTextPosition;
    public int thumbTextSize;
    public int thumbTextColor;
    public boolean touchToSeek;
    public boolean seekStepSection;
    public boolean seekBySection;
    public int bubbleColor;
    public int bubbleTextSize;
    public boolean hideBubble;

    private final BubbleSeekBar mBubbleSeekBar;

    BubbleConfigBuilder(BubbleSeekBar bubbleSeekBar) {
        mBubbleSeekBar = bubbleSeekBar;
    }

    public void build() {
        mBubbleSeekBar.config(this);
    }
}
