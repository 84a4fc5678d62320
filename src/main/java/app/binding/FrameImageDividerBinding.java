package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.common.collect.ChildViews;

/**
 * Binding for a frame layout with two icons, a divider and a number text. All four are required.
 */
public final class FrameImageDividerBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView icon1;

    @NonNull
    public final ImageView icon2;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView tvNumber;

    public FrameImageDividerBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon1,
                                   @NonNull ImageView icon2, @NonNull View divider,
                                   @NonNull TextView tvNumber) {
        this.rootView = rootView;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.divider = divider;
        this.tvNumber = tvNumber;
    }

    @NonNull
    public static FrameImageDividerBinding bind(@NonNull View rootView) {
        // id is assigned before each lookup, so the exception names the first view that returned
        // null.
        int id;
        missingId: {
            id = 2131230813;
            ImageView icon1 = (ImageView) ChildViews.findById(id, rootView);
            if (icon1 == null) {
                break missingId;
            }

            id = 2131230872;
            ImageView icon2 = (ImageView) ChildViews.findById(id, rootView);
            if (icon2 == null) {
                break missingId;
            }

            id = 2131230913;
            // The divider is kept as a plain View, so any view type passes this check.
            View divider = ChildViews.findById(id, rootView);
            if (divider == null) {
                break missingId;
            }

            id = 2131231216;
            TextView tvNumber = (TextView) ChildViews.findById(id, rootView);
            if (tvNumber == null) {
                break missingId;
            }

            // All four views were found. A root that is not a FrameLayout throws
            // ClassCastException.
            return new FrameImageDividerBinding((FrameLayout) rootView, icon1, icon2, divider, tvNumber);
        }
        // Reached only through a break from one of the four checks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
