/*
 * Gathers a tab indicator and a pager from an existing view tree into one holder. bind looks up
 * the two children by numeric id, indicator first, and returns the binding only if both are found.
 * Otherwise the first missing id becomes a NullPointerException carrying its resource name.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.common.collect.ChildViews;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding of fragment_manage (ManageFragment): the tab indicator and the pager below it.
 */
public final class ManageBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final MagicIndicator indicator;

    @NonNull
    public final ViewPager viewPager;

    public ManageBinding(@NonNull LinearLayout root, @NonNull MagicIndicator indicator,
                         @NonNull ViewPager viewPager) {
        this.root = root;
        this.indicator = indicator;
        this.viewPager = viewPager;
    }

    /**
     * Expects an already inflated tree; nothing is inflated here.
     */
    @NonNull
    public static ManageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is written before each lookup, so the error path below reports the lookup that
            // failed. If both children are absent, only the indicator's id appears.
            id = 2131231107;
            MagicIndicator indicator = (MagicIndicator) ChildViews.findById(id, rootView);
            if (indicator == null) {
                break missingId;
            }
            id = 2131230971;
            ViewPager viewPager = (ViewPager) ChildViews.findById(id, rootView);
            if (viewPager == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new ManageBinding((LinearLayout) rootView, indicator, viewPager);
        }
        // getResourceName resolves the stored numeric id back to its name, so the message is
        // readable even though the ids above are bare numbers.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
