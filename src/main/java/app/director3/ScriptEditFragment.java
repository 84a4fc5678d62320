/*
 * Edits one script: it shows the script's commodities in a draggable list, binds inputs for its
 * interval and timed-voice settings, and previews items one at a time. playingIndex, previewPlayer
 * and each item's pinned flag share the preview state: startPreview sets all three, stopPreview
 * resets them, and AdvanceConsumer decides after each finished item whether to go on. onStop,
 * onHiddenChanged and onDestroyView end both the preview and activePlayer. EventBus subscribers
 * keep the list current: background service events are re-posted to the main thread, and result
 * events rename, import, replace or append items, marking the script active.
 */
package app.director3;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.binding.LinearPairBinding;
import app.binding.RelativeDetailBinding;
import app.binding.ScriptEditBinding;
import app.director.Commodity;
import app.director.Describable;
import app.director.Scheme;
import app.director.TimeVoice;
import app.director.User2;
import app.director2.PlayerListener;
import app.director2.SxsPlayerController;
import app.listener.LivePlatformClickListener;
import app.listener.ProgressClickListener;
import app.login.LoginImpl;
import app.playback.ServiceUpdateConsumer;
import app.ui.callbacks.PairedCallback;
import app.ui.util.AppUtils;
import app.ui.util.DateFormats;
import app.event.EventMessage;
import app.event.ServiceEvent;
import app.event.SetResultEvent;
import app.analytics.Analytics;

import com.google.common.collect.ChildViews;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.ui.main.widget.SlideLinearLayoutManager;
import com.dramevan.voicedirector.ui.main.widget.SlideRecyclerView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.controls.FilterableListAdapter;
import ui.controls.ListItem;

public class ScriptEditFragment extends BaseEventFragment {

    public static final int NO_FLAG = 0;
    /**
     * The script being edited; its commodity list is the same list the adapter shows and mutates.
     */
    public Scheme script;
    /**
     * Created in setupViews; stopPreview, the drag callback and the result handler all use it.
     */
    public ScriptAdapter adapter;
    /**
     * Player for the item at playingIndex; it is null when no preview runs.
     */
    public SxsPlayerController previewPlayer;
    /**
     * Only released and cleared in this class, through stopPlayback.
     */
    public SxsPlayerController activePlayer;
    /**
     * Index of the item being previewed, or -1 when none. stopPreview ignores negative values, so
     * calling stopPreview(playingIndex) with nothing playing does nothing.
     */
    public int playingIndex = -1;
    public ScriptEditBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // id always holds the view currently being looked up, so the nested checks fall through to
        // the throw with the first missing view's id still set.
        View view = inflater.inflate(2131427405, container, false);
        // 逐个查找必需的控件，缺失时报出对应的资源名
        int id = 2131230834;
        LinearLayout progressLayout = (LinearLayout) ChildViews.findById(2131230834, view);
        if (progressLayout != null) {
            id = 2131230835;
            LinearLayout resetLayout = (LinearLayout) ChildViews.findById(2131230835, view);
            if (resetLayout != null) {
                id = 2131230929;
                View emptyView = ChildViews.findById(2131230929, view);
                if (emptyView != null) {
                    // The empty-state container gets its own binding, whose content and label are
                    // used by setupViews and the result handler.
                    LinearPairBinding emptyLayout = LinearPairBinding.bind(emptyView);
                    id = 2131230946;
                    EditText intervalInput = (EditText) ChildViews.findById(2131230946, view);
                    if (intervalInput != null) {
                        id = 2131230947;
                        EditText voiceIntervalInput = (EditText) ChildViews.findById(2131230947, view);
                        if (voiceIntervalInput != null) {
                            id = 2131231025;
                            ImageView actionIcon = (ImageView) ChildViews.findById(2131231025, view);
                            if (actionIcon != null) {
                                id = 2131231270;
                                SlideRecyclerView recyclerView = (SlideRecyclerView) ChildViews.findById(2131231270, view);
                                if (recyclerView != null) {
                                    id = 2131231349;
                                    Switch timeVoiceSwitch = (Switch) ChildViews.findById(2131231349, view);
                                    if (timeVoiceSwitch != null) {
                                        id = 2131231414;
                                        TextView actionText = (TextView) ChildViews.findById(2131231414, view);
                                        if (actionText != null) {
                                            // The inflated root must itself be a LinearLayout for
                                            // this cast and for the binding.
                                            LinearLayout root = (LinearLayout) view;
                                            binding = new ScriptEditBinding(root, progressLayout, resetLayout,
                                                    emptyLayout, intervalInput, voiceIntervalInput, actionIcon,
                                                    recyclerView, timeVoiceSwitch, actionText);
                                            return root;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the saved id into a
        // readable resource name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        playButton = null;
        // Both players are released here, after super.onDestroyView() and playButton is dropped.
        stopPreview(playingIndex);
        stopPlayback();
    }

    @Override
    public final void onStop() {
        // Leaving the foreground ends both preview and playback, but the play button's selected
        // state is left as it is here.
        super.onStop();
        stopPreview(playingIndex);
        stopPlayback();
    }

    @Override
    public final void setupViews() {
        // Without a script, none of the views below get an adapter, text or listeners.
        if (script == null) return;

        // The empty-state panel is hidden only when there are items; otherwise it keeps its
        // inflated visibility.
        if(script.getCommodities().size()>0)
            binding.emptyLayout.content.setVisibility(View.GONE);
        // The adapter wraps the script's own list, so drags, edits and imports all change
        // script.getCommodities() directly.
        ScriptAdapter adapter = new ScriptAdapter(getContext(), script.getCommodities());
        this.adapter = adapter;
        // Registers a row action whose label comes from a string resource and whose handler is
        // ScriptDeleteCallback.
        adapter.addItem(new ListItem(getString(2131624368), new ScriptDeleteCallback(this)));
        binding.recyclerView.setLayoutManager(new SlideLinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new ScriptItemDecoration(this));

        // Reordering by drag is handled by DragCallback on this same adapter.
        new ItemTouchHelper(new DragCallback(adapter)).attachToRecyclerView(binding.recyclerView);

        binding.intervalInput.setSingleLine(true);
        // The stored interval is divided by 1000 for display: 2500 shows "2.5", 9999 shows
        // "9.999", and 10000 or more shows "10".
        float interval = (float)script.interval/1000f;
        if(interval>9.9999f)
            binding.intervalInput.setText("10");
        else
            binding.intervalInput.setText(String.valueOf(interval));
        // Offers a decimal number keyboard; typed values go to ValueInputWatcher, and focus
        // changes go to ZeroFocusListener2.
        binding.intervalInput.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_CLASS_NUMBER);
        binding.intervalInput.addTextChangedListener(new ValueInputWatcher(this));
        binding.intervalInput.setSelectAllOnFocus(true);
        binding.intervalInput.setOnFocusChangeListener(new ZeroFocusListener2(this));

        binding.voiceIntervalInput.setSingleLine(true);
        // The timed-voice interval is shown unscaled, unlike the divided script interval above.
        binding.voiceIntervalInput.setText(""+script.timeVoice.interval);
        binding.voiceIntervalInput.addTextChangedListener(new CommentIntervalWatcher(this));
        binding.voiceIntervalInput.setSelectAllOnFocus(true);
        binding.voiceIntervalInput.setOnFocusChangeListener(new VoiceIntervalFocusListener(this));


        binding.actionIcon.setOnClickListener(new ActionClickListener(0, this));
        binding.actionText.setOnClickListener(new ViewClickListener(0, this));

        User2 user = LoginImpl.getInstance().getUser();
        // A logged-in user with the vip flag counts as vip, as does anyone for whom
        // AppUtils.isAuthorized() holds; a null user relies on the latter alone.
        boolean vip = (user != null && user.vip) || AppUtils.isAuthorized();
        Switch toggle = binding.timeVoiceSwitch;
        TimeVoice timeVoice = script.timeVoice;
        // The switch starts on only with status 1, a non-negative tone and vip; for a non-vip user
        // it starts off whatever the saved settings are.
        toggle.setChecked(timeVoice.status == 1 && timeVoice.tone >= 0 && vip);
        // vip is passed by value, so the listener keeps the value computed at setup time.
        binding.timeVoiceSwitch.setOnCheckedChangeListener(new CheckChangeListener(this, vip));

        binding.resetLayout.setOnClickListener(new ResetClickListener(this));
        binding.progressLayout.setOnClickListener(new ProgressClickListener(2,this));
        binding.emptyLayout.label.setText(R.string.no_contents);
    }

    /**
     * Ends the preview of item index: it unpins and redraws that row, resets playingIndex and
     * releases the preview player. A negative index returns before any of this, so previewPlayer
     * is left untouched. index must lie inside the script's list.
     */
    public final synchronized void stopPreview(int index) {
        if (index < 0)
            return;
        List<Commodity> items = script.getCommodities();
        ((Commodity)items.get(index)).pinned = false;
        adapter.notifyItemChanged(index);
        playingIndex = -1;
        if (previewPlayer != null)
            previewPlayer.release(true);
        previewPlayer = null;
    }

    /**
     * Releases and drops activePlayer; with no player set, it only reassigns null.
     */
    public final synchronized void stopPlayback(){
        if (activePlayer != null)
            activePlayer.release(true);
        activePlayer = null;
    }

    /**
     * Set by setAudioPlayButton and cleared in onDestroyView; setPlayButtonSelected uses it
     * without a null check, so it must be set first.
     */
    public ImageView playButton;

    public final void setAudioPlayButton(ImageView button) {
        playButton = button;
        // The listener is a LivePlatformClickListener bound to this fragment, built with 1.
        button.setOnClickListener(new LivePlatformClickListener(1, this));
    }

    public final void setPlayButtonSelected(boolean selected) {
        playButton.setSelected(selected);
    }

    /**
     * Previews item index. It shows a toast and returns when any SxsPlayerController playback is
     * active or the item has a flagged voice. An earlier preview is stopped first; the nested call
     * re-enters this object's monitor, which Java allows. On success the item is pinned,
     * playingIndex is set, and a new player plays the voice chosen by nextIndex().
     */
    public final synchronized void startPreview(int index, final boolean forward) {
        if (SxsPlayerController.isPlaybackActive()) {
            AppUtils.showToastResource(getActivity(), R.string.playing_exists);
            return;
        }
        stopPreview(playingIndex);
        Commodity item = script.commodities.get(index);
        // Checked after stopPreview, so a refused item still ends whatever preview was running
        // before.
        if (item.hasFlaggedVoice()) {
            AppUtils.showToastResource(getActivity(), R.string.preview_failed);
            return;
        }
        item.pinned = true;
        adapter.notifyItemChanged(index);
        playingIndex = index;
        // Both callbacks go through Observable.just(1).observeOn(mainThread) so that the fragment
        // and its views are touched only on the main thread.
        previewPlayer = new SxsPlayerController(getContext(), Uri.parse(item.getVoices().get(item.nextIndex()).getPath()), new PlayerListener() {
            @Override
            public final void onPlayComplete() {
                // index, forward and item are captured here, so AdvanceConsumer decides from the
                // item that just finished, not from the current playingIndex.
                Observable.just(1)
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new AdvanceConsumer(ScriptEditFragment.this,forward,index,item));
            }

            @Override
            public final void onPlayerState(int state) {
                // ResultConsumer receives the player's state value unchanged.
                Observable.just(1)
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new ResultConsumer(ScriptEditFragment.this, state));
            }

        });

    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding clears the button's selected look and ends preview and playback; showing again
        // restarts nothing.
        if (hidden) {
            // playButton may already be null here because onDestroyView() clears it.
            if (playButton != null && playButton.isSelected()) {
                setPlayButtonSelected(false);
            }
            stopPreview(playingIndex);
            stopPlayback();
        }
    }

    /**
     * Leaves script null, which makes setupViews return early.
     */
    public ScriptEditFragment(){}

    public ScriptEditFragment(Scheme script){
        this.script = script;
    }

    /**
     * Runs on an EventBus background thread, so every UI update is re-posted to the main thread.
     * Codes 50 and 51 share one refresh through ServiceUpdateConsumer, and code 31 is acted on
     * only while the fragment is visible.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onServiceEvent(ServiceEvent event) {
        Log.d("NewCommodityFragment", "onServiceEvent event:" + event.code);

        switch (event.code) {
            case 51:
            case 50: {
                Observable.just(1)
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new ServiceUpdateConsumer(this));
            }
            break;
            case 31:{
                if(!isHidden()){
                    Observable.just(1)
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(new PairedCallback(this,event));
                }
            }
            default:
                break;
        }
    }

    /**
     * Main-thread handler for results. Code 514 with arg 84 renames the item being edited, 516
     * appends a list of imported items, and 531 replaces the edited item or appends a new one.
     * Each change sets script.active.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetResultEvent(SetResultEvent event) {
        switch (event.code) {
            case 514: {
                if(event.arg == 84){
                    // editPosition is reset to -1 before the rename, so a repeated event finds
                    // nothing to edit.
                    if(adapter.editPosition >= 0){
                        final int position = adapter.editPosition;
                        adapter.editPosition = -1;
                        script.active = true;
                        ((Commodity)script.getCommodities().get(position)).description = (String) event.data;
                        adapter.notifyItemChanged(position);
                    }
                }
            }
            break;
            case 516: {
                // event.data is cast unchecked to a list of commodities.
                List<Commodity> commodities = (List<Commodity>) event.data;
                script.getCommodities().addAll(commodities);
                adapter.applyFilter(true);
                script.active = true;
                if(binding.emptyLayout.content.getVisibility() == View.VISIBLE){
                    binding.emptyLayout.content.setVisibility(View.GONE);
                }
                // Posted on every import, even when items already existed, whereas case 531 posts
                // it only for the first item.
                EventBus.getDefault().post(new EventMessage(40));

                AppUtils.showToastResource(getActivity(),R.string.import_successfully);

                Map<String, String> tMap = new HashMap<>();
                // Each description is followed by a comma, so items "A" and "B" give "A,B,".
                String title = "";

                for (Commodity item : commodities
                ) {
                    title += item.description + ",";
                }

                tMap.put("title", title);
                Analytics.onEvent("script_import_click", tMap);

            }
            break;
            case 531:{
                Commodity commodity = (Commodity)event.data;
                int position = adapter.editPosition;
                // Replaces only when editPosition points inside the list; a -1 or out-of-range
                // position sends the commodity to the append branch instead.
                if(position >= 0 && script.getCommodities() != null && script.getCommodities().size() > position){
                    adapter.editPosition = -1;
                    script.active = true;
                    script.getCommodities().set(position,commodity);
                    adapter.applyFilter(true);
                }
                else{
                    script.getCommodities().add(commodity);
                    adapter.applyFilter(true);
                    script.active = true;
                    if(binding.emptyLayout.content.getVisibility() == View.VISIBLE){
                        binding.emptyLayout.content.setVisibility(View.GONE);
                    }
                    // A size of 1 right after appending means the list was empty before this item.
                    if(script.getCommodities().size() == 1){
                        EventBus.getDefault().post(new EventMessage(40));
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Adapter over the script's own commodity list. editPosition is the row being edited
     * elsewhere, or -1 when none; onSetResultEvent reads it and resets it to -1.
     */
    public final class ScriptAdapter extends FilterableListAdapter {
        public List<Commodity> items;
        public Context context;
        public int editPosition;

        @Override
        public final List<Commodity> provideItems() {
            return items;
        }

        @Override
        public final Context provideContext() {
            return context;
        }

        public ScriptAdapter(Context context, List<Commodity> items) {
            this.items = items;
            this.context = context;
            editPosition = -1;
        }

        @Override
        public final void bindItem(View v, Describable mData, int position) {
            Commodity item = (Commodity) mData;
            RelativeDetailBinding holder = RelativeDetailBinding.bind(v);
            holder.caption.setText(item.description);
            holder.badge.setVisibility(item.pinned ? View.VISIBLE : View.GONE);
            holder.subtitle.setText(String.valueOf(position + 1));

            if (item.hasFlaggedVoice()) {

                holder.icon.setEnabled(false);
                holder.title.setEnabled(true);
                holder.title.setSelected(true);
                holder.title.setText(R.string.voice_failure);

            } else if (!item.hasPendingVoice()) {
                holder.icon.setEnabled(true);
                holder.title.setEnabled(true);
                holder.title.setSelected(false);
                holder.title.setText(DateFormats.formatDuration(item.getTotalDuration()));

            } else {
                holder.icon.setEnabled(false);
                holder.title.setEnabled(false);
                holder.title.setSelected(true);
                holder.title.setText(R.string.voice_caching);
            }

            // Icon and row listeners are created again on every bind with the position of that
            // bind.
            holder.icon.setOnClickListener(new MenuItemClickListener(position,item,ScriptEditFragment.this));
            holder.root.setSelected(item.pinned);
            holder.root.setOnClickListener(new ScriptPlayClickListener(position,item,ScriptEditFragment.this));
        }

        @Override
        public final View createItemView(LinearLayout parent, int viewType) {
            RelativeDetailBinding holder = RelativeDetailBinding.inflate(LayoutInflater.from(context), parent);
            return holder.root;
        }
    }

    /**
     * Reorders rows by drag. Swiping does nothing, and when a drag ends the list is refreshed and
     * the script marked active.
     */
    public final class DragCallback extends ItemTouchHelper.Callback {
        public ScriptAdapter adapter;

        public DragCallback(ScriptAdapter adapter) {

            this.adapter = adapter;

        }

        @Override
        public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // 上下左右均可拖动，不支持滑动
            return 983055;
        }

        @Override
        public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

            // Stops the list's parent from intercepting the touch, so an enclosing scroller cannot
            // take over the drag.
            recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            List<Commodity> listData = adapter.items;
            // Adjacent swaps shift the items in between by one, like remove-then-insert: moving
            // from 1 to 3 turns [A,B,C,D] into [A,C,D,B].
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(listData, i, i + 1);//交换数据
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(listData, i, i - 1);
                }
            }
            // notifyItemMoved moves the row without rebinding it, so its shown number is not
            // updated here.
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        public final void onDragStart() {

        }

        public final void onSwipeStart() {

        }

        @Override
        public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            /**
             * 拖动结束时停止正在进行的预览
             */
            if(playingIndex>=0) {
                // Unlike stopPreview, this unpins every item, because the previewed item may have
                // moved to another index during the drag. It also clears the play button, which
                // must be set.
                for (Commodity cm : script.getCommodities()
                ) {
                    cm.pinned = false;
                }
                playingIndex = -1;
                if (previewPlayer != null)
                    previewPlayer.release(true);
                previewPlayer = null;
                setPlayButtonSelected(false);
            }
            // Runs after every drag, even one that left the order unchanged.
            adapter.applyFilter(true);
            script.active = true;
        }

    }
}
