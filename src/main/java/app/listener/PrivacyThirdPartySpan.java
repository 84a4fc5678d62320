/*
 * Clickable span on the splash screen that opens WebViewActivity on a titled document page. The
 * intent carries an online url and a bundled asset path as local_url, and both are picked by the
 * device language. The span is drawn in a fixed resource color without an underline.
 */
package app.listener;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dramevan.voicedirector.SplashActivity;
import com.dramevan.voicedirector.WebViewActivity;

import java.util.Locale;

public final class PrivacyThirdPartySpan extends ClickableSpan {
    public final SplashActivity activity;

    public PrivacyThirdPartySpan(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("title", activity.getString(2131624419));
        String localUrl;
        // Unlike the other spans, the variant follows the default locale's language code. Only
        // "en", in any case, selects the _en files, so en-GB does too while fr does not.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("en")) {
            intent.putExtra("url",
                    "https://static.example/app/\u4e2a\u4eba\u4fe1\u606f\u7b2c\u4e09\u65b9\u5171\u4eab\u76ee\u5f55_en.html");
            localUrl = "file:///android_asset/\u4e2a\u4eba\u4fe1\u606f\u7b2c\u4e09\u65b9\u5171\u4eab\u76ee\u5f55_en.html";
        } else {
            intent.putExtra("url",
                    "https://static.example/app/\u4e2a\u4eba\u4fe1\u606f\u7b2c\u4e09\u65b9\u5171\u4eab\u76ee\u5f55.html");
            localUrl = "file:///android_asset/\u4e2a\u4eba\u4fe1\u606f\u7b2c\u4e09\u65b9\u5171\u4eab\u76ee\u5f55.html";
        }
        intent.putExtra("local_url", localUrl);
        activity.startActivity(intent);
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        // Super runs first, so the color and the removed underline replace the default link style.
        super.updateDrawState(paint);
        paint.setColor(activity.getResources().getColor(2131034145));
        paint.setUnderlineText(false);
    }
}
