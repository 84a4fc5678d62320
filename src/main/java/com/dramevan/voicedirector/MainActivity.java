package com.dramevan.voicedirector;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dramevan.voicedirector.net.bean.request.LoginCheckRequest;
import com.dramevan.voicedirector.service.PushService;
import com.dramevan.voicedirector.service.TTSVoiceService;
import com.dramevan.voicedirector.ui.main.widget.NoScrollViewPager;
import com.dramevan.voicedirector.update.bean.DownloadBean;
import com.lzf.easyfloat.permission.PermissionUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.director.User2;
import app.director3.DirectorFragment;
import app.director3.ManageFragment;
import app.director3.ProfileFragment;
import app.event.LiveEvent;
import app.event.ServiceEvent;
import app.listener.AppPrefs;
import app.listener.FloatWindowCallback;
import app.listener.ForceLogoutListener;
import app.listener.MainTitleAdapter;
import app.listener.SmsLoginCallback;
import app.listener.UpdateCheckCallback;
import app.login.LoginImpl;
import app.playback.DatabaseCleanupConsumer;
import app.state.AppState;
import app.state.UpdateDialogs;
import app.util.DensityUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The main screen: the project list, the library and the profile as pages of a pager that only the
 * tabs under it switch (MainTitleAdapter). On creation it starts the MQTT watch and the TTS worker,
 * shows the floating controller when the overlay permission is granted, checks for an update and
 * deletes database rows that nothing links to any more.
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

        // Without the overlay permission the controller is not shown; the callback is told only
        // about a granted permission.
        if (PermissionUtils.checkPermission(this)) {
            new FloatWindowCallback(this).permissionResult(true);
        }

        AppState.getInstance().listener = new UpdateCheckCallback();
        AppState.getInstance().refresh(false);

        Observable.just(1).subscribeOn(Schedulers.io()).subscribe(new DatabaseCleanupConsumer(this));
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
            default:
                break;
        }
    }
}
