/*
 * Gives the new-scheme screen's views as typed public fields and builds them in one pass. inflate
 * turns the layout into a detached view tree. It then looks up each of the twelve child views by
 * id in a fixed order and hands them, with the root, to the constructor. The first lookup that
 * returns null ends the pass with a NullPointerException that names that id. Callers attach
 * getRoot() themselves, because inflation attaches nothing to a parent.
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
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding of activity_new_scheme (NewSchemeActivity): title bar, tab indicator, fragment panel and bottom bar.
 */
public final class NewSchemeBinding {
    /**
     * inflate casts the layout's top element to LinearLayout, so that element must stay a
     * LinearLayout or the cast throws ClassCastException before any binding exists.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView backButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView saveButton;
    @NonNull
    public final LinearLayout toolLayout;
    @NonNull
    public final TextView platformTab;
    @NonNull
    public final TextView contentTab;
    @NonNull
    public final MagicIndicator magicIndicator;
    @NonNull
    public final FrameLayout contentPanel;
    @NonNull
    public final FrameLayout fragmentLayout;
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final ImageView playButton;
    @NonNull
    public final TextView startButton;

    public NewSchemeBinding(@NonNull LinearLayout root, @NonNull ImageView backButton, @NonNull TextView titleText, @NonNull TextView saveButton, @NonNull LinearLayout toolLayout, @NonNull TextView platformTab, @NonNull TextView contentTab, @NonNull MagicIndicator magicIndicator, @NonNull FrameLayout contentPanel, @NonNull FrameLayout fragmentLayout, @NonNull LinearLayout bottomBar, @NonNull ImageView playButton, @NonNull TextView startButton) {
        this.root = root;
        this.backButton = backButton;
        this.titleText = titleText;
        this.saveButton = saveButton;
        this.toolLayout = toolLayout;
        this.platformTab = platformTab;
        this.contentTab = contentTab;
        this.magicIndicator = magicIndicator;
        this.contentPanel = contentPanel;
        this.fragmentLayout = fragmentLayout;
        this.bottomBar = bottomBar;
        this.playButton = playButton;
        this.startButton = startButton;
    }

    /**
     * Returns the object held in root. This is the view to pass to setContentView or add to a
     * parent, because inflate left it detached.
     */
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The inflater's resources must contain activity_new_scheme and every id looked up below. A
     * null parent with attachToRoot false returns the tree unattached, and the root element's
     * layout_ attributes are not applied against any parent.
     */
    @NonNull
    public static NewSchemeBinding inflate(@NonNull LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.activity_new_scheme, null, false);
        // Declared outside the labelled block so that it still holds the last id tried when a
        // break leaves the block.
        int id;
        // id is set before each lookup, so a missing view is reported by its own resource name.
        missingId: {
            id = R.id.backButton;
            ImageView backButton = (ImageView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (backButton == null) {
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
            id = R.id.toolLayout;
            LinearLayout toolLayout = (LinearLayout) com.google.common.collect.ChildViews.findById(id, rootView);
            if (toolLayout == null) {
                break missingId;
            }
            id = R.id.platformTab;
            TextView platformTab = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (platformTab == null) {
                break missingId;
            }
            id = R.id.contentTab;
            TextView contentTab = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (contentTab == null) {
                break missingId;
            }
            id = R.id.magicIndicator;
            MagicIndicator magicIndicator = (MagicIndicator) com.google.common.collect.ChildViews.findById(id, rootView);
            if (magicIndicator == null) {
                break missingId;
            }
            id = R.id.contentPanel;
            FrameLayout contentPanel = (FrameLayout) com.google.common.collect.ChildViews.findById(id, rootView);
            if (contentPanel == null) {
                break missingId;
            }
            // The resource id is fragment_layout while the field is fragmentLayout, so a rename in
            // the layout must be matched on this line and not just by searching for the field
            // name.
            id = R.id.fragment_layout;
            FrameLayout fragmentLayout = (FrameLayout) com.google.common.collect.ChildViews.findById(id, rootView);
            if (fragmentLayout == null) {
                break missingId;
            }
            id = R.id.bottomBar;
            LinearLayout bottomBar = (LinearLayout) com.google.common.collect.ChildViews.findById(id, rootView);
            if (bottomBar == null) {
                break missingId;
            }
            id = R.id.playButton;
            ImageView playButton = (ImageView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (playButton == null) {
                break missingId;
            }
            id = R.id.startButton;
            TextView startButton = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (startButton == null) {
                break missingId;
            }
            // Reached only when all twelve lookups returned non-null. The return leaves the
            // method, so the code after the block runs only after a break.
            return new NewSchemeBinding((LinearLayout) rootView, backButton, titleText, saveButton, toolLayout, platformTab, contentTab, magicIndicator, contentPanel, fragmentLayout, bottomBar, playButton, startButton);
        }
        // Turns the saved id into its full resource name (package, type id and entry name). A
        // failed startButton lookup therefore gives a message ending in id/startButton.
        // getResourceName throws Resources.NotFoundException if these resources do not know the
        // id.
        String missingName = rootView.getResources().getResourceName(id);
        // Only the first missing view in lookup order is reported. If backButton and startButton
        // were both absent, the message names only backButton.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
