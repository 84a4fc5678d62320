/*
 * Clickable span on the splash screen that opens WebViewActivity on a titled policy page. The
 * intent carries an online url and a bundled asset path as local_url. The agreed flag chooses the
 * _en variant, and the app channel can change the online url. The span is drawn in a fixed
 * resource color without an underline.
 */
package app.listener;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dramevan.voicedirector.DirectorApp;
import com.dramevan.voicedirector.SplashActivity;
import com.dramevan.voicedirector.WebViewActivity;

import app.ui.util.AppUtils;

public final class PrivacyPolicySpanHuawei extends ClickableSpan {
    public final SplashActivity activity;
    public final boolean agreed;

    public PrivacyPolicySpanHuawei(SplashActivity activity, boolean agreed) {
        this.activity = activity;
        this.agreed = agreed;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("title", activity.getString(2131624405));
        String localUrl;
        // The Huawei channel uses its own online version of the policy
        if (agreed) {
            // The channel is read from DirectorApp.instance on each click. Only the online url
            // depends on the channel, and local_url names the same bundled asset either way.
            intent.putExtra("url",
                    "huawei".equals(AppUtils.getChannel(DirectorApp.instance))
                    ? "https://static.example/app/huawei/\u9690\u79c1\u653f\u7b56_en.html"
                    : "https://static.example/app/\u9690\u79c1\u653f\u7b56_en.html");
            localUrl = "file:///android_asset/\u9690\u79c1\u653f\u7b56_en.html";
        } else {
            intent.putExtra("url",
                    "huawei".equals(AppUtils.getChannel(DirectorApp.instance))
                    ? "https://static.example/app/huawei/\u9690\u79c1\u653f\u7b56.html"
                    : "https://static.example/app/\u9690\u79c1\u653f\u7b56.html");
            localUrl = "file:///android_asset/\u9690\u79c1\u653f\u7b56.html";
        }
        intent.putExtra("local_url", localUrl);
        activity.startActivity(intent);
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        // The default link style is applied first, and the color and underline set after it
        // replace the defaults.
        super.updateDrawState(paint);
        paint.setColor(activity.getResources().getColor(2131034145));
        paint.setUnderlineText(false);
    }
}
