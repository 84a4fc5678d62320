/*
 * Inflates a fixed relative layout that holds four text views and binds it in one step. inflate
 * finds the header, addition, main and second text by fixed ids, in that order, and keeps them
 * with the root as final fields. The first missing view ends inflate with a NullPointerException
 * that names its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.common.collect.ChildViews;

public final class RelativeFourTextBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView tvHeader;

    @NonNull
    public final TextView tvAddition;

    @NonNull
    public final TextView tvMain;

    @NonNull
    public final TextView tvSecond;

    /**
     * Inflates with a null parent, so no parent supplies layout parameters and the returned root
     * is attached to nothing. The caller adds it where needed.
     */
    @NonNull
    public static RelativeFourTextBinding inflate(@NonNull LayoutInflater inflater) {
        View rootView = inflater.inflate(2131427496, null, false);
        int id;
        // id tracks the current lookup. If tvHeader and tvAddition are found but tvMain is not, id
        // holds 2131231415, and tvSecond is never looked up.
        missingId: {
            id = 2131230844;
            TextView tvHeader = (TextView) ChildViews.findById(id, rootView);
            if (tvHeader == null) {
                break missingId;
            }

            id = 2131231346;
            TextView tvAddition = (TextView) ChildViews.findById(id, rootView);
            if (tvAddition == null) {
                break missingId;
            }

            id = 2131231415;
            TextView tvMain = (TextView) ChildViews.findById(id, rootView);
            if (tvMain == null) {
                break missingId;
            }

            id = 2131231462;
            TextView tvSecond = (TextView) ChildViews.findById(id, rootView);
            if (tvSecond == null) {
                break missingId;
            }

            // The inflated root must be a RelativeLayout, or this cast throws ClassCastException.
            return new RelativeFourTextBinding((RelativeLayout) rootView, tvHeader, tvAddition,
                    tvMain, tvSecond);
        }
        // Only a break reaches here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The constructor is public, so callers that already hold the views can build the binding
     * without inflating.
     */
    public RelativeFourTextBinding(@NonNull RelativeLayout rootView,
                               @NonNull TextView tvHeader, @NonNull TextView tvAddition,
                               @NonNull TextView tvMain, @NonNull TextView tvSecond) {
        this.rootView = rootView;
        this.tvHeader = tvHeader;
        this.tvAddition = tvAddition;
        this.tvMain = tvMain;
        this.tvSecond = tvSecond;
    }

}
