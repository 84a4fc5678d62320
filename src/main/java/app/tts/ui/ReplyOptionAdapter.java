/*
 * Supplies the rows of the reply list in a SelectQReplyPopup to a FilterableListAdapter. Items
 * come straight from the popup's replies list, and each row is inflated from
 * linear_image_two_text. Binding fills the two texts and marks the icon selected when the popup's
 * allReplies holds the reply. It then attaches a ReplyOptionClickListener that toggles that
 * membership.
 */
package app.tts.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.binding.LinearImageTwoTextBinding;
import com.dramevan.voicedirector.NewQReplyActivity;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.ui.main.popup.SelectQReplyPopup;
import ui.controls.FilterableListAdapter;
import app.director.Describable;
import app.director.QReply;
import java.util.List;

public final class ReplyOptionAdapter extends FilterableListAdapter {
    public final SelectQReplyPopup popup;
    public final Context context;

    public ReplyOptionAdapter(SelectQReplyPopup popup, Context context) {
        super();
        this.popup = popup;
        this.context = context;
    }

    @Override
    public final  Context provideContext() {
        return this.context;
    }

    @Override
    public final  List<QReply> provideItems() {
        // Returns the popup's own list object, so changes to popup.replies show up on the next
        // bind.
        return this.popup.replies;
    }

    @Override
    public final  View createItemView(LinearLayout parentLayout, int position) {
        return LinearImageTwoTextBinding.bind(LayoutInflater.from(parentLayout.getContext()).inflate(R.layout.linear_image_two_text, parentLayout, false)).rootView;
    }

    @Override
    public final  void bindItem(View view, Describable describable, int i) {
        QReply reply = (QReply) describable;
        LinearImageTwoTextBinding holder = LinearImageTwoTextBinding.bind(view);
        holder.tvInfo2.setText(reply.description);
        holder.ivIcon.setSelected(this.popup.allReplies.contains(reply));
        String content;

        // Kind 0 lists the reply's words after the handle_word label, separated by commas with
        // none trailing: for words A, B, C the text is the label followed by "A,B,C". Other kinds
        // show the handle_reply label plus the tab title at index kind, so kind must be a valid
        // index into getTabTitles.
        if (reply.kind == 0) {
            StringBuilder builder = new StringBuilder();
            builder.append(this.context.getString(R.string.handle_word));
            for (int i3 = 0; i3 < reply.getWords().size(); i3 = i3 + 1) {
                builder.append(reply.getWords().get(i3).description);
                if (i3 != reply.getWords().size() - 1) {
                    builder.append(",");
                }
            }
            content = builder.toString();
        } else {
            content = this.context.getString(R.string.handle_reply) + NewQReplyActivity.getTabTitles(this.context)[reply.kind];
        }
        holder.tvInfo1.setText(content);
        Context context = this.context;
        holder.rootView.setOnClickListener(new ReplyOptionClickListener(this, holder, context, reply));
    }
}
