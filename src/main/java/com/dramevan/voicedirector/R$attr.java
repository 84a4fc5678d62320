/*
 * Holds the int identifiers of custom XML attributes read by the app's views. R$styleable builds
 * its per-view int arrays from these constants, so an attribute here reaches a view through one of
 * those arrays and its matching index constant rather than on its own.
 */
package com.dramevan.voicedirector;

public final class R$attr {
    public static final int baselineColor = 2130903148;
    public static final int color_checked = 2130903356;
    public static final int color_tick = 2130903357;
    public static final int color_unchecked = 2130903358;
    public static final int color_unchecked_stroke = 2130903359;
    /**
     * duration has no view prefix; only its slot in R$styleable.SmoothCheckBox ties it to a view,
     * at index 4 there.
     */
    public static final int duration = 2130903459;
    public static final int horizontalSpacing = 2130903619;
    public static final int invalidateTime = 2130903647;
    public static final int item_background = 2130903680;
    public static final int item_margin_bottom = 2130903681;
    public static final int item_margin_left = 2130903682;
    public static final int item_margin_right = 2130903683;
    public static final int item_margin_top = 2130903684;
    public static final int item_padding_bottom = 2130903685;
    public static final int item_padding_left = 2130903686;
    public static final int item_padding_right = 2130903687;
    public static final int item_padding_top = 2130903688;
    public static final int maxHeight = 2130903836;
    public static final int maxValue = 2130903839;
    public static final int numColumns = 2130903898;
    /**
     * space likewise has no view prefix and is tied to WaveView only by sitting at index 3 of
     * R$styleable.WaveView.
     */
    public static final int space = 2130904020;
    public static final int stroke_width = 2130904050;
    public static final int verticalSpacing = 2130904238;
    public static final int waveColor = 2130904247;
    public static final int waveStokeWidth = 2130904253;
    public static final int wlvBackgroundColor = 2130904265;
    public static final int wlvFineLineWidth = 2130904266;
    public static final int wlvLineColor = 2130904267;
    public static final int wlvMoveSpeed = 2130904268;
    public static final int wlvSamplingSize = 2130904269;
    public static final int wlvSensibility = 2130904270;
    public static final int wlvThickLineWidth = 2130904271;
    /**
     * The private constructor keeps the holder from being instantiated; only the static constants
     * are meant for use.
     */
    private R$attr() {
    }
}
