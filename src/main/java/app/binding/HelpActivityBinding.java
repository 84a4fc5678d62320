/*
 * Inflates one layout and gathers its fourteen views into a single holder. inflate creates the
 * view tree with no parent, then looks up thirteen children in a fixed order. The first null
 * result jumps out of the labeled block and becomes a NullPointerException naming the missing id.
 * Only when all thirteen children are found does inflate cast the inflated root to FrameLayout and
 * build the binding. getRoot hands that same root back.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.dramevan.voicedirector.R;

/**
 * Binding of activity_help (HelpActivity): the guide video, its controls and the progress hint.
 */
public final class HelpActivityBinding {
    /**
     * Top of the inflated tree, taken straight from the inflater. It is held separately from
     * rootLayout, which is looked up by id.
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final TextureView textureView;
    @NonNull
    public final ImageView playButton;
    @NonNull
    public final LinearLayout titleBar;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final TextView actionButton;
    @NonNull
    public final LinearLayout controlPanel;
    @NonNull
    public final TextView currentTimeText;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final TextView remainingTimeText;
    @NonNull
    public final LinearLayout progressLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView hintView;

    /**
     * Assigns the fourteen views without checks; inflate is the path that guarantees each one was
     * found.
     */
    public HelpActivityBinding(@NonNull FrameLayout root, @NonNull FrameLayout rootLayout, @NonNull TextureView textureView, @NonNull ImageView playButton, @NonNull LinearLayout titleBar, @NonNull ImageView backButton, @NonNull TextView actionButton, @NonNull LinearLayout controlPanel, @NonNull TextView currentTimeText, @NonNull SeekBar seekBar, @NonNull TextView remainingTimeText, @NonNull LinearLayout progressLayout, @NonNull ProgressBar progressBar, @NonNull TextView hintView) {
        this.root = root;
        this.rootLayout = rootLayout;
        this.textureView = textureView;
        this.playButton = playButton;
        this.titleBar = titleBar;
        this.backButton = backButton;
        this.actionButton = actionButton;
        this.controlPanel = controlPanel;
        this.currentTimeText = currentTimeText;
        this.seekBar = seekBar;
        this.remainingTimeText = remainingTimeText;
        this.progressLayout = progressLayout;
        this.progressBar = progressBar;
        this.hintView = hintView;
    }

    /**
     * Returns the same root instance on every call; nothing is inflated again.
     */
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static HelpActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's own top view, unattached. The
        // root's layout_ attributes therefore have no parent to resolve against, and placing the
        // tree is left to the caller.
        View rootView = inflater.inflate(R.layout.activity_help, null, false);
        int id;
        // id is set before each lookup, so a missing view is reported by its own resource name.
        missingId: {
            // Lookup order decides which id is reported when several are absent. With both seekBar
            // and hintView missing, the sequence stops at seekBar and only that name appears.
            id = R.id.rootLayout;
            FrameLayout rootLayout = (FrameLayout) com.google.common.collect.ChildViews.findById(id, rootView);
            if (rootLayout == null) {
                break missingId;
            }
            id = R.id.textureView;
            TextureView textureView = (TextureView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (textureView == null) {
                break missingId;
            }
            id = R.id.playButton;
            ImageView playButton = (ImageView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (playButton == null) {
                break missingId;
            }
            id = R.id.titleBar;
            LinearLayout titleBar = (LinearLayout) com.google.common.collect.ChildViews.findById(id, rootView);
            if (titleBar == null) {
                break missingId;
            }
            id = R.id.backButton;
            ImageView backButton = (ImageView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.actionButton;
            TextView actionButton = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (actionButton == null) {
                break missingId;
            }
            id = R.id.controlPanel;
            LinearLayout controlPanel = (LinearLayout) com.google.common.collect.ChildViews.findById(id, rootView);
            if (controlPanel == null) {
                break missingId;
            }
            id = R.id.currentTimeText;
            TextView currentTimeText = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (currentTimeText == null) {
                break missingId;
            }
            id = R.id.seekBar;
            // This is android.widget.SeekBar. A view of another class under this id fails the cast
            // with ClassCastException before the null check is reached.
            SeekBar seekBar = (SeekBar) com.google.common.collect.ChildViews.findById(id, rootView);
            if (seekBar == null) {
                break missingId;
            }
            id = R.id.remainingTimeText;
            TextView remainingTimeText = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (remainingTimeText == null) {
                break missingId;
            }
            id = R.id.progressLayout;
            LinearLayout progressLayout = (LinearLayout) com.google.common.collect.ChildViews.findById(id, rootView);
            if (progressLayout == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) com.google.common.collect.ChildViews.findById(id, rootView);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.hintView;
            TextView hintView = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (hintView == null) {
                break missingId;
            }
            // The root cast happens only after every child is found, so a missing child is
            // reported ahead of a wrong root type.
            return new HelpActivityBinding((FrameLayout) rootView, rootLayout, textureView, playButton, titleBar, backButton, actionButton, controlPanel, currentTimeText, seekBar, remainingTimeText, progressLayout, progressBar, hintView);
        }
        // Reached only through a break. id still holds the failing lookup's value, and
        // getResourceName turns it into the readable name placed in the message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
