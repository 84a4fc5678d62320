/*
 * Wraps an inflated linear layout with two icons and two text views. bind finds them by fixed ids
 * and keeps them with the root as final fields. The first missing view ends bind with a
 * NullPointerException that names its resource.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.common.collect.ChildViews;

public final class LinearTwoImageTextItemBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView ivIcon1;

    @NonNull
    public final ImageView ivIcon2;

    @NonNull
    public final TextView tvInfo1;

    @NonNull
    public final TextView tvInfo2;

    public LinearTwoImageTextItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon1,
                                      @NonNull ImageView ivIcon2, @NonNull TextView tvInfo1,
                                      @NonNull TextView tvInfo2) {
        this.rootView = rootView;
        this.ivIcon1 = ivIcon1;
        this.ivIcon2 = ivIcon2;
        this.tvInfo1 = tvInfo1;
        this.tvInfo2 = tvInfo2;
    }

    /**
     * Looks up the same four ids as LinearTwoImageTextBinding, in the same order and with the same
     * casts, so a root that binds with one binds with the other.
     */
    @NonNull
    public static LinearTwoImageTextItemBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup. With both icons and tvInfo1 present but tvInfo2 absent, it
        // holds 2131231462 at the break.
        missingId: {
            id = 2131231026;
            ImageView ivIcon1 = (ImageView) ChildViews.findById(id, rootView);
            if (ivIcon1 == null) {
                break missingId;
            }

            id = 2131231040;
            ImageView ivIcon2 = (ImageView) ChildViews.findById(id, rootView);
            if (ivIcon2 == null) {
                break missingId;
            }

            id = 2131231422;
            TextView tvInfo1 = (TextView) ChildViews.findById(id, rootView);
            if (tvInfo1 == null) {
                break missingId;
            }

            id = 2131231462;
            TextView tvInfo2 = (TextView) ChildViews.findById(id, rootView);
            if (tvInfo2 == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new LinearTwoImageTextItemBinding((LinearLayout) rootView, ivIcon1, ivIcon2, tvInfo1,
                    tvInfo2);
        }
        // Only a break reaches here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
