/*
 * Opens a document page from the settings screen in WebViewActivity. It passes a title, a remote
 * url and a bundled asset as local_url, with the pages picked at click time from the device
 * language.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dramevan.voicedirector.SettingActivity;
import com.dramevan.voicedirector.WebViewActivity;

import java.util.Locale;

public final class UserAgreementClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public UserAgreementClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Context context = this.activity;
        int defaultCode = SettingActivity.DEFAULT_CODE;
        context.getClass();
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", context.getString(2131624408));
        String localUrl;
        // Only the language code en, in any case, selects the _en pair; every other locale gets
        // the default pages.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("en")) {
            intent.putExtra("url", "https://docs.example/agreements/用户协议_en.html");
            localUrl = "file:///android_asset/用户协议_en.html";
        } else {
            intent.putExtra("url", "https://docs.example/agreements/用户协议.html");
            localUrl = "file:///android_asset/用户协议.html";
        }
        intent.putExtra("local_url", localUrl);
        context.startActivity(intent);
    }
}
