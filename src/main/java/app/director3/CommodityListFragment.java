/*
 * Shows the signed-in user's commodities from the common library as a searchable vertical list and
 * keeps it in step with EventBus events. items is the single backing list: loadCommodities fills
 * it once, and result events replace, append or edit entries. Each change is followed by
 * adapter.applyFilter(true) and, where the count may change, by updateEmptyState. A selected
 * commodity is pinned and may own a player, and clearSelection undoes both on pause, stop and
 * every visibility change.
 */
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

public class CommodityListFragment extends BaseEventFragment implements CommodityView {
    public static final int DEFAULT_VALUE = 0;
    public InputSlideListBinding binding;
    /**
     * The commodity currently pinned; clearSelection unpins it and resets this field to null.
     */
    public Commodity selectedItem;
    public LibraryScriptAdapter adapter;
    public SxsPlayerController player;
    /**
     * Backing list for the adapter. getItemCount reports its size, and entries are matched with
     * indexOf, so equals decides which row an event touches.
     */
    public ArrayList<Commodity> items = new ArrayList<>();

    @Override
    public final void setupViews() {
        LinearLayoutManager layoutManager = new SlideLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.matchRecyclerview.setLayoutManager(layoutManager);
        adapter = new LibraryScriptAdapter(this);
        binding.matchRecyclerview.setAdapter(adapter);
        binding.matchRecyclerview.addItemDecoration(new LibraryItemDecoration(this));

        // The cast requires the toolbar's parent to be a RelativeLayout; the toolbar is pushed 78
        // dp down from the top.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.pairToolbar.root.getLayoutParams();
        params.topMargin = DensityUtils.dpToPx(getActivity(), 78.0);
        binding.pairToolbar.root.setLayoutParams(params);

        binding.pairToolbar.label.setText(R.string.commodity_library);
        binding.tvTitle.setText(R.string.new_commodity);

        binding.edInput.addTextChangedListener(new SearchTextWatcher2(this));
        binding.edInput.setOnFocusChangeListener(new EditorFocusListener(this));
        binding.tvTitle.setOnClickListener(new FeedbackOrLoginClickListener(1, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // After the first successful load this call returns at once, so later resumes only
        // recompute the empty state from the current items.
        loadCommodities(LoginImpl.getInstance().getUser());
        updateEmptyState(items.size() == 0);
    }

    @Override
    public final void onPause() {
        super.onPause();
        clearSelection(selectedItem);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Usually returns at once, because the onPause call has already set selectedItem to null.
        clearSelection(selectedItem);
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        clearSelection(selectedItem);
    }

    /**
     * A null commodity returns early, so a player is released here only together with a selection.
     * Only a row that is still found in items is redrawn; then the selection and the player are
     * both cleared.
     */
    public final synchronized void clearSelection(Commodity commodity) {
        if (commodity == null) {
            return;
        }
        commodity.pinned = false;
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
     * true means the list is empty: the search box is hidden and the toolbar content is shown, and
     * false does the reverse. The title is hidden either way, and ErrorNotifier posts code 31 on
     * every call.
     */
    public final void updateEmptyState(boolean visible) {
        if (visible) {
            binding.edInput.setVisibility(View.GONE);
            binding.pairToolbar.content.setVisibility(View.VISIBLE);
        } else {
            binding.edInput.setVisibility(View.VISIBLE);
            binding.pairToolbar.content.setVisibility(View.GONE);
        }
        binding.tvTitle.setVisibility(View.GONE);
        ErrorNotifier.post(31, EventBus.getDefault());
    }

    // Loads the user's commodities from the common library only once.
    public final void loadCommodities(User2 user) {
        // With no user, or after an earlier load, this is a no-op; without the flag a second call
        // would append every row again.
        if (user == null || registered) {
            return;
        }
        registered = true;
        // Matches rows with InCommonLib 1 and this user's id, sorted by CommodityId ascending;
        // list() runs the query on the calling thread.
        QueryBuilder<Commodity> builder = DaoManager.getDaoSession(getContext()).getCommodityDao().queryBuilder();
        builder.where(CommodityDao.Properties.InCommonLib.eq(1),
                CommodityDao.Properties.UserId.eq(user.id));
        builder.orderAsc(CommodityDao.Properties.CommodityId);
        List<Commodity> commodities = builder.list();
        items.addAll(commodities);
        // Before setupViews creates the adapter, the rows are only stored, and onResume later
        // updates the empty state.
        if (adapter != null) {
            adapter.applyFilter(true);
            updateEmptyState(items.size() == 0);
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onServiceEvent(final ServiceEvent event) {
        Log.d("CommodityListFragment", "onServiceEvent event:" + event.code);
        if (event.code != 31) {
            return;
        }
        if (isHidden()) {
            return;
        }
        // The work is handed over to AndroidSchedulers.mainThread() so that ItemRefreshConsumer does not run on the
        // EventBus background thread.
        io.reactivex.rxjava3.core.Observable.just(1)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ItemRefreshConsumer(this, event));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(Object event) {
        // A User2 event starts the load if it has not run yet; any other object is ignored.
        if (event instanceof User2) {
            loadCommodities((User2) event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetResultEvent(SetResultEvent event) {
        Log.d("CommodityListFragment", "onSetResultEvent " + event.code + "," + event.arg);
        switch (event.code) {
            case 532: {
                Commodity commodity = (Commodity) event.data;
                // Result 532 carries a Commodity. An equal entry is replaced in place; otherwise
                // the commodity is appended and the empty state is turned off, because the list
                // now has at least one row.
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
                // Result 514 with arg 54 is a description edit: extra is the commodity, and data
                // is the new text.
                if (event.arg == 54) {
                    Object extra = event.extra;
                    if (extra instanceof Commodity) {
                        Commodity commodity = (Commodity) extra;
                        commodity.description = (String) event.data;
                        try {
                            // If the first save throws, the commodity is attached to the DAO
                            // session and saved again; a second failure is not caught.
                            commodity.update(getContext());
                        } catch (Exception error) {
                            commodity.attachSession(DaoManager.getDaoSession(getContext()));
                            commodity.update(getContext());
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
        // binding is created here, and setupViews and updateEmptyState read its views, so this has
        // to run before them.
        binding = InputSlideListBinding.inflate(inflater, container);
        return binding.rootView;
    }
}
