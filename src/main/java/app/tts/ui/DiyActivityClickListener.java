/*
 * Opens TTSDiyActivity when the bound button is clicked, launching it through the dialog fragment.
 */
package app.tts.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dramevan.voicedirector.TTSDiyActivity;

/**
 * 跳转 TTSDiyActivity 的按钮点击监听器
 */
public final class DiyActivityClickListener implements View.OnClickListener {
    public final TtsDialogFragment popup;

    public DiyActivityClickListener(TtsDialogFragment ttsInputPopup) {
        popup = ttsInputPopup;
    }

    @Override
    public final void onClick(View view) {
        TtsDialogFragment ttsInputPopup = popup;
        Context context = ttsInputPopup.getContext();
        Intent intent = new Intent(context, TTSDiyActivity.class);
        // Fragment.startActivity requires the fragment to be attached to a host at click time.
        ttsInputPopup.startActivity(intent);
    }
}
