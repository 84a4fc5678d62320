/*
 * Holds the views of a text-input popup as public final fields, assigned once by the constructor
 * from views the caller has already found; no lookups or checks happen here.
 */
package app.binding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Views of input_text_popup: the message text, the input with its two tag buttons, and the cancel and sure buttons. All are required.
 */
public final class InputTextPopupBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final EditText inputEdit;

    /**
     * The two tag buttons are separate fields filled in a fixed order, so swapping the constructor
     * arguments swaps which button each name refers to.
     */
    @NonNull
    public final TextView firstTagButton;

    @NonNull
    public final TextView secondTagButton;

    @NonNull
    public final LinearLayout tagBar;

    @NonNull
    public final TextView sureButton;

    @NonNull
    public final TextView contentText;

    /**
     * Each parameter is stored as given in the field of the same name and nothing is checked, so
     * finding the views is the caller's job.
     */
    public InputTextPopupBinding(
        @NonNull LinearLayout root,
        @NonNull TextView cancelButton,
        @NonNull EditText inputEdit,
        @NonNull TextView firstTagButton,
        @NonNull TextView secondTagButton,
        @NonNull LinearLayout tagBar,
        @NonNull TextView sureButton,
        @NonNull TextView contentText
    ) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.inputEdit = inputEdit;
        this.firstTagButton = firstTagButton;
        this.secondTagButton = secondTagButton;
        this.tagBar = tagBar;
        this.sureButton = sureButton;
        this.contentText = contentText;
    }
}
