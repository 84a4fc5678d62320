/*
 * Launch screen that first requires privacy consent, then routes the user to MainActivity or
 * LoginActivity. Without recorded consent, onCreate shows a non-cancelable dialog with three
 * clickable policy spans and defers routing. Once consent exists, checkLogin copies preset files,
 * checks the saved access token and its age, and may run an SMS login check whose result picks the
 * next screen. navigateTo holds the splash for a minimum time measured from startTime, set in
 * onCreate. The activity stays registered on EventBus from onCreate to onDestroy, so error tuples
 * with id 19 can send the user to login.
 */
package com.dramevan.voicedirector;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.callback.CodeResultConsumer;
import app.director.DaoManager;
import app.director.User2;
import app.listener.AppPrefs;
import app.listener.LoginRedirectConsumer;
import app.listener.PrivacyPolicySpan;
import app.listener.PrivacyPolicySpanHuawei;
import app.listener.PrivacyThirdPartySpan;
import app.listener.RecordOrSplashClickListener;
import app.listener.SplashPolicyClickListener;
import app.listener.StartActivityConsumer;
import app.login.IntObjectTuple;
import app.login.LoginImpl;
import network.NetworkUtil;
import app.ui.util.AppUtils;
import app.ui.util.PresetFiles;
import app.window.ImmersiveUtil;

import com.dramevan.voicedirector.net.bean.request.LoginCheckRequest;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.functions.Consumer;

import java.net.ConnectException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.HttpException;

public class SplashActivity extends AppCompatActivity {
    public static final int DEFAULT_CODE = 0;
    public PresetFiles resourceHelper = new PresetFiles();
    /**
     * Set in onCreate. navigateTo measures the minimum splash time from here, so time spent on the
     * privacy dialog counts toward it.
     */
    public long startTime;
    /**
     * Assigned only when consent is still missing; null otherwise.
     */
    public Dialog privacyDialog;

    /**
     * Holds the splash for at least 1000 ms once preset resources are saved, or 1500 ms before
     * that. With the 1500 ms floor and 400 ms elapsed, it waits 1100 ms and hands off to
     * StartActivityConsumer on the main thread. With 1600 ms elapsed, it starts targetClass at
     * once and finishes this activity.
     */
    public final void navigateTo(Class targetClass) {
        long elapsedTime = System.currentTimeMillis() - startTime;
        long delayTime = AppPrefs.prefs.getBoolean("preset_resource_save_v_80", false) ? 1000 : 1500;

        if (elapsedTime < delayTime) {
            Observable.just(1)
                    .delay(delayTime - elapsedTime, TimeUnit.MILLISECONDS)
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new StartActivityConsumer(this, targetClass));
        } else {
            final Intent startIntent = new Intent(this, targetClass);
            startActivity(startIntent);
            finish();
        }
    }

    public final void checkLogin() {
        Class targetClass = LoginActivity.class;
        final String loginTag = "SplashActivity";

        // The preset flag chooses between a full resource copy and only restoring the license
        // file. The same flag shortens the splash delay in navigateTo.
        if (!AppPrefs.prefs.getBoolean("preset_resource_save_v_80", false)) {
            resourceHelper.startCopy();

        } else {
            PresetFiles.copyLicenseIfMissing();
        }
        // An empty token skips everything below and leaves targetClass as LoginActivity.
        if (!AppPrefs.getAccessToken().isEmpty()) {
            Log.d(loginTag, "getUserLoginId:" + AppPrefs.getUserId());
            // A missing timestamp reads as 0, so the elapsed time is the whole clock value and the
            // token counts as expired.
            long savedTime = AppPrefs.prefs.getLong("sxs_access_token_time", 0L);
            long currentTime = System.currentTimeMillis();
            // 82,800,000 ms is 23 hours; a token older than this is re-checked before use.
            long MAX_LOGIN_TIME = 82800000L;

            if ((currentTime - savedTime) > MAX_LOGIN_TIME) {
                long userId = AppPrefs.getUserId();
                Log.d(loginTag, "token timeout");
                // Loads the stored user by its saved id. If there is none, or its userId is empty,
                // no check runs and the method falls through to LoginActivity.
                User2 user = DaoManager.getDaoSession(this).getUserDao().load(userId);
                if (user != null && !TextUtils.isEmpty(user.userId)) {
                    // The check is asynchronous, and the return below it means navigation for this
                    // branch happens only inside onResult.
                    LoginImpl.getInstance().smsLoginCheck(new LoginCheckRequest(user.userId, "0", AppPrefs.getAccessToken()), new LoginImpl.ResultCallback() {
                        @Override
                        public final void onResult(int userId, Object userObject) {
                            // The first argument acts as a result code. 1 goes to MainActivity
                            // through navigateTo's delay, 0 goes to LoginRedirectConsumer, and any
                            // other value goes to CodeResultConsumer with 3. In the last two cases
                            // DELAY_MS is the emitted value 1 and SMS_LOGIN_DELAY is the 10 ms
                            // wait before delivery on the main thread.
                            int LOGIN_SUCCESS = 1;
                            int LOGIN_EXPIRED = 0;
                            int DELAY_MS = 1;
                            int SMS_LOGIN_DELAY = 10;



                            Observable observable;
                            Consumer consumer;

                            if (userId == LOGIN_SUCCESS) {
                                navigateTo(MainActivity.class);
                            } else {
                                if (userId == LOGIN_EXPIRED) {
                                    observable = Observable.just(DELAY_MS)
                                            .delay(SMS_LOGIN_DELAY, TimeUnit.MILLISECONDS)
                                            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());

                                    consumer = new LoginRedirectConsumer(SplashActivity.this);

                                    observable.subscribe(consumer);

                                } else {
                                    observable = Observable.just(DELAY_MS)
                                            .delay(SMS_LOGIN_DELAY, TimeUnit.MILLISECONDS)
                                            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());

                                    consumer = new CodeResultConsumer(3, SplashActivity.this);

                                    observable.subscribe(consumer);
                                }
                            }
                        }
                    });
                    return;
                }
            } else {
                // Token is still fresh: user info is requested without waiting for it, and
                // MainActivity becomes the target.
                LoginImpl.getInstance().getUserInfo();
                targetClass = MainActivity.class;
            }
        }

        navigateTo(targetClass);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Q and later, ImmersiveUtil adjusts the window first. The flags below then lay content
        // behind the status and navigation bars and request dark bar icons to suit the white
        // navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            ImmersiveUtil.apply(getWindow());
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        getWindow().setNavigationBarColor(Color.WHITE);

        setContentView(R.layout.sxs_activity_splash);
        // Registered before any routing, so error tuples raised during login checks are received
        // here; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        if (AppUtils.isShixiChannel()) {
            findViewById(R.id.copyright_root).setVisibility(View.GONE);
            findViewById(R.id.channel_agreement_text).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.action_bar_logo)).setImageResource(R.mipmap.logo);
        }
        startTime = System.currentTimeMillis();
        boolean isPrivacyAgreed = AppPrefs.isPrivacyAccepted(false);

        /*
         * Privacy consent dialog:
         */
        if (!isPrivacyAgreed) {
            // Without consent, only the dialog is shown and onCreate returns before checkLogin.
            // Both dialog buttons receive this activity through their listeners.
            Dialog dialog = new Dialog(this, R.style.sxs_privacy_dialog);
            privacyDialog = dialog;
            View view = LayoutInflater.from(this).inflate(R.layout.sxs_privacy_alert, null);
            String privacyText = getString(R.string.privacy_alert_dialog_content);
            SpannableString privacySpan = new SpannableString(privacyText);
            String currentLang = Locale.getDefault().getLanguage();
            // Only a language of en uses the English markers. Any other locale uses the Chinese
            // markers, which must appear in that locale's resource text for the offsets to be
            // valid.
            boolean isEnglish = currentLang.equalsIgnoreCase("en");

            /*
             * Link setup:
             */
            int PRIVACY_POLICY_START_EN = privacyText.indexOf("personal information collection");
            int PRIVACY_POLICY_END_EN = privacyText.indexOf(", and personal information third-party");
            // The fixed offsets added to the Chinese indexOf results step past separator
            // punctuation, so each span covers only the linked words. The English ranges end where
            // the following phrase begins.
            int PRIVACY_POLICY_START = privacyText.indexOf("、个人信息收集") + 1;
            int PRIVACY_POLICY_END = privacyText.indexOf("清单、") + 2;
            int startCount1 = isEnglish ? PRIVACY_POLICY_START_EN : PRIVACY_POLICY_START;
            int endCount1 = isEnglish ? PRIVACY_POLICY_END_EN : PRIVACY_POLICY_END;
            PrivacyPolicySpan privacyPolicySpan = new PrivacyPolicySpan(this, isEnglish);
            // SPAN_EXCLUSIVE_INCLUSIVE extends a span over text inserted at its end but not at its
            // start. Three spans are set in turn: the policy span, the third-party directory span,
            // and a second policy span with its own click class.
            privacySpan.setSpan(privacyPolicySpan, startCount1, endCount1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            int THIRD_PARTY_START_EN = privacyText.indexOf("personal information third-party sharing directory");
            int THIRD_PARTY_END_EN = privacyText.indexOf("for more detailed information");
            int THIRD_PARTY_START = privacyText.indexOf("、个人信息第三方") + 1;
            int THIRD_PARTY_END = privacyText.indexOf("目录等了解") + 2;
            int startCount2 = isEnglish ? THIRD_PARTY_START_EN : THIRD_PARTY_START;
            int endCount2 = isEnglish ? THIRD_PARTY_END_EN : THIRD_PARTY_END;
            PrivacyThirdPartySpan thirdPartySpan = new PrivacyThirdPartySpan(this);
            privacySpan.setSpan(thirdPartySpan, startCount2, endCount2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            int HUAWEI_START_EN = privacyText.indexOf("privacy policy, personal information collection");
            int HUAWEI_END_EN = privacyText.indexOf(", personal information collection list,");
            int HUAWEI_START = privacyText.indexOf("查阅隐私政策") + 2;
            int HUAWEI_END = privacyText.indexOf("政策、") + 2;
            int startCount3 = isEnglish ? HUAWEI_START_EN : HUAWEI_START;
            int endCount3 = isEnglish ? HUAWEI_END_EN : HUAWEI_END;
            PrivacyPolicySpanHuawei privacyPolicySpanHuawei = new PrivacyPolicySpanHuawei(this, isEnglish);
            privacySpan.setSpan(privacyPolicySpanHuawei, startCount3, endCount3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            // Textview and click listeners:
            TextView privacyTextView = (TextView) view.findViewById(R.id.privacy_text_view);
            privacyTextView.setText(privacySpan);
            // Without LinkMovementMethod, taps on the text would never reach the clickable spans.
            privacyTextView.setMovementMethod(LinkMovementMethod.getInstance());
            TextView cancelTextView = (TextView) view.findViewById(R.id.cancel_text_view);
            TextView consentTextView = (TextView) view.findViewById(R.id.consent_text_view);
            cancelTextView.setOnClickListener(new RecordOrSplashClickListener(this, 0));
            consentTextView.setOnClickListener(new SplashPolicyClickListener(this, 0));

            Dialog consentDialog = this.privacyDialog;
            consentDialog.setContentView(view);
            consentDialog.getWindow().setGravity(17);
            // Not cancelable, so Back and outside taps cannot dismiss the dialog; only the two
            // buttons act on it.
            consentDialog.setCancelable(false);
            consentDialog.show();
            return;
        }

        // After consent:
        checkLogin();
    }


    /*
     * EventBus messages:
     */
    @Subscribe
    public void onEventMainThread(Object obj) {
        // Handles only IntObjectTuple messages whose first value is 19. For a ConnectException,
        // the toast shows the network-error string when no network is available, otherwise the
        // exception text. For an HttpException, it shows the not-authorized string on 401 and the
        // default error otherwise; any other payload shows its toString. Every handled tuple then
        // opens LoginActivity and finishes this activity, without clearing the task.
        if (obj instanceof IntObjectTuple) {
            IntObjectTuple eventMessage = (IntObjectTuple) obj;

            int operationId = 19;

            if (eventMessage.first != operationId) {
                return;
            }
            Object payload = eventMessage.payload;
            String message;

            if (payload == null || !(payload instanceof ConnectException)) {
                if (payload != null && payload instanceof HttpException) {

                    int ERR_401 = 401;
                    // Retrofit's HttpException message starts with "HTTP " followed by the status
                    // code, so a 401 response matches this check.
                    boolean is401 = ((HttpException) payload).getMessage().contains("HTTP " + ERR_401);
                    message = getString(is401 ? R.string.sxs_ui_api_login_error_not_auth : R.string.sxs_ui_api_error_default);

                } else {
                    message = payload.toString();
                }
                AppUtils.showToast(this, 0, message);

            } else if (!NetworkUtil.isNetworkAvailable(this)) {
                AppUtils.showToast(this, 0, getString(R.string.sxs_ui_api_error_network));

            } else {
                message = eventMessage.payload.toString();
                AppUtils.showToast(this, 0, message);

            }
            final Intent errorIntent = new Intent(this, LoginActivity.class);
            startActivity(errorIntent);
            finish();
        }
    }

    /*
     * Clean up:
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so EventBus drops its reference to this
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
