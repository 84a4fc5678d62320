/*
 * A clickable text span in TryModeActivity that opens WebViewActivity on the privacy statement. It
 * picks the remote page by language and distribution channel and passes a bundled asset page
 * alongside. It draws in the app's orange without an underline.
 */
package app.listener;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.ui.util.AppUtils;
import com.dramevan.voicedirector.DirectorApp;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.TryModeActivity;
import com.dramevan.voicedirector.WebViewActivity;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class PrivacyLinkSpan extends ClickableSpan {
    public final TryModeActivity activity;
    /**
     * True selects the _en pages; false selects the default-language pages.
     */
    public final boolean englishVersion;


    @Override
    public void onClick(@NonNull final View widget) {
        final Intent intent = new Intent(activity, WebViewActivity.class);

        intent.putExtra("title", activity.getString(R.string.privacy_statement));

        // The huawei channel has its own online copy; the bundled asset is the offline fallback
        if (!englishVersion) {
            // The channel is read on every click. One specific channel value gets its own remote
            // page; every other channel gets the shared one.
            intent.putExtra("url", "huawei".equals(AppUtils.getChannel(DirectorApp.instance)) ? "https://policy.example/voicedirector/huawei/隐私政策.html" : "https://policy.example/voicedirector/隐私政策.html");
            intent.putExtra("local_url", "file:///android_asset/隐私政策.html");
        } else {
            intent.putExtra("url", "huawei".equals(AppUtils.getChannel(DirectorApp.instance)) ? "https://policy.example/voicedirector/huawei/隐私政策_en.html" : "https://policy.example/voicedirector/隐私政策_en.html");
            intent.putExtra("local_url", "file:///android_asset/隐私政策_en.html");
        }

        activity.startActivity(intent);
    }


    @Override
    public void updateDrawState(@NonNull final TextPaint ds) {
        // super applies the default link colour and underline first, and both are overridden
        // afterwards, so this order must stay.
        super.updateDrawState(ds);
        ds.setColor(activity.getResources().getColor(R.color.orange_FE6C1D));
        ds.setUnderlineText(false);
    }
}
