/*
 * Inflates the list row layout and binds its icon, its included divider and its four text views
 * into one object. inflate checks each required child in a fixed order, and the first one not
 * found aborts with an exception naming its resource. The included divider gets its own binding
 * through FrameImageDividerBinding.bind, which is applied to the include's root view. The
 * constructor only stores references and is also open to callers that already hold the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dramevan.voicedirector.R;

public final class LinearListBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final FrameImageDividerBinding includedBinding;

    /**
     * This is the only entry point here that creates views. Each call inflates a new row, so every
     * binding owns its own view tree.
     */
    @NonNull
    public static LinearListBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent with attachToRoot false returns the inflated root detached. The
        // caller has to add it to a container itself.
        View rootView = inflater.inflate(R.layout.linear_list, null, false);
        int id;
        // The lookups break to the shared error path below. id always holds the ID of the lookup
        // that just failed, which keeps the exception message accurate.
        missingId: {
            id = R.id.list_image;
            ImageView icon = (ImageView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (icon == null) {
                break missingId;
            }

            id = R.id.includeLinearDivider;
            View includeLinearDivider = com.google.common.collect.ChildViews.findById(id, rootView);
            if (includeLinearDivider == null) {
                break missingId;
            }
            // The divider's own bind runs before the remaining text views are checked. If the
            // included layout lacks one of its own children, that failure surfaces first, even
            // when a later text view here is also missing.
            FrameImageDividerBinding includedBinding = FrameImageDividerBinding.bind(includeLinearDivider);

            id = R.id.labelText;
            TextView labelText = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.listValueText;
            TextView valueText = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.hintText;
            TextView hintText = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.listActionText;
            TextView actionText = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (actionText == null) {
                break missingId;
            }

            // The arguments follow the constructor's order, with includedBinding in second place.
            // This differs from the order in which the fields are declared.
            return new LinearListBinding((LinearLayout) rootView, icon, includedBinding, labelText, valueText, hintText, actionText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public LinearListBinding(
        @NonNull LinearLayout root,
        @NonNull ImageView icon,
        FrameImageDividerBinding includedBinding,
        @NonNull TextView labelText,
        @NonNull TextView valueText,
        @NonNull TextView hintText,
        @NonNull TextView actionText
    ) {
        this.root = root;
        this.icon = icon;
        this.includedBinding = includedBinding;
        this.labelText = labelText;
        this.valueText = valueText;
        this.hintText = hintText;
        this.actionText = actionText;
    }
}
