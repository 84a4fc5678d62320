/*
 * Bundles two text views from a frame layout so callers hold them together. The constructor only
 * stores the references it is given and does no lookup.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class FrameTextBinding {
    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    public FrameTextBinding(
        @NonNull FrameLayout root,
        @NonNull TextView firstText,
        @NonNull TextView secondText
    ) {
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
