/*
 * Holds the remote-notice popup's root, two switches, icon and two inner layouts as public final
 * fields. The caller supplies them through the constructor, which assigns them unchecked.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;

/**
 * Views of widget_popup_remote_notice: the bind QR code and the low-battery and live-status switches. All are required.
 */
public final class RemoteNoticeBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * Checked state lives only in the Switch itself. The binding copies nothing, so code must read
     * the view when it needs the current value.
     */
    @NonNull
    public final Switch lowBatterySwitch;

    @NonNull
    public final Switch liveBroadcastSwitch;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final LinearLayout noticeLayout;

    @NonNull
    public final LinearLayout toggleLayout;

    /**
     * lowBatterySwitch and liveBroadcastSwitch are adjacent Switch parameters. Swapping them
     * compiles, and each switch would then drive the other's setting.
     */
    public RemoteNoticeBinding(
        @NonNull LinearLayout root,
        @NonNull Switch lowBatterySwitch,
        @NonNull Switch liveBroadcastSwitch,
        @NonNull ImageView iconView,
        @NonNull LinearLayout noticeLayout,
        @NonNull LinearLayout toggleLayout
    ) {
        this.root = root;
        this.lowBatterySwitch = lowBatterySwitch;
        this.liveBroadcastSwitch = liveBroadcastSwitch;
        this.iconView = iconView;
        this.noticeLayout = noticeLayout;
        this.toggleLayout = toggleLayout;
    }
}
