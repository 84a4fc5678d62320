/*
 * Pairs an image with its text label under one object. The constructor only stores the two view
 * references passed in and does no lookup of its own.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class FrameImageBinding {
    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView label;

    public FrameImageBinding(
        @NonNull FrameLayout root, @NonNull ImageView image, @NonNull TextView label
    ) {
        this.image = image;
        this.label = label;
    }
}
