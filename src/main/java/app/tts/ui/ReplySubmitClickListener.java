/*
 * Submits the replies chosen in a SelectQReplyPopup. It dismisses the popup, builds a fresh QReply
 * for each chosen reply, and posts them in a SetResultEvent with code 517. It then empties
 * allReplies for the next use.
 */
package app.tts.ui;

import android.view.View;

import com.dramevan.voicedirector.ui.main.popup.SelectQReplyPopup;

import app.director.QReply;
import org.greenrobot.eventbus.EventBus;
import app.event.SetResultEvent;
import java.util.ArrayList;

public final class ReplySubmitClickListener implements View.OnClickListener {
    public final SelectQReplyPopup popup;

    public ReplySubmitClickListener(SelectQReplyPopup selectQReplyPopup) {
        this.popup = selectQReplyPopup;
    }

    @Override
    public final void onClick(View v) {
        SelectQReplyPopup this_ = this.popup;
        int mode = SelectQReplyPopup.DEFAULT_POSITION;
        this_.dismiss();
        ArrayList<QReply> array = new ArrayList<>();
        for (QReply qReply : (ArrayList<QReply>) this_.allReplies) {

            // Each copy gets new words, voices and comments lists, so clearing allReplies or later
            // edits to these lists do not reach the posted copies. The elements inside the lists
            // are still shared.
            QReply copied = new QReply();
            copied.description = qReply.description;
            copied.kind = qReply.kind;
            copied.status = qReply.status;
            copied.words = new ArrayList<>();
            copied.words.addAll(qReply.getWords());
            copied.voices = new ArrayList<>();
            copied.voices.addAll(qReply.getVoices());
            copied.comments = new ArrayList<>();
            copied.comments.addAll(qReply.getComments());
            array.add(copied);
        }
        EventBus.getDefault().post(new SetResultEvent(517, array));
        this_.allReplies.clear();
    }
}
