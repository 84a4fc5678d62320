/*
 * Shows a list of MenuItem entries in a transparent SlideRecyclerView, hiding the base popup's own
 * root view so the list is all that appears. The constructor copies the caller's entries into
 * items before creating the adapter, which is built from this popup. Each MenuItem carries a
 * description used as its label, an int id and an ItemSelectListener. No DismissListener is taken
 * at construction; setCallback supplies it later.
 */
package com.dramevan.voicedirector.ui.main.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.dramevan.voicedirector.ui.main.widget.SlideRecyclerView;

import java.util.ArrayList;

import app.director.Describable;

public class MenuPopup extends BasePopup {
    public ArrayList items= new ArrayList();
    public SlideRecyclerView recyclerView;

    /**
     * Describable lets shared list code read an entry's label through getDescription.
     */
    public static final class MenuItem implements Describable {
        public String description;
        public int id;
        public ItemSelectListener callback;

        public MenuItem(String str, int i, ItemSelectListener itemSelectListener) {
            this.description = str;
            this.id = i;
            this.callback = itemSelectListener;
        }

        @Override
        public final String getDescription() {
            return this.description;
        }
    }

    public interface ItemSelectListener {
        void onSelected(int i);

    }



    public MenuPopup(FragmentActivity fragmentActivity, ArrayList arrayList) {
        super(fragmentActivity, null);
        binding.root.setVisibility(View.GONE);
        this.recyclerView = new SlideRecyclerView(fragmentActivity);
        this.recyclerView.setBackgroundColor(Color.TRANSPARENT);
        this.recyclerView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(fragmentActivity, 1, false));
        DividerItemDecoration roundClipDecoration = new RoundClipDecoration(this, fragmentActivity);
        roundClipDecoration.setDrawable(new ColorDrawable(Color.parseColor("#DCDCDC")));
        this.recyclerView.addItemDecoration(roundClipDecoration);
        // Clearing before addAll leaves items holding exactly the caller's entries in their order;
        // later additions to the caller's list do not reach this popup.
        this.items.clear();
        this.items.addAll(arrayList);
        MenuPopupAdapter adapter = new MenuPopupAdapter(this, fragmentActivity);
        this.recyclerView.setAdapter(adapter);
        addView(this.recyclerView);
    }

    public void setCallback(BasePopup.DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
