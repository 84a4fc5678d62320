/*
 * Groups the views of an editable field (label text, input box, hint text and action text) so
 * callers reach all four through one object. The constructor only stores the references it is
 * given and does no lookup, so callers must pass views already found in the layout.
 */
package app.binding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class FrameEditBinding {
    @NonNull
    public final TextView label;

    @NonNull
    public final TextView action;

    @NonNull
    public final EditText input;

    @NonNull
    public final TextView hint;

    /**
     * The parameters come in the order label, input, hint, action. Three of them share the
     * TextView type, so a swapped argument still compiles.
     */
    public FrameEditBinding(
        @NonNull FrameLayout root,
        @NonNull TextView label,
        @NonNull EditText input,
        @NonNull TextView hint,
        @NonNull TextView action
    ) {
        this.label = label;
        this.input = input;
        this.hint = hint;
        this.action = action;
    }
}
