/*
 * Holds typed references to the views of the activity_new_commodity layout, so callers skip
 * repeated id lookups. inflate builds the layout with no parent, then finds 25 child views by id
 * in a fixed order. The first lookup that comes back null ends the search and raises an error
 * naming that id. Only when all 25 are found does it pass them, with the root cast to
 * LinearLayout, to the constructor, which just stores them.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.ui.main.widget.SlideRecyclerView;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding of activity_new_commodity (NewCommodityActivity). nameInput is editText (the commodity name) under the name a listener uses.
 */
public final class ActivityNewCommodityBinding {
    /**
     * This is the top view of the inflated layout. inflate casts it to LinearLayout, so the
     * layout's outermost element must be one, or the cast throws ClassCastException before any
     * binding exists.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView imageView1;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView saveButton;
    @NonNull
    public final MagicIndicator magicIndicator;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final LinearLayout linearLayout1;
    @NonNull
    public final EditText editText;
    @NonNull
    public final LinearLayout linearLayoutBinding;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final SlideRecyclerView slideRecyclerView;
    @NonNull
    public final View childView1;
    @NonNull
    public final LinearLayout linearLayout2;
    @NonNull
    public final View childView2;
    @NonNull
    public final LinearLayout linearLayout3;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView platformView;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final View spinnerAnchor;
    @NonNull
    public final LinearLayout sortGroup;
    @NonNull
    public final TextView sortTitle;
    @NonNull
    public final TextView sortHint;
    @NonNull
    public final TextView sortValue;
    @NonNull
    public final View sortDivider;
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final View childView3;
    /**
     * This is not a constructor parameter and has no lookup of its own, so it can never be missing
     * apart from editText.
     */
    @NonNull
    public final EditText nameInput;

    public ActivityNewCommodityBinding(@NonNull LinearLayout root, @NonNull ImageView imageView1, @NonNull TextView titleText, @NonNull TextView saveButton, @NonNull MagicIndicator magicIndicator, @NonNull FrameLayout frameLayout, @NonNull LinearLayout linearLayout1, @NonNull EditText editText, @NonNull LinearLayout linearLayoutBinding, @NonNull TextView tvTitle, @NonNull SlideRecyclerView slideRecyclerView, @NonNull View childView1, @NonNull LinearLayout linearLayout2, @NonNull View childView2, @NonNull LinearLayout linearLayout3, @NonNull TextView titleView, @NonNull TextView platformView, @NonNull RelativeLayout relativeLayout, @NonNull View spinnerAnchor, @NonNull LinearLayout sortGroup, @NonNull TextView sortTitle, @NonNull TextView sortHint, @NonNull TextView sortValue, @NonNull View sortDivider, @NonNull ImageView ivArrow, @NonNull View childView3) {
        this.root = root;
        this.imageView1 = imageView1;
        this.titleText = titleText;
        this.saveButton = saveButton;
        this.magicIndicator = magicIndicator;
        this.frameLayout = frameLayout;
        this.linearLayout1 = linearLayout1;
        this.editText = editText;
        this.linearLayoutBinding = linearLayoutBinding;
        this.tvTitle = tvTitle;
        this.slideRecyclerView = slideRecyclerView;
        this.childView1 = childView1;
        this.linearLayout2 = linearLayout2;
        this.childView2 = childView2;
        this.linearLayout3 = linearLayout3;
        this.titleView = titleView;
        this.platformView = platformView;
        this.relativeLayout = relativeLayout;
        this.spinnerAnchor = spinnerAnchor;
        this.sortGroup = sortGroup;
        this.sortTitle = sortTitle;
        this.sortHint = sortHint;
        this.sortValue = sortValue;
        this.sortDivider = sortDivider;
        this.ivArrow = ivArrow;
        this.childView3 = childView3;
        // Assigned from the editText parameter rather than a new argument, which keeps the 26
        // parameters matched to the root plus the 25 lookups.
        this.nameInput = editText;
    }

    /**
     * Returns the LinearLayout stored at construction, the view to install as screen content; no
     * view is created per call.
     */
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Each call inflates a fresh view tree, so two calls give two independent bindings.
     */
    @NonNull
    public static ActivityNewCommodityBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false means the root gets no layout params from a parent
        // and is not attached anywhere; whoever takes getRoot must add it.
        View rootView = inflater.inflate(R.layout.activity_new_commodity, null, false);
        // Declared before the labelled block, so the last id tried is still in scope after a
        // break.
        int id;
        // id is set before each lookup, so a missing view is reported by its own resource name.
        missingId: {
            // Every lookup below repeats the same steps: record the id, find and cast, stop on
            // null. Casting a null result succeeds, so the null test works, but a view of another
            // class under that id throws ClassCastException instead of the missing-view error.
            id = R.id.imageView1;
            ImageView imageView1 = (ImageView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (imageView1 == null) {
                break missingId;
            }
            id = R.id.titleText;
            TextView titleText = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.saveButton;
            TextView saveButton = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (saveButton == null) {
                break missingId;
            }
            id = R.id.magicIndicator;
            MagicIndicator magicIndicator = (MagicIndicator) com.google.common.collect.ChildViews.findById(id, rootView);
            if (magicIndicator == null) {
                break missingId;
            }
            id = R.id.frameLayout;
            FrameLayout frameLayout = (FrameLayout) com.google.common.collect.ChildViews.findById(id, rootView);
            if (frameLayout == null) {
                break missingId;
            }
            id = R.id.linearLayout1;
            LinearLayout linearLayout1 = (LinearLayout) com.google.common.collect.ChildViews.findById(id, rootView);
            if (linearLayout1 == null) {
                break missingId;
            }
            // If this id is absent the whole binding fails, because this one view also becomes
            // nameInput.
            id = R.id.editText;
            EditText editText = (EditText) com.google.common.collect.ChildViews.findById(id, rootView);
            if (editText == null) {
                break missingId;
            }
            id = R.id.linearLayoutBinding;
            LinearLayout linearLayoutBinding = (LinearLayout) com.google.common.collect.ChildViews.findById(id, rootView);
            if (linearLayoutBinding == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (tvTitle == null) {
                break missingId;
            }
            // SlideRecyclerView is a custom class, so the layout must declare that class, or a
            // subclass, under this id for the cast to pass.
            id = R.id.slideRecyclerView;
            SlideRecyclerView slideRecyclerView = (SlideRecyclerView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (slideRecyclerView == null) {
                break missingId;
            }
            id = R.id.childView1;
            View childView1 = (View) com.google.common.collect.ChildViews.findById(id, rootView);
            if (childView1 == null) {
                break missingId;
            }
            id = R.id.linearLayout2;
            LinearLayout linearLayout2 = (LinearLayout) com.google.common.collect.ChildViews.findById(id, rootView);
            if (linearLayout2 == null) {
                break missingId;
            }
            id = R.id.childView2;
            View childView2 = (View) com.google.common.collect.ChildViews.findById(id, rootView);
            if (childView2 == null) {
                break missingId;
            }
            id = R.id.linearLayout3;
            LinearLayout linearLayout3 = (LinearLayout) com.google.common.collect.ChildViews.findById(id, rootView);
            if (linearLayout3 == null) {
                break missingId;
            }
            id = R.id.titleView;
            TextView titleView = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.platformView;
            TextView platformView = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (platformView == null) {
                break missingId;
            }
            id = R.id.relativeLayout;
            RelativeLayout relativeLayout = (RelativeLayout) com.google.common.collect.ChildViews.findById(id, rootView);
            if (relativeLayout == null) {
                break missingId;
            }
            id = R.id.spinnerAnchor;
            View spinnerAnchor = (View) com.google.common.collect.ChildViews.findById(id, rootView);
            if (spinnerAnchor == null) {
                break missingId;
            }
            // Lookups stop at the first null, so when several ids are absent only the earliest in
            // this sequence is reported, for example sortGroup before sortTitle.
            id = R.id.sortGroup;
            LinearLayout sortGroup = (LinearLayout) com.google.common.collect.ChildViews.findById(id, rootView);
            if (sortGroup == null) {
                break missingId;
            }
            id = R.id.sortTitle;
            TextView sortTitle = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (sortTitle == null) {
                break missingId;
            }
            id = R.id.sortHint;
            TextView sortHint = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (sortHint == null) {
                break missingId;
            }
            id = R.id.sortValue;
            TextView sortValue = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (sortValue == null) {
                break missingId;
            }
            id = R.id.sortDivider;
            View sortDivider = (View) com.google.common.collect.ChildViews.findById(id, rootView);
            if (sortDivider == null) {
                break missingId;
            }
            id = R.id.ivArrow;
            ImageView ivArrow = (ImageView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (ivArrow == null) {
                break missingId;
            }
            id = R.id.childView3;
            View childView3 = (View) com.google.common.collect.ChildViews.findById(id, rootView);
            if (childView3 == null) {
                break missingId;
            }
            // Reached only when all 25 lookups returned non-null, so inflate never returns a
            // partly filled binding.
            return new ActivityNewCommodityBinding((LinearLayout) rootView, imageView1, titleText, saveButton, magicIndicator, frameLayout, linearLayout1, editText, linearLayoutBinding, tvTitle, slideRecyclerView, childView1, linearLayout2, childView2, linearLayout3, titleView, platformView, relativeLayout, spinnerAnchor, sortGroup, sortTitle, sortHint, sortValue, sortDivider, ivArrow, childView3);
        }
        // getResourceName turns the last recorded id into its package:type/entry form, so a
        // missing sortHint is reported with id/sortHint in the text.
        String missingName = rootView.getResources().getResourceName(id);
        // Throws rather than returning null, so a caller of inflate either gets a complete binding
        // or an exception that names the view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
