/*
 * Bundles the TTS dialog's views into public final fields: back button, text input, DIY icon and
 * button, preview and send rows, hint, tone list, speed slider, more button and counter. The
 * dialog fragment can then use them as one object. The constructor stores what it is given and
 * does no lookups or null checks.
 */
package app.binding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xw.repo.BubbleSeekBar;

/**
 * Binding for the TTS dialog (layout dialog_tts). TtsDialogFragment looks the views up itself and
 * passes them in.
 */
public final class TtsDialogBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final EditText inputText;

    @NonNull
    public final ImageView diyIcon;

    /**
     * Typed as LinearLayout, not Button, so the click listener goes on the whole row. Its child
     * views are not reachable through this binding.
     */
    @NonNull
    public final LinearLayout previewButton;

    @NonNull
    public final TextView hintText;

    /**
     * The binding sets no adapter or layout manager. The tone list stays empty until the dialog
     * sets both.
     */
    @NonNull
    public final RecyclerView toneList;

    /**
     * A BubbleSeekBar from an external library, so reading or setting the speed goes through that
     * library's API and not the platform SeekBar.
     */
    @NonNull
    public final BubbleSeekBar speedSeekBar;

    @NonNull
    public final LinearLayout sendButton;

    @NonNull
    public final TextView diyButton;

    @NonNull
    public final TextView moreButton;

    @NonNull
    public final TextView counterText;

    /**
     * Twelve parameters: four TextView, two ImageView and two LinearLayout among them. Any
     * same-type swap compiles, so the fragment's call must follow this order exactly.
     */
    public TtsDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView backButton,
                            @NonNull EditText inputText, @NonNull ImageView diyIcon,
                            @NonNull LinearLayout previewButton, @NonNull TextView hintText,
                            @NonNull RecyclerView toneList, @NonNull BubbleSeekBar speedSeekBar,
                            @NonNull LinearLayout sendButton, @NonNull TextView diyButton,
                            @NonNull TextView moreButton, @NonNull TextView counterText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.inputText = inputText;
        this.diyIcon = diyIcon;
        this.previewButton = previewButton;
        this.hintText = hintText;
        this.toneList = toneList;
        this.speedSeekBar = speedSeekBar;
        this.sendButton = sendButton;
        this.diyButton = diyButton;
        this.moreButton = moreButton;
        this.counterText = counterText;
    }
}
