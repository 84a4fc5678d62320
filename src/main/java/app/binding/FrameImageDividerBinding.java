/*
 * Wraps an inflated frame layout. bind looks up four required children by fixed ids, null-checks
 * each in turn and passes them with the root to the constructor, which keeps them as final fields.
 * The first missing view stops the lookups and becomes a NullPointerException that names that
 * view's resource.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.common.collect.ChildViews;

public final class FrameImageDividerBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final ImageView leftButton;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView titleText;

    public FrameImageDividerBinding(@NonNull FrameLayout root, @NonNull ImageView leftButton,
                                   @NonNull ImageView closeButton, @NonNull View divider,
                                   @NonNull TextView titleText) {
        this.root = root;
        this.leftButton = leftButton;
        this.closeButton = closeButton;
        this.divider = divider;
        this.titleText = titleText;
    }

    /**
     * The root is stored as the root field, so rootView must be a FrameLayout. Each found child
     * must also match its cast, or a ClassCastException is thrown.
     */
    @NonNull
    public static FrameImageDividerBinding bind(@NonNull View rootView) {
        // id is set before every lookup, so after a break it names the failing view. For example,
        // if leftButton is found but closeButton is not, id still holds 2131230872 when the block
        // is left.
        int id;
        missingId: {
            id = 2131230813;
            ImageView leftButton = (ImageView) ChildViews.findById(id, rootView);
            if (leftButton == null) {
                break missingId;
            }

            id = 2131230872;
            ImageView closeButton = (ImageView) ChildViews.findById(id, rootView);
            if (closeButton == null) {
                break missingId;
            }

            id = 2131230913;
            View divider = ChildViews.findById(id, rootView);
            if (divider == null) {
                break missingId;
            }

            id = 2131231216;
            TextView titleText = (TextView) ChildViews.findById(id, rootView);
            if (titleText == null) {
                break missingId;
            }

            return new FrameImageDividerBinding((FrameLayout) rootView, leftButton, closeButton, divider, titleText);
        }
        // Only a break out of the labelled block reaches this line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
