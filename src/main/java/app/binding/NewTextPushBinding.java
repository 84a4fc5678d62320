/*
 * Groups the text-push screen's root and six child views into public final fields, so the activity
 * can handle them as one object. There is no inflate here: the caller finds every view and passes
 * it to the constructor, which stores it without checks.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of activity_new_txtpush, built by NewTextPushActivity from its own lookups.
 */
public final class NewTextPushBinding {
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final LinearLayout addButton;
    @NonNull
    public final FrameLayout tipsLayout;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final TextView saveButton;
    @NonNull
    public final TextView chooseText;

    /**
     * saveButton and chooseText are both TextView, so swapping them at the call site still
     * compiles but wires each field to the other view. Nothing here rejects null despite the
     * annotations.
     */
    public NewTextPushBinding(@NonNull RelativeLayout root, @NonNull ImageView backButton, @NonNull LinearLayout addButton,
                              @NonNull FrameLayout tipsLayout, @NonNull RecyclerView listView,
                              @NonNull TextView saveButton, @NonNull TextView chooseText) {
        this.root = root;
        this.backButton = backButton;
        this.addButton = addButton;
        this.tipsLayout = tipsLayout;
        this.listView = listView;
        this.saveButton = saveButton;
        this.chooseText = chooseText;
    }
}
