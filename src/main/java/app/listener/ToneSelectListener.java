/*
 * Opens a centered popup that shows a voice's TTS settings. It looks up the voice's tone in the
 * global config to show that tone's image and title, then fills in the speed and text. Tapping the
 * hint text hands the voice and popup to SendTtsClickListener. Dismissal goes to
 * PopupDismissListener4, and the activity background is dimmed just before the popup shows.
 */
package app.listener;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import app.binding.LinearListBinding;
import app.director.Voice;
import app.state.GlobalConfigManager;
import app.tts.ui.TtsDialogFragment;
import app.util.DensityUtils;
import com.dramevan.voicedirector.NewQReplyAdapter;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.update.bean.TTSToneBean;

public final class ToneSelectListener implements View.OnClickListener {
    public final NewQReplyAdapter activity;

    public final Voice voice;

    @Override
    public final void onClick(View v) {
        LinearListBinding inflate = LinearListBinding.inflate(LayoutInflater.from(this.activity.activity.getApplicationContext()));
        inflate.includedBinding.leftButton.setVisibility(8);
        inflate.includedBinding.closeButton.setVisibility(8);
        inflate.includedBinding.titleText.setText(R.string.title_select_tone);
        TTSToneBean tTone = GlobalConfigManager.getInstance().config.tTone;
        TTSToneBean.TTSTone t = null;

        int i;
        // The loop does not stop at a match, so the last tone with the voice's tone id wins.
        for (i = 0; i < tTone.getSize(); ++i) {
            // loadTtsVoice is called once per tone in this loop and again for the speed and text
            // below.
            if (tTone.get(i).id == this.voice.loadTtsVoice().tone) {
                t = tTone.get(i);
            }
        }

        // With no matching tone, the icon and action text keep their layout defaults.
        if (t != null) {
            com.bumptech.glide.Glide.with(this.activity.activity.getApplicationContext()).load(t.img)
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(this.activity.activity.getResources().getDimensionPixelOffset(R.dimen.m16)))).into(inflate.icon);
            inflate.actionText.setText(t.title);
        }

        // The stored speed is converted by TtsDialogFragment.speedToRate before it is formatted
        // with format_speed.
        inflate.valueText.setText(this.activity.activity.getString(R.string.format_speed, Float.valueOf(TtsDialogFragment.speedToRate(this.voice.loadTtsVoice().speed))));
        inflate.labelText.setText(this.voice.loadTtsVoice().text);
        // The width is the screen width minus 72 dp, and the height wraps the content. The true
        // argument makes the popup focusable, so it takes touches and back presses.
        PopupWindow popupWindow = new PopupWindow(inflate.root,
                DensityUtils.getScreenWidth(this.activity.activity.getApplicationContext()) - DensityUtils.dpToPx(this.activity.activity.getApplicationContext(), 72.0), -2, true);
        inflate.hintText.setOnClickListener(new SendTtsClickListener(this.activity, this.voice, popupWindow));
        popupWindow.setOnDismissListener(new PopupDismissListener4(this.activity));
        this.activity.activity.setBackgroundDim(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.showAtLocation(this.activity.activity.binding.root, 17, 0, 0);
    }

    public ToneSelectListener(NewQReplyAdapter activity, Voice voice) {
        this.activity = activity;
        this.voice = voice;
    }

}
