/*
 * Shows the tone choices of a NewTtsDialog in a RecyclerView, one tone_item row per entry in the
 * TTSToneBean. Each bind loads the tone image through Glide with rounded corners and sets the
 * title and description. It marks the row selected when its id equals the dialog's toneId and tags
 * the image with the row position.
 */
package app.tts.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.Glide;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.update.bean.TTSToneBean;
import com.bumptech.glide.request.RequestOptions;

public final class ToneListAdapter extends RecyclerView.Adapter {
    public final NewTtsDialog owner;
    public final Context context;
    public final TTSToneBean tones;

    public ToneListAdapter(NewTtsDialog newTtsDialog, Context context, TTSToneBean toneBean) {
        super();
        this.owner = newTtsDialog;
        this.context = context;
        this.tones = toneBean;
    }

    @Override
    public final  int getItemCount() {
        return this.tones.getSize();
    }

    @Override
    public final  RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.tone_item, viewGroup, false);
        return new NewTtsDialog.ToneViewHolder(view);
    }

    @Override
    public final  void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NewTtsDialog.ToneViewHolder holder = (NewTtsDialog.ToneViewHolder) viewHolder;
        TTSToneBean.TTSTone tone = this.tones.get(position);

        int imageCorner = this.owner.getResources().getDimensionPixelOffset(R.dimen.image_corner);
        Glide.with(this.context)
                .load(tone.img)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(imageCorner)))
                .into(holder.tone_voice);
        holder.tone_title.setText(tone.title);
        holder.tone_price.setText(tone.description);
        // Selection is recomputed on every bind, so after toneId changes, the notifyDataSetChanged
        // call in ToneItemClickListener is what moves the highlight.
        holder.root.setSelected(this.owner.toneId == tone.id);
        // Stores the adapter position, not the tone id; the click handler uses it to index the
        // tones and to build its preview key.
        holder.tone_voice.setTag(R.id.image, position);
        holder.tone_voice.setOnClickListener(new ToneItemClickListener(this, this.tones));
    }
}
