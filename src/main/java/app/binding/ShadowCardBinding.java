/*
 * Binds a card whose root is a ShadowLayout and exposes its image, its inner container and four
 * text views. bind checks eight child IDs in order, and two of them (secondaryText and extraText)
 * must be present but are not stored. The constructor is public, so callers holding the views can
 * also build the binding directly.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lihang.ShadowLayout;
import com.dramevan.voicedirector.R;

public final class ShadowCardBinding {
    /**
     * Binds a shadow card whose root is the given {@link ShadowLayout}.
     *
     * @throws NullPointerException If any required view isn't found in the hierarchy.
     * @return A new binding object referencing the views in the given root.
     */
    @NonNull
    public static ShadowCardBinding bind(@NonNull View root) {
        int id;
        // Each step assigns id before its lookup. When a lookup returns null, the break leaves id
        // at that step's ID, and the code after the block reports it.
        missingId: {
            id = R.id.image;
            final ImageView image =
                (ImageView) com.google.common.collect.ChildViews.findById(id, root);
            if (image == null) {
                break missingId;
            }

            id = R.id.container;
            final LinearLayout container =
                (LinearLayout) com.google.common.collect.ChildViews.findById(id, root);
            if (container == null) {
                break missingId;
            }

            id = R.id.titleText;
            final TextView titleText =
                (TextView) com.google.common.collect.ChildViews.findById(id, root);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.secondaryText;
            // secondaryText takes part in the presence check only. A layout without it fails here,
            // even though the binding never exposes it.
            if ((TextView) com.google.common.collect.ChildViews.findById(id, root) == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            final TextView subtitleText =
                (TextView) com.google.common.collect.ChildViews.findById(id, root);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.valueText;
            final TextView valueText =
                (TextView) com.google.common.collect.ChildViews.findById(id, root);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.extraText;
            // extraText is treated like secondaryText: the layout must contain it, but no field
            // keeps it.
            if ((TextView) com.google.common.collect.ChildViews.findById(id, root) == null) {
                break missingId;
            }

            id = R.id.actionText;
            final TextView actionText =
                (TextView) com.google.common.collect.ChildViews.findById(id, root);
            if (actionText == null) {
                break missingId;
            }

            // The root cast to ShadowLayout happens only after every child is found. A root of
            // another type therefore throws ClassCastException, not the NullPointerException used
            // for missing views.
            return new ShadowCardBinding(
                (ShadowLayout) root, image, container,
                titleText, subtitleText, valueText, actionText);
        }
        // Resolving the name here means a missing view is reported by its resource name. For
        // example, a layout without actionText throws with a message ending in that ID's name.
        final String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public final ShadowLayout shadow;

    @NonNull
    public final ImageView image;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView actionText;

    public ShadowCardBinding(
        final @NonNull ShadowLayout shadow,
        final @NonNull ImageView image,
        final @NonNull LinearLayout container,
        final @NonNull TextView    titleText,
        final @NonNull TextView    subtitleText,
        final @NonNull TextView    valueText,
        final @NonNull TextView    actionText
    ) {
        this.shadow = shadow;
        this.image = image;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.actionText = actionText;
    }
}
