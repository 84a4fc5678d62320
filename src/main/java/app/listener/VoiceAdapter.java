/*
 * Shows the comments of the reply being edited as numbered rows. The items are the activity's own
 * qreply comment list, so DeleteItemClickListener2 removes from the same list this adapter reads.
 * Each bound row gets a delete listener and a text listener, and both carry the row's position.
 */
package app.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.binding.RelativeTwoImageTwoTextBinding;
import app.director.Comment;
import app.director.Describable;
import com.dramevan.voicedirector.NewQReplyActivity;
import ui.controls.FilterableListAdapter;

import java.util.List;

public final class VoiceAdapter extends FilterableListAdapter {
    public final NewQReplyActivity activity;
    public final Context context;

    public VoiceAdapter(NewQReplyActivity newQReplyActivity, Context context) {
        this.activity = newQReplyActivity;
        this.context = context;
    }

    @Override // ui.controls.FilterableListAdapter
    public final void bindItem(View view, Describable describable, int position) {
        Comment comment = (Comment) describable;
        RelativeTwoImageTwoTextBinding binding = RelativeTwoImageTwoTextBinding.bind(view);
        binding.tvInfo1.setText(comment.text);
        // Numbers start at 1: position 0 shows "1".
        binding.tvInfo2.setText(String.valueOf(position + 1));
        binding.imageView1.setOnClickListener(new DeleteItemClickListener2(this, position));
        binding.imageView2.setOnClickListener(new ItemTextClickListener(this, position));
    }

    @Override // ui.controls.FilterableListAdapter
    public final View createItemView(LinearLayout linearLayout, int viewType) {
        // attachToRoot is false, so the returned root is not yet added to linearLayout.
        return RelativeTwoImageTwoTextBinding.bind(LayoutInflater.from(linearLayout.getContext()).inflate(2131427411, linearLayout, false)).rootView;
    }

    @Override // ui.controls.FilterableListAdapter
    public final Context provideContext() {
        // Returns the context given at construction, which need not be the activity itself.
        return this.context;
    }

    @Override // ui.controls.FilterableListAdapter
    public final List<Comment> provideItems() {
        return this.activity.qreply.getComments();
    }
}
