/*
 * Runs a phone-number and SMS-code sign-in screen: text watchers check the 11-digit phone field
 * and the 6-digit code field as the user types, and enable the send-code and login buttons only
 * when those checks pass. Login outcomes arrive over EventBus. A User2 event ends the screen,
 * either returning a result to the caller or starting MainActivity, while tuple events carry
 * failures that are turned into messages in errorText. SetResultEvent codes drive retry and exit
 * prompts shown through showPopup, which keeps one PopupWindow in a field and dims the window
 * behind it. Bus registration happens in onCreate and is undone in onDestroy.
 */
package com.dramevan.voicedirector;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.CycleInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dramevan.voicedirector.net.bean.request.PhoneLoginRequest;
import com.dramevan.voicedirector.ui.main.popup.BasePopup;
import com.dramevan.voicedirector.ui.main.popup.InputTextPopup;

import app.window.ImmersiveUtil;

import app.binding.ActivityLoginBinding;

import app.util.DensityUtils;

import app.event.SetResultEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import app.listener.ActionClickListener;
import app.listener.LoginFocusListener;
import app.listener.LoginFocusListenerAlt;
import app.listener.LoginResultConsumer;
import app.listener.LoginSubmitClickListener;
import app.listener.NavigationClickListener;
import app.listener.PopupDismissListener6;
import app.listener.SettingClickListener;
import app.listener.VipOrLoginClickListener;

import app.login.ApiException;
import app.login.IntObjectBox;
import app.login.IntObjectTuple;
import app.login.LoginImpl;

import network.NetworkUtil;

import system.SystemPropertyUtils;

import java.net.ConnectException;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

import app.director.User2;

import app.ui.util.AppUtils;

/**
 * Implements BasePopup.DismissListener so a popup can ask the activity to close the current
 * PopupWindow through onDismiss.
 */
public class LoginActivity extends AppCompatActivity implements BasePopup.DismissListener {

    public static final int DEFAULT_NEXT = 0;

    public ActivityLoginBinding binding;

    /**
     * Stays -1 unless the launching intent carries a "next" extra. A value of 0 or more makes a
     * successful login return RESULT_OK with that value instead of starting MainActivity, and
     * stops onBackPressed from setting RESULT_CANCELED.
     */
    public int nextCode = -1;
    /**
     * Only read in this class. While non-null, a valid phone number does not re-enable
     * sendCodeButton, but invalid input still disables it.
     */
    public Timer countdownTimer;
    /**
     * The one popup currently shown, or null. showPopup, onDismiss and onBackPressed all read it
     * and reset it.
     */
    public PopupWindow popupWindow;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ImmersiveUtil is applied to the window only on API level 29 and above.
        if(Build.VERSION.SDK_INT >= 29) {
            ImmersiveUtil.apply(getWindow());
        }

        View decorView = getWindow().getDecorView();
        // Lays content out under the status and navigation bars, and asks for dark bar icons to
        // suit the white navigation bar set next.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        getWindow().setNavigationBarColor(Color.WHITE);

        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Registered before any request can start so no posted login result is missed; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        // Without the extra, nextCode keeps -1, which later selects the MainActivity path.
        if (intent.hasExtra("next")) {
            nextCode = intent.getIntExtra("next", -1);
        }

        // For the channel where AppUtils.isShixiChannel is true, the brand image is swapped for
        // brand text and iv_logo gets a different drawable resource.
        if (AppUtils.isShixiChannel()) {
            binding.brandImage.setVisibility(View.GONE);
            binding.brandText.setVisibility(View.VISIBLE);
            final ImageView ivLogo = findViewById(R.id.iv_logo);
            ivLogo.setImageResource(2131492874);
        }
        // Both buttons start disabled and the error starts hidden; the text watchers below decide
        // when to change them.
        binding.loginButton.setEnabled(false);
        binding.errorText.setVisibility(View.GONE);

        //phone
        binding.phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        binding.phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        binding.phoneEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        binding.phoneEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Moves focus to the code field and shows the keyboard for it. Returning false
                // leaves the editor action unconsumed.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    binding.codeEdit.setFocusable(true);
                    binding.codeEdit.requestFocus();

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(binding.codeEdit, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
                return false;
            }
        });
        binding.phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before every edit and resets errorText to one fixed message, so a server
                // error shown earlier is replaced before visibility is recomputed below.
                binding.errorText.setText(2131624132);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any length from 1 to 10 shows the error. An empty field also shows it, because
                // "" fails the pattern in the else branch. At 11 characters the text must be "1"
                // followed by ten digits: "12345678901" hides the error, while "22345678901" shows
                // it.
                if (s.length() > 0 && s.length() < 11) {
                    binding.errorText.setVisibility(View.VISIBLE);
                    binding.sendCodeButton.setEnabled(false);
                } else {
                    if (s.toString().matches("[1]\\d{10}")) {
                        binding.errorText.setVisibility(View.GONE);

                        //开始计时的时候不需要管理发送验证码按钮
                        if (countdownTimer == null) {
                            binding.sendCodeButton.setEnabled(true);
                        }
                    } else {
                        binding.errorText.setVisibility(View.VISIBLE);
                        binding.sendCodeButton.setEnabled(false);
                    }
                }
                // Called after the error's visibility is settled, because updateLoginButton reads
                // that visibility.
                LoginActivity.updateLoginButton(LoginActivity.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.phoneEdit.setOnFocusChangeListener(new LoginFocusListener(this));

        //code
        binding.codeEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        // The code is capped at 6 characters, the exact length updateLoginButton requires.
        binding.codeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        binding.codeEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        binding.codeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done hides the keyboard and fires loginButton's click listener, just as a tap
                // would.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard(binding.codeEdit);
                    binding.loginButton.performClick();
                }
                return false;
            }
        });
        binding.codeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // At length 0 or 6 the error is hidden and the login button is recomputed. Lengths
                // 1 to 5 change neither.
                if (s.length() <= 0 || s.length() >= 6) {
                    binding.errorText.setVisibility(View.GONE);
                    LoginActivity.updateLoginButton(LoginActivity.this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.codeEdit.setOnFocusChangeListener(new LoginFocusListenerAlt(this));

        // Sending the code, logging in and the agreement and navigation clicks are handled by
        // separate listener classes that get this activity.
        binding.sendCodeButton.setEnabled(false);
        binding.sendCodeButton.setOnClickListener(new LoginSubmitClickListener(this));
        binding.loginButton.setOnClickListener(new VipOrLoginClickListener(0, this));
        String agreePriStr = getString(2131624125);
        SpannableString spannableString = new SpannableString(agreePriStr);
        // Finds the first clickable range by the bracketed markers in the localized string. If a
        // marker is missing, it falls back to the English phrases " User" and " and Pri".
        int privacyStartIndex = agreePriStr.indexOf("《用");
        int privacyEndIndex = agreePriStr.indexOf("》及");
        if (privacyStartIndex < 0) {
            privacyStartIndex = agreePriStr.indexOf(" User");
        }
        if (privacyEndIndex < 0) {
            privacyEndIndex = agreePriStr.indexOf(" and Pri");
        }
        // The span is only set when both ends are found and in order. The +1 takes in the end
        // marker's first character, so a start of 5 and an end of 12 cover characters 5 to 12.
        if (privacyStartIndex >= 0 && privacyEndIndex > privacyStartIndex) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(LoginActivity.this,
                            WebViewActivity.class);
                    intent.putExtra("title", getString(2131624408));
                    String url;
                    String localUrl;
                    // The default locale's language picks the English or the other page. Both a
                    // remote url and a bundled asset path in local_url are passed to
                    // WebViewActivity.
                    if (Locale.getDefault().getLanguage().equalsIgnoreCase("en")) {
                        url = "https://docs.example/app"
                                + "/用户协议_en.html";
                        localUrl = "file:///android_asset/用户协议_en.html";
                    } else {
                        url = "https://docs.example/app"
                                + "/用户协议.html";
                        localUrl = "file:///android_asset/用户协议.html";
                    }
                    intent.putExtra("url", url);
                    intent.putExtra("local_url", localUrl);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Link colour comes from a colour resource and the underline is turned off;
                    // the same styling is used for both spans.
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(2131034145));
                    ds.setUnderlineText(false);
                }
            }, privacyStartIndex, privacyEndIndex + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // The second range starts at its bracketed marker, or at "Privacy" as a fallback, and runs
        // to the end of the string.
        int privacyStartIndex2 = agreePriStr.indexOf("《隐");
        int privacyEndIndex2 = agreePriStr.length();

        if (privacyStartIndex2 < 0) {
            privacyStartIndex2 = agreePriStr.indexOf("Privacy");
        }
        if (privacyStartIndex2 >= 0 && privacyEndIndex2 > privacyStartIndex2) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(LoginActivity.this,
                            WebViewActivity.class);
                    intent.putExtra("title", getString(2131624405));
                    String url;
                    String localUrl;

                    if (Locale.getDefault().getLanguage().equalsIgnoreCase("en")) {
                        // When AppUtils.getChannel returns one particular channel value, the
                        // remote page comes from a channel-specific subpath; the local asset path
                        // is the same either way.
                        url = "https://docs.example/app"
                                + ("huawei".equals(AppUtils.getChannel(LoginActivity.this)) ? "/huawei/隐私政策_en.html" : "/隐私政策_en.html");
                        localUrl = "file:///android_asset/隐私政策_en.html";
                    } else {
                        url = "https://docs.example/app"
                                + ("huawei".equals(AppUtils.getChannel(LoginActivity.this)) ? "/huawei/隐私政策.html" : "/隐私政策.html");
                        localUrl = "file:///android_asset/隐私政策.html";
                    }
                    intent.putExtra("url", url);
                    intent.putExtra("local_url", localUrl);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(2131034145));
                    ds.setUnderlineText(false);
                }
            }, privacyStartIndex2, privacyEndIndex2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // LinkMovementMethod is needed for the ClickableSpans to get taps; without it the text is
        // only styled.
        binding.agreementText.setText(spannableString);
        binding.agreementText.setMovementMethod(LinkMovementMethod.getInstance());

        // The agreement checkbox starts unchecked on every creation.
        binding.agreeCheckBox.setChecked(false);

        binding.agreementText.setOnClickListener(new SettingClickListener(0, this));
        binding.agreementLayout.setOnClickListener(new ActionClickListener(this, 0));
        binding.navigationText.setOnClickListener(new NavigationClickListener(0, this));

        // The logo is hidden on displays whose pixel height is below a dimension resource, and
        // shown otherwise.
        if (getResources().getDisplayMetrics().heightPixels < getResources().getDimensionPixelOffset(2131099818)) {
            binding.logoImage.setVisibility(View.GONE);
        } else {
            binding.logoImage.setVisibility(View.VISIBLE);
        }
        // Emits one item, waits 100 ms, then hands it to LoginResultConsumer on the main thread.
        Observable.just(1).delay(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoginResultConsumer(this, 0));
    }

    /**
     * A visible error always disables login. Otherwise login is enabled exactly when the code has
     * 6 characters, so phone validity only counts through errorText's visibility.
     */
    public static void updateLoginButton(LoginActivity loginActivity) {
        if (loginActivity.binding.errorText.getVisibility() == View.VISIBLE) {
            loginActivity.binding.loginButton.setEnabled(false);
        } else {
            loginActivity.binding.loginButton.setEnabled(loginActivity.binding.codeEdit.getText().length() == 6);
        }
    }

    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof User2) {
            Intent intent = new Intent();
            // A caller that passed "next" gets the value back as RESULT_OK. Otherwise MainActivity
            // is started with CLEAR_TOP, so an existing instance comes forward and activities
            // above it are cleared.
            if (nextCode >= 0) {
                intent.putExtra("next", nextCode);
                setResult(Activity.RESULT_OK, intent);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
            }
            // The login screen closes on either path.
            finish();
        }
        if (event instanceof IntObjectTuple) {
            IntObjectTuple tuple = (IntObjectTuple) event;
            int key = tuple.first;
            int type = tuple.second;
            // For key 0, an HttpException or ApiException picks a message by field state: an empty
            // phone gives one message, a phone with a code gives a second, and a phone without a
            // code gives a third.
            if (key == 0) {
                if (tuple.payload != null && tuple.payload instanceof HttpException) {
                    binding.errorText.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(binding.phoneEdit.getText())) {
                        if (!TextUtils.isEmpty(binding.codeEdit.getText())) {
                            binding.errorText.setText(2131624131);
                        } else {
                            binding.errorText.setText(2131624127);
                        }
                    } else {
                        binding.errorText.setText(2131624132);
                    }
                } else if (tuple.payload != null && tuple.payload instanceof ApiException) {
                    binding.errorText.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(binding.phoneEdit.getText())) {
                        if (!TextUtils.isEmpty(binding.codeEdit.getText())) {
                            binding.errorText.setText(2131624131);
                        } else {
                            binding.errorText.setText(2131624127);
                        }
                    } else {
                        binding.errorText.setText(2131624132);
                    }

                }

                // A type of -1 forces the error visible whatever the payload, keeping the message
                // already set.
                if (type == -1) {
                    binding.errorText.setVisibility(View.VISIBLE);
                }
            }
            if (key == 19) {
                // For key 19, a ConnectException uses the same empty-field checks. When the phone
                // is set and the code is empty, it shows a no-network message if NetworkUtil
                // reports no network, and otherwise the exception text. Any other payload is shown
                // through its toString.
                if (tuple.payload != null && tuple.payload instanceof ConnectException) {
                    binding.errorText.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(binding.phoneEdit.getText())) {
                        binding.errorText.setText(2131624132);
                    } else if (!TextUtils.isEmpty(binding.codeEdit.getText())) {
                        binding.errorText.setText(2131624131);
                    } else if (!NetworkUtil.isNetworkAvailable(this)) {
                        binding.errorText.setText(2131624241);
                    } else {
                        binding.errorText.setText(tuple.payload.toString());
                    }
                } else {
                    binding.errorText.setVisibility(View.VISIBLE);
                    binding.errorText.setText(tuple.payload.toString());
                }
            }

            // For key 5, an ApiException or a String payload picks one of the same three messages.
            // Other payload types leave errorText as it was.
            if (key == 5) {
                if (tuple.payload instanceof ApiException) {
                    ApiException apiException = (ApiException) tuple.payload;
                    binding.errorText.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(binding.phoneEdit.getText())) {
                        binding.errorText.setText(2131624132);
                    } else if (!TextUtils.isEmpty(binding.codeEdit.getText())) {
                        binding.errorText.setText(2131624131);
                    } else {
                        binding.errorText.setText(2131624127);
                    }
                }
                if (tuple.payload instanceof String) {
                    binding.errorText.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(binding.phoneEdit.getText())) {
                        binding.errorText.setText(2131624132);
                    } else if (!TextUtils.isEmpty(binding.codeEdit.getText())) {
                        binding.errorText.setText(2131624131);
                    } else {
                        binding.errorText.setText(2131624127);
                    }
                }
            }
        }
        if (event instanceof IntObjectBox) {
            IntObjectBox intObjectBox = (IntObjectBox) event;
            int key = intObjectBox.first;
            int type = intObjectBox.second;
            // Key 19 with type 0 opens a prompt built with 3 as its third argument.
            // onSetResultEvent resends the login when code 521 arrives with arg 3.
            if (key == 19) {
                if (type == 0) {
                    InputTextPopup inputTextPopup = new InputTextPopup(this, this,
                            3,
                            null);
                    inputTextPopup.setTitle(getString(2131624097));
                    inputTextPopup.setContent(
                            getString(2131624501));
                    inputTextPopup.setButtonTexts(getString(2131624499),
                            getString(2131624502));
                    showPopup(inputTextPopup);
                }
            }
        }
    }

    /**
     * Shows a toast, hides the keyboard, shakes agreementLayout and moves focus to the agreement
     * checkbox.
     */
    public final void showInputError() {
        AppUtils.showToast(this, Toast.LENGTH_SHORT, getString(2131623997));

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
        }

        // Moves translationX through 0, -3 and 3 pixels; CycleInterpolator(2) turns this into two
        // back-and-forth swings over 500 ms.
        ObjectAnimator inputAnim = ObjectAnimator.ofFloat(binding.agreementLayout, "translationX", new float[]{0.0F, -3.0F, 3.0F});
        inputAnim.setRepeatMode(2);
        inputAnim.setInterpolator(new CycleInterpolator(2.0F));
        inputAnim.setDuration(500L);
        inputAnim.start();
        binding.agreeCheckBox.requestFocus();
    }

    /**
     * Delivered on the main thread, so the popups and field reads below touch views safely.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetResultEvent(SetResultEvent event) {
        switch (event.code) {
            case 16387:
                // The prompt is only shown while the activity is neither finishing nor destroyed,
                // since showPopup attaches to this window's decor view.
                if (!isFinishing() && !isDestroyed()) {
                    InputTextPopup inputTextPopup = new InputTextPopup(this, this,
                            4,
                            null);
                    inputTextPopup.setTitle(getString(2131624097));
                    inputTextPopup.setContent(
                            getString(2131624507));
                    inputTextPopup.setButtonTexts(getString(2131624500),
                            getString(2131624498));
                    showPopup(inputTextPopup);
                }
                break;
            case 520:
                // Code 520 only finishes the screen when arg is 4.
                if (event.arg == 4) {
                    finish();
                }
                break;
            case 521:
                // Code 521 with arg 3 resends the SMS login with whatever the two fields hold now,
                // without re-running the input checks.
                if (event.arg == 3) {
                    //再试一次
                    String phoneNum = binding.phoneEdit.getText().toString();
                    String phoneCode = binding.codeEdit.getText().toString();
                    String deviceBrand = SystemPropertyUtils.get("ro.product.brand");
                    String channel = AppUtils.getChannel(DirectorApp.instance);
                    // Joins the channel and the device brand with a dash, so channel "store" and
                    // brand "acme" give "store-acme".
                    String model = channel + "-" + deviceBrand;
                    LoginImpl.getInstance().smsLogin(
                            new PhoneLoginRequest(phoneNum, phoneCode, "2", model));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Closes any popup already shown before building a new one, so at most one is on screen.
     */
    public final void showPopup(BasePopup basePopup) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupWindow = null;
        if (basePopup.getGravity() != Gravity.BOTTOM) {
            // Popups not at the bottom get the screen width minus 48 dp: at density 3 on a 1080 px
            // screen that is 1080 - 144 = 936 px. Bottom popups span the full width.
            popupWindow = new PopupWindow(basePopup, DensityUtils.getScreenWidth(this) - DensityUtils.dpToPx(this, 48.0), ViewGroup.LayoutParams.WRAP_CONTENT, false);
            popupWindow.setAnimationStyle(2131689749);
        } else {
            popupWindow = new PopupWindow(basePopup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            popupWindow.setAnimationStyle(2131689745);
        }
        // Focusable lets the popup take key input; outside touches do not dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupDismissListener6(this));
        popupWindow.showAtLocation(getWindow().getDecorView(), basePopup.getGravity(), 0, 0);
        // Dims the whole activity window to alpha 0.5 while the popup shows; dismissal goes
        // through PopupDismissListener6.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
    }


    @Override
    public final void onDismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }

    @Override
    public final void onBackPressed() {
        boolean change = false;
        // While a popup is shown, back is always consumed. It only closes the popup when
        // canCloseOnOutsideTouch allows it, and never leaves the screen.
        if (popupWindow != null) {
            BasePopup basePopup = (BasePopup) popupWindow.getContentView();
            if (basePopup.canCloseOnOutsideTouch()) {
                basePopup.dismiss();
            }
            change = true;
        }
        if (change) {
            return;
        }
        // Without a "next" code, RESULT_CANCELED is set before the default back handling finishes
        // the activity.
        if (nextCode < 0) {
            setResult(Activity.RESULT_CANCELED);
        }
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        // Balances the registration in onCreate so the bus stops delivering events to a destroyed
        // activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // On a touch down outside the focused EditText's visible rectangle, focus is cleared. The
        // event is still dispatched normally, so the touched view gets it too.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view instanceof EditText) {
                Rect outRect = new Rect();
                view.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    view.clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Hides the keyboard using the given view's window token, and does nothing if the input
     * service is unavailable.
     */
    public final void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
