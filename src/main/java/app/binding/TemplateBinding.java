/*
 * Holds the template screen's root, close view, three text views and one TextureView in public
 * final fields. The activity passes them to the constructor. The constructor takes six views but
 * fills seven fields, because the one TextureView goes into both videoView and playToggle.
 */
package app.binding;

import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Binding of activity_template, built by TemplateActivity from its own lookups. playToggle is the
 * video view, whose selected state marks a running preview.
 */
public final class TemplateBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final ImageView closeView;
    @NonNull
    public final TextView actionView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView descriptionView;
    @NonNull
    public final TextureView videoView;
    /**
     * Holds the same object as videoView. A state change through either field, such as selected,
     * changes that one view.
     */
    @NonNull
    public final TextureView playToggle;

    /**
     * actionView, titleView and descriptionView are all TextView, so swapping them at the call
     * site compiles. There is no parameter for playToggle, because it is copied from videoView.
     */
    public TemplateBinding(@NonNull FrameLayout root, @NonNull ImageView closeView, @NonNull TextView actionView,
                           @NonNull TextView titleView, @NonNull TextView descriptionView,
                           @NonNull TextureView videoView) {
        this.root = root;
        this.closeView = closeView;
        this.actionView = actionView;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.videoView = videoView;
        this.playToggle = videoView;
    }
}
