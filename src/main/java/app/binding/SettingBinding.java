/*
 * Gives the settings screen's views as typed public fields: the rows, cache size text, update
 * badge, version text and logout button. inflate builds the detached tree from activity_setting.
 * It then finds thirteen child views in a fixed order and hands them with the root to the
 * constructor. The first null lookup stops everything with a NullPointerException that names the
 * id. The caller attaches getRoot() itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.dramevan.voicedirector.R;

/**
 * Binding of activity_setting (SettingActivity): the settings rows.
 */
public final class SettingBinding {
    /**
     * inflate casts the layout's top element to FrameLayout, so that element must stay a
     * FrameLayout or inflate throws ClassCastException.
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final ImageView backButton;
    @NonNull
    public final TextView profileItem;
    @NonNull
    public final TextView accountItem;
    @NonNull
    public final TextView settingItem;
    @NonNull
    public final TextView menuItem;
    @NonNull
    public final TextView userAgreementItem;
    @NonNull
    public final LinearLayout clearCacheItem;
    @NonNull
    public final TextView cacheSizeText;
    @NonNull
    public final LinearLayout aboutItem;
    /**
     * Typed as plain View, so no element class in the layout can fail its cast. Only the
     * missing-id check applies, and callers get only View members such as visibility.
     */
    @NonNull
    public final View updateBadge;
    @NonNull
    public final TextView versionText;
    @NonNull
    public final TextView closeItem;
    @NonNull
    public final TextView logoutButton;

    /**
     * Assigns all fourteen views without checking them. Nine parameters are TextView, so the
     * argument order at the call site alone decides which text lands in which row.
     */
    public SettingBinding(@NonNull FrameLayout root, @NonNull ImageView backButton, @NonNull TextView profileItem, @NonNull TextView accountItem, @NonNull TextView settingItem, @NonNull TextView menuItem, @NonNull TextView userAgreementItem, @NonNull LinearLayout clearCacheItem, @NonNull TextView cacheSizeText, @NonNull LinearLayout aboutItem, @NonNull View updateBadge, @NonNull TextView versionText, @NonNull TextView closeItem, @NonNull TextView logoutButton) {
        this.root = root;
        this.backButton = backButton;
        this.profileItem = profileItem;
        this.accountItem = accountItem;
        this.settingItem = settingItem;
        this.menuItem = menuItem;
        this.userAgreementItem = userAgreementItem;
        this.clearCacheItem = clearCacheItem;
        this.cacheSizeText = cacheSizeText;
        this.aboutItem = aboutItem;
        this.updateBadge = updateBadge;
        this.versionText = versionText;
        this.closeItem = closeItem;
        this.logoutButton = logoutButton;
    }

    /**
     * Returns the same FrameLayout held in root. It is detached after inflate, ready for
     * setContentView.
     */
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * The inflater's resources must contain activity_setting and each id looked up here. A null
     * parent with attachToRoot false returns the tree unattached, and the root's layout_
     * attributes are not applied.
     */
    @NonNull
    public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.activity_setting, null, false);
        // Lives outside the labelled block so that after a break it still holds the id whose
        // lookup returned null.
        int id;
        // id is set before each lookup, so a missing view is reported by its own resource name.
        missingId: {
            id = R.id.backButton;
            ImageView backButton = (ImageView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.profileItem;
            TextView profileItem = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (profileItem == null) {
                break missingId;
            }
            id = R.id.accountItem;
            TextView accountItem = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (accountItem == null) {
                break missingId;
            }
            id = R.id.settingItem;
            TextView settingItem = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (settingItem == null) {
                break missingId;
            }
            id = R.id.menuItem;
            TextView menuItem = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (menuItem == null) {
                break missingId;
            }
            id = R.id.userAgreementItem;
            TextView userAgreementItem = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (userAgreementItem == null) {
                break missingId;
            }
            id = R.id.clearCacheItem;
            // clearCacheItem and aboutItem are cast to LinearLayout. If the layout gives either id
            // to another class, this throws ClassCastException rather than the missing-view error.
            LinearLayout clearCacheItem = (LinearLayout) com.google.common.collect.ChildViews.findById(id, rootView);
            if (clearCacheItem == null) {
                break missingId;
            }
            id = R.id.cacheSizeText;
            TextView cacheSizeText = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (cacheSizeText == null) {
                break missingId;
            }
            id = R.id.aboutItem;
            LinearLayout aboutItem = (LinearLayout) com.google.common.collect.ChildViews.findById(id, rootView);
            if (aboutItem == null) {
                break missingId;
            }
            id = R.id.updateBadge;
            View updateBadge = (View) com.google.common.collect.ChildViews.findById(id, rootView);
            if (updateBadge == null) {
                break missingId;
            }
            id = R.id.versionText;
            TextView versionText = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (versionText == null) {
                break missingId;
            }
            id = R.id.closeItem;
            TextView closeItem = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (closeItem == null) {
                break missingId;
            }
            id = R.id.logoutButton;
            TextView logoutButton = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (logoutButton == null) {
                break missingId;
            }
            // Reached only if all thirteen lookups succeeded. Returning here means the code after
            // the block runs only after a break.
            return new SettingBinding((FrameLayout) rootView, backButton, profileItem, accountItem, settingItem, menuItem, userAgreementItem, clearCacheItem, cacheSizeText, aboutItem, updateBadge, versionText, closeItem, logoutButton);
        }
        // Converts the saved id into its full resource name (package, type id and entry name). A
        // failed logoutButton lookup yields a message ending in id/logoutButton. getResourceName
        // throws Resources.NotFoundException if the id is unknown.
        String missingName = rootView.getResources().getResourceName(id);
        // Only the first absent view in lookup order is named. If both profileItem and versionText
        // were gone, the message would name only profileItem.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
