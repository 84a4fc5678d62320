package app.director3;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dramevan.database.dao.CommodityDao;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.ui.main.widget.SlideLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

import app.binding.InputSlideListBinding;
import app.director.Commodity;
import app.director.DaoManager;
import app.director.User2;
import app.director2.SxsPlayerController;
import app.event.ServiceEvent;
import app.event.SetResultEvent;
import app.listener.FeedbackOrLoginClickListener;
import app.login.LoginImpl;
import app.util.DensityUtils;
import app.util.ErrorNotifier;
import app.view.CommodityView;

/**
 * Shows the signed-in user's common-library commodities in a vertical list. It keeps one selected
 * item and at most one player for it.
 */
public class CommodityListFragment extends BaseEventFragment implements CommodityView {
    public static final int DEFAULT_VALUE = 0;
    public InputSlideListBinding binding;
    public Commodity selectedItem;
    public ItemAdapter adapter;
    public SxsPlayerController player;
    public ArrayList items = new ArrayList<>();

    @Override
    public final void onViewCreated() {
        // The layout manager, adapter and decoration are all set here, so binding must already be
        // inflated by onCreateView.
        LinearLayoutManager layoutManager = new SlideLinearLayoutManager(g());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.list.setLayoutManager(layoutManager);
        adapter = new ItemAdapter(this);
        binding.list.setAdapter(adapter);
        binding.list.addItemDecoration(new LibraryItemDecoration(this));

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.toolbar.getRoot().getLayoutParams();
        // The toolbar is pushed down to 78 dp below the top of its RelativeLayout, converted to
        // pixels for this screen.
        params.topMargin = DensityUtils.dpToPx(getActivity(), 78.0);
        binding.toolbar.getRoot().setLayoutParams(params);

        binding.toolbar.titleView.setText(R.string.commodity_library);
        binding.title.setText(R.string.new_commodity);

        binding.input.addTextChangedListener(new SearchTextWatcher2(this));
        binding.input.setOnFocusChangeListener(new EditorFocusListener(this));
        binding.title.setOnClickListener(new FeedbackOrLoginClickListener(1, this));
    }

    @Override
    public final void onResume() {
        // The list is only loaded once, because loadCommodities returns early after its first
        // successful run. Later resumes only refresh the empty state from the current items.
        needsRefresh = true;
        loadCommodities(LoginImpl.getInstance().getUser());
        updateEmptyState(items.size() == 0);
    }

    @Override
    public final void onPause() {
        needsRefresh = true;
        // Leaving the screen unpins the selection and releases its player, so audio does not keep
        // playing in the background.
        clearSelection(selectedItem);
    }

    @Override
    public final void onStop() {
        needsRefresh = true;
        clearSelection(selectedItem);
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        if (visible) {
            clearSelection(selectedItem);
        }
    }

    /**
     * A null argument does nothing. Otherwise the row is unpinned and redrawn if it is still in
     * the list, and then the player is released before the reference is dropped.
     */
    public final synchronized void clearSelection(Commodity commodity) {
        if (commodity == null) {
            return;
        }
        commodity.setPinned(false);
        int position = items.indexOf(commodity);
        if (position >= 0) {
            adapter.notifyItemChanged(position);
        }

        selectedItem = null;

        if (player != null) {
            player.release(true);
        }
        player = null;
    }

    /**
     * The title view is hidden in both cases. Error code 31 is posted on every call, not only when
     * the list is empty.
     */
    public final void updateEmptyState(boolean visible) {
        if (visible) {
            binding.input.setVisibility(View.GONE);
            binding.toolbar.emptyView.setVisibility(View.VISIBLE);
        } else {
            binding.input.setVisibility(View.VISIBLE);
            binding.toolbar.emptyView.setVisibility(View.GONE);
        }
        binding.title.setVisibility(View.GONE);
        ErrorNotifier.notifyError(31, EventBus.getDefault());
    }

    // Loads the user's commodities from the common library only once.
    public final void loadCommodities(User2 user) {
        // A null user means no one is signed in yet. A later User2 event retries through
        // onEventMainThread.
        if (user == null || registered) {
            return;
        }
        registered = true;
        // Only rows with InCommonLib == 1 for this user are loaded, in ascending CommodityId
        // order.
        QueryBuilder<Commodity> builder = DaoManager.getDaoSession(g()).getCommodityDao().queryBuilder();
        builder.where(CommodityDao.Properties.InCommonLib.eq(1),
                CommodityDao.Properties.UserId.eq(user.id));
        builder.orderAsc(CommodityDao.Properties.CommodityId);
        List<Commodity> commodities = builder.list();
        items.addAll(commodities);
        // This can run before onViewCreated has made the adapter. The new items are then shown
        // when the adapter is created.
        if (adapter != null) {
            adapter.applyFilter(true);
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onServiceEvent(final ServiceEvent event) {
        Log.d("CommodityListFragment", "onServiceEvent event:" + event.getCode());
        // This is delivered on a background thread. Only code 31 is handled, and nothing happens
        // while the fragment is stopped.
        if (event.getCode() != 31) {
            return;
        }
        if (stopped) {
            return;
        }
        // The work is handed over to ca.b_2.a() so that ItemRefreshConsumer does not run on the
        // EventBus background thread.
        da.o_2.just(1)
                .observeOn(ca.b_2.a())
                .subscribe(new ItemRefreshConsumer(this, event));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof User2) {
            loadCommodities((User2) event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetResultEvent(SetResultEvent event) {
        Log.d("CommodityListFragment", "onSetResultEvent " + event.getCode() + "," + event.getRequestId());
        switch (event.getCode()) {
            case 532: {
                Commodity commodity = (Commodity) event.getValue();
                // indexOf matches by equals. A known commodity is replaced in place, and a new one
                // is appended and hides the empty state.
                int pos = items.indexOf(commodity);
                if (pos >= 0) {
                    items.set(pos, commodity);
                    adapter.applyFilter(true);
                } else {
                    items.add(commodity);
                    adapter.applyFilter(true);
                    updateEmptyState(false);
                }
                break;
            }
            case 514: {
                // For request 54 the value is the new description and the extra is the commodity
                // to update.
                if (event.getRequestId() == 54) {
                    Object extra = event.getExtra();
                    if (extra instanceof Commodity) {
                        Commodity commodity = (Commodity) extra;
                        commodity.setDescription((String) event.getValue());
                        try {
                            commodity.update();
                        } catch (Exception error) {
                            // If update fails, for example because the entity has no session, it
                            // is attached to the session and updated again. A second failure is
                            // not caught.
                            commodity.attachSession(DaoManager.getDaoSession(g()));
                            commodity.update();
                        }
                        adapter.applyFilter(true);
                    }
                }
                break;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = InputSlideListBinding.inflate(inflater, container);
        return binding.getRoot();
    }
}
