/*
 * Holds an image view and a text view from one relative layout as final fields. Callers find both
 * views and pass them to the constructor.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class RelativeImageTextBinding {
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    public RelativeImageTextBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
                                    @NonNull TextView textView) {
        this.imageView = imageView;
        this.textView = textView;
    }
}
