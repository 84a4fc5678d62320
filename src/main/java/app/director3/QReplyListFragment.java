/*
 * Loads the signed-in user's common-library replies from the database into replies, which
 * QReplyAdapter shows, and toggles an empty state. Loading happens once per fragment: onResume
 * tries with the current user, and a User2 event tries again when no user was known yet. Result
 * events then keep the list in step: a saved reply is replaced or appended, and a rename updates
 * the reply and refreshes the rows.
 */
package app.director3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramevan.database.dao.QReplyDao;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.ui.main.widget.SlideLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

import app.binding.InputSlideListBinding;
import app.director.DaoManager;
import app.director.QReply;
import app.director.User2;
import app.event.SetResultEvent;
import app.listener.ReplyLiveClickListener;
import app.login.LoginImpl;

/**
 * Shows the signed-in user's common-library quick replies, with a search field and a button for
 * a new reply. Hosted by ManageFragment next to CommodityListFragment.
 */
public class QReplyListFragment extends BaseEventFragment {
    public InputSlideListBinding binding;
    public QReplyAdapter adapter;
    /**
     * Shared with the adapter, which reads this same list.
     */
    public List<QReply> replies = new ArrayList<>();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = InputSlideListBinding.inflate(inflater, container);
        return binding.rootView;
    }

    @Override
    public final void setupViews() {
        binding.matchRecyclerview.setLayoutManager(new SlideLinearLayoutManager(getContext()));
        adapter = new QReplyAdapter(this);
        binding.matchRecyclerview.setAdapter(adapter);
        binding.pairToolbar.label.setText(R.string.qreply_lib_title);
        binding.tvTitle.setText(R.string.qreply_new_btn);
        binding.edInput.addTextChangedListener(new SearchTextWatcher(this));
        binding.edInput.setOnFocusChangeListener(new ConversationFocusListener(this));
        binding.tvTitle.setOnClickListener(new ReplyLiveClickListener(2, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadReplies(LoginImpl.getInstance().getUser());
        // Runs on every resume, even when loadReplies returned early, so the empty state follows
        // the current list.
        updateEmptyState(replies.size() == 0);
    }

    /**
     * True hides the search field and shows the empty-state content; false does the reverse.
     */
    public final void updateEmptyState(boolean visible) {
        binding.edInput.setVisibility(visible ? View.GONE : View.VISIBLE);
        binding.pairToolbar.content.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads the library replies once; a null user waits for the User2 event.
     */
    public final void loadReplies(User2 user) {
        // registered makes this a one-time load: later calls, even with another user, add nothing,
        // so rows are never listed twice.
        if (user == null || registered) {
            return;
        }
        registered = true;
        QueryBuilder<QReply> builder = DaoManager.getDaoSession(getContext()).getQReplyDao().queryBuilder();
        // Only replies with InCommonLib 1 and this user's id, in ascending QReplyId order.
        builder.where(QReplyDao.Properties.InCommonLib.eq(1), QReplyDao.Properties.UserId.eq(user.id));
        builder.orderAsc(QReplyDao.Properties.QReplyId);
        replies.addAll(builder.list());
        // The adapter may not exist yet when this runs; then the list is only filled.
        if (adapter != null) {
            adapter.applyFilter(true);
            updateEmptyState(replies.size() == 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof User2) {
            loadReplies((User2) event);
        }
    }

    /**
     * 514/54 renames the reply carried as extra (the "open" entry of the long-press menu); 533 is a
     * reply saved by NewQReplyActivity (MainActivity), replaced in place or appended.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetResultEvent(SetResultEvent event) {
        if (event.code == 533) {
            // indexOf relies on QReply equality; a match is replaced in place, otherwise the reply
            // is appended and the empty state is hidden.
            int pos = replies.indexOf(event.data);
            if (pos >= 0) {
                replies.set(pos, (QReply) event.data);
            } else {
                replies.add((QReply) event.data);
                updateEmptyState(false);
            }
            adapter.applyFilter(true);
        }
        // All three conditions must hold; any other arg or extra type leaves the list as is.
        if (event.code == 514 && event.arg == 54 && event.extra instanceof QReply) {
            QReply reply = (QReply) event.extra;
            reply.description = (String) event.data;
            reply.update2(getContext());
            adapter.applyFilter(true);
        }
    }
}
