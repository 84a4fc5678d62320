/*
 * Binds a layout whose root view also serves as its content container, plus one label found inside
 * it. bind casts the given view to LinearLayout and looks up the label by ID. It throws with the
 * resource name when the label is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dramevan.voicedirector.R;

public final class LinearPairBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final TextView label;

    public LinearPairBinding(
        @NonNull LinearLayout root, @NonNull LinearLayout content, @NonNull TextView label
    ) {
        this.root = root;
        this.content = content;
        this.label = label;
    }

    @NonNull
    public static LinearPairBinding bind(@NonNull View rootView) {
        // The cast happens before any lookup. A non-LinearLayout root therefore fails with
        // ClassCastException even when the label exists.
        LinearLayout root = (LinearLayout) rootView;

        // There is a single required child, so this method checks directly rather than using a
        // labeled block. The message format matches the other bind methods.
        int id = R.id.content_label;
        TextView label = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
        if (label == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root layout is also the content container.
        return new LinearPairBinding(root, root, label);
    }
}
