/*
 * Shows the tones of a TTSToneBean as tone_item rows. Each row has an image loaded through Glide
 * with corners rounded by the qb_px_10 dimension, a title and a description. A row is marked
 * selected when its tone id equals the activity's toneId. Clicks on the icon go to
 * MultiActionClickListener2, which is given the adapter and the tone list; the clicked position is
 * stored on the icon under tag key 2131231501.
 */
package com.dramevan.voicedirector;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dramevan.voicedirector.update.bean.TTSToneBean;

import app.listener.MultiActionClickListener2;

public final class TTSToneAdapter extends RecyclerView.Adapter {
    public final TTSActivity activity;
    public final TTSToneBean toneList;

    public TTSToneAdapter(final TTSActivity activity, final TTSToneBean toneList) {
        super();
        this.activity = activity;
        this.toneList = toneList;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        TTSActivity.ToneViewHolder vh = (TTSActivity.ToneViewHolder) holder;

        final TTSToneBean.TTSTone tone = this.toneList.get(position);
        // The Glide request is tied to the activity's lifecycle. Loading into a recycled ImageView
        // replaces any request still pending for that view.
        Glide.with(this.activity)
                .load(tone.img)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(this.activity.getResources().getDimensionPixelOffset(R.dimen.qb_px_10))))
                .into(vh.itemIcon);
        vh.itemTitle.setText(tone.title);
        vh.itemSubtitle.setText(tone.description);
        // The selection is read at bind time, so a change of toneId shows only on rows that are
        // bound again.
        vh.itemContainer.setSelected(this.activity.toneId == tone.id);
        vh.itemIcon.setTag(2131231501, position);
        View iconView = vh.itemIcon;

        // One listener is created per bind; it gets the whole list and finds the tone through the
        // icon's tag.
        View.OnClickListener clickListener = new MultiActionClickListener2(1, this, this.toneList);
        iconView.setOnClickListener(clickListener);
    }

    @Override
    public final int getItemCount() {
        // The item count comes from the bean's getSize, which is also the range of positions
        // passed to get.
        return this.toneList.getSize();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(this.activity).inflate(R.layout.tone_item, parent, false);
        return new TTSActivity.ToneViewHolder(view);
    }

}
