/*
 * Feeds a MenuPopup's items into a FilterableListAdapter, which asks it for a context, the item
 * list and a view for each row. Rows are plain TextViews built in code. Binding sets the item's
 * description and a click listener that carries the row position back through this adapter.
 */
package com.dramevan.voicedirector.ui.main.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import app.director.Describable;

import app.tts.ui.MenuItemClickListener;

import ui.controls.FilterableListAdapter;

import app.util.DensityUtils;

public final class MenuPopupAdapter extends FilterableListAdapter {

    public final Context context;

    public final MenuPopup owner;

    public MenuPopupAdapter(MenuPopup popup, FragmentActivity context) {
        this.owner = popup;
        this.context = context;
    }

    @Override
    public Context provideContext() {
        return this.context;
    }

    @Override
    public List<MenuPopup.MenuItem> provideItems() {
        // Returns the owner's own list object, so changes to MenuPopup.items show up here with no
        // copy in between.
        return this.owner.items;
    }

    @Override
    public View createItemView(LinearLayout parent, int viewType) {
        TextView box = new TextView(parent.getContext());
        // Each row fills the parent's width and is 49 dp tall, converted to pixels with this
        // adapter's context.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 49.0));
        box.setLayoutParams(params);
        // The size is in sp, the default unit of TextView.setTextSize.
        box.setTextSize(14);
        box.setTextColor(Color.parseColor("#ff333333"));
        box.setGravity(Gravity.CENTER);
        box.setBackgroundDrawable(this.owner.getResources().getDrawable(2131165413));
        return box;
    }

    @Override
    public void bindItem(View view, Describable item, int position) {
        // Every item passed in must be a MenuPopup.MenuItem, or this cast throws
        // ClassCastException.
        MenuPopup.MenuItem menuItem = (MenuPopup.MenuItem) item;
        TextView box = (TextView) view;
        box.setText(menuItem.description);
        // A new listener is set on each bind, so a recycled view reports its current position, not
        // the one it was first bound with.
        box.setOnClickListener(new MenuItemClickListener(MenuPopupAdapter.this, position));
    }
}
