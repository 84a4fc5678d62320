/*
 * Edits one scheme's auto-reply settings: its quick-reply list, the timed text push and the
 * repeat-block duration. setupViews fills the views from the scheme and hooks their listeners.
 * onSetResultEvent takes replies coming back from the editor or the library, updates the scheme's
 * list and refreshes the rows. ItemAdapter shows each reply and keeps which row was opened for
 * editing, so a returning reply can replace it.
 */
package app.director3;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.ui.main.widget.SlideLinearLayoutManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.binding.FrameThreeTextItemBinding;
import app.binding.NewQReplyBinding;
import app.director.Describable;
import app.director.QReply;
import app.director.Scheme;
import app.event.SetResultEvent;
import app.listener.PolicyClickListener;
import ui.controls.FilterableListAdapter;
import ui.controls.ListItem;

/**
 * Auto-reply tab of NewSchemeActivity: the scheme's quick replies, the repeat-block duration
 * (scheme.count, shown in seconds) and the timed text push.
 */
public class NewQReplyFragment extends BaseEventFragment {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set by the second constructor; the no-argument one leaves it null, and setupViews then binds
     * nothing.
     */
    public Scheme scheme;
    public NewQReplyBinding binding;
    public ItemAdapter adapter;

    public NewQReplyFragment() {
    }

    public NewQReplyFragment(Scheme scheme) {
        this.scheme = scheme;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = NewQReplyBinding.bind(inflater.inflate(R.layout.fragment_new_q_reply, container, false));
        return binding.root;
    }

    @Override
    public final void setupViews() {
        // Without a scheme nothing is bound.
        if (scheme == null) return;

        // The empty state is only ever hidden by this fragment, never shown again.
        if (scheme.getReplies().size() > 0) {
            binding.emptyState.content.setVisibility(View.GONE);
        }
        // The adapter gets the list returned by getReplies(); addItem then registers a delete
        // entry handled by ReplyDeleteListener.
        adapter = new ItemAdapter(getContext(), scheme.getReplies());
        adapter.addItem(new ListItem(getString(R.string.delete_btn), new ReplyDeleteListener(this)));
        binding.recyclerView.setLayoutManager(new SlideLinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration2(this));

        binding.intervalInput.setText(String.valueOf(scheme.textPush.interval));
        binding.intervalInput.addTextChangedListener(new ReplyIntervalWatcher(this));
        binding.intervalInput.setOnFocusChangeListener(new IntervalFocusListener(this));
        // scheme.count is kept in milliseconds and shown in seconds.
        binding.durationInput.setText(String.valueOf(scheme.count / 1000));
        // Example for the duration text set above: a count of 15000 ms shows as 15, and 15500 also
        // shows 15, because integer division drops the remainder.
        binding.durationInput.addTextChangedListener(new DurationWatcher(this));
        binding.durationInput.setOnFocusChangeListener(new ZeroFocusListener(this));

        // Push shows as on only when status is exactly 1.
        binding.pushSwitch.setChecked(scheme.textPush.status == 1);
        // Attached after setChecked, so the initial state does not fire it.
        binding.pushSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this));
        binding.pushIcon.setOnClickListener(new EventClickListener());
        binding.pushText.setOnClickListener(new PostEventClickListener());

        binding.importButton.setOnClickListener(new ClickDispatcher(0, this));
        binding.newButton.setOnClickListener(new PolicyClickListener(1, this));
        binding.emptyState.label.setText(R.string.qreply_empty_title);
    }

    /**
     * 523 is a new or edited reply from NewQReplyActivity: it replaces the row being edited, or
     * is appended. 517 appends replies picked from the library.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetResultEvent(SetResultEvent event) {
        // Any other code returns at once, so the refresh and the active flag below run only for
        // 523 and 517.
        switch (event.code) {
            case 523: {
                QReply reply = (QReply) event.data;
                int position = adapter.selectedPosition;
                // Example: selectedPosition 2 with five replies replaces index 2 and resets to -1;
                // -1, or an index past the end, appends instead.
                if (position >= 0 && position < scheme.getReplies().size()) {
                    adapter.selectedPosition = -1;
                    scheme.getReplies().set(position, reply);
                } else {
                    scheme.getReplies().add(reply);
                }
                break;
            }
            case 517:
                // Picked replies go after the existing ones in the order given, with no duplicate
                // check.
                scheme.getReplies().addAll((List<QReply>) event.data);
                break;
            default:
                return;
        }
        adapter.applyFilter(true);
        // Any accepted change marks the scheme active.
        scheme.active = true;
        if (binding.emptyState.content.getVisibility() == View.VISIBLE) {
            binding.emptyState.content.setVisibility(View.GONE);
        }
    }

    /**
     * An inner class, so each instance is tied to this fragment; it lists the given replies and
     * numbers them from 1.
     */
    public final class ItemAdapter extends FilterableListAdapter {
        public List<QReply> items;
        public Context context;
        /**
         * Row opened for editing; -1 means none.
         */
        public int selectedPosition = -1;

        public ItemAdapter(Context context, List<QReply> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public final List<QReply> provideItems() {
            return items;
        }

        @Override
        public final Context provideContext() {
            return context;
        }

        @Override
        public final View createItemView(LinearLayout parent, int viewType) {
            // The row is inflated against parent without attaching, leaving that to the list.
            return LayoutInflater.from(context).inflate(R.layout.item_qreply_description, parent, false);
        }

        @Override
        public final void bindItem(View v, Describable mData, int position) {
            QReply item = (QReply) mData;
            FrameThreeTextItemBinding holder = FrameThreeTextItemBinding.bind(v);
            holder.textView1.setText(String.valueOf(position + 1));
            holder.textView2.setText(item.description);
            holder.rootView.setOnClickListener(new ItemSelectListener(this, position, item));
        }
    }
}
