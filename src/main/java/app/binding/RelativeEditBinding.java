/*
 * Groups an edit box with its label and hint text for one input row. The constructor stores the
 * three child references it receives and does no lookup.
 */
package app.binding;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class RelativeEditBinding {
    @NonNull
    public final EditText input;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView hint;

    public RelativeEditBinding(
        @NonNull RelativeLayout root,
        @NonNull EditText input,
        @NonNull TextView label,
        @NonNull TextView hint
    ) {
        this.input = input;
        this.label = label;
        this.hint = hint;
    }
}
