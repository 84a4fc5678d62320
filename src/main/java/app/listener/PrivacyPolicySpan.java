/*
 * Clickable span on the splash screen that opens WebViewActivity on a titled document page. The
 * intent carries both an online url and a bundled asset path as local_url. The agreed flag chooses
 * the _en variant of both. The span is drawn in a fixed resource color without an underline.
 */
package app.listener;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dramevan.voicedirector.SplashActivity;
import com.dramevan.voicedirector.WebViewActivity;

public final class PrivacyPolicySpan extends ClickableSpan {
    public final SplashActivity activity;
    public final boolean agreed;

    public PrivacyPolicySpan(SplashActivity activity, boolean agreed) {
        this.activity = activity;
        this.agreed = agreed;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("title", activity.getString(2131624296));
        String localUrl;
        // A true agreed flag picks the _en files. The same flag sets both extras, so the online
        // page and the local page are always the same variant.
        if (agreed) {
            intent.putExtra("url",
                    "https://static.example/app/\u4e2a\u4eba\u4fe1\u606f\u6536\u96c6\u6e05\u5355_en.html");
            localUrl = "file:///android_asset/\u4e2a\u4eba\u4fe1\u606f\u6536\u96c6\u6e05\u5355_en.html";
        } else {
            intent.putExtra("url",
                    "https://static.example/app/\u4e2a\u4eba\u4fe1\u606f\u6536\u96c6\u6e05\u5355.html");
            localUrl = "file:///android_asset/\u4e2a\u4eba\u4fe1\u606f\u6536\u96c6\u6e05\u5355.html";
        }
        intent.putExtra("local_url", localUrl);
        activity.startActivity(intent);
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        // The default link style is set first, and the color and underline are overridden after it
        // so the overrides take effect.
        super.updateDrawState(paint);
        paint.setColor(activity.getResources().getColor(2131034145));
        paint.setUnderlineText(false);
    }
}
