/*
 * Turns each Commodity into a tts_voice_filter_item row. createItemView builds an empty row and
 * bindItem fills one from a commodity. provideItems hands over the popup's visibleCommodities list
 * itself, not a copy, so the rows follow whatever that list holds.
 */
package app.tts.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.ui.main.popup.SelectCommodityPopup;

import java.util.List;

import app.binding.LinearTwoImageTextItemBinding;
import app.director.Commodity;
import app.director.Describable;
import app.ui.util.DateFormats;
import ui.controls.FilterableListAdapter;

/**
 * Rows of SelectCommodityPopup: the check icon marks a chosen commodity, the play icon previews
 * its voice.
 */
public final class CommodityListAdapter extends FilterableListAdapter {
    public final SelectCommodityPopup popup;
    public final Context context;

    public CommodityListAdapter(SelectCommodityPopup popup, Context context) {
        this.popup = popup;
        this.context = context;
    }

    @Override
    public final void bindItem(View view, Describable describable, int i) {
        // The cast assumes every item is a Commodity; any other Describable in the list throws
        // ClassCastException.
        Commodity commodity = (Commodity) describable;
        // Every text, state and listener of the row is set on each call, so nothing from an
        // earlier bind of the same view carries over.
        LinearTwoImageTextItemBinding binding = LinearTwoImageTextItemBinding.bind(view);
        binding.tvInfo2.setText(commodity.description);
        binding.tvInfo1.setText(DateFormats.getDateFormat("HH:mm:ss", false).format(Long.valueOf(commodity.getTotalDuration())));
        binding.ivIcon1.setSelected(commodity.enabled);
        // The whole row, not only ivIcon1, takes the check click, and that listener receives the
        // binding along with the commodity.
        binding.rootView.setOnClickListener(new CommodityCheckClickListener(this, commodity, binding));
        binding.ivIcon2.setSelected(commodity.pinned);
        // Only this listener is given the row index i, next to the adapter and the commodity.
        binding.ivIcon2.setOnClickListener(new CommodityClickListener(this, commodity, i));
    }

    @Override
    public final View createItemView(LinearLayout parent, int itemType) {
        // With attachToRoot false, parent supplies the row's layout params but the row is not
        // added to it here.
        return LinearTwoImageTextItemBinding.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.tts_voice_filter_item, parent, false)).rootView;
    }

    @Override
    public final Context provideContext() {
        return this.context;
    }

    @Override
    public final List<Commodity> provideItems() {
        return this.popup.visibleCommodities;
    }
}
