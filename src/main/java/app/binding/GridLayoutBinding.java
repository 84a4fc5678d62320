/*
 * Binds the inflated add-reply row: bind looks up the icon and label children of the given root by
 * id and wraps them with the root; if either child is absent it throws, naming the missing id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dramevan.voicedirector.R;

/**
 * View references for item_add_replies: the "add reply" row with an icon and a label.
 */
public final class GridLayoutBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    public GridLayoutBinding(
        @NonNull LinearLayout root, @NonNull ImageView icon, @NonNull TextView label
    ) {
        this.root = root;
        this.icon = icon;
        this.label = label;
    }

    @NonNull
    public static GridLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before its null check, so leaving this block early keeps id on the
        // view not found; a missing label reports R.id.label's resource name.
        missingId: {
            id = R.id.icon;
            ImageView icon = (ImageView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (icon == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (label == null) {
                break missingId;
            }

            // The root is not looked up; the cast takes the given view itself as the row's
            // LinearLayout.
            return new GridLayoutBinding((LinearLayout) rootView, icon, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
