/*
 * Inflates one layout and collects a back button, two header and footer texts, an empty-state
 * text, a list and a selection counter into one holder. inflate builds the tree unattached and
 * finds the six children in order. It stops at the first child that is null and raises a
 * NullPointerException with that child's resource name. Otherwise it casts the root to
 * LinearLayout and returns the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.dramevan.voicedirector.R;

/**
 * Binding of activity_import_audio (ImportAudioActivity): the audio list and its confirm controls.
 */
public final class ImportAudioActivityBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView backButton;
    @NonNull
    public final TextView confirmText;
    @NonNull
    public final TextView emptyView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvSelectedCount;
    /**
     * btnConfirm and confirmText are separate views looked up under different ids, and both are
     * required.
     */
    @NonNull
    public final TextView btnConfirm;

    /**
     * Stores the references as given without checks; only inflate guarantees they were all found.
     */
    public ImportAudioActivityBinding(@NonNull LinearLayout root, @NonNull ImageView backButton, @NonNull TextView confirmText, @NonNull TextView emptyView, @NonNull RecyclerView recyclerView, @NonNull TextView tvSelectedCount, @NonNull TextView btnConfirm) {
        this.root = root;
        this.backButton = backButton;
        this.confirmText = confirmText;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.tvSelectedCount = tvSelectedCount;
        this.btnConfirm = btnConfirm;
    }

    /**
     * The LinearLayout produced by inflate, or whatever root the constructor was given.
     */
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImportAudioActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the returned tree has no parent yet.
        View rootView = inflater.inflate(R.layout.activity_import_audio, null, false);
        int id;
        // id is set before each lookup, so a missing view is reported by its own resource name.
        missingId: {
            id = R.id.backButton;
            ImageView backButton = (ImageView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.confirmText;
            TextView confirmText = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (confirmText == null) {
                break missingId;
            }
            id = R.id.emptyView;
            TextView emptyView = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (emptyView == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            // Cast before the null check: a view of another class under this id throws
            // ClassCastException rather than the missing-view message.
            RecyclerView recyclerView = (RecyclerView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.tvSelectedCount;
            TextView tvSelectedCount = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (tvSelectedCount == null) {
                break missingId;
            }
            id = R.id.btnConfirm;
            TextView btnConfirm = (TextView) com.google.common.collect.ChildViews.findById(id, rootView);
            if (btnConfirm == null) {
                break missingId;
            }
            // The root cast comes last, so a layout whose top view is another class throws
            // ClassCastException here even when all six children exist.
            return new ImportAudioActivityBinding((LinearLayout) rootView, backButton, confirmText, emptyView, recyclerView, tvSelectedCount, btnConfirm);
        }
        // Reachable only by break, with id still set to the lookup that failed.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
