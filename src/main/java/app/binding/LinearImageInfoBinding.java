/*
 * Wraps an inflated linear layout with an icon and one text view. bind finds both by fixed ids,
 * stops at the first missing one, and otherwise keeps them with the root as final fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.common.collect.ChildViews;

public final class LinearImageInfoBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvInfo;

    public LinearImageInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
                                  @NonNull TextView tvInfo) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvInfo = tvInfo;
    }

    /**
     * The root must be a LinearLayout, the icon an ImageView and the text a TextView, or a cast
     * throws ClassCastException.
     */
    @NonNull
    public static LinearImageInfoBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup. When ivIcon is found and tvInfo is not, id holds
        // 2131231443 for the message.
        missingId: {
            id = 2131231036;
            ImageView ivIcon = (ImageView) ChildViews.findById(id, rootView);
            if (ivIcon == null) {
                break missingId;
            }

            id = 2131231443;
            TextView tvInfo = (TextView) ChildViews.findById(id, rootView);
            if (tvInfo == null) {
                break missingId;
            }

            return new LinearImageInfoBinding((LinearLayout) rootView, ivIcon, tvInfo);
        }
        // Only a break gets here, and the id is reported by its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
