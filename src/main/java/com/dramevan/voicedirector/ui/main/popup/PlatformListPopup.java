/*
 * Centered popup listing seven platform rows, each pairing a label from
 * ItemChooserFragment.getItemLabels with the icon ID at the same index of ITEM_LABEL_IDS. An
 * anonymous FilterableListAdapter serves the items list and inflates linear_image_label rows. It
 * binds each row's label and icon, plus a PlatformClickListener holding this popup and the row
 * position. The final row gets a distinct rounded background, with a divider decoration between
 * rows.
 */
package com.dramevan.voicedirector.ui.main.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.ui.main.widget.SlideRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.director.Describable;

import app.binding.LinearImageLabelBinding;

import app.director3.ItemChooserFragment;

import app.tts.ui.PlatformClickListener;

import ui.controls.FilterableListAdapter;

public class PlatformListPopup extends BasePopup
{
    public ArrayList items = new ArrayList();
    public SlideRecyclerView recyclerView;

    /**
     * Inner, not static, so each item holds a reference to its popup; getDescription exposes the
     * label to the adapter.
     */
    public final  class PlatformItem implements  Describable {
        public String label;
        public int icon;

        public PlatformItem(String label, int icon) {
            this.label = label;
            this.icon = icon;
        }

        @Override
        public final String getDescription() {
            return this.label;
        }
    }

    public PlatformListPopup(Context context, BasePopup.DismissListener dismissListener) {
        super(context, dismissListener, Gravity.CENTER);
        this.binding.leftButton.setVisibility(View.GONE);
        this.binding.closeButton.setVisibility(View.GONE);
        this.binding.titleText.setText(context.getString(R.string.select_platform));
        this.binding.divider.setVisibility(View.VISIBLE);
        this.recyclerView = new SlideRecyclerView(context);
        this.recyclerView.setBackgroundColor(0);
        this.recyclerView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
        DividerItemDecoration roundClipDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        roundClipDecoration.setDrawable(new ColorDrawable(Color.parseColor("#DCDCDC")));
        this.recyclerView.addItemDecoration(roundClipDecoration);
        // The loop adds items for indices 0 to 6; on the pass where i reaches 7 it builds and
        // attaches the adapter and returns, so both arrays need at least seven entries or the
        // index access throws.
        int i = 0;
        while (true) {
            ItemChooserFragment.getItemLabels(context);
            if (i < 7) {
                this.items.add(new PlatformItem(ItemChooserFragment.getItemLabels(context)[i], ItemChooserFragment.ITEM_LABEL_IDS[i]));
                i++;
            } else {
                FilterableListAdapter adapter2 = new FilterableListAdapter() {
                    @Override
                    public final List<PlatformItem> provideItems() {
                        return PlatformListPopup.this.items;
                    }

                    @Override
                    public final Context provideContext() {
                        return context;
                    }

                    @Override
                    public final View createItemView(LinearLayout linearLayout, int i) {
                        // Inflates with the parent's context and passes the parent so layout
                        // params resolve, while attachToRoot is false because the list attaches
                        // the row itself.
                        return LinearImageLabelBinding.bind(LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.linear_image_label, linearLayout, false)).rootView;
                    }

                    @Override
                    public final void bindItem(View view, Describable describable, int i) {
                        PlatformItem platformItem = (PlatformItem) describable;
                        LinearImageLabelBinding bind = LinearImageLabelBinding.bind(view);
                        bind.tvInfo.setText(platformItem.label);
                        bind.ivIcon.setImageResource(platformItem.icon);
                        bind.rootView.setOnClickListener(new PlatformClickListener(PlatformListPopup.this, i));
                        // With seven items only position 6 gets rounded_corner_bg_approved; every
                        // earlier row gets rounded_corner_bg_declined.
                        if (i == getItemCount() - 1) {
                            bind.rootView.setBackgroundResource(R.drawable.rounded_corner_bg_approved);

                            return;
                        }
                        bind.rootView.setBackgroundResource(R.drawable.rounded_corner_bg_declined);


                    }
                };
                this.recyclerView.setAdapter(adapter2);
                addView(this.recyclerView);
                return;
            }
        }
    }
}
