/*
 * Keeps the root layout together with a title and a subtitle text view. The constructor stores
 * only its second layout argument as root and does no view lookup.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class LinearTextBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    public LinearTextBinding(
        @NonNull LinearLayout rootView,
        @NonNull LinearLayout root,
        @NonNull TextView title,
        @NonNull TextView subtitle
    ) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
    }
}
