package app.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds the root of a row laid out relative to its children, along with its icon, title and
 * subtitle. The constructor stores all four references as given and does not search the view tree.
 */
public final class RelativeTextBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    public RelativeTextBinding(
        @NonNull RelativeLayout root,
        @NonNull ImageView icon,
        @NonNull TextView title,
        @NonNull TextView subtitle
    ) {
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }
}
