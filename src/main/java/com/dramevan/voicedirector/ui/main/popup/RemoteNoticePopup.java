/*
 * Shows a notification-settings popup with a low-battery switch and a live-broadcast switch. Their
 * states are stored per user in shared preferences. The constructor inflates the layout, checks
 * eight child views in order and binds five of them. If one is missing, it throws a
 * NullPointerException naming the first missing view. After binding, it requests a QR code for
 * account binding on an IO thread, with the result delivered on the main thread to BindQrCallback.
 * It then sets each switch from a preference key ending in the current user's id and wires click
 * and check listeners. Touching outside closes the popup.
 */
package com.dramevan.voicedirector.ui.main.popup;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.binding.RemoteNoticeBinding;
import app.director.User2;
import app.listener.AppPrefs;
import app.listener.NoticeClickListener;
import app.login.BindSubscriber;
import app.login.LoginImpl;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.tts.ui.BindQrCallback;
import app.tts.ui.LiveBroadcastCheckListener;
import app.tts.ui.LowBatteryCheckListener;
import app.tts.ui.PopupToggleClickListener;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.google.common.collect.ChildViews;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.net.bean.request.BindAccountRequest;

public class RemoteNoticePopup extends BasePopup {
    public static final int DEFAULT_VALUE = 0;
    public RemoteNoticeBinding binding13;

    public RemoteNoticePopup(Context context, DismissListener listener) {
        super(context, listener, 17);
        binding.titleText.setText(R.string.add_live_account);
        binding.closeButton.setVisibility(View.GONE);
        binding.leftButton.setVisibility(View.GONE);

        View view = LayoutInflater.from(context)
                .inflate(R.layout.widget_popup_remote_notice, RemoteNoticePopup.this, false);
        // Each lookup first sets missingId to its own id, so a failure leaves the right id for the
        // error message.
        int missingId = 2131230854;
        Switch lowBatterySwitch = (Switch) ChildViews.findById(2131230854, view);
        if (lowBatterySwitch != null) {
            missingId = 2131230855;
            Switch liveBroadcastSwitch = (Switch) ChildViews.findById(2131230855, view);
            if (liveBroadcastSwitch != null) {
                missingId = 2131231042;
                ImageView iconView = (ImageView) ChildViews.findById(2131231042, view);
                if (iconView != null) {
                    missingId = 2131231084;
                    LinearLayout noticeLayout = (LinearLayout) ChildViews.findById(2131231084, view);
                    if (noticeLayout != null) {
                        missingId = 2131231085;
                        LinearLayout toggleLayout = (LinearLayout) ChildViews.findById(2131231085, view);
                        if (toggleLayout != null) {
                            missingId = 2131231441;
                            // These three text views are only checked for presence and are not
                            // bound.
                            if ((TextView) ChildViews.findById(2131231441, view) != null) {
                                missingId = 2131231442;
                                if ((TextView) ChildViews.findById(2131231442, view) != null) {
                                    missingId = 2131231462;
                                    if ((TextView) ChildViews.findById(2131231462, view) != null) {
                                        LinearLayout root = (LinearLayout) view;
                                        binding13 = new RemoteNoticeBinding(root, lowBatterySwitch,
                                                liveBroadcastSwitch, iconView, noticeLayout, toggleLayout);
                                        addView(root);
                                        // The QR request runs asynchronously. The constructor
                                        // returns before the code arrives, and BindQrCallback
                                        // receives both this popup and the context.
                                        LoginImpl login = LoginImpl.getInstance();
                                        BindQrCallback bindCallback = new BindQrCallback(this, context);
                                        login.getLoginApi().createQrcode(new BindAccountRequest())
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new BindSubscriber(bindCallback));
                                        // Each switch is set up in its own try block, so an
                                        // exception while reading the user or the preferences for
                                        // one switch does not skip the other. Such an exception is
                                        // only printed.
                                        try {
                                            User2 user = LoginImpl.getInstance().getUser();
                                            long userId = user.id;
                                            SharedPreferences sp = AppPrefs.prefs;
                                            // The key joins a prefix and the user id; user id 42,
                                            // for example, reads "low_battery_sw_42". If the key
                                            // is absent, the value is false.
                                            boolean topOnOff = sp.getBoolean("low_battery_sw_" + userId, false);
                                            // setChecked runs before the listener is attached, so
                                            // the stored initial state does not fire
                                            // LowBatteryCheckListener.
                                            binding13.lowBatterySwitch.setChecked(topOnOff);
                                            binding13.lowBatterySwitch.setOnCheckedChangeListener(
                                                    new LowBatteryCheckListener(user, context));
                                            // This click listener is attached only if the user and
                                            // preference lookups above did not throw.
                                            binding13.toggleLayout.setOnClickListener(
                                                    new PopupToggleClickListener(RemoteNoticePopup.this));
                                        }
                                        catch (Exception e){
                                            e.printStackTrace();
                                        }
                                        try {
                                            User2 user = LoginImpl.getInstance().getUser();
                                            long userId = user.id;
                                            SharedPreferences sp = AppPrefs.prefs;
                                            // Same pattern under the key
                                            // "live_broadcast_notify_<user id>", again defaulting
                                            // to false.
                                            boolean topOnOff = sp.getBoolean("live_broadcast_notify_" + userId, false);
                                            // The state is set before LiveBroadcastCheckListener
                                            // is attached, so the initial value does not count as
                                            // a change.
                                            binding13.liveBroadcastSwitch.setChecked(topOnOff);
                                            binding13.liveBroadcastSwitch.setOnCheckedChangeListener(
                                                    new LiveBroadcastCheckListener(user, context));
                                            binding13.noticeLayout.setOnClickListener(
                                                    new NoticeClickListener(1, RemoteNoticePopup.this));
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the eight lookups returned null.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final boolean canCloseOnOutsideTouch() {
        return true;
    }
}
