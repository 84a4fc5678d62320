package com.dramevan.voicedirector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dramevan.voicedirector.bean.BarrageItem;
import com.dramevan.voicedirector.bean.BarrageRequest;
import com.dramevan.voicedirector.net.bean.request.LoginCheckRequest;
import com.dramevan.voicedirector.net.bean.request.TokenUpdateRequest;
import com.dramevan.voicedirector.service.PushService;
import com.dramevan.voicedirector.service.TTSVoiceService;
import com.dramevan.voicedirector.ui.main.popup.AccessbilityPopup;
import com.dramevan.voicedirector.ui.main.popup.InputTextPopup;
import com.dramevan.voicedirector.ui.main.popup.PlaybackDevicePopup;
import com.dramevan.voicedirector.ui.main.widget.NoScrollViewPager;
import com.dramevan.voicedirector.ui.main.widget.UIPlayController;
import com.dramevan.voicedirector.update.bean.DownloadBean;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.permission.PermissionUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.binding.RelativeFourTextBinding;
import app.director.Commodity;
import app.director.DaoManager;
import app.director.Describable;
import app.director.QReply;
import app.director.Scheme;
import app.director.TextPush;
import app.director.User2;
import app.director2.DirectorController;
import app.director2.PlayerListener;
import app.director3.DirectorFragment;
import app.director3.ManageFragment;
import app.director3.ProfileFragment;
import app.event.BusEvent;
import app.event.LiveEvent;
import app.event.ServiceEvent;
import app.event.SetResultEvent;
import app.listener.AppPrefs;
import app.listener.DismissClickListener;
import app.listener.FloatWindowCallback;
import app.listener.ForceLogoutListener;
import app.listener.ItemSelectListener;
import app.listener.LoopConsumer;
import app.listener.MainTitleAdapter;
import app.listener.PopupClickListener;
import app.listener.PopupDismissListener;
import app.listener.SmsLoginCallback;
import app.listener.TextPushConsumer;
import app.listener.UpdateCheckCallback;
import app.login.LoginImpl;
import app.playback.DatabaseCleanupConsumer;
import app.state.AppState;
import app.state.UpdateDialogs;
import app.ui.util.AppUtils;
import app.util.DensityUtils;
import event.BarrageBatchEvent;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import permission.PermissionNames;

import java.io.Serializable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The main screen: the project list, the library and the profile as pages of a pager that only the
 * tabs under it switch (MainTitleAdapter). On creation it starts the MQTT watch and the TTS worker,
 * shows the floating controller when the overlay permission is granted (else asks for it), checks
 * for an update and deletes database rows that nothing links to any more. While it lives it runs
 * the text push of the scheme that plays and hears the battery-low broadcast.
 */
public class MainActivity extends BaseActivity {
    public static int DEFAULT_STATE = 0;
    public static int DEFAULT_VALUE = 0;
    public static int state = 0;

    /** Time of the last profile click that was acted on (ProfileClickListener). */
    public long lastClickTime;
    /** Server user id of the signed-in user, or null. */
    public String userId;
    public String[] titles;
    public NoScrollViewPager viewPager;
    public MagicIndicator magicIndicator;
    /** The timer of the text push loop (BusEvent 1302), or null while none runs. */
    public Disposable textPushTimer;
    /** The text push that the loop sends. */
    public TextPush textPushLoop;

    /**
     * A scheme starts playing, or another scheme takes over while one plays (its first item): the
     * loop of another scheme's text push ends, and this scheme's starts if its text push is on
     * (LoopConsumer, BusEvent 1302).
     */
    public final PlayerListener textPushStarter = new PlayerListener() {
        @Override
        public void onPlayerState(int state) {
            // A stop while the app is in front detached the float's controller (PlayStateConsumer):
            // the next start shows a new one, as the first start did.
            if (state == 1) {
                Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(ignored -> {
                    View controller = EasyFloat.getFloatView("FloatController");
                    if (controller != null && controller.getVisibility() != View.VISIBLE) {
                        EasyFloat.dismiss("FloatController");
                        new FloatWindowCallback(MainActivity.this).permissionResult(true);
                    }
                });
            }
            TextPush push = UIPlayController.hasTextPush() ? DirectorController.instance.schedule.textPush : null;
            if (state == 1 && push != (textPushTimer == null ? null : textPushLoop)) {
                Observable.just(1).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LoopConsumer(0, new BusEvent(1302, push)));
            }
        }

        @Override
        public void onVolumeChanged(int index) {
            onPlayerState(DirectorController.instance.playState);
        }
    };

    /** The system's battery-low broadcast: the LOW_BATTERY notice (BarrageBatchEvent 1280) when the user's switch is on. */
    public final BroadcastReceiver batteryLowReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            User2 user = LoginImpl.getInstance().getUser();
            if (user != null && AppPrefs.prefs.getBoolean("low_battery_sw_" + user.id, false)) {
                EventBus.getDefault().post(new BarrageBatchEvent(1280));
            }
        }
    };

    /** Passed to BaseActivity.showPopup by callers that want SetResultEvent 541 when it closes. */
    public interface PopupCloseListener extends BaseActivity.ActivityCallback {}

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        titles = new String[]{getString(R.string.main_live_center), getString(R.string.main_voice_material),
                getString(R.string.main_my_profile)};

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        viewPager = new NoScrollViewPager(this);
        // A pager hosting fragments needs an id for their tags.
        viewPager.setId(View.generateViewId());
        magicIndicator = new MagicIndicator(this);
        root.addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(magicIndicator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(this, 56.0)));
        setContentView(root);

        final Fragment[] pages = {new DirectorFragment(), new ManageFragment(), new ProfileFragment()};
        viewPager.setOffscreenPageLimit(pages.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new MainTitleAdapter(this));
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);

        User2 user = LoginImpl.getInstance().getUser();
        userId = user != null ? user.userId : null;

        Intent pushIntent = new Intent(this, PushService.class);
        pushIntent.setAction(PushService.startAction);
        startService(pushIntent);
        startService(new Intent(this, TTSVoiceService.class));

        // Without the overlay permission its popup asks for it; a grant shows the controller.
        if (PermissionUtils.checkPermission(this)) {
            new FloatWindowCallback(this).permissionResult(true);
        } else {
            RelativeFourTextBinding binding = RelativeFourTextBinding.inflate(LayoutInflater.from(this));
            binding.tvSecond.setText(R.string.permission_floating_title);
            binding.tvMain.setText(R.string.permission_floating_hint);
            PopupWindow window = new PopupWindow(binding.rootView, DensityUtils.getScreenWidth(this) - DensityUtils.dpToPx(this, 48.0), -2, true);
            binding.tvHeader.setOnClickListener(new PopupClickListener(0, window));
            binding.tvAddition.setOnClickListener(new DismissClickListener(this, window, new FloatWindowCallback(this)));
            window.setOnDismissListener(new PopupDismissListener(this));
            // Shown once the screen is attached: a popup needs its window.
            root.post(() -> {
                setBackgroundDim(true);
                window.showAtLocation(root, Gravity.CENTER, 0, 0);
            });
        }
        if (DirectorController.instance.listeners == null) {
            DirectorController.instance.listeners = new CopyOnWriteArrayList();
        }
        DirectorController.instance.listeners.add(textPushStarter);
        registerReceiver(batteryLowReceiver, new IntentFilter(Intent.ACTION_BATTERY_LOW));

        AppState.getInstance().listener = new UpdateCheckCallback();
        AppState.getInstance().refresh(false);

        Observable.just(1).subscribeOn(Schedulers.io()).subscribe(new DatabaseCleanupConsumer(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DirectorController.instance.listeners.remove(textPushStarter);
        unregisterReceiver(batteryLowReceiver);
        if (textPushTimer != null) {
            textPushTimer.dispose();
        }
    }

    /** Results of the editors started above: back to the pages as SetResultEvent. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (data.hasExtra("commodity")) {
            EventBus.getDefault().post(new SetResultEvent(532, data.getSerializableExtra("commodity")));
        } else if (data.hasExtra("qreply")) {
            EventBus.getDefault().post(new SetResultEvent(533, data.getSerializableExtra("qreply")));
        } else if (data.hasExtra("modify_scheme")) {
            EventBus.getDefault().post(new SetResultEvent(1026, attached(data.getSerializableExtra("modify_scheme"))));
        } else if (data.hasExtra("create_scheme") || data.hasExtra("add_scheme")) {
            EventBus.getDefault().post(new SetResultEvent(1025, attached(data.hasExtra("add_scheme") ? data.getSerializableExtra("add_scheme") : data.getSerializableExtra("create_scheme"))));
        }
    }

    /** A scheme handed back in a result is a copy (parcelled on a device): it is attached to the session. */
    private Scheme attached(Serializable extra) {
        Scheme scheme = (Scheme) extra;
        scheme.attachDao(DaoManager.getDaoSession(this));
        return scheme;
    }

    /** Codes that the pages post through ErrorNotifier for the main screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonUIEvent(BarrageBatchEvent event) {
        switch (event.code) {
            case 26: // the profile click of a signed-in user (DirectorFragment, LiveEvent 39)
                switchPage(2);
                break;
            case 28: // the float controller's stop, or the scheme in use was deleted
                DirectorController.instance.stopAndNotify(new ItemSelectListener());
                break;
            case 30: // the project list's VIP bar
                if (LoginImpl.getInstance().getUser() == null) {
                    launchNextPage(new Intent(this, LoginActivity.class).putExtra("next", 1));
                } else {
                    startActivity(new Intent(this, OpenVIPActivity.class));
                }
                break;
            case 96: // the project list paused: its VIP bar is redrawn (DirectorFragment, LiveEvent 96)
                EventBus.getDefault().post(new LiveEvent(96));
                break;
            case 112: // the profile's accessibility row with the service off
                showPopup(new AccessbilityPopup(this, this), null);
                break;
            case 259: // the customer-service QR to save without the image permission (PopupClickListener)
                if (AppPrefs.isPermissionRequested(PermissionNames.image())
                        && !ActivityCompat.shouldShowRequestPermissionRationale(this, PermissionNames.image())) {
                    showPermissionPopup(514);
                } else {
                    showPermissionTip(514);
                    ActivityCompat.requestPermissions(this, new String[]{PermissionNames.image()}, 514);
                }
                break;
            case 114: // a notice switch without a token, or a token renewal without a user
            case 513:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 1280: comments read by SxsAccessibilityService go to the director's reply matching (message 7);
     * 1001: a scheme stopped, and its text push loop ends; 1302: the loop of the payload (none for
     * null) posts 1402 every interval seconds; 1402: the next comment goes to the live room as a
     * text reply (BarrageBatchEvent 773).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskEvent(BusEvent event) {
        switch (event.code) {
            case 1280:
                for (Object request : (java.util.List) event.payload) {
                    for (BarrageItem item : ((BarrageRequest) request).commentList) {
                        Bundle bundle = new Bundle();
                        bundle.putString("content", item.commentContent);
                        bundle.putString("author", item.author);
                        DirectorController.instance.workHandler.obtainMessage(7, ((BarrageRequest) request).commentType, 0, bundle).sendToTarget();
                    }
                }
                break;
            case 1001:
                EventBus.getDefault().post(new LiveEvent(256));
                if (textPushTimer != null) {
                    textPushTimer.dispose();
                    textPushTimer = null;
                }
                break;
            case 1302:
                if (textPushTimer != null) {
                    textPushTimer.dispose();
                    textPushTimer = null;
                }
                textPushLoop = (TextPush) event.payload;
                if (textPushLoop == null) {
                    break;
                }
                long interval = ((TextPush) event.payload).interval;
                textPushTimer = Observable.interval(interval, interval, TimeUnit.SECONDS).subscribe(new TextPushConsumer(event));
                break;
            case 1402:
                TextPush push = (TextPush) event.payload;
                if (textPushTimer != null && !push.comments.isEmpty()) {
                    BarrageBatchEvent reply = new BarrageBatchEvent(773);
                    reply.data = push.comments.get((int) (push.loopCount++ % push.comments.size())).text;
                    EventBus.getDefault().post(reply);
                }
                break;
            default:
                break;
        }
    }

    /** Shows page index; the title click has usually moved the pager there already. */
    public void switchPage(int index) {
        if (viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index, false);
        }
    }

    /** Draws the drawable into a new bitmap of its intrinsic size (at least 1×1). */
    public static Bitmap loadBitmap(Context context, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 40: the server reports the account in use elsewhere, so the user is logged out. 41: the token
     * is old (BaseActivity.checkTokenExpiry), so the login is checked again (SmsLoginCallback).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServiceEvent(ServiceEvent event) {
        User2 user = LoginImpl.getInstance().getUser();
        switch (event.code) {
            case 40:
                Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new ForceLogoutListener(this, user));
                break;
            case 41:
                if (user != null) {
                    Log.d("MainActivity", "onServiceEvent smsLoginCheck");
                    LoginImpl.getInstance().smsLoginCheck(new LoginCheckRequest(user.userId, "0", AppPrefs.getAccessToken()),
                            new SmsLoginCallback(event, user));
                }
                break;
            default:
                break;
        }
    }

    /** 80: an update check found a version (UpdateCheckCallback); the update dialog is shown. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainUIMsgEvent(LiveEvent event) {
        switch (event.code) {
            case 80:
                DownloadBean downloadBean = (DownloadBean) event.data;
                if (AppState.getInstance().hasUpdate && AppState.getInstance().isDownloaded) {
                    UpdateDialogs.showUpdateDialog(this, 2, downloadBean);
                } else if (AppState.getInstance().hasUpdate) {
                    UpdateDialogs.showUpdateDialog(this, 1, downloadBean);
                }
                break;
            case 20: // QReplyListFragment: a new library reply; 21: one to edit
            case 21:
                Intent reply = new Intent(this, NewQReplyActivity.class).putExtra("saveToDB", true);
                if (event.data != null) reply.putExtra("qreply", (QReply) event.data);
                startActivityForResult(reply, event.arg);
                break;
            case 33: // CommodityListFragment: a library commodity to edit; 34: a new one
            case 34:
                Intent commodity = new Intent(this, NewCommodityActivity.class).putExtra("saveToDB", true);
                if (event.data != null) commodity.putExtra("commodity", (Commodity) event.data);
                startActivityForResult(commodity, event.arg);
                break;
            case 23: // a name to type (answered as 514/arg with the item as extra) or, for 53, a delete to confirm (521/53)
                InputTextPopup popup = new InputTextPopup(this, this, event.arg, event.data);
                if (event.arg == 53) {
                    popup.setTitle(getString(R.string.delete_scheme));
                    popup.setContent(((Scheme) event.data).title);
                    popup.setButtonTexts(getString(R.string.delete_cancel), getString(R.string.delete_sure));
                } else {
                    popup.setTitle(getString(R.string.edit_name));
                    popup.setInputText(event.data instanceof Describable ? ((Describable) event.data).getDescription() : String.valueOf(event.data));
                }
                showPopup(popup, null);
                break;
            case 26: // the scheme menu's edit
                startActivityForResult(new Intent(this, NewSchemeActivity.class).putExtra("modify_scheme", (Scheme) event.data), 26);
                break;
            case 36: // a preset of the grid: its template, which may create a scheme
                startActivityForResult(new Intent(this, TemplateActivity.class).putExtra("template", (Scheme) event.data), 36);
                break;
            case 27: // the accessibility service is off: its guide; "later" offers the playback device (535)
                AccessbilityPopup guide = new AccessbilityPopup(this, this);
                guide.pendingData = event.data;
                showPopup(guide, null);
                break;
            case 28: // stop the scheme that plays
                DirectorController.instance.stopAndNotify(new ItemSelectListener());
                break;
            case 30: // neither VIP nor free time: the playback device (768/769) or VIP
                showPopup(new PlaybackDevicePopup(this, this, 66, event.data), null);
                break;
            case 32: // logged out (settings, account deletion, forced logout)
                stopService(new Intent(this, PushService.class));
                finish();
                break;
            case 513: // a renewed token: the MQTT watch compares it
                startService(new Intent(this, PushService.class).setAction(PushService.startAction));
                break;
            case 512:
                // The token was old but still live (SmsLoginCallback): renew it.
                LoginImpl.getInstance().updateToken(new TokenUpdateRequest((String) event.data, "0"));
                break;
            default:
                break;
        }
    }

    /** The image permission asked for the customer-service QR (259): a grant saves the QR and opens WeChat. */
    @Override
    public void onPermissionResult(int code, boolean granted) {
        if (code == 514 && granted) {
            AppUtils.openWeChat(this);
        }
    }

    /** The accessibility guide's confirm (534): only while this screen is on top, as NewSchemeActivity answers its own. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetResultEvent(SetResultEvent event) {
        if (event.code == 534 && getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
            SxsAccessibilityService.openAccessibilitySettings(this);
        }
    }
}
