/*
 * Feeds FilterableListAdapter the parent fragment's replies list and activity, and fills each row
 * with the reply's number, description and words. Every bound row gets a touch listener and a
 * long-press menu listener that carries this adapter and the row position.
 */
package app.director3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dramevan.voicedirector.R;

import java.util.List;

import app.binding.FrameThreeTextItemBinding;
import app.director.DescribedItem;
import app.director.Describable;
import app.director.QReply;
import ui.controls.FilterableListAdapter;

/**
 * Rows of QReplyListFragment: the parent's library replies, each with a long-press menu.
 */
public final class QReplyAdapter extends FilterableListAdapter {
    public final QReplyListFragment parent;

    public QReplyAdapter(QReplyListFragment parent) {
        this.parent = parent;
    }

    @Override
    public final List<QReply> provideItems() {
        // The parent's list itself is returned, so replies added or replaced there appear after
        // applyFilter.
        return parent.replies;
    }

    @Override
    public final Context provideContext() {
        return parent.getActivity();
    }

    @Override
    public final View createItemView(LinearLayout parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qreply_description, parent, false);
    }

    @Override
    public final void bindItem(View v, Describable mData, int position) {
        QReply item = (QReply) mData;
        FrameThreeTextItemBinding binding = FrameThreeTextItemBinding.bind(v);
        binding.textView1.setText(String.valueOf(position + 1));
        binding.textView2.setText(item.description);
        // Words are joined by commas with no spaces: "hi" and "hello" give "hi,hello"; a reply
        // with no words leaves the text empty.
        StringBuilder words = new StringBuilder();
        for (DescribedItem word : item.getWords()) {
            if (words.length() > 0) words.append(',');
            words.append(word.description);
        }
        binding.textView3.setText(words);
        binding.rootView.setOnTouchListener(new TouchTagListener(binding));
        binding.rootView.setOnLongClickListener(new LibraryMenuLongClick(this, position));
    }
}
