/*
 * Base screen that every activity here extends. It manages one popup at a time, the permission tip
 * banner and the permission popup, and the touch handling that clears focus from text fields. It
 * subscribes to EventBus between onCreate and onDestroy, and on each onStart it checks whether the
 * access token is due for renewal. It also turns picked audio intents into Voice items and passes
 * "next" results from child screens to onNextResult. showPopup, showPermissionTip and
 * showPermissionPopup all call clearPopups first, so at most one of the two tracked windows is
 * open at a time.
 */
package com.dramevan.voicedirector;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.google.common.collect.ChildViews;
import com.dramevan.voicedirector.ui.main.popup.BasePopup;

import app.listener.AppPrefs;
import app.listener.AppSettingsClickListener;
import app.listener.ActivityDismissListener;
import app.listener.PopupClickListener;
import app.listener.PopupDismissListener;
import app.listener.PopupDismissListener2;
import app.listener.PopupTouchListener;

import app.director.DaoManager;
import app.director.User2;
import app.director.Voice;

import app.binding.RelativeFourTextBinding;

import app.util.DensityUtils;

import app.event.ServiceEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import permission.PermissionNames;

import androidx.core.app.ActivityCompat;

import app.ui.util.AppUtils;

import app.window.ImmersiveUtil;

public class BaseActivity extends AppCompatActivity implements BasePopup.DismissListener {

    /**
     * The popup opened by showPopup; dismissTopPopup casts its content view to BasePopup, so only
     * BasePopup content may be stored here.
     */
    public PopupWindow popupWindow;
    /**
     * The permission tip banner; onRequestPermissionsResult dismisses it and sets it to null once
     * the system dialog returns.
     */
    public PopupWindow secondaryPopupWindow;

    public static final int NO_ACTION = 0;
    /**
     * Registered as a field initializer, so the launcher already exists before the activity
     * starts, which registerForActivityResult requires.
     */
    public ActivityResultLauncher<Intent> nextPageLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public final void onActivityResult(ActivityResult result) {
                            Intent data = (result != null) ? result.getData() : null;
                            // Only RESULT_OK results that carry a "next" extra are passed on, so
                            // the -1 default is never delivered.
                            if (data != null && result.getResultCode() == RESULT_OK && data.hasExtra("next")) {
                                onNextResult(data.getIntExtra("next", -1));
                            }
                        }
                    }
            );

    public interface ActivityCallback {}

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Paired with the unregister in onDestroy, so each activity receives events only between
        // these two callbacks.
        EventBus.getDefault().register(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ImmersiveUtil.apply(this.getWindow());
        }
        // The layout flags let content draw behind the status and navigation bars, and the light
        // flags ask for dark bar icons over the light navigation bar color set next.
        this.getWindow().getDecorView().setSystemUiVisibility(
                  View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        );
        this.getWindow().setNavigationBarColor(Color.parseColor("#F8F8F8"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Object event) {}

    @Override
    public void onStart() {
        super.onStart();
        checkTokenExpiry();
    }

    public void checkTokenExpiry() {
        // 82,800,000 ms is 23 hours (23 × 3,600,000). A missing timestamp defaults to 0, so any
        // stored token counts as stale until a time is saved.
        if (!AppPrefs.getAccessToken().isEmpty()
                && System.currentTimeMillis() - AppPrefs.prefs.getLong("sxs_access_token_time", 0L) > 82_800_000L) {
            long userId = AppPrefs.getUserId();
            User2 user = DaoManager.getDaoSession(this).getUserDao().load(userId);
            // The renewal event is posted only when the stored user id resolves to a saved user
            // with a non-empty userId.
            if (user != null && !TextUtils.isEmpty(user.userId))
                EventBus.getDefault().post(new ServiceEvent(41, 100));
        }
    }

    @Override
    public void onBackPressed() {
        if (this.dismissTopPopup())
            return;
        super.onBackPressed();
    }

    /**
     * Returns true whenever a popup is tracked, even if it refuses to close, so a back press never
     * goes past an open popup; with no popup it returns false and onBackPressed closes the screen
     * as usual.
     */
    public boolean dismissTopPopup() {
        if (popupWindow != null) {
            BasePopup basePopup = (BasePopup) popupWindow.getContentView();
            if (basePopup.canCloseOnOutsideTouch()) {
                basePopup.dismiss();
            }
            return true;
        }
        return false;
    }

    /**
     * Changes the alpha of the whole activity window: 0.5 while a popup is shown, 1 to restore it.
     */
    public final void setBackgroundDim(boolean arguments) {
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.alpha = arguments ? 0.5f : 1f;
        this.getWindow().setAttributes(layoutParams);
    }

    /**
     * Dismisses and forgets both tracked windows. Nulling the fields even when they were already
     * null keeps the state consistent if dismiss listeners call back into this method.
     */
    public final void clearPopups() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
        this.popupWindow = null;

        if (this.secondaryPopupWindow != null) {
            this.secondaryPopupWindow.dismiss();
        }
        this.secondaryPopupWindow = null;
    }

    @Override
    public final void onDismiss() {
        clearPopups();
    }

    /**
     * Any open popup is closed first. The new window uses WRAP_CONTENT height (-2), is made
     * focusable after it is built, and is shown over the decor view at the popup's own gravity.
     */
    public final void showPopup(BasePopup basePopup, MainActivity.PopupCloseListener closeListener) {
        this.clearPopups();

        int animRes;
        if (basePopup.getGravity() != Gravity.BOTTOM) {
            // Centered and top popups are inset by 48 dp in total; for example, a 1080 px screen
            // at density 3 gives 1080 − 144 = 936 px. Bottom popups use MATCH_PARENT width (-1).
            int width = DensityUtils.getScreenWidth(this) - DensityUtils.dpToPx(this, 48.0);
            this.popupWindow = new PopupWindow(basePopup, width, -2, false);
            animRes = 2131689749;
        } else {
            this.popupWindow = new PopupWindow(basePopup, -1, -2, false);
            animRes = 2131689745;
        }

        popupWindow.setAnimationStyle(animRes);
        popupWindow.setFocusable(true);
        // Outside touches close the window only when the popup allows it, which matches the check
        // in dismissTopPopup.
        popupWindow.setOutsideTouchable(basePopup.canCloseOnOutsideTouch());
        popupWindow.setTouchInterceptor(new PopupTouchListener(basePopup));
        popupWindow.setOnDismissListener(new PopupDismissListener2(this, closeListener));

        // Dims the window before showing; PopupDismissListener2 receives this activity along with
        // the close listener.
        this.setBackgroundDim(true);
        popupWindow.showAtLocation(this.getWindow().getDecorView(), basePopup.getGravity(), 0, 0);
    }

    public final void launchNextPage(Intent intent) {
        nextPageLauncher.launch(intent);
    }

    public void onNextResult(int action) {}

    /**
     * When the intent carries ClipData, every clip item is used and getData is ignored; otherwise
     * the single data URI is used. The returned list may be empty but is never null.
     */
    public final ArrayList getFilesFromIntent(Intent intent, boolean checkDuration) {
        ArrayList items = new ArrayList();

        ClipData clipData = intent.getClipData();
        if (clipData != null) {
            ClipData clipData2 = intent.getClipData();
            for (int i = 0; i < clipData2.getItemCount(); i++) {
                ClipData.Item clipDataItem = clipData2.getItemAt(i);
                Voice audioItem = buildMediaItem(clipDataItem.getUri());

                // Clip text, when present, replaces the name taken from the URI.
                if (clipDataItem.getText() != null) {
                    audioItem.description = clipDataItem.getText().toString();
                }

                // With checkDuration set, items longer than 600,000 ms (10 minutes) are dropped
                // and a toast is shown for each. For example, three picked clips with one of 12
                // minutes yield a list of two and one toast.
                if (checkDuration && audioItem.getDuration() > 600_000L) {
                    AppUtils.showToast(this.getApplicationContext(), 0, this.getString(2131623988));
                } else {
                    items.add(audioItem);
                }
            }
        } else {
            Voice audioItem = buildMediaItem(intent.getData());

            // A "title" extra replaces the name taken from the URI for single-URI intents.
            if (intent.hasExtra("title")) {
                audioItem.description = intent.getStringExtra("title");
            }

            if (checkDuration && audioItem.getDuration() > 600_000L) {
                AppUtils.showToast(this.getApplicationContext(), 0, this.getString(2131623988));
            } else {
                items.add(audioItem);
            }
        }

        return items;
    }

    /**
     * The URI must have a last path segment, because the File built from it needs a non-null path.
     * The display name is the part after the last '/'; when it contains ':', the second piece is
     * used, so "audio:123" gives "123", "a:b:c" gives "b", and "song.mp3" stays whole.
     */
    public final Voice buildMediaItem(Uri uri) {
        Voice audioItem = new Voice();
        getApplicationContext();

        String lastPathSeg = uri.getLastPathSegment();
        String name = new File(lastPathSeg).getName();
        Log.d("UriUtil", "audio title 0 : " + name);

        String[] parts = name.split(":");
        audioItem.description = (parts != null && parts.length > 1) ? parts[1] : name;

        audioItem.setPath(uri.toString());
        // The duration is read once here from the URI string; getFilesFromIntent compares it with
        // the 10-minute limit.
        audioItem.duration = Voice.queryDuration(getApplicationContext(), audioItem.getPath());
        return audioItem;
    }

    public void hideKeyboard(View safeInt) {
        InputMethodManager inputManager =
                (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(safeInt.getWindowToken(), 0);
        }
    }

    // Explanation banner at the top of the screen while a permission request is pending.
    public final void showPermissionTip(int requestCode) {
        View root = LayoutInflater.from(this).inflate(2131427489, null, false);
        int missingId = 2131231415;
        // Each required view is looked up in turn, and missingId tracks the one being checked so
        // the exception below can name it.
        TextView titleText = (TextView) ChildViews.findById(2131231415, root);
        if (titleText != null) {
            missingId = 2131231462;
            TextView contentText = (TextView) ChildViews.findById(2131231462, root);
            if (contentText != null) {
                RelativeLayout layout = (RelativeLayout) root;
                // Request codes are grouped to pick a title and body; for the media groups the
                // body depends on whether the device runs API 33 or later. Unknown codes keep the
                // layout's default text.
                switch (requestCode) {
                    case 258:
                    case 4096:
                    case 4098:
                        contentText.setText(2131624267);
                        titleText.setText(2131624265);
                        break;

                    case 514:
                        contentText.setText(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                                ? 2131624294 : 2131624295);
                        titleText.setText(2131624293);
                        break;

                    case 770:
                        contentText.setText(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                                ? 2131624274 : 2131624275);
                        titleText.setText(2131624273);
                        break;

                    case 4097:
                    case 4099:
                        contentText.setText(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                                ? 2131624289 : 2131624290);
                        titleText.setText(2131624288);
                        break;

                    default:
                        break;
                }

                // The banner is focusable, ignores outside touches, is 24 dp narrower than the
                // screen, and is anchored at the top.
                this.clearPopups();

                (this.secondaryPopupWindow = new PopupWindow(layout,
                        DensityUtils.getScreenWidth(this) - DensityUtils.dpToPx(this, 24.0), -2, true))
                        .setOutsideTouchable(false);
                this.secondaryPopupWindow.setOnDismissListener(new ActivityDismissListener(this));
                this.setBackgroundDim(true);
                this.secondaryPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
                this.secondaryPopupWindow.showAtLocation(layout, Gravity.TOP, 0, 0);
                return;
            }
        }
        // Reached only when a lookup fails; getResourceName turns the id into its resource name
        // for the message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Only tvMain depends on the request code. The window is kept in neither field, so
     * clearPopups and dismissTopPopup never close it; only its own buttons or listeners do.
     */
    public final void showPermissionPopup(int requestCode) {
        // The request code groups match those used by showPermissionTip, but here they select
        // message texts only.
        RelativeFourTextBinding binding = RelativeFourTextBinding.inflate(LayoutInflater.from(this));
        switch (requestCode) {
            case 258:
            case 4096:
            case 4098:
                binding.tvMain.setText(2131624280);
                break;

            case 514:
                binding.tvMain.setText(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                        ? 2131624283 : 2131624284);
                break;

            case 770:
                binding.tvMain.setText(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                        ? 2131624278 : 2131624279);
                break;

            case 4097:
            case 4099:
                binding.tvMain.setText(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                        ? 2131624281 : 2131624282);
                break;

            default:
                break;
        }

        this.clearPopups();

        // Centered and 48 dp narrower than the screen in total, like non-bottom popups in
        // showPopup.
        int width = DensityUtils.getScreenWidth(this) - DensityUtils.dpToPx(this, 48.0);
        PopupWindow window = new PopupWindow(binding.rootView, width, -2, true);

        // Both listeners get the window itself, since it is not stored in a field.
        binding.tvHeader.setOnClickListener(new PopupClickListener(0, window));
        binding.tvAddition.setOnClickListener(new AppSettingsClickListener(this, window));

        window.setElevation(5f);
        window.setOutsideTouchable(false);
        window.setOnDismissListener(new PopupDismissListener(this));
        this.setBackgroundDim(true);
        window.setAnimationStyle(android.R.style.Animation_Dialog);
        window.showAtLocation(binding.rootView, Gravity.CENTER, 0, 0);
    }

    public void onPermissionResult(int permissionRequestCode, boolean granted) {}

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // On each ACTION_DOWN outside the visible bounds of a focused EditText, focus is cleared
        // so the field's focus listeners run. The event is always passed on afterwards.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The rationale result for the image permission is only logged here.
        boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, PermissionNames.image());
        Log.d("BaseActivity", "onRequestPermissionsResult " + Arrays.toString(grantResults)
                + ",shouldShowPermission:" + showRationale);

        // For each requested permission, a "permission_request_v2_" flag is stored when the system
        // says a rationale should be shown, or when the device manufacturer string matches.
        for (String p : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, p)
                    || Build.MANUFACTURER.contains("HUAWEI")) {
                AppPrefs.prefs.edit().putBoolean("permission_request_v2_" + p, true).apply();
            }
        }

        // The tip banner shown during the request is closed no matter what the result was.
        if (this.secondaryPopupWindow != null) {
            this.secondaryPopupWindow.dismiss();
        }
        this.secondaryPopupWindow = null;

        // True only when every result is granted. An empty grantResults array gives false.
        boolean granted = grantResults.length > 0;
        for (int g : grantResults) {
            granted &= g == PackageManager.PERMISSION_GRANTED;
        }

        // Subclasses get the combined result before the superclass call.
        onPermissionResult(requestCode, granted);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
