/*
 * Horizontal list of extra actions shown inside each FilterableListAdapter row. Each ListItem is
 * bound to a bold title, optional icon, colour and size, a background and a click listener that
 * reports the owning row's selectedIndex, which the outer adapter writes on every bind.
 */
package ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevan.voicedirector.R;

import java.util.List;

public final class ItemListAdapter extends RecyclerView.Adapter {
    public List<ListItem> items;
    public Context context;
    /**
     * Position of the outer row this list belongs to, set by
     * FilterableListAdapter.onBindViewHolder and read by ItemClickListener.
     */
    public int selectedIndex;

    public ItemListAdapter(Context context, List<ListItem> items){
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131427500, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder _holder = (ViewHolder) holder;
        _holder.titleView.setText(items.get(position).text);
        _holder.titleView.setTypeface(Typeface.DEFAULT_BOLD);
        // Icon, text colour and size are applied only when non-zero, so a zero icon leaves
        // whatever image the recycled holder showed; ListItem defaults textColor to -1 and
        // textSize to 14, so those two are set unless zeroed.
        if(items.get(position).iconRes != 0){
            _holder.iconView.setImageResource(items.get(position).iconRes);
        }
        if(items.get(position).textColor != 0){
            _holder.titleView.setTextColor(items.get(position).textColor);
        }
        if(items.get(position).textSize != 0){
            _holder.titleView.setTextSize(items.get(position).textSize);
        }
        // A new listener per bind captures this position; backgroundRes is applied every time, and
        // a zero value clears the background.
        holder.itemView.setOnClickListener(new ItemClickListener(this, position));
        holder.itemView.setBackgroundResource(items.get(position).backgroundRes);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Callback of one extra action; it receives the outer row's position, not the action's own
     * index.
     */
    public interface OnItemSelectListener {
        void onItemClick(int position);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView iconView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_view);
            iconView = itemView.findViewById(R.id.icon_view);
        }
    }
}
