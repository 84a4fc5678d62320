/*
 * Inflates activity_new_qreply without a parent and resolves 28 child views by id into final
 * fields, so the activity reaches each view by name. inflate looks the views up in a fixed order
 * inside a labeled block; the first null result leaves the block and throws a NullPointerException
 * naming that id. Three further fields are other names for views already looked up; the
 * constructor assigns them, and they are not passed in. getRoot returns the inflated FrameLayout
 * for the caller to show.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.ui.main.widget.LimitScrollView;

/**
 * Binding of activity_new_qreply (NewQReplyActivity). The type radios are named by meaning: keywordRadio (rb_special, type 0), upvoteRadio (rb_clone, 1), enterRadio (rb_song, 2), followRadio (rb_word, 3).
 */
public final class ActivityBinding {
    /**
     * The top of the inflated tree. inflate casts it to FrameLayout, so a layout with another root
     * type fails with ClassCastException.
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout titleBar;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView saveButton;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final LinearLayout platformLayout;
    @NonNull
    public final TextView platformText;
    @NonNull
    public final TextView liveButton;
    /**
     * Also reachable as descriptionInput.
     */
    @NonNull
    public final EditText titleInput;
    @NonNull
    public final LinearLayout optionsLayout;
    @NonNull
    public final RadioGroup typeGroup;
    @NonNull
    public final RadioButton keywordRadio;
    @NonNull
    public final RadioButton upvoteRadio;
    @NonNull
    public final RadioButton enterRadio;
    @NonNull
    public final RadioButton followRadio;
    @NonNull
    public final TextView primaryOption;
    @NonNull
    public final TextView secondaryOption;
    @NonNull
    public final LinearLayout keywordLayout;
    @NonNull
    public final LimitScrollView keywordScroll;
    @NonNull
    public final RecyclerView keywordList;
    /**
     * Not a separate view. The constructor sets it to the same ScrollView as editLayout, so both
     * fields refer to one object.
     */
    @NonNull
    public final ScrollView keywordInputScroll;
    /**
     * Also reachable as etContent.
     */
    @NonNull
    public final EditText keywordInput;
    @NonNull
    public final TextView cloneTip;
    /**
     * Also reachable as keywordInputScroll.
     */
    @NonNull
    public final ScrollView editLayout;
    /**
     * The same EditText as titleInput.
     */
    @NonNull
    public final EditText descriptionInput;
    /**
     * The same EditText as keywordInput.
     */
    @NonNull
    public final EditText etContent;
    @NonNull
    public final RecyclerView voiceList;
    @NonNull
    public final RecyclerView commentList;
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final TextView cancelButton;

    /**
     * Only stores its arguments. The NonNull marks perform no runtime check. The three alias
     * fields are derived here rather than passed, so they cannot differ from the views they name.
     */
    public ActivityBinding(@NonNull FrameLayout root, @NonNull LinearLayout rootLayout, @NonNull LinearLayout titleBar, @NonNull ImageView backButton, @NonNull TextView titleText, @NonNull TextView saveButton, @NonNull FrameLayout contentFrame, @NonNull LinearLayout platformLayout, @NonNull TextView platformText, @NonNull TextView liveButton, @NonNull EditText titleInput, @NonNull LinearLayout optionsLayout, @NonNull RadioGroup typeGroup, @NonNull RadioButton keywordRadio, @NonNull RadioButton upvoteRadio, @NonNull RadioButton enterRadio, @NonNull RadioButton followRadio, @NonNull TextView primaryOption, @NonNull TextView secondaryOption, @NonNull LinearLayout keywordLayout, @NonNull LimitScrollView keywordScroll, @NonNull RecyclerView keywordList, @NonNull EditText keywordInput, @NonNull TextView cloneTip, @NonNull ScrollView editLayout, @NonNull RecyclerView voiceList, @NonNull RecyclerView commentList, @NonNull LinearLayout bottomBar, @NonNull TextView cancelButton) {
        this.root = root;
        this.rootLayout = rootLayout;
        this.titleBar = titleBar;
        this.backButton = backButton;
        this.titleText = titleText;
        this.saveButton = saveButton;
        this.contentFrame = contentFrame;
        this.platformLayout = platformLayout;
        this.platformText = platformText;
        this.liveButton = liveButton;
        this.titleInput = titleInput;
        this.optionsLayout = optionsLayout;
        this.typeGroup = typeGroup;
        this.keywordRadio = keywordRadio;
        this.upvoteRadio = upvoteRadio;
        this.enterRadio = enterRadio;
        this.followRadio = followRadio;
        this.primaryOption = primaryOption;
        this.secondaryOption = secondaryOption;
        this.keywordLayout = keywordLayout;
        this.keywordScroll = keywordScroll;
        this.keywordList = keywordList;
        this.keywordInput = keywordInput;
        this.cloneTip = cloneTip;
        this.editLayout = editLayout;
        // The listeners' other names: the typing group (keywordInputScroll) with its keyword field
        // (etContent), and the title input whose hint is the fallback name (descriptionInput).
        this.keywordInputScroll = editLayout;
        this.etContent = keywordInput;
        this.descriptionInput = titleInput;
        this.voiceList = voiceList;
        this.commentList = commentList;
        this.bottomBar = bottomBar;
        this.cancelButton = cancelButton;
    }

    /**
     * Returns the inflated FrameLayout itself, the view the caller attaches.
     */
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Passing no parent and false for attachToRoot returns the tree detached. The caller attaches
     * it, and the root element's layout parameters are not applied without a parent.
     */
    @NonNull
    public static ActivityBinding inflate(@NonNull LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.activity_new_qreply, null, false);
        int id;
        // id is set before each lookup, so a missing view is reported by its own resource name.
        missingId: {
            // Lookups run in field order, and the first null ends the block, so when several views
            // are missing only the first is reported.
            id = R.id.rootLayout;
            // The cast comes before the null check, so a view with this id but another class
            // throws ClassCastException instead of the NullPointerException below.
            LinearLayout rootLayout = (LinearLayout) com.google.common.collect.ChildViews.findById(id, rootView);
            if (rootLayout == null) {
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
            id = R.id.contentFrame;
            FrameLayout contentFrame = (FrameLayout) com.google.common.collect.ChildViews.findById(id, rootView);
            if (contentFrame == null) {
                break missingId;
            }
            id = R.id.platformLayout;
            LinearLayout platformLayout = (LinearLayout) com.google.common.collect.ChildViews.findById(id, rootView);
            if (platformLayout == null) {
                break missingId;
            }
            id = R.id.platformText;
            TextView platformText = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (platformText == null) {
                break missingId;
            }
            id = R.id.liveButton;
            TextView liveButton = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (liveButton == null) {
                break missingId;
            }
            id = R.id.titleInput;
            EditText titleInput = (EditText) com.google.common.collect.ChildViews.findById(id, rootView);
            if (titleInput == null) {
                break missingId;
            }
            id = R.id.optionsLayout;
            LinearLayout optionsLayout = (LinearLayout) com.google.common.collect.ChildViews.findById(id, rootView);
            if (optionsLayout == null) {
                break missingId;
            }
            id = R.id.typeGroup;
            RadioGroup typeGroup = (RadioGroup) com.google.common.collect.ChildViews.findById(id, rootView);
            if (typeGroup == null) {
                break missingId;
            }
            // From here on, the ids are the layout's rb_ names while the locals use the type names
            // of the class comment, so a renamed id changes only its own lookup.
            id = R.id.rb_special;
            RadioButton keywordRadio = (RadioButton) com.google.common.collect.ChildViews.findById(id, rootView);
            if (keywordRadio == null) {
                break missingId;
            }
            id = R.id.rb_clone;
            RadioButton upvoteRadio = (RadioButton) com.google.common.collect.ChildViews.findById(id, rootView);
            if (upvoteRadio == null) {
                break missingId;
            }
            id = R.id.rb_song;
            RadioButton enterRadio = (RadioButton) com.google.common.collect.ChildViews.findById(id, rootView);
            if (enterRadio == null) {
                break missingId;
            }
            id = R.id.rb_word;
            RadioButton followRadio = (RadioButton) com.google.common.collect.ChildViews.findById(id, rootView);
            if (followRadio == null) {
                break missingId;
            }
            id = R.id.primaryOption;
            TextView primaryOption = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (primaryOption == null) {
                break missingId;
            }
            id = R.id.secondaryOption;
            TextView secondaryOption = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (secondaryOption == null) {
                break missingId;
            }
            id = R.id.keywordLayout;
            LinearLayout keywordLayout = (LinearLayout) com.google.common.collect.ChildViews.findById(id, rootView);
            if (keywordLayout == null) {
                break missingId;
            }
            id = R.id.keywordScroll;
            LimitScrollView keywordScroll = (LimitScrollView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (keywordScroll == null) {
                break missingId;
            }
            id = R.id.keywordList;
            RecyclerView keywordList = (RecyclerView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (keywordList == null) {
                break missingId;
            }
            id = R.id.keywordInput;
            EditText keywordInput = (EditText) com.google.common.collect.ChildViews.findById(id, rootView);
            if (keywordInput == null) {
                break missingId;
            }
            id = R.id.cloneTip;
            TextView cloneTip = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (cloneTip == null) {
                break missingId;
            }
            // This ScrollView fills both editLayout and keywordInputScroll.
            id = R.id.editLayout;
            ScrollView editLayout = (ScrollView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (editLayout == null) {
                break missingId;
            }
            id = R.id.voiceList;
            RecyclerView voiceList = (RecyclerView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (voiceList == null) {
                break missingId;
            }
            id = R.id.commentList;
            RecyclerView commentList = (RecyclerView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (commentList == null) {
                break missingId;
            }
            id = R.id.bottomBar;
            LinearLayout bottomBar = (LinearLayout) com.google.common.collect.ChildViews.findById(id, rootView);
            if (bottomBar == null) {
                break missingId;
            }
            id = R.id.cancelButton;
            TextView cancelButton = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (cancelButton == null) {
                break missingId;
            }
            // Reached only when every lookup succeeded. The arguments are positional and many
            // share a type, such as the four RadioButtons, so reordering them still compiles while
            // binding the wrong views.
            return new ActivityBinding((FrameLayout) rootView, rootLayout, titleBar, backButton, titleText, saveButton, contentFrame, platformLayout, platformText, liveButton, titleInput, optionsLayout, typeGroup, keywordRadio, upvoteRadio, enterRadio, followRadio, primaryOption, secondaryOption, keywordLayout, keywordScroll, keywordList, keywordInput, cloneTip, editLayout, voiceList, commentList, bottomBar, cancelButton);
        }
        // id still holds the id of the failed lookup, and getResourceName gives
        // package:type/entry. For example, a missing cancelButton yields
        // com.dramevan.voicedirector:id/cancelButton.
        String missingName = rootView.getResources().getResourceName(id);
        // The failure is thrown rather than returned as null, so a layout lacking any of these ids
        // fails on its first inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
