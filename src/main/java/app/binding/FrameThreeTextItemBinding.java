/*
 * Wraps an inflated frame layout that holds three required text views. bind finds them by fixed
 * ids in order and stops at the first one missing. Otherwise it builds the binding with the root
 * and all three views as final fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.common.collect.ChildViews;

public final class FrameThreeTextItemBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    public FrameThreeTextItemBinding(@NonNull FrameLayout rootView,
                              @NonNull TextView textView1, @NonNull TextView textView2,
                              @NonNull TextView textView3) {
        this.rootView = rootView;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
    }

    /**
     * rootView must be a FrameLayout and each child a TextView, or a cast throws
     * ClassCastException.
     */
    @NonNull
    public static FrameThreeTextItemBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so a break leaves it on the view that was absent.
        // With textView1 present and textView2 absent, it holds 2131231462.
        missingId: {
            id = 2131231432;
            TextView textView1 = (TextView) ChildViews.findById(id, rootView);
            if (textView1 == null) {
                break missingId;
            }
            id = 2131231462;
            TextView textView2 = (TextView) ChildViews.findById(id, rootView);
            if (textView2 == null) {
                break missingId;
            }
            id = 2131231474;
            TextView textView3 = (TextView) ChildViews.findById(id, rootView);
            if (textView3 == null) {
                break missingId;
            }

            return new FrameThreeTextItemBinding((FrameLayout) rootView, textView1, textView2,
                    textView3);
        }
        // Only a break reaches here, and the exception shows the id by its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
