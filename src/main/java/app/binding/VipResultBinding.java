/*
 * Holds the seven views of the VIP result screen as non-null final fields, filled once through the
 * constructor. It inflates and looks up nothing itself, so whoever builds it must pass views
 * already found in the layout.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Binding of activity_vip_result, built by VIPResultActivity from its own lookups.
 */
public final class VipResultBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final ImageView backView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView actionView;
    @NonNull
    public final TextView greetingView;
    @NonNull
    public final TextView validityView;
    @NonNull
    public final RelativeLayout vipBanner;

    /**
     * Each argument is stored as given, in parameter order; no view is checked or changed here.
     */
    public VipResultBinding(@NonNull FrameLayout root, @NonNull ImageView backView, @NonNull TextView titleView,
                            @NonNull TextView actionView, @NonNull TextView greetingView,
                            @NonNull TextView validityView, @NonNull RelativeLayout vipBanner) {
        this.root = root;
        this.backView = backView;
        this.titleView = titleView;
        this.actionView = actionView;
        this.greetingView = greetingView;
        this.validityView = validityView;
        this.vipBanner = vipBanner;
    }
}
