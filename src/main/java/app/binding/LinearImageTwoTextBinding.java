/*
 * Wraps an inflated linear layout with one icon and two text views. bind finds them by fixed ids
 * in order and stops at the first one missing. Otherwise it keeps all three, plus the root, as
 * final fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.common.collect.ChildViews;

public final class LinearImageTwoTextBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvInfo1;

    @NonNull
    public final TextView tvInfo2;

    public LinearImageTwoTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
                                 @NonNull TextView tvInfo1, @NonNull TextView tvInfo2) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvInfo1 = tvInfo1;
        this.tvInfo2 = tvInfo2;
    }

    /**
     * The root must be a LinearLayout and each child must match its cast, or a ClassCastException
     * is thrown.
     */
    @NonNull
    public static LinearImageTwoTextBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup. If ivIcon and tvInfo1 are found but tvInfo2 is not, id
        // holds 2131231462 at the break.
        missingId: {
            id = 2131231026;
            ImageView ivIcon = (ImageView) ChildViews.findById(id, rootView);
            if (ivIcon == null) {
                break missingId;
            }

            id = 2131231438;
            TextView tvInfo1 = (TextView) ChildViews.findById(id, rootView);
            if (tvInfo1 == null) {
                break missingId;
            }

            id = 2131231462;
            TextView tvInfo2 = (TextView) ChildViews.findById(id, rootView);
            if (tvInfo2 == null) {
                break missingId;
            }

            return new LinearImageTwoTextBinding((LinearLayout) rootView, ivIcon, tvInfo1, tvInfo2);
        }
        // Only a break reaches here, and the exception names the missing view's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
