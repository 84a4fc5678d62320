/*
 * Centered popup titled for choosing a payment method, listing four PayTypeItem rows built from
 * string resources and drawable IDs in a SlideRecyclerView. An anonymous FilterableListAdapter
 * supplies the items and the context, inflates linear_image_info rows, and binds each row's label
 * and icon. Each row also gets a PayTypeClickListener holding this popup and the row's position.
 * The last row takes a different rounded background from the others, and a divider decoration
 * separates the rows.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.ui.main.widget.SlideRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.director.Describable;

import app.binding.LinearImageInfoBinding;

import app.tts.ui.PayTypeClickListener;

import ui.controls.FilterableListAdapter;

public class PayTypePopup extends BasePopup {
    public ArrayList items= new ArrayList();
    public SlideRecyclerView recyclerView;

    public PayTypePopup(Context context, BasePopup.DismissListener dismissListener) {
        super(context, dismissListener, Gravity.CENTER);
        this.binding.leftButton.setVisibility(View.GONE);
        this.binding.closeButton.setVisibility(View.GONE);
        this.binding.titleText.setText(context.getString(R.string.select_payment_method));
        this.binding.divider.setVisibility(View.VISIBLE);
        this.recyclerView = new SlideRecyclerView(context);
        this.recyclerView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        DividerItemDecoration roundClipDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        roundClipDecoration.setDrawable(new ColorDrawable(Color.parseColor("#DCDCDC")));
        this.recyclerView.addItemDecoration(roundClipDecoration);
        // The order of these adds fixes each row's position, and that position is what
        // PayTypeClickListener receives, so reordering changes which index a click reports.
        this.items.add(new PayTypeItem(context.getString(R.string.wechat_pay), 2131492928));
        this.items.add(new PayTypeItem(context.getString(R.string.ali_pay), 2131492881));
        this.items.add(new PayTypeItem(context.getString(R.string.annual_payment), 2131492928));
        this.items.add(new PayTypeItem(context.getString(R.string.annual_pay), 2131492881));
        FilterableListAdapter adapter = new FilterableListAdapter() {
            @Override
            public final List<PayTypeItem> provideItems() {
                // Returns the popup's own items list, so the adapter reads the same list the
                // constructor filled.
                return PayTypePopup.this.items;
            }

            @Override
            public final Context provideContext() {
                return context;
            }

            @Override
            public final View createItemView(LinearLayout linearLayout, int i) {
                // Only inflates the row; text, icon and listener are set in bindItem so that each
                // bind writes values for its current position.
                return LinearImageInfoBinding.bind(LayoutInflater.from(context).inflate(R.layout.linear_image_info, linearLayout, false)).rootView;
            }

            @Override
            public final void bindItem(View view, Describable describable, int i) {
                PayTypeItem payTypeItem = (PayTypeItem) describable;
                LinearImageInfoBinding bind = LinearImageInfoBinding.bind(view);
                bind.tvInfo.setText(payTypeItem.label);
                bind.ivIcon.setImageResource(payTypeItem.icon);
                bind.rootView.setOnClickListener(new PayTypeClickListener(PayTypePopup.this, i));
                // With four items only position 3 matches getItemCount() - 1 and gets
                // rounded_corner_bg_approved; positions 0 to 2 get rounded_corner_bg_declined.
                if (i == getItemCount() - 1) {
                    bind.rootView.setBackgroundResource(R.drawable.rounded_corner_bg_approved);

                    return;
                }
                bind.rootView.setBackgroundResource(R.drawable.rounded_corner_bg_declined);
            }
        };
        this.recyclerView.setAdapter(adapter);
        addView(this.recyclerView);

    }

    /**
     * Inner, not static, so each item holds a reference to its PayTypePopup; getDescription
     * exposes the label.
     */
    public final class PayTypeItem implements Describable {
        public String label;
        public int icon;
        public PayTypeItem(String str, int i) {
            this.label = str;
            this.icon = i;
        }

        @Override
        public final String getDescription() {
            return this.label;
        }
    }
}
