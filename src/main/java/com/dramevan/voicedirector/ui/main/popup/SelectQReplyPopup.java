/*
 * Popup that lists the logged-in user's common-library replies so one can be chosen, with a search
 * field that filters the list. The constructor sets up the BasePopup header and inflates the
 * content layout. It then binds four child views by ID and throws if any is missing. Next it loads
 * replies from the greenDAO store, keeps only those without a pending or flagged voice, and shows
 * them through a ReplyOptionAdapter. The adapter, the item decoration and the listeners all
 * receive this popup and reach replies and contentBinding through it.
 */
package com.dramevan.voicedirector.ui.main.popup;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.common.collect.ChildViews;
import com.dramevan.database.dao.QReplyDao;
import com.dramevan.voicedirector.ui.main.widget.SlideRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.director.DaoManager;
import app.director.QReply;
import app.director.User2;

import app.binding.InputSearchBinding;
import app.binding.LinearPairBinding;

import app.login.LoginImpl;

import app.tts.ui.ReplyFocusChangeListener;
import app.tts.ui.ReplyItemDecoration;
import app.tts.ui.ReplyOptionAdapter;
import app.tts.ui.ReplySubmitClickListener;

import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 选择Q回复内容
 */
public class SelectQReplyPopup extends BasePopup {

    public static final int DEFAULT_POSITION;
    public ArrayList allReplies = new ArrayList<>();
    /**
     * The caller supplies this position; the popup only stores it.
     */
    public final int position;
    public InputSearchBinding contentBinding;
    public ArrayList<QReply> replies;
    public ReplyOptionAdapter replyAdapter;

    static {
        DEFAULT_POSITION = 0;
    }

    public SelectQReplyPopup(Context context, BasePopup.DismissListener listener, int position) {
        super(context, listener);
        this.position = position;

        // The base popup's left button is hidden and its close button shown, so the header offers
        // only closing.
        binding.leftButton.setVisibility(GONE);
        binding.closeButton.setVisibility(VISIBLE);
        binding.titleText.setText(2131624321);

        View view = LayoutInflater.from(context).inflate(2131427494, this, false);
        // 手动绑定布局控件，缺少控件时抛出异常
        int missingId = 2131230929;
        // Before each lookup, missingId is set to the ID about to be looked up. If any lookup
        // returns null, the exception at the end names that view.
        View toolbarView = ChildViews.findById(2131230929, view);
        if (toolbarView != null) {
            LinearPairBinding toolbar = LinearPairBinding.bind(toolbarView);
            missingId = 2131230943;
            EditText editText = (EditText) ChildViews.findById(2131230943, view);
            if (editText != null) {
                missingId = 2131231264;
                SlideRecyclerView slideRecyclerView = (SlideRecyclerView) ChildViews.findById(2131231264, view);
                if (slideRecyclerView != null) {
                    missingId = 2131231343;
                    TextView textView = (TextView) ChildViews.findById(2131231343, view);
                    if (textView != null) {
                        // The inflated root itself is the LinearLayout held by the binding and
                        // added to this popup.
                        LinearLayout layout = (LinearLayout) view;
                        this.contentBinding = new InputSearchBinding(editText, layout, textView, toolbar, slideRecyclerView);
                        addView(layout);

                        this.replies = new ArrayList<>();
                        // A logged-in user is required, because its id filters the query below.
                        User2 user = LoginImpl.getInstance().getUser();
                        QueryBuilder builder = DaoManager.getDaoSession(getContext()).getQReplyDao().queryBuilder();
                        Property inCommonLib = QReplyDao.Properties.InCommonLib;
                        WhereCondition inCommonLibCondition = inCommonLib.eq(1);
                        WhereCondition[] moreConditions = new WhereCondition[1];
                        Property userId = QReplyDao.Properties.UserId;
                        moreConditions[0] = userId.eq(user.id);
                        // greenDAO's where joins its conditions with AND, so only rows with
                        // InCommonLib equal to 1 and UserId equal to the user's id match.
                        builder.where(inCommonLibCondition, moreConditions);
                        // Ordering ascending by QReplyId fixes the order in which replies are
                        // listed.
                        builder.orderAsc(QReplyDao.Properties.QReplyId);
                        List<QReply> qReplies = builder.list();
                        this.replies.clear();
                        for (QReply qReply : qReplies) {
                            // Replies that already have a pending or flagged voice are left out.
                            // Only the rest can be chosen here.
                            if (qReply.hasPendingVoice() || qReply.hasFlaggedVoice()) {
                                continue;
                            }
                            this.replies.add(qReply);
                        }
                        LinearLayoutManager manager = new LinearLayoutManager(getContext());
                        manager.setOrientation(LinearLayoutManager.VERTICAL);
                        contentBinding.matchRecyclerview.setLayoutManager(manager);
                        replyAdapter = new ReplyOptionAdapter(SelectQReplyPopup.this, context);
                        contentBinding.matchRecyclerview.setAdapter(replyAdapter);

                        contentBinding.matchRecyclerview.addItemDecoration(new ReplyItemDecoration(SelectQReplyPopup.this));
                        // The toolbar's content view is hidden only when at least one reply is
                        // left; otherwise it keeps its inflated visibility.
                        if (replies.size() > 0) {
                            contentBinding.pairToolbar.content.setVisibility(GONE);
                        }

                        // The input text view starts hidden but already has its submit click
                        // listener.
                        contentBinding.tvInput.setVisibility(GONE);
                        contentBinding.tvInput.setOnClickListener(new ReplySubmitClickListener(SelectQReplyPopup.this));

                        contentBinding.edInput.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Each edit passes the whole current text to the adapter's filter
                                // and then asks the list to redraw.
                                replyAdapter.getFilter().filter(s);
                                replyAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                        // Focus changes of the search field go to ReplyFocusChangeListener, which
                        // is given this popup.
                        contentBinding.edInput.setOnFocusChangeListener(new ReplyFocusChangeListener(SelectQReplyPopup.this));
                        // Returning here skips the throw below, so reaching the throw means one of
                        // the four lookups failed.
                        return;
                    }
                }
            }
        }
        // The message gives the resource name of the last ID assigned to missingId, which is the
        // view that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

}
