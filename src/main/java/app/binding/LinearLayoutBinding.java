/*
 * Wraps an inflated linear layout and keeps only the root. bind still requires one child text view
 * to exist, and it throws a NullPointerException naming that view when it is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.common.collect.ChildViews;

public final class LinearLayoutBinding {
    @NonNull
    public final LinearLayout rootView;

    public LinearLayoutBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * The root must be a LinearLayout and the child a TextView, or a cast throws
     * ClassCastException.
     */
    @NonNull
    public static LinearLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The text view is only required to exist; it is not kept.
            id = 2131231462;
            TextView tvMatch = (TextView) ChildViews.findById(id, rootView);
            if (tvMatch == null) {
                break missingId;
            }

            return new LinearLayoutBinding((LinearLayout) rootView);
        }
        // This line is reached only when the text view lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
