/*
 * Feeds a RecyclerView with the tones of one TTSToneBean, showing each as a rounded icon, a title,
 * a description and a selection state. A row is selected when its tone id equals the dialog's
 * toneId, so changing toneId and refreshing the adapter moves the highlight. Icon clicks go to a
 * ToneClickListener, which finds its row through the position stored as a tag on the icon.
 */
package app.tts.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.update.bean.TTSToneBean;

/**
 * 语音包列表适配器
 * 绑定 ToneViewHolder，设置图标、标题、说明、选中态，
 * 图标点击时交给 ToneClickListener 切换语音包。
 */
public final class ToneAdapter extends RecyclerView.Adapter {
    public final TtsDialogFragment ttsPopup;
    public final Context context;
    public final TTSToneBean tones;

    public ToneAdapter(TtsDialogFragment ttsPopup, Context context, TTSToneBean tones) {
        this.ttsPopup = ttsPopup;
        this.context = context;
        this.tones = tones;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        TtsDialogFragment.ToneViewHolder holder = (TtsDialogFragment.ToneViewHolder) viewHolder;
        TTSToneBean.TTSTone tone = this.tones.get(index);
        // The same dimension is used as the corner radius of the icon.
        int dimensionPixelOffset = ttsPopup.getResources().getDimensionPixelOffset(R.dimen.smallest_gap);
        com.bumptech.glide.Glide.with(context).load(tone.img)
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(dimensionPixelOffset)))
                .into(holder.icon);
        holder.title.setText(tone.title);
        holder.subtitle.setText(tone.description);
        boolean isSelected = ttsPopup.toneId == tone.id;
        holder.container.setSelected(isSelected);
        // ToneClickListener reads this tag to learn which row was tapped, so one listener class
        // serves every row.
        holder.icon.setTag(R.id.tag_id, Integer.valueOf(index));
        View iconView = holder.icon;
        TTSToneBean _tones = this.tones;
        // A new listener is created on every bind and is given the whole bean rather than the
        // single tone.
        iconView.setOnClickListener(new ToneClickListener(this, _tones));
    }

    @Override
    public final int getItemCount() {
        // The row count comes straight from the bean.
        return tones.getSize();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.tts_tone_view, parent, false);
        return new TtsDialogFragment.ToneViewHolder(view);
    }
}
