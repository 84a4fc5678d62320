/*
 * Reads a payment result map from the IntObjectBox payload and routes it to the main thread.
 * Status "9000" triggers PopupCallback kind 0 after a 10 ms delay, and any other status passes the
 * status and info to OpenVipResultListener. The emitted item is ignored; only the box captured at
 * construction matters.
 */
package app.listener;

import android.text.TextUtils;

import com.dramevan.voicedirector.OpenVIPActivity;
import com.dramevan.voicedirector.net.bean.response.AliPayResult;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.login.IntObjectBox;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

public final class PayResultConsumer implements Consumer {
    public final OpenVIPActivity activity;
    public final IntObjectBox payResult;

    public PayResultConsumer(OpenVIPActivity activity, IntObjectBox payResult) {
        this.activity = activity;
        this.payResult = payResult;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object item) {
        // The payload is cast unchecked to Map<String, String>, so a map with other value types
        // passes here and fails only when a value is read.
        AliPayResult result = new AliPayResult((Map<String, String>) payResult.payload);
        String resultInfo = result.getResult();
        String resultStatus = result.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            // delay schedules on RxJava's computation scheduler, so observeOn is what brings
            // PopupCallback back to the main thread.
            Observable.just(1)
                    .delay(10, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PopupCallback(0,activity));
        } else {
            // 判断resultStatus 为非“9000”则代表可能支付失败
            Observable.just(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new OpenVipResultListener(activity, resultStatus, resultInfo));
        }
    }

}
