/*
 * Holds the recording popup's root and fourteen child views as public final fields: its three
 * inner layouts, the record, option, reset and toggle buttons, the wave view and six text views.
 * The popup code can then drive the timer, waveform and controls through one object. Every view
 * arrives through the constructor, which stores it unchanged. The binding keeps no state of its
 * own.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dramevan.voicedirector.ui.main.widget.WaveLineView;

/**
 * Views of widget_popup_record_audio: timer, wave, record button and the reset/preview/complete controls. All are required.
 */
public final class RecordAudioBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout previewLayout;

    @NonNull
    public final LinearLayout controlLayout;

    @NonNull
    public final LinearLayout extraLayout;

    @NonNull
    public final TextView helpText;

    @NonNull
    public final ImageView recordButton;

    @NonNull
    public final ImageView optionButton;

    @NonNull
    public final TextView optionText;

    @NonNull
    public final ImageView resetButton;

    @NonNull
    public final TextView proxyButton;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final ImageView toggleButton;

    /**
     * A custom view class from the app's widget package rather than a platform view. The binding
     * only holds the reference, and all wave drawing belongs to that class.
     */
    @NonNull
    public final WaveLineView waveView;

    @NonNull
    public final TextView countdownText;

    @NonNull
    public final TextView playText;

    /**
     * Fifteen parameters: six TextView, four ImageView and four LinearLayout after root. Arguments
     * of one type can be swapped without a compile error, so the caller's order must match this
     * list.
     */
    public RecordAudioBinding(
        @NonNull LinearLayout root,
        @NonNull LinearLayout previewLayout,
        @NonNull LinearLayout controlLayout,
        @NonNull LinearLayout extraLayout,
        @NonNull TextView helpText,
        @NonNull ImageView recordButton,
        @NonNull ImageView optionButton,
        @NonNull TextView optionText,
        @NonNull ImageView resetButton,
        @NonNull TextView proxyButton,
        @NonNull TextView timeText,
        @NonNull ImageView toggleButton,
        @NonNull WaveLineView waveView,
        @NonNull TextView countdownText,
        @NonNull TextView playText
    ) {
        this.root = root;
        this.previewLayout = previewLayout;
        this.controlLayout = controlLayout;
        this.extraLayout = extraLayout;
        this.helpText = helpText;
        this.recordButton = recordButton;
        this.optionButton = optionButton;
        this.optionText = optionText;
        this.resetButton = resetButton;
        this.proxyButton = proxyButton;
        this.timeText = timeText;
        this.toggleButton = toggleButton;
        this.waveView = waveView;
        this.countdownText = countdownText;
        this.playText = playText;
    }
}
