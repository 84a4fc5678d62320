/*
 * Collects the views of one screen into an immutable holder. bind is the entry point: it looks up
 * eleven children of the given root in a fixed order and wraps the empty-state child in its own
 * LinearPairBinding. It returns a DirectorBinding only when every lookup succeeds. The first
 * lookup that comes back null stops the sequence and becomes a NullPointerException carrying that
 * view's resource name, so a layout that drops an id fails at bind time rather than at first use.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevan.voicedirector.R;
import com.google.common.collect.ChildViews;
import com.youth.banner.Banner;

/**
 * Views of fragment_director (DirectorFragment). All are required.
 */
public final class DirectorBinding {
    @NonNull
    public final View root;

    /**
     * Nested binding for the empty-state child, built by LinearPairBinding.bind during bind rather
     * than held as a plain View.
     */
    @NonNull
    public final LinearPairBinding emptyView;

    /**
     * Typed only as View; bind neither casts nor checks the concrete class of this layout or of
     * the next two.
     */
    @NonNull
    public final View localOnlyLayout;

    @NonNull
    public final View loginLayout;

    @NonNull
    public final View authorizeLayout;

    @NonNull
    public final RecyclerView presetsView;

    @NonNull
    public final RecyclerView projectsView;

    @NonNull
    public final Banner banner;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final TextView vipText;

    @NonNull
    public final TextView minutesText;

    @NonNull
    public final ImageView vipIcon;

    /**
     * Stores the views exactly as passed without checking them, so code that calls this directly
     * instead of bind must supply the looked-up views itself.
     */
    public DirectorBinding(@NonNull View root, @NonNull LinearPairBinding emptyView,
                           @NonNull View localOnlyLayout, @NonNull View loginLayout,
                           @NonNull View authorizeLayout, @NonNull RecyclerView presetsView,
                           @NonNull RecyclerView projectsView, @NonNull Banner banner,
                           @NonNull TextView actionText, @NonNull TextView vipText,
                           @NonNull TextView minutesText, @NonNull ImageView vipIcon) {
        this.root = root;
        this.emptyView = emptyView;
        this.localOnlyLayout = localOnlyLayout;
        this.loginLayout = loginLayout;
        this.authorizeLayout = authorizeLayout;
        this.presetsView = presetsView;
        this.projectsView = projectsView;
        this.banner = banner;
        this.actionText = actionText;
        this.vipText = vipText;
        this.minutesText = minutesText;
        this.vipIcon = vipIcon;
    }

    @NonNull
    public static DirectorBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so the exception names the first view that is absent.
        int id;
        // Labeled block: every break jumps past the return to the error path below, so the return
        // inside is the only normal exit.
        missingId: {
            id = R.id.emptyView;
            View emptyView = ChildViews.findById(id, rootView);
            if (emptyView == null) {
                break missingId;
            }
            // The nested bind runs as soon as the empty view is found, before the later lookups;
            // if it throws, its own exception propagates instead of this method's message.
            LinearPairBinding emptyBinding = LinearPairBinding.bind(emptyView);
            id = R.id.localOnlyLayout;
            View localOnlyLayout = ChildViews.findById(id, rootView);
            if (localOnlyLayout == null) {
                break missingId;
            }
            id = R.id.loginLayout;
            View loginLayout = ChildViews.findById(id, rootView);
            if (loginLayout == null) {
                break missingId;
            }
            id = R.id.authorizeLayout;
            View authorizeLayout = ChildViews.findById(id, rootView);
            if (authorizeLayout == null) {
                break missingId;
            }
            id = R.id.presetsView;
            // The cast runs before the null check. A null result casts without error, but a view
            // of another class under this id throws ClassCastException instead of the missing-view
            // message.
            RecyclerView presetsView = (RecyclerView) ChildViews.findById(id, rootView);
            if (presetsView == null) {
                break missingId;
            }
            id = R.id.projectsView;
            RecyclerView projectsView = (RecyclerView) ChildViews.findById(id, rootView);
            if (projectsView == null) {
                break missingId;
            }
            id = R.id.banner;
            Banner banner = (Banner) ChildViews.findById(id, rootView);
            if (banner == null) {
                break missingId;
            }
            id = R.id.actionText;
            TextView actionText = (TextView) ChildViews.findById(id, rootView);
            if (actionText == null) {
                break missingId;
            }
            id = R.id.vipText;
            TextView vipText = (TextView) ChildViews.findById(id, rootView);
            if (vipText == null) {
                break missingId;
            }
            id = R.id.minutesText;
            TextView minutesText = (TextView) ChildViews.findById(id, rootView);
            if (minutesText == null) {
                break missingId;
            }
            id = R.id.vipIcon;
            ImageView vipIcon = (ImageView) ChildViews.findById(id, rootView);
            if (vipIcon == null) {
                break missingId;
            }
            // rootView is stored without a cast because the root field is typed as plain View.
            return new DirectorBinding(rootView, emptyBinding, localOnlyLayout, loginLayout,
                    authorizeLayout, presetsView, projectsView, banner, actionText, vipText,
                    minutesText, vipIcon);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message;
        // for example, a missing actionText gives a message ending in id/actionText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
