/*
 * Wraps one ConstraintLayout reference, the constructor's second argument, so callers can reach
 * that layout through a binding object.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintBinding {
    @NonNull
    public final ConstraintLayout root;

    public ConstraintBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout root) {
        this.root = root;
    }
}
