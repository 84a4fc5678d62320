/*
 * Opens a centered detail popup for one voice. It shows the voice's tone image and title from the
 * global tone config, its speed converted to a rate, and its text. The activity is dimmed behind
 * the popup. The dismiss listener and the confirm listener on the hint text both get the owning
 * adapter, and the confirm listener also gets the voice and the popup.
 */
package app.listener;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.binding.LinearListBinding;
import app.director.Voice;
import app.state.GlobalConfigManager;
import app.tts.ui.TtsDialogFragment;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.update.bean.TTSToneBean;
import app.util.DensityUtils;

public final class ToneDetailClickListener implements View.OnClickListener {

    public final CommodityListAdapter owner;
    public final Voice item;

    public ToneDetailClickListener(CommodityListAdapter owner, Voice item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        LinearListBinding binding = LinearListBinding.inflate(LayoutInflater.from(owner.activity.getApplicationContext()));
        binding.includedBinding.leftButton.setVisibility(View.GONE);
        binding.includedBinding.closeButton.setVisibility(View.GONE);
        binding.includedBinding.titleText.setText(R.string.tts_speed);
        TTSToneBean toneBean = GlobalConfigManager.getInstance().config.tTone;
        TTSToneBean.TTSTone toneItem = null;
        // The loop keeps scanning after a match, so if several tones share an id, the last one
        // wins. If none matches, the image and title keep their inflated state.
        for (int i = 0; i < toneBean.getSize(); i++) {
            if (toneBean.get(i).id == item.loadTtsVoice().tone) {
                toneItem = toneBean.get(i);
            }
        }
        if (toneItem != null) {
            com.bumptech.glide.Glide.with(owner.activity.getApplicationContext()).load(toneItem.img).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(owner.activity.getResources().getDimensionPixelOffset(R.dimen.common_radius_size)))).into(binding.icon);
            binding.actionText.setText(toneItem.title);
        }
        // The stored speed goes through speedToRate and is boxed as a Float for the format
        // argument of tts_speed_value.
        binding.valueText.setText(owner.activity.getString(R.string.tts_speed_value, Float.valueOf(TtsDialogFragment.speedToRate(item.loadTtsVoice().speed))));
        binding.labelText.setText(item.loadTtsVoice().text);
        // The width is the screen width less 72dp and the height wraps the content. focusable is
        // true, so the popup takes key input such as back.
        PopupWindow popup = new PopupWindow(binding.root, DensityUtils.getScreenWidth(owner.activity.getApplicationContext()) - DensityUtils.dpToPx(owner.activity.getApplicationContext(), 72.0), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        binding.hintText.setOnClickListener(new TtsConfirmClickListener(owner, item, popup));
        popup.setOnDismissListener(new CommodityPopupDismissListener(owner));
        // Dimming is switched on just before the popup is shown, and CommodityPopupDismissListener
        // gets the adapter for the dismiss side.
        owner.activity.setBackgroundDim(true);
        popup.setAnimationStyle(android.R.style.Animation_Dialog);
        popup.showAtLocation(owner.activity.binding.root, Gravity.CENTER, 0, 0);
    }

}
