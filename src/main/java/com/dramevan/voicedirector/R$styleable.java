/*
 * Describes, for each custom view, which attributes it reads from XML and where each one lands.
 * Each int[] lists R$attr ids; passing one to obtainStyledAttributes yields a TypedArray whose
 * slots follow the array's order, and the View_attribute constants are those slot numbers. The
 * index constants and the array contents have to stay in step, because moving an attr in an array
 * without renumbering its constants makes a read return another attribute's value.
 */
package com.dramevan.voicedirector;

public final class R$styleable {
    /**
     * Worked example: GridRadioGroup_numColumns is 1 because numColumns is the second entry of the
     * GridRadioGroup array below, so slot 1 of the TypedArray holds that attribute.
     */
    public static final int GridRadioGroup_horizontalSpacing = 0;
    public static final int GridRadioGroup_numColumns = 1;
    public static final int GridRadioGroup_verticalSpacing = 2;
    /**
     * LimitScrollView reads a single attribute, so its only index is 0.
     */
    public static final int LimitScrollView_maxHeight = 0;
    public static final int SlideRecyclerView_item_background = 0;
    public static final int SlideRecyclerView_item_margin_bottom = 1;
    public static final int SlideRecyclerView_item_margin_left = 2;
    public static final int SlideRecyclerView_item_margin_right = 3;
    public static final int SlideRecyclerView_item_margin_top = 4;
    public static final int SlideRecyclerView_item_padding_bottom = 5;
    public static final int SlideRecyclerView_item_padding_left = 6;
    public static final int SlideRecyclerView_item_padding_right = 7;
    public static final int SlideRecyclerView_item_padding_top = 8;
    public static final int SmoothCheckBox_color_checked = 0;
    public static final int SmoothCheckBox_color_tick = 1;
    public static final int SmoothCheckBox_color_unchecked = 2;
    public static final int SmoothCheckBox_color_unchecked_stroke = 3;
    public static final int SmoothCheckBox_duration = 4;
    public static final int SmoothCheckBox_stroke_width = 5;
    public static final int WaveLineView_wlvBackgroundColor = 0;
    public static final int WaveLineView_wlvFineLineWidth = 1;
    public static final int WaveLineView_wlvLineColor = 2;
    public static final int WaveLineView_wlvMoveSpeed = 3;
    public static final int WaveLineView_wlvSamplingSize = 4;
    public static final int WaveLineView_wlvSensibility = 5;
    public static final int WaveLineView_wlvThickLineWidth = 6;
    public static final int WaveView_baselineColor = 0;
    public static final int WaveView_invalidateTime = 1;
    public static final int WaveView_maxValue = 2;
    public static final int WaveView_space = 3;
    public static final int WaveView_waveColor = 4;
    public static final int WaveView_waveStokeWidth = 5;
    /**
     * Each array lists its attr ids in ascending numeric order, here 2130903619, 2130903898,
     * 2130904238; obtainStyledAttributes expects a sorted array, so a new attr goes in by value
     * and the index constants after it move up by one.
     */
    public static final int[] GridRadioGroup = new int[]{R$attr.horizontalSpacing, R$attr.numColumns, R$attr.verticalSpacing};
    public static final int[] LimitScrollView = new int[]{R$attr.maxHeight};
    public static final int[] SlideRecyclerView = new int[]{R$attr.item_background, R$attr.item_margin_bottom, R$attr.item_margin_left, R$attr.item_margin_right, R$attr.item_margin_top, R$attr.item_padding_bottom, R$attr.item_padding_left, R$attr.item_padding_right, R$attr.item_padding_top};
    /**
     * duration (2130903459) falls between the color ids and stroke_width (2130904050) by value,
     * which is why it takes slot 4 and stroke_width slot 5.
     */
    public static final int[] SmoothCheckBox = new int[]{R$attr.color_checked, R$attr.color_tick, R$attr.color_unchecked, R$attr.color_unchecked_stroke, R$attr.duration, R$attr.stroke_width};
    public static final int[] WaveLineView = new int[]{R$attr.wlvBackgroundColor, R$attr.wlvFineLineWidth, R$attr.wlvLineColor, R$attr.wlvMoveSpeed, R$attr.wlvSamplingSize, R$attr.wlvSensibility, R$attr.wlvThickLineWidth};
    public static final int[] WaveView = new int[]{R$attr.baselineColor, R$attr.invalidateTime, R$attr.maxValue, R$attr.space, R$attr.waveColor, R$attr.waveStokeWidth};
    /**
     * Private so the arrays and indexes are used only through static access.
     */
    private R$styleable() {
    }
}
