/*
 * Lists a background music's voices in a sliding RecyclerView. Rows can be dragged to reorder,
 * deleted through a row menu item, and previewed by tapping a row's icon. Only one preview exists
 * at a time: selectedPosition and player track the checked voice, and clearSelection resets both
 * when the fragment is paused, stopped, hidden or shown. A finished drag unchecks all voices and
 * releases the player the same way. New voices arrive as a SetResultEvent with code 542, and the
 * switch and seek bar start from music.mode and music.volume.
 */
package app.director3;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.binding.LinearPairBinding;
import app.binding.RelativeDetailBinding;
import app.binding.VoiceDirectorBinding;
import app.director.BackgroundMusic;
import app.director.Describable;
import app.director.Voice;
import app.director2.SxsPlayerController;
import app.event.EventMessage;
import app.event.SetResultEvent;
import app.ui.util.AppUtils;
import app.ui.util.DateFormats;
import com.google.common.collect.ChildViews;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.ui.main.widget.SlideLinearLayoutManager;
import com.dramevan.voicedirector.ui.main.widget.SlideRecyclerView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import ui.controls.FilterableListAdapter;
import ui.controls.ListItem;

import java.util.Collections;
import java.util.List;

public class ReplyListFragment extends BaseEventFragment {

    public static final int NO_MODE = 0;
    /**
     * -1 means no voice is checked; otherwise it holds the index of the checked voice in music's
     * list.
     */
    public int selectedPosition = -1;

    public BackgroundMusic music;

    /**
     * This is the preview player for the checked voice, and it is set back to null whenever a
     * selection is cleared.
     */
    public SxsPlayerController player;

    /**
     * Created in setupViews, so it stays null until then and whenever music is null.
     */
    public ItemAdapter adapter;

    /**
     * Assigned in onCreateView; setupViews and the event handler read its views without null
     * checks.
     */
    public VoiceDirectorBinding binding;

    public ReplyListFragment() {
    }

    /**
     * The no-argument constructor leaves music null. onViewCreated then returns early, so
     * adapter and listeners are never set.
     */
    public ReplyListFragment(BackgroundMusic music) {
        this.music = music;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        // Any selection is dropped on being hidden or shown, and its preview player is released.
        clearSelection(selectedPosition);
    }

    @Override
    public final void onPause() {
        // clearSelection returns at once while selectedPosition is -1, so pausing with nothing
        // checked does nothing.
        super.onPause();
        clearSelection(this.selectedPosition);
    }

    @Override
    public final void onStop() {
        super.onStop();
        clearSelection(this.selectedPosition);
    }

    /**
     * Unchecks the voice at index, redraws that row and releases the player. index must lie within
     * music's voice list, and adapter must already exist. Callers that are synchronized on this
     * fragment run one at a time.
     */
    public final synchronized void clearSelection(int index) {
        // A negative index is the no-op case. onItemClick relies on this when it passes
        // selectedPosition with no selection.
        if (index < 0) return;
        List<Voice> voices = music.getVoices();
        voices.get(index).checked = false;
        adapter.notifyItemChanged(index);
        this.selectedPosition = -1;
        if (player != null) {
            // The player is released before the field is dropped, so the preview stops rather than
            // being orphaned.
            player.release(true);
        }
        player = null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voice_director, container, false);
        // Every child view is required; the first missing one is reported by its resource name.
        int id = R.id.refresh_button;
        // id always names the view being looked up at each step. For example, a missing seek_bar
        // leaves id at R.id.seek_bar, and the exception names that resource.
        LinearLayout refreshButton = (LinearLayout) ChildViews.findById(R.id.refresh_button, view);
        if (refreshButton != null) {
            id = R.id.empty_state;
            View emptyView = ChildViews.findById(R.id.empty_state, view);
            if (emptyView != null) {
                LinearPairBinding emptyState = LinearPairBinding.bind(emptyView);
                id = R.id.switch_view;
                Switch switchView = (Switch) ChildViews.findById(R.id.switch_view, view);
                if (switchView != null) {
                    id = R.id.recycler_view;
                    SlideRecyclerView recyclerView = (SlideRecyclerView) ChildViews.findById(R.id.recycler_view, view);
                    if (recyclerView != null) {
                        id = R.id.seek_bar;
                        SeekBar seekBar = (SeekBar) ChildViews.findById(R.id.seek_bar, view);
                        if (seekBar != null) {
                            // The layout's root must be a LinearLayout, because the binding takes
                            // it as its root; any other root type fails this cast.
                            LinearLayout root = (LinearLayout) view;
                            binding = new VoiceDirectorBinding(root, refreshButton, emptyState, switchView, recyclerView, seekBar);
                            return root;
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void setupViews() {

        // Without music nothing is bound and adapter stays null, which onSetResultEvent checks
        // before using it.
        if (music == null) return;

        // The empty state is hidden only when voices exist; otherwise its visibility is left as
        // the layout sets it.
        if (music.getVoices().size() > 0) {
            binding.emptyState.content.setVisibility(View.GONE);
        }

        List<Voice> voices = music.getVoices();
        // The adapter keeps the list object returned here, so drag swaps reorder that same list.
        adapter = new ItemAdapter(getContext(), voices);

        // Adds a menu item labelled with the delete string, whose DeleteItemListener receives this
        // fragment.
        ListItem item = new ListItem(getString(R.string.delete_btn), new DeleteItemListener(this));

        adapter.addItem(item);

        binding.recyclerView.setLayoutManager(new SlideLinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new ItemSpacingDecoration(this));

        // ItemTouchHelper drives dragging through DragCallback, whose flags allow moves but no
        // swipes.
        ItemTouchHelper swipeHelper = new ItemTouchHelper(new DragCallback(adapter));
        swipeHelper.attachToRecyclerView(binding.recyclerView);

        binding.refreshButton.setOnClickListener(new RefreshClickListener(this));

        // Only mode 1 shows as checked. The listener is attached after setChecked, so setting the
        // initial state does not trigger it.
        binding.switchView.setChecked(music.mode == 1);
        binding.switchView.setOnCheckedChangeListener(new EnableCheckListener(this));

        binding.seekBar.setProgress(music.volume);
        // As with the switch, the listener is attached after setProgress, so the initial volume is
        // not reported as a change.
        binding.seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));

        binding.emptyState.label.setText(R.string.empty_voices_text);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetResultEvent(SetResultEvent event) {
        // Only code 542 is handled here; every other SetResultEvent is ignored.
        if (event.code != 542) return;
        // Events that arrive before setupViews has built the adapter, or with no music, are
        // dropped.
        if (music == null || adapter == null) return;

        // This is an unchecked cast: event.data must be a List of Voice, or the failure surfaces
        // later when elements are read.
        List<Voice> voices = (List<Voice>) event.data;
        // The new voices are appended after the existing ones, so current indexes and
        // selectedPosition stay valid.
        music.getVoices().addAll(voices);
        adapter.applyFilter(true);
        // This sets the same selected flag that clearView sets after a drag.
        music.selected = true;
        if (binding.emptyState.content.getVisibility() == View.VISIBLE) {
            binding.emptyState.content.setVisibility(View.GONE);
        }
        // After the list changes, an EventMessage with code 40 is posted on the default bus.
        EventBus.getDefault().post(new EventMessage(40));
    }

    public final class DragCallback extends ItemTouchHelper.Callback {

        public ItemAdapter adapter;

        public DragCallback(ItemAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // drag in all four directions, no swipe
            return 983055;
        }

        @Override
        public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                 RecyclerView.ViewHolder target) {
            // This stops ancestor views from taking over the gesture while a row is being dragged.
            recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
            final int fromPos = viewHolder.getAdapterPosition();
            final int toPos = target.getAdapterPosition();
            List<Voice> items = adapter.items;

            // Adjacent swaps shift every item between the two positions by one. For example,
            // moving 1 to 3 on [A,B,C,D] gives [A,C,D,B].
            if (fromPos < toPos) {
                for (int i = fromPos; i < toPos; i++) {
                    Collections.swap(items, i, i + 1);
                }
            } else {
                for (int i = fromPos; i > toPos; i--) {
                    Collections.swap(items, i, i - 1);
                }
            }
            // notifyItemMoved does not rebind rows, so their i + 1 number labels keep old values
            // until the rows are bound again.
            adapter.notifyItemMoved(fromPos, toPos);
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
            // Positions changed during the drag, so every voice is unchecked rather than the one
            // at selectedPosition.
            if (selectedPosition >= 0) {
                for (Voice entry : music.getVoices()) {
                    entry.checked = false;
                }
                selectedPosition = -1;

                if (player != null) {
                    player.release(true);
                }
                player = null;
            }

            // The adapter is refreshed and selected is set after every drag, whether or not a
            // voice was checked.
            adapter.applyFilter(true);
            music.selected = true;
        }
    }

    public final class ItemAdapter extends FilterableListAdapter {

        public List<Voice> items;

        public Context context;

        public ItemAdapter(Context context, List<Voice> items) {
            super();
            this.items = items;
            this.context = context;
        }

        /**
         * Click on a row's icon: the checked voice stops its preview; any other voice starts one,
         * unless some player is already active.
         */
        public final void onItemClick(Voice entry, int position) {
            // Locking the fragment makes this run one at a time with synchronized clearSelection,
            // so selectedPosition and player change together.
            synchronized (ReplyListFragment.this) {
                if (entry.checked) {
                    clearSelection(position);
                    return;
                }
                // The checked case above returns before this test, so a playing preview can always
                // be stopped even while playback is active.
                if (SxsPlayerController.isPlaybackActive()) {
                    AppUtils.showToastResource(getActivity(), R.string.playing_exists);
                    return;
                }
                // Any earlier selection is cleared first; with none, selectedPosition is -1 and
                // the call does nothing.
                clearSelection(selectedPosition);
                entry.checked = true;
                notifyItemChanged(position);
                selectedPosition = position;
                // The player is built from the voice's path parsed as a Uri, with a PlayerCallback
                // bound to the fragment.
                player = new SxsPlayerController(getContext(), Uri.parse(entry.getPath()), new PlayerCallback(ReplyListFragment.this));
            }
        }

        @Override
        public final View createItemView(LinearLayout parent, int viewType) {
            RelativeDetailBinding binding = RelativeDetailBinding.inflate(LayoutInflater.from(context), parent);
            return binding.root;
        }

        @Override
        public final Context provideContext() {
            return context;
        }

        @Override
        public final List<Voice> provideItems() {
            return items;
        }

        @Override
        public final void bindItem(View view, Describable item, int i) {
            RelativeDetailBinding holder = RelativeDetailBinding.bind(view);
            Voice entry = (Voice) item;

            holder.caption.setText(entry.description);
            holder.badge.setVisibility(entry.checked ? View.VISIBLE : View.GONE);
            // Row numbers are 1-based, so the row at index 0 shows 1.
            holder.subtitle.setText(String.valueOf(i + 1));
            holder.icon.setEnabled(true);
            holder.title.setEnabled(true);
            holder.title.setSelected(false);

            holder.title.setText(DateFormats.formatDuration(entry.getDuration()));
            // Each bind creates a new listener that carries this row's voice and its bind-time
            // position i.
            holder.icon.setOnClickListener(new ItemClickListener(this, entry, i));

            // The row's selected state mirrors checked, matching the badge shown above.
            if (entry.checked) {
                holder.root.setSelected(true);
            } else {
                holder.root.setSelected(false);
            }
        }
    }
}
