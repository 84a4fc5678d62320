package app.view;

/**
 * Implemented by CommodityListFragment: the number of items it lists.
 */
public interface CommodityView {
    int getItemCount();
}
