/*
 * Shows a menu of four actions for one Scheme (update, delete, sort, set as default) as a list
 * with rounded corners. The constructor hides the base popup's own root and builds a
 * SlideRecyclerView with a vertical layout and a grey divider. It fills items with MenuItem titles
 * and attaches an anonymous FilterableListAdapter. The adapter gives each row a fixed-height
 * TextView and binds its click to a MenuItemClickListener that carries the row position and the
 * scheme.
 */
package com.dramevan.voicedirector.ui.main.popup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.util.DensityUtils;
import app.director.Describable;
import app.director.Scheme;
import app.director3.MenuItemClickListener;

import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.ui.main.widget.SlideRecyclerView;

import java.util.ArrayList;
import java.util.List;

import ui.controls.FilterableListAdapter;

public class SchemeMenuPopup extends BasePopup {
    public SlideRecyclerView recyclerView;
    /**
     * The order here fixes the positions passed to MenuItemClickListener: 0 update, 1 delete, 2
     * sort, 3 set default.
     */
    public ArrayList items = new ArrayList();

    public SchemeMenuPopup(final Context context, DismissListener listener, Scheme scheme) {
        super(context, listener);
        binding.root.setVisibility(View.GONE);
        recyclerView = new SlideRecyclerView(context);
        recyclerView.setBackgroundColor(Color.TRANSPARENT);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and height that fits the rows.
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        recyclerView.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
            @Override
            public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                // The clip is set after the dividers are drawn, so it does not cut them. It stays
                // on the canvas for whatever is drawn later in the same pass.
                super.onDraw(c, parent, state);
                Path path = new Path();
                path.reset();
                // The path is rebuilt on every draw, so the 18 dp rounded rectangle always matches
                // the list's current size.
                float corners = DensityUtils.dpToPx(SchemeMenuPopup.this.getContext(), 18D);
                path.addRoundRect(0.0F, 0.0F, parent.getWidth(), parent.getHeight(),
                        corners, corners, Path.Direction.CCW);
                c.clipPath(path);
            }
        };

        decoration.setDrawable(new ColorDrawable(Color.parseColor("#DCDCDC")));
        recyclerView.addItemDecoration(decoration);
        items.add(new MenuItem(context.getString(R.string.update_scheme)));
        items.add(new MenuItem(context.getString(R.string.delete_scheme)));
        items.add(new MenuItem(context.getString(R.string.sort_scheme)));
        items.add(new MenuItem(context.getString(R.string.set_default_scheme)));
        FilterableListAdapter adapter = new FilterableListAdapter() {
            @Override
            public final void bindItem(View itemView, Describable item, int position) {
                SchemeMenuPopup.MenuItem o = (SchemeMenuPopup.MenuItem)item;
                TextView v = (TextView)itemView;
                v.setText(o.title);
                // Inside the anonymous adapter, this is the adapter and not the popup, so the
                // listener gets the adapter, the row position and the scheme.
                v.setOnClickListener(new MenuItemClickListener(this, position, scheme));
            }

            @Override
            public final View createItemView(LinearLayout parent, int position) {
                TextView v = new TextView(parent.getContext());
                // Each row is full width and 49 dp tall.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1,
                        DensityUtils.dpToPx(context, 49D));
                v.setLayoutParams(layoutParams);
                v.setTextSize(14F);
                v.setTextColor(Color.parseColor("#ff333333"));
                v.setGravity(17);
                v.setBackgroundDrawable(SchemeMenuPopup.this.getResources().getDrawable(R.drawable.list_item_round_bg));
                return v;
            }

            @Override
            public final Context provideContext() {
                return context;
            }

            @Override
            public final List<MenuItem> provideItems() {
                return SchemeMenuPopup.this.items;
            }
        };
        recyclerView.setAdapter(adapter);
        addView(recyclerView);
    }

    public void setCallback(DismissListener listener) {
        // Replaces the dismiss listener that was given to the constructor.
        dismissListener = listener;
    }

    /**
     * The title is both the row text and the Describable description.
     */
    public final class MenuItem implements Describable {
        public String title;

        public MenuItem(String title) {
            this.title = title;
        }

        @Override
        public final String getDescription() {
            return title;
        }
    }
}
