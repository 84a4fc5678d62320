/*
 * Handles a tap on a tone in the NewTtsDialog list. It records the tone as selected and restores
 * that tone's saved speed onto the speed bar. It starts a preview unless the same tone at the same
 * speed is already playing, then refreshes the list and the submit state and hides the keyboard if
 * text was typed.
 */
package app.tts.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.update.bean.TTSToneBean;
import com.xw.repo.BubbleSeekBar;

import app.listener.AppPrefs;

public final class ToneItemClickListener implements View.OnClickListener {
    public final ToneListAdapter adapter;
    public final TTSToneBean tones;

    public ToneItemClickListener(ToneListAdapter toneListAdapter, TTSToneBean toneBean) {
        this.adapter = toneListAdapter;
        this.tones = toneBean;
    }

    @Override
    public final void onClick(View v) {
        ToneListAdapter this_ = this.adapter;
        TTSToneBean tones = this.tones;

        // ToneListAdapter stores the row position under R.id.image when it binds the row, so this
        // cast depends on that tag being set.
        int index = (Integer) v.getTag(R.id.image);
        this_.owner.selectedIndex = index;
        this_.owner.ready = true;
        this_.owner.toneId = tones.get(index).id;
        BubbleSeekBar bubbleSeekBar = this_.owner.binding.speedBar;
        int speed = TTSToneBean.getInitSpeed(this_.owner.toneId, tones);
        int preference = AppPrefs.getToneSpeed(this_.owner.toneId, speed);
        bubbleSeekBar.setProgress(NewTtsDialog.speedToProgress(preference));

        // The key joins the index and the speed read back from the bar with a colon, for example
        // "2:50". It is compared with playingKey, so a repeat tap on a tone already playing at
        // this speed does not restart the preview.
        String toneKey = index + ":" + NewTtsDialog.progressToSpeed(this_.owner.binding.speedBar.getProgress());

        if (!toneKey.equals(this_.owner.playingKey)) {
            NewTtsDialog.previewTone(this_.owner, index);
        }

        this_.owner.toneAdapter.notifyDataSetChanged();
        NewTtsDialog.refreshSubmitState(this_.owner);

        if (!TextUtils.isEmpty(this_.owner.binding.inputText.getText())) {
            this_.owner.binding.inputText.clearFocus();
            InputMethodManager imm = (InputMethodManager) this_.owner.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(this_.owner.binding.inputText.getWindowToken(), 0);
            }
        }
    }
}
