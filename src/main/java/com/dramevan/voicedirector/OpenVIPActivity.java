/*
 * Shows the membership plans and runs the purchase flow, driven almost entirely by events rather
 * than return values. Setup requests the plan list and the user's paid counts, and replies arrive
 * as events that fill confList and merge counts and discounts into it. A pay-type event stores
 * payType and places an order for the selected plan; the order reply then starts one of four
 * payment calls chosen by payType, and their results come back as more events. A successful trade
 * query posts code 1024, which opens the result screen, and returning from it reloads plans and
 * counts. The fields confList, selectedIndex, payType and orderId are shared across these
 * handlers, so payType must be set before the order reply arrives.
 */
package com.dramevan.voicedirector;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dramevan.voicedirector.net.bean.request.AliAppPay;
import com.dramevan.voicedirector.net.bean.request.ConfRequest;
import com.dramevan.voicedirector.net.bean.request.InvitationRequest;
import com.dramevan.voicedirector.net.bean.request.PayItemRequest;
import com.dramevan.voicedirector.net.bean.request.QrCodeAliPayRequest;
import com.dramevan.voicedirector.net.bean.request.QrCodePayRequest;
import com.dramevan.voicedirector.net.bean.request.VipOrderRequest;
import com.dramevan.voicedirector.net.bean.request.WXUnifiedOrderRequest;
import com.dramevan.voicedirector.net.bean.response.AliPayOrderResult;
import com.dramevan.voicedirector.net.bean.response.ConfItem;
import com.dramevan.voicedirector.net.bean.response.ConfResult;
import com.dramevan.voicedirector.net.bean.response.Invitation;
import com.dramevan.voicedirector.net.bean.response.JsonResult;
import com.dramevan.voicedirector.net.bean.response.PayCountResult;
import com.dramevan.voicedirector.net.bean.response.PayOrderResult;
import com.dramevan.voicedirector.net.bean.response.VipOrderResult;
import com.dramevan.voicedirector.ui.main.popup.InputTextPopup;
import com.dramevan.voicedirector.ui.main.popup.PayTypePopup;
import com.dramevan.voicedirector.ui.main.popup.QrCodePopup;
import com.dramevan.voicedirector.update.bean.VipDiscountBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.director.User2;

import app.listener.PayResultConsumer;
import app.listener.ActionCallback;
import app.listener.ViewClickListener;
import app.listener.VipClickListener;
import app.listener.ActionClickListener2;
import app.listener.VipPlanAdapter;
import app.listener.VipItemDecoration;

import app.binding.OpenVipBinding;

import org.greenrobot.eventbus.ThreadMode;

import app.playback.PlaybackObserver;

import event.BarrageBatchEvent;
import app.event.PermissionEvent;
import app.event.SetResultEvent;

import app.login.IntObjectBox;
import app.login.IntObjectTuple;
import app.login.ApiException;
import app.login.LoginImpl;
import app.login.QrCodePayObserver;
import app.login.QrCodeAliPayObserver;
import app.login.AliPayObserver;
import app.login.WxPayObserver;
import app.login.InvitationObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.pay.PaySuccessConsumer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import retrofit2.HttpException;

import app.ui.util.AppUtils;
import app.state.GlobalConfigManager;

public class OpenVIPActivity extends BaseActivity {
    public OpenVipBinding binding;
    /**
     * Raw list holding ConfItem objects in the order given by getSortedConfVOS; the handlers cast
     * its elements back to ConfItem and index it with selectedIndex.
     */
    public ArrayList confList = new ArrayList();
    public VipPlanAdapter adapter;

    /**
     * Selects the payment route when an order reply arrives: 3 goes to scanCodePay, 2 to
     * nativePay, 1 to tradeAppPay, and any other value to unifiedOrder. It is written only by
     * event 529, just before the order is placed.
     */
    public int payType;

    /**
     * Item id from the latest VipOrderResult, later handed to QrCodePopup so the popup knows which
     * order its code belongs to.
     */
    public String orderId;
    /**
     * Passed to VIPResultActivity as the "title" extra, but only when it is non-empty.
     */
    public String title ;
    /**
     * Index of the plan acted on. It comes from the "selection" extra, or stays 0 when the extra
     * is absent, and it is bounds-checked before the order and invitation paths read confList with
     * it.
     */
    public int selectedIndex;
    public final static int defaultSelection = 0;

    /**
     * Kept after arrival so a ConfResult that comes later can still apply the counts; either reply
     * may arrive first.
     */
    public PayCountResult payCountResult;
    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity is started. On return it repeats the setup requests from onCreate, unless the
     * activity is already finishing or destroyed.
     */
    public ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), (ActivityResultCallback<ActivityResult>) result -> {
                if (!isFinishing() && !isDestroyed()) {
                    LoginImpl.getInstance().findConfList(new ConfRequest(1, 10, "4", null));
                    User2 user = LoginImpl.getInstance().getUser();
                    if (user != null){
                        showUserInfo(user);
                        LoginImpl.getInstance().findPayItemCount(new PayItemRequest(user.userId, "SUCCESS"));
                    }
                }
            });

    public long timestamp;
    /**
     * Reacts only to code 1024, which this class posts after a successful trade query. It
     * refreshes the user and opens the result screen through resultLauncher, so returning from
     * that screen reloads the data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonUIEvent(BarrageBatchEvent event) {
        int code = event.code;
        if (code == 1024){
            Log.d("OpenVip", "show discount result");
            LoginImpl.getInstance().getUserInfo();
            Intent intent = new Intent(this, VIPResultActivity.class);
            if (!TextUtils.isEmpty(title)){
                intent.putExtra("title", title);
            }
            resultLauncher.launch(intent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the light-status-bar flag while keeping the other system UI flags, so the status
        // bar icons are drawn light.
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));

        binding = OpenVipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        View container = binding.contentFrame;
        title = "";
        Intent intent = getIntent();
        // Without the extra, selectedIndex keeps the int field default of 0, which equals
        // defaultSelection.
        if (intent.hasExtra("selection")){
            selectedIndex = intent.getIntExtra("selection", defaultSelection);
        }
        SpannableString ss = new SpannableString(getString(R.string.openvip_tip));
        //文章电子协议
        int privacyStart = getString(R.string.openvip_tip).indexOf("《"); //开始
        // The clickable range runs from the first 《 to just past the first 》. For example, 《 at 10
        // and 》 at 15 gives the range 10 to 16, with the end exclusive, so both brackets are
        // clickable. A missing 》 yields -1 + 1 = 0, which triggers the full-length fallback.
        int privacyEnd = getString(R.string.openvip_tip).indexOf("》") + 1; //结束
        // English text has no 《, so the span starts at "Membership" instead. setSpan rejects a
        // negative start, so the string must contain one of the two markers.
        if (privacyStart < 0) {
            privacyStart = getString(R.string.openvip_tip).indexOf("Membership"); //开始
        }
        if (privacyEnd <= 0) {
            privacyEnd = getString(R.string.openvip_tip).length();
        }
        // The span draws in the text_tip colour with no underline. A click opens WebViewActivity
        // with the agreement title, a remote page and a bundled asset page passed as "local_url".
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.text_tip));
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent1 = new Intent(OpenVIPActivity.this, WebViewActivity.class);
                intent1.putExtra("title", getString(R.string.membership_agreement));
                // An English locale picks the _en pages, and every other language gets the default
                // pages. One channel value picks a separate remote directory; the asset path
                // depends only on the language.
                if (Locale.getDefault().getLanguage().equalsIgnoreCase("en")){
                    intent1.putExtra("url", "huawei".equals(AppUtils.getChannel(DirectorApp.instance)) ? "https://open.vendor.example/voicedirector/huawei/会员用户协议_en.html" : "https://open.vendor.example/voicedirector/会员用户协议_en.html");
                    intent1.putExtra("local_url", "file:///android_asset/会员用户协议_en.html");
                }else{
                    intent1.putExtra("url", "huawei".equals(AppUtils.getChannel(DirectorApp.instance)) ? "https://open.vendor.example/voicedirector/huawei/会员用户协议.html" : "https://open.vendor.example/voicedirector/会员用户协议.html");
                    intent1.putExtra("local_url", "file:///android_asset/会员用户协议.html");
                }
                startActivity(intent1);
            }
        }, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        binding.agreementText.setText(ss);
        // A ClickableSpan only receives taps when the TextView has LinkMovementMethod set.
        binding.agreementText.setMovementMethod(LinkMovementMethod.getInstance());

        binding.firstActionText.setOnClickListener(new ViewClickListener(0, this));
        binding.secondActionText.setOnClickListener(new VipClickListener());

        binding.actionImage.setOnClickListener(new ActionClickListener2(0, this));

        // On devices where AppUtils.isAiBooDevice is true, both hideable layouts are removed and
        // the membership label switches to the renewal text.
        if (AppUtils.isAiBooDevice()){
            binding.firstHideableLayout.setVisibility(View.GONE);
            binding.secondHideableLayout.setVisibility(View.GONE);
            binding.membershipText.setText(R.string.membership_renewal);
        }

        // Results come back later as ConfResult and PayCountResult events handled in
        // onEventMainThread. Pay counts are requested only when a user is cached, and only for
        // "SUCCESS" items.
        LoginImpl.getInstance().findConfList(new ConfRequest(1, 10, "4", null));
        User2 user = LoginImpl.getInstance().getUser();
        if (user != null){
            showUserInfo(user);
            LoginImpl.getInstance().findPayItemCount(new PayItemRequest(user.userId, "SUCCESS"));
        }

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object event) {
        if (event instanceof User2) {
            //用户信息
            User2 user = (User2) event;
            showUserInfo(user);
        }
        if (event instanceof ConfResult){
            ConfResult confResult = (ConfResult)event;
            // The list object itself is kept and only its contents are replaced, so code holding
            // this list sees the new plans.
            confList.clear();
            confList.addAll(confResult.getSortedConfVOS());
            applyCountsAndDiscounts();
            boolean english = Locale.getDefault().getLanguage().equalsIgnoreCase("en");
            // The first result builds the horizontal list, its adapter and its decoration once.
            // Later results, such as a reload with an invitation code, only call
            // applyFilter(true), so the decoration is not added twice.
            if (null == adapter){
                adapter = new VipPlanAdapter(this, english);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                binding.planList.setLayoutManager(layoutManager);
                binding.planList.setAdapter(adapter);
                VipItemDecoration itemDecoration = new VipItemDecoration(this);
                binding.planList.addItemDecoration(itemDecoration);
            }else{
                adapter.applyFilter(true);
            }

            // Scrolls to selectedIndex on every plan reload without checking it against the list
            // size.
            binding.planList.scrollToPosition(selectedIndex);
        }
        if (event instanceof PayCountResult){
            payCountResult = (PayCountResult) event;
            // If counts arrive before any plans, the loops do nothing, but the result is stored
            // and applied on the next ConfResult. The list is redrawn only when a count or a
            // discount was assigned.
            boolean filtered = applyCountsAndDiscounts();

            if (filtered) {
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
        if (event instanceof Invitation){
            Invitation invitation = (Invitation)event;
            String validate = invitation.invitationValidate;
            // Expects three '-'-separated numbers: year, month and day. The month is reduced by
            // one because Calendar months start at 0, so 12 becomes 11. Fewer parts or non-numeric
            // text throw, and the catch treats the code as expired.
            String[] chunks = validate.split("-");
            boolean outDate = false;
            try {
                int year = Integer.parseInt(chunks[0]);
                int month = Integer.parseInt(chunks[1]);
                int day = Integer.parseInt(chunks[2]);
                Calendar dueDate = Calendar.getInstance();
                long now = dueDate.getTimeInMillis();
                // set changes only the date fields and keeps the current time of day, so on the
                // due day itself now minus due is 0 and the code still counts as valid. From the
                // next day the difference is positive and the code is treated as expired.
                dueDate.set(year, month - 1, day);
                outDate = now - dueDate.getTimeInMillis() > 0;
            } catch (Exception ex) {
                ex.printStackTrace();
                outDate = true;
            }
            if (outDate) {
                AppUtils.showToast(this, Toast.LENGTH_SHORT, getString(R.string.invite_code_invalidate));
            } else {
                //传入邀请码，重新加载套餐
                LoginImpl.getInstance().findConfList(new ConfRequest(1, 10, "4", invitation.invitationCode));
            }
        }
        if (event instanceof IntObjectTuple){
            final IntObjectTuple intObjectTuple = (IntObjectTuple) event;
            int action = intObjectTuple.first;
            String message = "";
            int status = intObjectTuple.second;
            if (action == 6 || action == 7 || action == 16 || action == 18 ||  action == 17){
                // the payload may carry an HTTP or API error with its own status
                Object obj = intObjectTuple.payload;
                if (null != obj && obj instanceof HttpException){
                    HttpException httpException = (HttpException) obj;
                    message = httpException.getMessage();
                    status = httpException.code();
                } else if (null != obj && obj instanceof ApiException){
                    ApiException apiException = (ApiException) obj;
                    message = apiException.getMessage();
                    status = apiException.code;
                }
                // The payload's status wins over the tuple's: an HttpException with code 500 gives
                // status 500 and the network-error toast. Status 401 sends the user to log in
                // again. Only status -1 shows the raw message, which stays "" when the payload is
                // not an exception.
                if (status == 401){
                    AppUtils.showToast(this, Toast.LENGTH_SHORT, getString(R.string.tip_login_expired));
                    startActivity(new Intent(this, LoginActivity.class));
                }else if (status != -1){
                    AppUtils.showToast(this, Toast.LENGTH_SHORT, getString(R.string.network_error));
                }else{
                    AppUtils.showToast(this, Toast.LENGTH_SHORT, message);
                }
            }else if (action == 15){
                AppUtils.showToast(this, Toast.LENGTH_SHORT, getString(R.string.tip_add_money));
            } else if (action == 9){
                AppUtils.showToast(this, Toast.LENGTH_SHORT, getString(R.string.septimal_audio_no));
            } else if (action == 11) {
                Object obj = intObjectTuple.payload;
                if (null != obj && obj instanceof HttpException){
                    HttpException httpException = (HttpException) obj;
                    message = httpException.getMessage();
                    status = httpException.code();
                } else if (null != obj && obj instanceof ApiException){
                    ApiException apiException = (ApiException) obj;
                    message = apiException.getMessage();
                    status = apiException.code;
                }else if (null != obj && obj instanceof String){
                    message = (String) obj;
                }
                if (status != -1){
                    AppUtils.showToast(this, Toast.LENGTH_SHORT, getString(R.string.network_error));
                }else{
                    AppUtils.showToast(this, Toast.LENGTH_SHORT, message);
                }
            }
        }
        if (event instanceof VipOrderResult){
            Log.d("OpenVIP", "onEventMainThread VipOrderResult ");
            VipOrderResult vipOrderResult = (VipOrderResult) event;
            // Stored before routing so that a QR popup opened later by IntObjectBox 16 or 17
            // carries this order id.
            orderId = vipOrderResult.getItemId();
            if (payType == 3){
                LoginImpl loginImpl = LoginImpl.getInstance();
                // Both QR routes parse the item value with Integer.parseInt, so it must be an
                // integer string. They also read the cached user, which must be non-null.
                QrCodeAliPayRequest request = new QrCodeAliPayRequest(
                        vipOrderResult.getItemId(), vipOrderResult.getItemName()
                        , LoginImpl.getInstance().getUser().userId
                        , Integer.parseInt(vipOrderResult.getItemValue())
                        ,  getResources().getString(R.string.app_name));
                loginImpl.getLoginApi().scanCodePay(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new QrCodeAliPayObserver(loginImpl));
            } else if (payType == 2){
                LoginImpl loginImpl = LoginImpl.getInstance();
                QrCodePayRequest request = new QrCodePayRequest(
                        vipOrderResult.getItemId(), vipOrderResult.getItemName()
                        , LoginImpl.getInstance().getUser().userId
                        , Integer.parseInt(vipOrderResult.getItemValue()));
                loginImpl.getLoginApi().nativePay(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new QrCodePayObserver(loginImpl));
            } else{
                LoginImpl loginImpl = LoginImpl.getInstance();
                if (payType == 1) {
                    AliAppPay pay = new AliAppPay(orderId, vipOrderResult.getItemValue()
                            , vipOrderResult.getItemName(),  getResources().getString(R.string.app_name));
                    // This route observes on an io thread, so AliPayObserver receives its
                    // callbacks off the main thread.
                    loginImpl.getLoginApi().tradeAppPay(pay)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(new AliPayObserver(loginImpl, this));
                } else {
                    // Unlike the QR routes, this request takes the user id from the order reply
                    // and passes the value as a string.
                    WXUnifiedOrderRequest request = new WXUnifiedOrderRequest(vipOrderResult.getItemId(), vipOrderResult.getItemName(), vipOrderResult.getUserId(), vipOrderResult.getItemValue());
                    loginImpl.getLoginApi().unifiedOrder(request)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new WxPayObserver(loginImpl));
                }
            }
        }
        if (event instanceof IntObjectBox){
            IntObjectBox intObjectBox = (IntObjectBox) event;
            int msgCode = intObjectBox.first;
            // Codes 16 and 17 carry the QR text as a String payload, shown in a popup together
            // with the code and orderId. Code 18 waits 500 ms and then hands the box to
            // PayResultConsumer on the main thread.
            if (msgCode == 16 || msgCode == 17){
                String qrCode = (String) intObjectBox.payload;
                showPopup(new QrCodePopup(OpenVIPActivity.this, OpenVIPActivity.this, qrCode, msgCode, orderId), null);
            }else if (intObjectBox.first == 18){
                Observable.just(1)
                        .delay(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new PayResultConsumer(this, intObjectBox));
            }
        }
        if (event instanceof JsonResult){
            JsonResult result = (JsonResult) event;
            // Only results tagged "wx_pay" are handled. Code 0 means success; any other code
            // toasts the data, and the "" + concatenation turns null data into the text "null".
            if ("wx_pay".equals(result.getMessage())){
                if (result.getCode() == 0){
                    AppUtils.showToast(this, Toast.LENGTH_SHORT, getString(R.string.pay_success));
                    Observable.just(1).observeOn(AndroidSchedulers.mainThread())
                            .delay(1, TimeUnit.SECONDS)
                            .subscribe(new PlaybackObserver());
                }else{
                    AppUtils.showToast(this, Toast.LENGTH_SHORT, "" + result.getData());
                }
            }
        }
        // Each trade query has its own success value: "SUCCESS" for PayOrderResult and
        // "TRADE_SUCCESS" for AliPayOrderResult. On success it toasts, posts code 1024 to open the
        // result screen and returns. Any other state falls through to the pending-payment toast at
        // the end.
        if (event instanceof PayOrderResult){
            PayOrderResult payOrderResult = (PayOrderResult)event;
            String tradeState = payOrderResult.getMsg().getTrade_state();
            if ("SUCCESS".equals(tradeState)) {
                AppUtils.showToast(this, Toast.LENGTH_SHORT, getString(R.string.pay_success));
                EventBus.getDefault().post(new BarrageBatchEvent(1024));
                Observable.just(1).observeOn(AndroidSchedulers.mainThread())
                        .delay(500, TimeUnit.MILLISECONDS)
                        .subscribe(new ActionCallback(0));
                return;
            }
        }else if (event instanceof AliPayOrderResult){
            AliPayOrderResult payOrderResult = (AliPayOrderResult)event;
            String tradeState = payOrderResult.alipay_trade_query_response.trade_status;
            if ("TRADE_SUCCESS".equals(tradeState)) {
                AppUtils.showToast(DirectorApp.instance, Toast.LENGTH_SHORT, getString(R.string.pay_success));
                EventBus.getDefault().post(new BarrageBatchEvent(1024));
                Observable.just(1).observeOn(AndroidSchedulers.mainThread())
                        .delay(500, TimeUnit.MILLISECONDS)
                        .subscribe(new PaySuccessConsumer());
                return;
            }
        }else{
            return;
        }
        AppUtils.showToast(this, Toast.LENGTH_SHORT, getString(R.string.pay_success_tip));
    }

    /**
     * Without a thread mode, EventBus delivers this on the posting thread, not necessarily the
     * main one.
     */
    @Subscribe
    public void onSetResultEvent(SetResultEvent setResultEvent) {
        switch (setResultEvent.code) {
            case 529:
                // The data must be an Integer. It is stored even when the index check below stops
                // the order, so a later order reply still uses it.
                int payType = (int) setResultEvent.data;
                this.payType = payType;
                if (selectedIndex < 0 || selectedIndex >= confList.size()) {
                    break;
                }
                ConfItem item  = (ConfItem) confList.get(selectedIndex);
                // Only pay types 0 to 3 place an order; other values are stored and nothing else
                // happens.
                if (payType == 0
                        || payType == 1
                        || payType == 2
                        || payType == 3){
                    // The invitation code is sent only when one is set and its value differs from
                    // the plan's normal value. For example, a role value of "30" with an
                    // invitation value of "30" orders without the code.
                    if (TextUtils.isEmpty(item.getInvitationCode())){
                        LoginImpl.getInstance().placeOrder(new VipOrderRequest(item.getRoleName(), item.getRoleType(), item.getRoleCode()
                                , AppUtils.getChannel(getApplicationContext()), null));
                    }else{
                        if (item.getInvitationValue().equals(item.getRoleValue())){
                            LoginImpl.getInstance().placeOrder(new VipOrderRequest(item.getRoleName(), item.getRoleType(), item.getRoleCode()
                                    , AppUtils.getChannel(getApplicationContext()), null));
                        }else{
                            LoginImpl.getInstance().placeOrder(new VipOrderRequest(item.getRoleName(), item.getRoleType(), item.getRoleCode()
                                    , AppUtils.getChannel(getApplicationContext()), item.getInvitationCode()));
                        }
                    }
                }
                break;
            case 514:
                // 4096 is the same code the invitation input popup is created with in
                // onVIPUIMsgEvent. The data is the typed code, and the role id falls back to "6"
                // when no plan is selected.
                if (setResultEvent.arg == 4096){
                    //校验邀请码
                    String roleId = "6";
                    if (null != confList && selectedIndex >= 0 && selectedIndex < confList.size() && confList.get(selectedIndex) != null){
                        roleId = ((ConfItem)confList.get(selectedIndex)).getRoleId();
                    }
                    String invitationCode = (String)setResultEvent.data;
                    LoginImpl loginImpl = LoginImpl.getInstance();
                    loginImpl.getLoginApi().getInvitationInfo(new InvitationRequest(invitationCode, roleId))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new InvitationObserver(loginImpl));
                }
                break;
            case 20480:
                // showUserInfo reads fields of the user, so a cached user must exist when 20480 is
                // posted.
                showUserInfo(LoginImpl.getInstance().getUser());
                break;
        }
    }

    @Subscribe
    public void onVIPUIMsgEvent(PermissionEvent popupEvent) {
        // 4096 opens a six-character invitation input popup, and 4097 opens the payment-type
        // chooser. Other codes are ignored.
        switch (popupEvent.code) {
            case 4096: {
                InputTextPopup inputTextPopup = new InputTextPopup(this, this, popupEvent.code, null);
                inputTextPopup.setTitle(getString(R.string.system_tip_international_invite));
                inputTextPopup.setInputLimit(6);
                inputTextPopup.setInputHint(getString(R.string.system_tip_international_invite));
                showPopup(inputTextPopup, null);
                break;
            }
            case 4097: {
                showPopup(new PayTypePopup(this, this), null);
                break;
            }
        }
    }

    /**
     * Matches every pay-count entry to every plan whose role type equals the entry's itemType. For
     * example, an entry of type "A" with count 3 gives both plans of type "A" a count of 3. It
     * then applies each enabled discount, status 1, to plans with the same role name, and a later
     * match overwrites an earlier one. It returns true if any count or discount was assigned.
     */
    public final boolean applyCountsAndDiscounts() {
        boolean updated = false;
        if (payCountResult != null) {
            for (PayCountResult.PayCountItem payCountItem : payCountResult.list) {
                for (ConfItem item : (ArrayList<ConfItem>) confList) {
                    if (item.getRoleType().equals(payCountItem.itemType)) {
                        item.setPayCount(payCountItem.count);
                        updated = true;
                    }
                }
            }
        }

        // The discount config is read only when plans exist, and discountBean must then be
        // non-null.
        if (confList.size()> 0) {
            VipDiscountBean discountBean = GlobalConfigManager.getInstance().config.discountBean;
            for (ConfItem item : (ArrayList<ConfItem>) confList) {
                for(VipDiscountBean.DisCountItem disCountItem : discountBean.discounts) {
                    if (disCountItem.roleName.equals(item.getRoleName())
                            && disCountItem.status == 1) {
                        item.setDiscountDescription(disCountItem.description);
                        item.setDiscountTitle(disCountItem.poptitle);
                        updated = true;
                    }
                }
            }
        }

        return  updated;
    }

    public final void showUserInfo(User2 user){
        // The user text shows the user's avatar field as it stands.
        binding.userText.setText(user.avatar);
        // TextUtils.isEmpty treats null and "" alike, so both show the no-validity text instead of
        // the formatted expiry.
        if (!TextUtils.isEmpty(user.validate)){
            binding.validityText.setText(getString(R.string.duty_time, user.validate));
        }else{
            binding.validityText.setText(R.string.no_validate);
        }
        binding.vipBadge.setSelected(user.vip);
    }

}
