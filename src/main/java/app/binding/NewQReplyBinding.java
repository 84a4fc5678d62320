/*
 * Gathers the views of a reply-list screen from an existing tree into one holder. bind looks up
 * nine children by numeric id in a fixed order. It binds the empty-state child into a nested
 * LinearPairBinding as soon as that child is found. The result is built only when every lookup is
 * non-null; the first missing id ends the sequence in a NullPointerException that names it.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.common.collect.ChildViews;
import com.dramevan.voicedirector.ui.main.widget.SlideRecyclerView;

/**
 * Views of fragment_new_q_reply (NewQReplyFragment): the reply list with its import/new buttons,
 * the repeat-block duration and the text-push row. All are required.
 */
public final class NewQReplyBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout importButton;

    @NonNull
    public final LinearLayout newButton;

    /**
     * A nested binding rather than a View, so its inner views are resolved during this bind and a
     * failure there surfaces before the later lookups run.
     */
    @NonNull
    public final LinearPairBinding emptyState;

    @NonNull
    public final EditText intervalInput;

    @NonNull
    public final EditText durationInput;

    @NonNull
    public final ImageView pushIcon;

    @NonNull
    public final SlideRecyclerView recyclerView;

    @NonNull
    public final Switch pushSwitch;

    @NonNull
    public final TextView pushText;

    /**
     * Stores the ten references without checks; bind is what ensures each one was present.
     */
    public NewQReplyBinding(@NonNull LinearLayout root, @NonNull LinearLayout importButton,
                            @NonNull LinearLayout newButton, @NonNull LinearPairBinding emptyState,
                            @NonNull EditText intervalInput, @NonNull EditText durationInput,
                            @NonNull ImageView pushIcon, @NonNull SlideRecyclerView recyclerView,
                            @NonNull Switch pushSwitch, @NonNull TextView pushText) {
        this.root = root;
        this.importButton = importButton;
        this.newButton = newButton;
        this.emptyState = emptyState;
        this.intervalInput = intervalInput;
        this.durationInput = durationInput;
        this.pushIcon = pushIcon;
        this.recyclerView = recyclerView;
        this.pushSwitch = pushSwitch;
        this.pushText = pushText;
    }

    @NonNull
    public static NewQReplyBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so the exception names the first view that is absent.
        int id;
        // Every break exits this block to the error path; the return inside is the only normal
        // exit.
        missingId: {
            id = 2131230834;
            LinearLayout importButton = (LinearLayout) ChildViews.findById(id, rootView);
            if (importButton == null) {
                break missingId;
            }
            id = 2131230835;
            LinearLayout newButton = (LinearLayout) ChildViews.findById(id, rootView);
            if (newButton == null) {
                break missingId;
            }
            id = 2131230929;
            // Kept as a plain View because it is only handed to LinearPairBinding.bind and never
            // stored directly.
            View emptyView = ChildViews.findById(id, rootView);
            if (emptyView == null) {
                break missingId;
            }
            // Runs between the emptyView and intervalInput lookups; if the nested bind throws, its
            // exception propagates instead of this method's message.
            LinearPairBinding emptyState = LinearPairBinding.bind(emptyView);
            id = 2131230945;
            // With several views absent, only the first in this order is reported. For example, if
            // intervalInput and durationInput are both missing, the message names intervalInput's
            // id.
            EditText intervalInput = (EditText) ChildViews.findById(id, rootView);
            if (intervalInput == null) {
                break missingId;
            }
            id = 2131230946;
            EditText durationInput = (EditText) ChildViews.findById(id, rootView);
            if (durationInput == null) {
                break missingId;
            }
            id = 2131231050;
            ImageView pushIcon = (ImageView) ChildViews.findById(id, rootView);
            if (pushIcon == null) {
                break missingId;
            }
            id = 2131231265;
            // A view of any other class under this id fails the cast with ClassCastException
            // before the null check.
            SlideRecyclerView recyclerView = (SlideRecyclerView) ChildViews.findById(id, rootView);
            if (recyclerView == null) {
                break missingId;
            }
            id = 2131231350;
            Switch pushSwitch = (Switch) ChildViews.findById(id, rootView);
            if (pushSwitch == null) {
                break missingId;
            }
            id = 2131231466;
            TextView pushText = (TextView) ChildViews.findById(id, rootView);
            if (pushText == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new NewQReplyBinding((LinearLayout) rootView, importButton, newButton, emptyState,
                    intervalInput, durationInput, pushIcon, recyclerView, pushSwitch, pushText);
        }
        // id still holds the value written just before the failing lookup, and getResourceName
        // maps it back to a name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
