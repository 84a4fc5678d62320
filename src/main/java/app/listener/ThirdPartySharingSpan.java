/*
 * Makes a run of text in the try-mode screen a link that opens a document page in WebViewActivity.
 * It passes a title, a remote url and a bundled asset as local_url. The language of the pages
 * follows the device locale at click time.
 */
package app.listener;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dramevan.voicedirector.TryModeActivity;
import com.dramevan.voicedirector.WebViewActivity;

import java.util.Locale;

public final class ThirdPartySharingSpan extends ClickableSpan {
    public final TryModeActivity activity;

    public ThirdPartySharingSpan(TryModeActivity tryModeActivity) {
        this.activity = tryModeActivity;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, WebViewActivity.class);
        intent.putExtra("title", this.activity.getString(2131624419));
        String localUrl;
        // getLanguage gives only the language part, so en-US and en-GB both get the _en pages,
        // while any other language, such as zh, gets the default pair.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("en")) {
            intent.putExtra("url", "https://docs.example/agreements/个人信息第三方共享目录_en.html");
            localUrl = "file:///android_asset/个人信息第三方共享目录_en.html";
        } else {
            intent.putExtra("url", "https://docs.example/agreements/个人信息第三方共享目录.html");
            localUrl = "file:///android_asset/个人信息第三方共享目录.html";
        }
        intent.putExtra("local_url", localUrl);
        this.activity.startActivity(intent);
    }

    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        // super applies the standard link style first; the color and the removed underline set
        // after it override that style.
        super.updateDrawState(textPaint);
        textPaint.setColor(this.activity.getResources().getColor(2131034145));
        textPaint.setUnderlineText(false);
    }
}
