/*
 * After each edit of the TTS input, marks the dialog as changed, refreshes its send button and
 * writes an "n/max" character counter.
 */
package app.tts.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * EditText 文字变化监听：标记已修改、刷新发送按钮并更新字数统计
 */
public final class CounterTextWatcher implements TextWatcher {
    public final TtsDialogFragment popup;

    public CounterTextWatcher(TtsDialogFragment ttsInputPopup) {
        popup = ttsInputPopup;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // enabled is set before updateSendButton so the refresh sees the edit.
        popup.enabled = true;
        TtsDialogFragment.updateSendButton(popup);
        TextView counterView = popup.binding.counterText;
        StringBuilder sb = new StringBuilder();
        // Example: 45 characters with maxLength 300 shows 45/300; the count is the Editable's
        // length.
        sb.append(editable.length());
        sb.append("/");
        sb.append(popup.maxLength);
        counterView.setText(sb.toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
