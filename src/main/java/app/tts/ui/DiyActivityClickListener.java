package app.tts.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dramevan.voicedirector.TTSDiyActivity;

/**
 * 跳转 TTSDiyActivity 的按钮点击监听器
 */
public final class DiyActivityClickListener implements View.OnClickListener {
    public final TtsInputPopup popup;

    public DiyActivityClickListener(TtsInputPopup ttsInputPopup) {
        popup = ttsInputPopup;
    }

    @Override
    public final void onClick(View view) {
        TtsInputPopup ttsInputPopup = popup;
        // The Intent is built from getAppContext, but the activity is opened through the popup's
        // openActivity.
        Context context = ttsInputPopup.getAppContext();
        Intent intent = new Intent(context, TTSDiyActivity.class);
        ttsInputPopup.openActivity(intent);
    }
}
