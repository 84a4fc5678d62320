/*
 * Adapts the comments in a NewTextPushActivity's push data to a FilterableListAdapter. The base
 * class asks for the items and the context, inflates one row layout per item and then binds each
 * row. Each row shows the comment text and its 1-based number, with a DeleteOrExitClickListener on
 * its first image and an ItemSelectClickListener on its second.
 */
package app.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dramevan.voicedirector.NewTextPushActivity;

import app.binding.RelativeTwoImageTwoTextBinding;
import app.director.Comment;
import app.director.Describable;
import ui.controls.FilterableListAdapter;

import java.util.List;

public final class TextPushAdapter extends FilterableListAdapter {
    public final Context context;
    public final com.dramevan.voicedirector.NewTextPushActivity activity;

    public TextPushAdapter(com.dramevan.voicedirector.NewTextPushActivity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final List<Comment> provideItems() {
        // The list is fetched from the activity on every call rather than stored in this adapter.
        return activity.pushData.getComments();
    }

    @Override
    public final Context provideContext() {
        return context;
    }

    @Override
    public final View createItemView(LinearLayout parent, int index) {
        // The row is inflated with attachToRoot false, so the base class decides where it is
        // added; the binding is used only to return its root.
        View root = LayoutInflater.from(parent.getContext())
                .inflate(2131427411, parent, false);
        return RelativeTwoImageTwoTextBinding.bind(root).rootView;
    }

    @Override
    public final void bindItem(View anchor, Describable item, int position) {
        Comment comment = (Comment) item;
        RelativeTwoImageTwoTextBinding binding = RelativeTwoImageTwoTextBinding.bind(anchor);

        binding.tvInfo1.setText(comment.text);
        // Row numbers are 1-based: position 0 shows "1".
        binding.tvInfo2.setText(String.valueOf(position + 1));

        // Fresh listeners are set on every bind, so a reused row always carries the position it
        // was last bound to.
        binding.imageView1.setOnClickListener(new DeleteOrExitClickListener(this, position));
        binding.imageView2.setOnClickListener(new ItemSelectClickListener(this, position));
    }
}
