/*
 * Settings screen that wires each row to a click listener and shows the cache size, a formatted
 * version line and an update badge. It hides account rows when no user is logged in or when a
 * marker file exists. Event bus handlers drive the follow-up work. A DownloadEvent either opens a
 * code-input popup or reacts to an update check. A "DeleteFinish" message or a SetResultEvent runs
 * a sign-out sequence: it stops the director controller, posts follow-up events, clears the user
 * and restarts at LoginActivity on a fresh task.
 */
package com.dramevan.voicedirector;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import app.binding.SettingBinding;
import app.director.Scheme;
import app.director2.DirectorController;
import app.event.BusEvent;
import app.event.DownloadEvent;
import app.event.LiveEvent;
import app.event.SetResultEvent;
import com.lzf.easyfloat.EasyFloat;
import app.holder.ValueHolder;
import app.listener.AppPrefs;
import app.listener.ActionClickListener;
import app.listener.CloseClickListener;
import app.listener.MenuClickListener;
import app.listener.NavigationClickListener;
import app.listener.PopupClickListener2;
import app.listener.ProfileClickListener;
import app.listener.SettingClickListener;
import app.listener.SwitchClickListener;
import app.listener.UserAgreementClickListener;
import app.login.LoginImpl;
import app.login.LoginOutObserver;
import app.state.AppState;
import app.state.UpdateDialogs;
import app.state.StateHelper;
import app.ui.util.AppUtils;

import com.google.common.collect.ChildViews;
import com.dramevan.voicedirector.net.bean.request.EmptyObject;
import com.dramevan.voicedirector.ui.main.popup.DeleteCodeWatcher;
import com.dramevan.voicedirector.ui.main.popup.InputCodePopup;
import com.dramevan.voicedirector.update.bean.DownloadBean;

import java.io.File;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettingActivity extends BaseActivity {


    public static final int DEFAULT_CODE = 0;

    public SettingBinding binding;

    public long timestamp;

    /**
     * MAIN_ORDERED queues delivery on the main thread even when the event is posted from it, so
     * the popup and dialogs are built after the poster returns. Types other than 256 and 257 are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onSettingUIMsgEvent(DownloadEvent event) {
        switch (event.type) {
            case 256:
                // Type 256 builds the input popup and attaches a DeleteCodeWatcher that holds the
                // popup and a fresh ValueHolder, so the watcher sees every edit to the popup's
                // input field once the popup is shown.
                InputCodePopup deleteReasonPopup = new InputCodePopup(this, this);
                ValueHolder deleteReason = new ValueHolder();
                DeleteCodeWatcher textWatcher = new DeleteCodeWatcher(deleteReasonPopup, deleteReason);
                deleteReasonPopup.binding5.input.addTextChangedListener(textWatcher);

                showPopup(deleteReasonPopup, null);

                break;
            case 257:
                // Type 257 must carry a DownloadBean payload, or the cast throws
                // ClassCastException. The two AppState flags then pick one of three outcomes.
                DownloadBean downloadBean = (DownloadBean) event.payload;
                boolean needUpdate = AppState.getInstance().hasUpdate;
                boolean alreadyDownloaded = AppState.getInstance().isDownloaded;
                // Update available and already downloaded: dialog mode 2 with the bean.
                if (needUpdate && alreadyDownloaded) {
                    //显示后台下载完毕升级窗口
                    UpdateDialogs.showUpdateDialog(this, 2, downloadBean);

                } else {
                    // Update available but not yet downloaded: dialog mode 1, and the badge on
                    // this screen is shown as well.
                    if (needUpdate) {
                        UpdateDialogs.showUpdateDialog(this, 1, downloadBean);
                        binding.updateBadge.setVisibility(View.VISIBLE);
                    } else {

                        // No update: a toast confirms the current version and every file returned
                        // by listUpdateFiles is deleted. A null listing skips deletion, and delete
                        // results are ignored.
                        AppUtils.showToast(this, Toast.LENGTH_SHORT, getString(R.string.sxs_ui_updateinfo_is_new_version_toast));
                        File[] updates = StateHelper.listUpdateFiles();
                        if (updates != null) {
                            for (File update : updates) {
                                update.delete();
                            }
                        }

                    }
                }


                break;
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set before any row is wired below, because each listener assignment
        // reaches its view through this field.
        binding = SettingBinding.inflate(getLayoutInflater());
        FrameLayout rootView = binding.getRoot();
        setContentView(rootView);


        binding.clearCacheItem.setOnClickListener(new SettingClickListener(1, this));

        binding.closeItem.setOnClickListener(new ActionClickListener(this, 1));

        // On that channel the about row is hidden but still gets its listener.
        if (AppUtils.isShixiChannel()) {
            binding.aboutItem.setVisibility(View.GONE);
        }
        binding.aboutItem.setOnClickListener(new NavigationClickListener(1, this));
        binding.menuItem.setOnClickListener(new MenuClickListener(0, this));

        binding.userAgreementItem.setOnClickListener(new UserAgreementClickListener(this));

        binding.settingItem.setOnClickListener(new SwitchClickListener(0, this));

        binding.profileItem.setOnClickListener(new ProfileClickListener(1, this));

        binding.logoutButton.setOnClickListener(new PopupClickListener2(this, 0));

        binding.backButton.setOnClickListener(new CloseClickListener(this));


        // The cache size lookup may throw. The exception is only logged, which leaves the text
        // view with its layout default.
        try {
            String size = ChildViews.sizeText(getExternalCacheDir());
            binding.cacheSizeText.setText(size);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The version line formats a resource string with two fixed arguments rather than values
        // read from the installed package.
        binding.versionText.setText(getString(R.string.sxs_setting_version_text_description, "1.2.40", "huawei"));


        // The badge is shown at startup when the stored update state is ready, independent of the
        // type 257 event path.
        if (StateHelper.isReady(AppState.getInstance().getState())) {
            binding.updateBadge.setVisibility(View.VISIBLE);
        }

        // Without a logged-in user, the profile, account and logout rows are all hidden.
        if (LoginImpl.getInstance().getUser() == null) {
            binding.profileItem.setVisibility(View.GONE);
            binding.accountItem.setVisibility(View.GONE);
            binding.logoutButton.setVisibility(View.GONE);
        }
        // A file named hideLogout in the app's external sxs_test directory hides logout and
        // profile even for a logged-in user. The account row stays visible.
        File appCacheDir = DirectorApp.instance.getExternalFilesDir("sxs_test");
        File hideLogoutFile = new File(appCacheDir, "hideLogout");
        if (hideLogoutFile.exists()) {
            binding.logoutButton.setVisibility(View.GONE);
            binding.profileItem.setVisibility(View.GONE);
        }

    }


    /**
     * The string "DeleteFinish" runs the sign-out steps without calling the logout API; any other
     * object is ignored.
     */
    @Override
    @Subscribe
    public void onEventMainThread(Object message) {
        if ("DeleteFinish".equals(message)) {
            // Stops the director controller. When it stops, the last scheme is reposted as
            // BusEvent 1001; onDone does nothing.
            DirectorController.instance.stopAndNotify(new DirectorController.StopCallback() {
                @Override
                public void onStopped(Scheme lastScheme) {
                    EventBus.getDefault().post(new BusEvent(1001, lastScheme));
                }

                @Override
                public void onDone() {
                }
            });

            EventBus.getDefault().post(new LiveEvent(32));

            LoginImpl.getInstance().setUser(null);
            // NEW_TASK combined with CLEAR_TASK discards the whole back stack, so Back cannot
            // return to signed-in screens, and finish() ends this activity as well.
            Intent redirectIntent = new Intent(this, LoginActivity.class);
            redirectIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(redirectIntent);
            this.finish();

        }
    }


    /**
     * Acts only on code 521 with arg 258; every other pair is ignored. MAIN delivery keeps the
     * view and activity calls below on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetResultEvent(SetResultEvent event) {
        if (event.code == 521 && event.arg == 258) {
            DirectorController.instance.stopAndNotify(new DirectorController.StopCallback() {
                @Override
                public void onStopped(Scheme lastScheme) {
                    EventBus.getDefault().post(new BusEvent(1001, lastScheme));
                }

                @Override
                public void onDone() {

                }
            });
            // Also dismisses the floating window tagged FloatController, which the DeleteFinish
            // path leaves open.
            EasyFloat.dismiss("FloatController");

            EventBus.getDefault().post(new LiveEvent(32));

            LoginImpl loginImpl = LoginImpl.getInstance();
            // The token is read from prefs and the logout request is subscribed before the user is
            // cleared. The request runs on the io scheduler and its result reaches
            // LoginOutObserver on the main thread, so the screen switch below does not wait for
            // it.
            String accessToken = AppPrefs.getAccessToken();
            loginImpl.getLoginApi().logout(new EmptyObject(), accessToken)
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new LoginOutObserver());
            LoginImpl.getInstance().setUser(null);
            final Intent logoutIntent = new Intent(this, LoginActivity.class);
            logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(logoutIntent);
            this.finish();
        }
    }


}
