/*
 * Binds a relative layout with three images, a nested content layout and four text views. bind
 * looks up all eight children by fixed ids in a set order and builds the binding only when every
 * one is found. It keeps the root, the images and the text views as final fields. The first
 * missing child ends bind with a NullPointerException that names its resource.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.common.collect.ChildViews;

public final class RelativeMultiViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final TextView tvInfo1;

    @NonNull
    public final TextView tvInfo2;

    @NonNull
    public final TextView tvInfo3;

    @NonNull
    public final TextView tvInfo4;

    public RelativeMultiViewBinding(@NonNull RelativeLayout rootView,
                                @NonNull ImageView imageView1, @NonNull ImageView imageView2,
                                @NonNull ImageView imageView3, @NonNull TextView tvInfo1,
                                @NonNull TextView tvInfo2, @NonNull TextView tvInfo3,
                                @NonNull TextView tvInfo4) {
        this.rootView = rootView;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.tvInfo1 = tvInfo1;
        this.tvInfo2 = tvInfo2;
        this.tvInfo3 = tvInfo3;
        this.tvInfo4 = tvInfo4;
    }

    /**
     * The root must be a RelativeLayout and each child must match its cast, or a
     * ClassCastException is thrown.
     */
    @NonNull
    public static RelativeMultiViewBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so the first null child fixes the reported id. If the
        // images are found but the content layout is not, id holds 2131231096, and no text view is
        // looked up.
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

            id = 2131231047;
            ImageView imageView3 = (ImageView) ChildViews.findById(id, rootView);
            if (imageView3 == null) {
                break missingId;
            }

            // The content layout is only required to exist; it is not kept.
            id = 2131231096;
            LinearLayout llContent = (LinearLayout) ChildViews.findById(id, rootView);
            if (llContent == null) {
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

            id = 2131231462;
            TextView tvInfo3 = (TextView) ChildViews.findById(id, rootView);
            if (tvInfo3 == null) {
                break missingId;
            }

            id = 2131231467;
            TextView tvInfo4 = (TextView) ChildViews.findById(id, rootView);
            if (tvInfo4 == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded.
            return new RelativeMultiViewBinding((RelativeLayout) rootView, imageView1, imageView2,
                    imageView3, tvInfo1, tvInfo2, tvInfo3, tvInfo4);
        }
        // Only a break reaches here, and the int id is converted to its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
