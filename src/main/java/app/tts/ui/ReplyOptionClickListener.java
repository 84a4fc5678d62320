/*
 * Toggles one reply into or out of the SelectQReplyPopup's allReplies when its row is clicked. It
 * keeps the row icon's selected state and that list in step, then shows the popup's tvInput only
 * while the list is non-empty.
 */
package app.tts.ui;

import android.content.Context;
import android.view.View;

import app.binding.LinearImageTwoTextBinding;
import com.dramevan.voicedirector.R;
import com.dramevan.voicedirector.ui.main.popup.SelectQReplyPopup;
import app.director.QReply;
import app.ui.util.AppUtils;

public final class ReplyOptionClickListener implements View.OnClickListener {
    public final ReplyOptionAdapter adapter;
    public final LinearImageTwoTextBinding holder;
    public final Context context;
    public final QReply reply;

    public ReplyOptionClickListener(ReplyOptionAdapter replyOptionAdapter, LinearImageTwoTextBinding linearImageTwoTextBinding, Context context, QReply qReply) {
        this.adapter = replyOptionAdapter;
        this.holder = linearImageTwoTextBinding;
        this.context = context;
        this.reply = qReply;
    }

    @Override
    public final void onClick(View view) {
        ReplyOptionAdapter this_ = this.adapter;
        LinearImageTwoTextBinding holder = this.holder;
        Context context = this.context;
        QReply reply = this.reply;

        // Adding is refused once allReplies already holds popup.position entries. With position 3
        // and three replies chosen, tapping a fourth unselected row only shows the reply_maxed
        // toast, while deselecting a chosen row still works.
        if (!holder.ivIcon.isSelected() && this_.popup.allReplies.size() >= this_.popup.position) {
            AppUtils.showToast(this_.context, 0, context.getString(R.string.reply_maxed));
            SelectQReplyPopup selectQReplyPopup = this_.popup;
            selectQReplyPopup.contentBinding.tvInput.setVisibility(selectQReplyPopup.allReplies.isEmpty() ? View.GONE : View.VISIBLE);
            return;
        }
        // The icon's selected flag, not the list, decides whether the reply is added or removed,
        // so the flag and the list must stay in sync.
        boolean selected = !holder.ivIcon.isSelected();
        holder.ivIcon.setSelected(selected);
        if (selected) {
            this_.popup.allReplies.add(reply);
        } else {
            this_.popup.allReplies.remove(reply);
        }
        SelectQReplyPopup this_2 = this_.popup;
        this_2.contentBinding.tvInput.setVisibility(this_2.allReplies.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
