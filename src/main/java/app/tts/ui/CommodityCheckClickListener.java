/*
 * Toggles a commodity's checked state when its row is tapped. It flips the selected state of the
 * row icon and adds the commodity to, or removes it from, the popup's items collection. The popup
 * title shows only while that collection is non-empty. The commodity's enabled flag is written
 * last, after the collection has changed.
 */
package app.tts.ui;

import android.view.View;

import app.binding.LinearTwoImageTextItemBinding;
import app.director.Commodity;

public final class CommodityCheckClickListener implements View.OnClickListener {
    public final CommodityListAdapter holder;
    public final Commodity commodity;
    public final LinearTwoImageTextItemBinding binding;

    public CommodityCheckClickListener(CommodityListAdapter holder, Commodity commodity, LinearTwoImageTextItemBinding binding) {
        this.holder = holder;
        this.commodity = commodity;
        this.binding = binding;
    }

    @Override
    public void onClick(View v) {
        // The new state comes from the old flag, which is not stored until the end.
        boolean enabled = !commodity.enabled;
        binding.ivIcon1.setSelected(enabled);
        if (enabled) {
            holder.popup.items.add(commodity);
        } else {
            holder.popup.items.remove(commodity);
        }

        holder.popup.binding14.tvTitle.setVisibility(holder.popup.items.isEmpty() ? View.GONE : View.VISIBLE);
        commodity.enabled = enabled;
    }
}
