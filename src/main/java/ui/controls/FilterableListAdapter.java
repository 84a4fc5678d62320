/*
 * Base RecyclerView adapter whose rows are containers: a subclass-built item view sits in a header
 * layout next to a horizontal strip of shared extra actions. Subclasses supply the items, context,
 * item view and binding; rows show getFilteredItems, a lazily built copy of provideItems that
 * ItemFilter clears and refills when applyFilter runs with the stored filterText. The margin,
 * padding and background fields are applied to each container when it is created and again on each
 * bind.
 */
package ui.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevan.voicedirector.R;

import app.director.Describable;

import java.util.ArrayList;
import java.util.List;

public abstract class FilterableListAdapter<T extends Describable>
        extends RecyclerView.Adapter
        implements Filterable {

    /**
     * Null until first read; getFilteredItems then fills it from provideItems, and ItemFilter
     * refills this same list in place.
     */
    public List<T>           filteredItems;
    public CharSequence      filterText;
    /**
     * Set by applyFilter; ItemFilter.publishResults calls notifyDataSetChanged only when it is
     * true and then clears it.
     */
    public boolean           pendingNotify;

    public int               marginTop;
    public int               marginRight;
    public int               marginLeft;
    public int               marginBottom;

    public int               paddingTop;
    public int               paddingRight;
    public int               paddingLeft;
    public int               paddingBottom;
    public Drawable          background;

    public abstract void bindItem(View itemView, T item, int position);
    public abstract View createItemView(LinearLayout parent, int viewType);
    public abstract Context provideContext();
    public abstract List<T> provideItems();
    /**
     * Every row's inner ItemListAdapter stores this very list, so items added after rows exist
     * change what those adapters read without notifying them.
     */
    public ArrayList<ListItem> extraItems;

    public FilterableListAdapter() {
        super();
    }

    /**
     * Creates the list on first use, so actions can be added before any row is created.
     */
    public final void addItem(ListItem item) {
        if (extraItems == null) {
            extraItems = new ArrayList<ListItem>();
        }
        extraItems.add(item);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {

        View        containerView;
        ContainerViewHolder holder;
        ItemListAdapter adapter;

        // The container is inflated unattached; ContainerViewHolder looks up header_view,
        // recycle_view and container_layout inside it.
        containerView = LayoutInflater.from(parent.getContext())
                .inflate(2131427501, parent, false);

        // Guarantees the inner adapter gets a list even when addItem was never called.
        if (extraItems == null) {
            extraItems = new ArrayList<>();
        }

        adapter = new ItemListAdapter(parent.getContext(), extraItems);
        holder = new ContainerViewHolder(containerView, adapter);

        // apply layout config to container
        applyLayout(holder.containerLayout);

        // The item view is built for the header and must carry layout params; if its width is not
        // MATCH_PARENT, both the header and the row root switch to WRAP_CONTENT so the row takes
        // its content's width.
        final View itemView = createItemView(holder.headerView, viewType);
        if (itemView.getLayoutParams().width != ViewGroup.LayoutParams.MATCH_PARENT) {

            ViewGroup.LayoutParams headerParams = holder.headerView.getLayoutParams();
            headerParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.headerView.setLayoutParams(headerParams);

            ViewGroup.LayoutParams recyclerParams = holder.itemView.getLayoutParams();
            recyclerParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.setLayoutParams(recyclerParams);
        }

        holder.headerView.addView(itemView);
        // A horizontal layout manager places the extra actions in one row beside the header.
        LinearLayoutManager layoutManager = new LinearLayoutManager(provideContext());

        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.recyclerView.setAdapter(adapter);

        // The action strip takes the height declared by the item view's layout params, so an item
        // view declared 48 px tall yields a 48 px strip.
        ViewGroup.LayoutParams layoutParams = holder.recyclerView.getLayoutParams();
        layoutParams.height = itemView.getLayoutParams().height;
        holder.recyclerView.setLayoutParams(layoutParams);

        return holder;
    }

    /**
     * android.widget.Filter runs performFiltering off the main thread and publishResults on it;
     * notify decides whether that publish refreshes the list.
     */
    public final void applyFilter(boolean notify) {
        pendingNotify = notify;
        getFilter().filter(filterText);

    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ContainerViewHolder  containerHolder;

        containerHolder = (ContainerViewHolder) holder;

        // apply layout config to container
        applyLayout(containerHolder.containerLayout);

        // The item view added at creation is the header's first child; any exception from the
        // subclass bind, such as a position past the filtered list, is printed and the row keeps
        // its old content.
        try {
            bindItem(containerHolder.headerView.getChildAt(0),
                    getFilteredItems().get(position),
                    position);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // This row's position becomes the inner adapter's selectedIndex, which each extra action's
        // click passes to its listener.
        containerHolder.innerAdapter
                .selectedIndex = position;
    }

    /**
     * Copies provideItems only on the first call; later calls return the same list, which
     * filtering mutates.
     */
    public final List<T> getFilteredItems() {
        if (filteredItems == null) {
            filteredItems = new ArrayList<>(provideItems());
        }
        return filteredItems;
    }

    /**
     * The cast needs the container's layout params to come from the RecyclerView, i.e.
     * container_layout must be the row root.
     */
    public final void applyLayout(ConstraintLayout container) {

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) container.getLayoutParams();
        layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        container.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        container.setBackground(background);
    }

    /**
     * A new ItemFilter is built on each call; its only state is the adapter it writes back to.
     */
    @Override
    public final Filter getFilter() {
        return new ItemFilter(this);
    }

    /**
     * Reading getFilteredItems here builds the list on first layout even when no filter has run;
     * an empty provideItems gives 0.
     */
    @Override
    public final int getItemCount() {
        return getFilteredItems() == null
                    ? 0
                    : getFilteredItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Keeps the views found in the inflated container together with the row's own inner adapter,
     * which onBindViewHolder updates.
     */
    public static final class ContainerViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout      containerLayout;
        public LinearLayout          headerView;
        public RecyclerView          recyclerView;
        public ItemListAdapter innerAdapter;

        public ContainerViewHolder(View view, ItemListAdapter innerAdapter) {
            super(view);
            this.headerView = view.findViewById(R.id.header_view);
            this.recyclerView = view.findViewById(R.id.recycle_view);
            this.containerLayout = view.findViewById(R.id.container_layout);
            this.innerAdapter = innerAdapter;
        }
    }
}
