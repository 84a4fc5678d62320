/*
 * Applies a tone chosen from the list to the TTS dialog. It records the row index and tone id and
 * restores the speed slider from the speed saved for that tone. A sample is played only when the
 * index-and-speed pair differs from the last one played. It then saves the tone id to AppPrefs,
 * refreshes the list and the send button, and hides the keyboard when the input already holds
 * text.
 */
package app.tts.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.update.bean.TTSToneBean;
import com.xw.repo.BubbleSeekBar;

import app.listener.AppPrefs;

/**
 * 语音包列表项点击监听器
 * 切换语音包、恢复该语音包的语速、必要时试听、保存选中 ID 并刷新列表，
 * 输入框有内容时收起软键盘。
 */
public final class ToneClickListener implements View.OnClickListener {
    public final ToneAdapter adapter;
    public final TTSToneBean tone;

    public ToneClickListener(ToneAdapter adapter, TTSToneBean tone) {
        this.adapter = adapter;
        this.tone = tone;
    }

    @Override
    public final void onClick(View view) {
        ToneAdapter a = adapter;
        TTSToneBean t = tone;
        // The view must carry the R.id.tag_id tag set by ToneAdapter; intValue() below needs it to
        // be present.
        Integer index = (Integer) view.getTag(R.id.tag_id);
        TtsDialogFragment tts = a.ttsPopup;
        tts.selectedIndex = index.intValue();
        tts.enabled = true;
        tts.toneId = t.get(index.intValue()).id;
        BubbleSeekBar seekBar = tts.binding.speedSeekBar;
        int themeId = tts.toneId;
        // The tone's speed comes from AppPrefs, falling back to TTSToneBean.getInitSpeed when none
        // was saved, and is converted into a slider position.
        seekBar.setProgress(TtsDialogFragment.speedToProgress(
                AppPrefs.getToneSpeed(themeId, TTSToneBean.getInitSpeed(themeId, t))));
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(index);
        keyBuilder.append(":");
        // The speed is read back from the slider after setProgress, not taken from the saved
        // value.
        keyBuilder.append(TtsDialogFragment.progressToSpeed(tts.binding.speedSeekBar.getProgress()));
        String templateKey = keyBuilder.toString();
        // When lastTemplateKey already equals index plus ":" plus this speed, for example the same
        // row tapped again at the same speed, no sample is played.
        boolean needPlay = !templateKey.equals(tts.lastTemplateKey);
        if (needPlay) {
            TtsDialogFragment.playTemplate(tts, index.intValue());
        }
        int themeId2 = tts.toneId;
        AppPrefs.prefs.edit().putInt("tts_tone_id", themeId2).apply();
        // notifyDataSetChanged re-binds every row, so the highlight moves to the row that now
        // matches toneId.
        tts.adapter.notifyDataSetChanged();
        TtsDialogFragment.updateSendButton(tts);
        // The keyboard is closed only when the input holds text; with an empty input, focus and
        // keyboard are left alone.
        boolean empty = TextUtils.isEmpty(tts.binding.inputText.getText());
        if (!empty) {
            tts.binding.inputText.clearFocus();
            InputMethodManager imm = (InputMethodManager) tts.requireActivity().getSystemService("input_method");
            if (imm != null) {
                imm.hideSoftInputFromWindow(tts.binding.inputText.getWindowToken(), 0);
            }
        }
    }
}
