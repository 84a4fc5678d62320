/*
 * Bundles the views of the timed-voice TTS dialog into public final fields: the text input, tone
 * list, speed slider, submit row and counter text. The dialog can then reach them through one
 * object. The constructor only assigns fields, so finding each view and keeping it non-null fall
 * to whoever builds the binding.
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
 * Binding for the timed-voice TTS dialog (layout new_tts_dialog). NewTtsDialog looks the views up
 * itself and passes them in.
 */
public final class NewTtsDialogBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final EditText inputText;

    @NonNull
    public final LinearLayout optionLayout;

    /**
     * The binding sets no adapter or layout manager. A RecyclerView shows no rows until the dialog
     * gives it both.
     */
    @NonNull
    public final RecyclerView toneList;

    /**
     * A BubbleSeekBar from an external library, not the platform SeekBar, so its progress and
     * listener calls follow that library's API.
     */
    @NonNull
    public final BubbleSeekBar speedBar;

    @NonNull
    public final LinearLayout submitLayout;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final TextView countText;

    /**
     * actionText and countText are both TextView, and optionLayout and submitLayout are both
     * LinearLayout. A swapped pair compiles, so the argument order at the call site must match
     * these parameters exactly.
     */
    public NewTtsDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconImage,
                               @NonNull EditText inputText, @NonNull LinearLayout optionLayout,
                               @NonNull RecyclerView toneList, @NonNull BubbleSeekBar speedBar,
                               @NonNull LinearLayout submitLayout, @NonNull TextView actionText,
                               @NonNull TextView countText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.inputText = inputText;
        this.optionLayout = optionLayout;
        this.toneList = toneList;
        this.speedBar = speedBar;
        this.submitLayout = submitLayout;
        this.actionText = actionText;
        this.countText = countText;
    }
}
