/*
 * Wraps an inflated relative layout with two images and two text views. bind finds them by fixed
 * ids, stops at the first missing one, and otherwise keeps all four with the root as final fields.
 * A missing view becomes a NullPointerException that names its resource.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.common.collect.ChildViews;

public final class RelativeTwoImageTwoTextBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final TextView tvInfo1;

    @NonNull
    public final TextView tvInfo2;

    public RelativeTwoImageTwoTextBinding(@NonNull RelativeLayout rootView,
                                      @NonNull ImageView imageView1,
                                      @NonNull ImageView imageView2,
                                      @NonNull TextView tvInfo1, @NonNull TextView tvInfo2) {
        this.rootView = rootView;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.tvInfo1 = tvInfo1;
        this.tvInfo2 = tvInfo2;
    }

    /**
     * Its four ids and casts are a subset of those RelativeMultiViewBinding checks, so a root that
     * binds there also binds here.
     */
    @NonNull
    public static RelativeTwoImageTwoTextBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup. If both images and tvInfo1 are found but tvInfo2 is not,
        // id holds 2131231432 at the break.
        missingId: {
            id = 2131231029;
            ImageView imageView1 = (ImageView) ChildViews.findById(id, rootView);
            if (imageView1 == null) {
                break missingId;
            }

            id = 2131231033;
            ImageView imageView2 = (ImageView) ChildViews.findById(id, rootView);
            if (imageView2 == null) {
                break missingId;
            }

            id = 2131231425;
            TextView tvInfo1 = (TextView) ChildViews.findById(id, rootView);
            if (tvInfo1 == null) {
                break missingId;
            }

            id = 2131231432;
            TextView tvInfo2 = (TextView) ChildViews.findById(id, rootView);
            if (tvInfo2 == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new RelativeTwoImageTwoTextBinding((RelativeLayout) rootView, imageView1, imageView2,
                    tvInfo1, tvInfo2);
        }
        // Only a break reaches here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
