/*
 * Wraps an inflated linear layout with an icon and one text view. bind finds them by fixed ids and
 * keeps them with the root as final fields. The first missing view ends bind with a
 * NullPointerException that names its resource.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.common.collect.ChildViews;

public final class LinearImageLabelBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvInfo;

    public LinearImageLabelBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
                                   @NonNull TextView tvInfo) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvInfo = tvInfo;
    }

    /**
     * The icon uses the same id as in LinearImageInfoBinding, but the text view is looked up by
     * 2131231462 instead. A layout that binds with one of these classes therefore need not bind
     * with the other.
     */
    @NonNull
    public static LinearImageLabelBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup. With ivIcon present and tvInfo absent, it holds 2131231462
        // at the break.
        missingId: {
            id = 2131231036;
            ImageView ivIcon = (ImageView) ChildViews.findById(id, rootView);
            if (ivIcon == null) {
                break missingId;
            }

            id = 2131231462;
            TextView tvInfo = (TextView) ChildViews.findById(id, rootView);
            if (tvInfo == null) {
                break missingId;
            }

            return new LinearImageLabelBinding((LinearLayout) rootView, ivIcon, tvInfo);
        }
        // Only a break reaches here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
