/*
 * Binds a linear layout with three icons, a nested content layout and four text views, all kept
 * with the root as final fields. bind looks up each view by fixed id in a set order and builds the
 * binding only when all eight are found. inflate creates the layout from a fixed resource and
 * delegates to bind, so both paths share the same checks and the same failure message.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.common.collect.ChildViews;

public final class LinearMultiViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final TextView tvInfo1;

    @NonNull
    public final TextView tvInfo2;

    @NonNull
    public final TextView tvInfo3;

    @NonNull
    public final TextView tvInfo4;

    public LinearMultiViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView1,
                                @NonNull ImageView imageView2, @NonNull ImageView imageView3,
                                @NonNull LinearLayout llContent, @NonNull TextView tvInfo1,
                                @NonNull TextView tvInfo2, @NonNull TextView tvInfo3,
                                @NonNull TextView tvInfo4) {
        this.rootView = rootView;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.llContent = llContent;
        this.tvInfo1 = tvInfo1;
        this.tvInfo2 = tvInfo2;
        this.tvInfo3 = tvInfo3;
        this.tvInfo4 = tvInfo4;
    }

    /**
     * The root must be a LinearLayout, and each child must match its cast (ImageView, LinearLayout
     * or TextView), or a ClassCastException is thrown.
     */
    @NonNull
    public static LinearMultiViewBinding bind(@NonNull View rootView) {
        int id;
        // id is set just before each lookup, so the first null child fixes the reported id. If the
        // three images are found but llContent is not, id holds 2131231078, and the later text
        // views are never looked up.
        missingId: {
            id = 2131231030;
            ImageView imageView1 = (ImageView) ChildViews.findById(id, rootView);
            if (imageView1 == null) {
                break missingId;
            }

            id = 2131231033;
            ImageView imageView2 = (ImageView) ChildViews.findById(id, rootView);
            if (imageView2 == null) {
                break missingId;
            }

            id = 2131231040;
            ImageView imageView3 = (ImageView) ChildViews.findById(id, rootView);
            if (imageView3 == null) {
                break missingId;
            }

            // The content layout is the only nested container kept as a field.
            id = 2131231078;
            LinearLayout llContent = (LinearLayout) ChildViews.findById(id, rootView);
            if (llContent == null) {
                break missingId;
            }

            id = 2131231422;
            TextView tvInfo1 = (TextView) ChildViews.findById(id, rootView);
            if (tvInfo1 == null) {
                break missingId;
            }

            id = 2131231447;
            TextView tvInfo2 = (TextView) ChildViews.findById(id, rootView);
            if (tvInfo2 == null) {
                break missingId;
            }

            id = 2131231461;
            TextView tvInfo3 = (TextView) ChildViews.findById(id, rootView);
            if (tvInfo3 == null) {
                break missingId;
            }

            id = 2131231462;
            TextView tvInfo4 = (TextView) ChildViews.findById(id, rootView);
            if (tvInfo4 == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned non-null views.
            return new LinearMultiViewBinding((LinearLayout) rootView, imageView1, imageView2,
                    imageView3, llContent, tvInfo1, tvInfo2, tvInfo3, tvInfo4);
        }
        // The resource name is looked up only on failure.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LinearMultiViewBinding inflate(@NonNull LayoutInflater inflater,
                                                LinearLayout parent) {
        // attachToRoot is false, so the caller must add the returned root to a parent. A non-null
        // parent only supplies layout parameters.
        View root = inflater.inflate(2131427414, parent, false);
        // If any view is missing from the freshly inflated layout, bind throws, so inflate never
        // returns a partial binding.
        return bind(root);
    }
}
