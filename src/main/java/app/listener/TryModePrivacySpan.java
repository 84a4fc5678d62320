/*
 * Makes a run of text in the try-mode screen a link that opens a document page in WebViewActivity.
 * It passes a title, a remote url and a bundled asset as local_url. Unlike the spans that check
 * the locale, this one takes its language from the isEnglish flag given at construction.
 */
package app.listener;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dramevan.voicedirector.TryModeActivity;
import com.dramevan.voicedirector.WebViewActivity;

public final class TryModePrivacySpan extends ClickableSpan {
    public final TryModeActivity activity;
    /**
     * True selects the _en variants of both urls; false selects the default pair.
     */
    public final boolean isEnglish;

    public TryModePrivacySpan(TryModeActivity tryModeActivity, boolean isEnglish) {
        this.activity = tryModeActivity;
        this.isEnglish = isEnglish;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, WebViewActivity.class);
        intent.putExtra("title", this.activity.getString(2131624296));
        String localUrl;
        if (this.isEnglish) {
            intent.putExtra("url", "https://docs.example/agreements/个人信息收集清单_en.html");
            localUrl = "file:///android_asset/个人信息收集清单_en.html";
        } else {
            intent.putExtra("url", "https://docs.example/agreements/个人信息收集清单.html");
            localUrl = "file:///android_asset/个人信息收集清单.html";
        }
        intent.putExtra("local_url", localUrl);
        this.activity.startActivity(intent);
    }

    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        // The color and the removed underline are applied after super's link style, so they take
        // effect.
        super.updateDrawState(textPaint);
        textPaint.setColor(this.activity.getResources().getColor(2131034145));
        textPaint.setUnderlineText(false);
    }
}
