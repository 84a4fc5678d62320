/*
 * Queries the greenDAO commodity table for the logged-in user's rows with InCommonLib equal to 1,
 * sorted by ascending commodity id. It clears each row's enabled flag and keeps the ones that pass
 * the voice checks in visibleCommodities. A CommodityListAdapter built with this popup shows them
 * in a vertical RecyclerView, and typing in the input runs the adapter's Filter. selectedCommodity
 * and pendingTask hold the current pick and its player controller. deselectCommodity releases
 * both, and detaching from the window calls it for the current pick.
 */
package com.dramevan.voicedirector.ui.main.popup;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.ListInputBinding;
import app.director.Commodity;
import app.director.DaoManager;
import app.director.User2;
import app.director2.SxsPlayerController;
import app.listener.ClickAction;
import app.login.LoginImpl;
import app.tts.ui.CommodityFocusListener;
import app.tts.ui.CommodityItemDecoration;
import app.tts.ui.CommodityListAdapter;

import com.dramevan.database.dao.CommodityDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import com.dramevan.voicedirector.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lists the current user's commodities that have neither a pending nor a flagged voice, with a
 * search box that filters the list.
 */
public class SelectCommodityPopup extends BasePopup {
    public static final int DEFAULT_VALUE = 0;
    public ListInputBinding binding14;

    /**
     * Null when nothing is selected; deselectCommodity sets it back to null.
     */
    public Commodity selectedCommodity;
    /**
     * deselectCommodity looks up a commodity's index in this list to refresh its row.
     */
    public ArrayList visibleCommodities;
    /**
     * Released with release(true) and set to null by deselectCommodity.
     */
    public SxsPlayerController pendingTask;
    public CommodityListAdapter adapter;
    public ArrayList items = new ArrayList();

    public SelectCommodityPopup(Context context, DismissListener listener) {
        super(context, listener);
        binding.leftButton.setVisibility(View.GONE);
        binding.closeButton.setVisibility(View.VISIBLE);
        binding.titleText.setText(R.string.promotion_goods);
        binding14 = ListInputBinding.inflate(LayoutInflater.from(context), SelectCommodityPopup.this);
        addView(binding14.root);
        visibleCommodities = new ArrayList<>();
        User2 user = LoginImpl.getInstance().getUser();
        // where() joins the InCommonLib = 1 and UserId = current user conditions with AND.
        QueryBuilder query = DaoManager.getDaoSession(getContext()).getCommodityDao().queryBuilder();
        Property inCommonLib = CommodityDao.Properties.InCommonLib;
        WhereCondition inCommonLibCondition = inCommonLib.eq(1);
        WhereCondition[] userConditions = new WhereCondition[1];
        Property userIdProperty = CommodityDao.Properties.UserId;
        userConditions[0] = userIdProperty.eq(user.id);
        query.where(inCommonLibCondition, userConditions);
        query.orderAsc(CommodityDao.Properties.CommodityId);
        List commodities = query.list();
        visibleCommodities.clear();
        Iterator iterator = commodities.iterator();
        while (iterator.hasNext()) {
            Commodity c = (Commodity)iterator.next();
            // enabled is cleared on every loaded commodity, including those the check below
            // filters out.
            c.enabled = false;
            // Only commodities with neither a pending nor a flagged voice are offered.
            if (!c.hasPendingVoice() && !c.hasFlaggedVoice()) {
                visibleCommodities.add(c);
            }
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding14.matchRecyclerview.setLayoutManager(layoutManager);
        adapter = new CommodityListAdapter(SelectCommodityPopup.this, context);
        binding14.matchRecyclerview.setAdapter(adapter);
        CommodityItemDecoration decoration = new CommodityItemDecoration(SelectCommodityPopup.this);
        binding14.matchRecyclerview.addItemDecoration(decoration);
        // The toolbar content is hidden only when at least one commodity passed. With none, it
        // keeps its layout default.
        if (visibleCommodities.size() > 0)
            binding14.pairToolbar.content.setVisibility(View.GONE);
        // The title is hidden but still gets a click listener.
        binding14.tvTitle.setVisibility(View.GONE);
        binding14.tvTitle.setOnClickListener(new ClickAction(SelectCommodityPopup.this, 1));
        binding14.edInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filter.filter works asynchronously, so the notifyDataSetChanged call right after
                // it redraws with whatever data the adapter holds at that moment.
                adapter.getFilter().filter(s);
                adapter.notifyDataSetChanged();
            }

            public void afterTextChanged(Editable s) {}
        });
        binding14.edInput.setOnFocusChangeListener(new CommodityFocusListener(SelectCommodityPopup.this));
    }

    /**
     * A null argument does nothing. Otherwise the commodity is unpinned, and its row is refreshed
     * if it is in visibleCommodities. selectedCommodity is then cleared even if it was a different
     * commodity, and the pending controller is released and dropped.
     */
    public final synchronized void deselectCommodity(Commodity commodity) {
        if (commodity == null)
            return;
        commodity.pinned = false;

        int index = visibleCommodities.indexOf(commodity);
        if (index >= 0)
            adapter.notifyItemChanged(index);

        selectedCommodity = null;
        if (pendingTask != null)
            pendingTask.release(true);

        pendingTask = null;
    }

    @Override
    public final void onDetachedFromWindow() {
        // When nothing is selected, deselectCommodity returns early, so pendingTask is not
        // released on this path.
        super.onDetachedFromWindow();
        deselectCommodity(selectedCommodity);
    }
}
