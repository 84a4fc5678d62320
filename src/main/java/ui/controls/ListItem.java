/*
 * One extra action for ItemListAdapter: its text, click listener and display settings, where a
 * zero icon, colour or size leaves that property untouched.
 */
package ui.controls;

public final class ListItem {
    public String text;
    public int iconRes = 0;
    public int backgroundRes = 2131165498;
    public int textColor = -1;
    public float textSize = 14;
    public ItemListAdapter.OnItemSelectListener listener;

    public ListItem(String text, ItemListAdapter.OnItemSelectListener listener) {
        this.text = text;
        this.listener = listener;
    }
}
