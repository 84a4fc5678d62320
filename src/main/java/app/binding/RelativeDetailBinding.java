/*
 * Inflates or binds a detail row that holds an icon, a badge and three lines of text inside a
 * RelativeLayout. bind walks the required IDs in a fixed order, including three containers that it
 * checks but does not keep. The first missing view ends the walk with an exception naming its
 * resource. inflate simply inflates the layout and then delegates to bind, so both paths apply the
 * same checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dramevan.voicedirector.R;

public final class RelativeDetailBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView badge;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView caption;

    public RelativeDetailBinding(
        @NonNull RelativeLayout root, @NonNull ImageView icon, @NonNull ImageView badge,
        @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView caption
    ) {
        this.root = root;
        this.icon = icon;
        this.badge = badge;
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
    }

    @NonNull
    public static RelativeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable LinearLayout parent) {
        return bind(inflater.inflate(R.layout.linear_relative_detail, parent, false));
    }

    @NonNull
    public static RelativeDetailBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so on a break it names the view that was missing. The
        // error path can then report it without tracking any other state.
        missingId: {
            // The icon container, the information container and the cell container must exist, but
            // only their presence is checked. No reference to them is kept in the binding.
            id = R.id.container_icon;
            if ((ImageView) com.google.common.collect.ChildViews.findById(id, rootView) == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = (ImageView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (icon == null) {
                break missingId;
            }

            id = R.id.badge;
            ImageView badge = (ImageView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (badge == null) {
                break missingId;
            }

            id = R.id.container_information;
            if ((LinearLayout) com.google.common.collect.ChildViews.findById(id, rootView) == null) {
                break missingId;
            }

            id = R.id.container_cell;
            if ((LinearLayout) com.google.common.collect.ChildViews.findById(id, rootView) == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (title == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.caption;
            TextView caption = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (caption == null) {
                break missingId;
            }

            // The final cast requires the root to be a RelativeLayout. This runs after all eight
            // lookups have succeeded.
            return new RelativeDetailBinding((RelativeLayout) rootView, icon, badge, title, subtitle, caption);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
