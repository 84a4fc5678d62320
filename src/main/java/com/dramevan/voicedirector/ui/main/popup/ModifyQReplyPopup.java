/*
 * Reuses the new-reply popup to edit an existing reply. After the parent builds an empty form, the
 * constructor replaces replyData with a copy of the given reply and fills the form from it.
 */
package com.dramevan.voicedirector.ui.main.popup;

import android.content.Context;

import java.util.ArrayList;

import com.dramevan.database.dao.DaoSession;

import app.director.DaoManager;
import app.director.QReply;

public class ModifyQReplyPopup extends NewQReplyPopup {
    
    public ModifyQReplyPopup(Context context, BasePopup.DismissListener params, QReply data) {
        super(context, params);
        ((BasePopup) this).binding.titleText.setText(2131624146);
        replyData = new QReply(data.qReplyId,
                data.description, data.kind, data.status, data.commodityId);

        DaoSession session = DaoManager.getDaoSession(context);
        replyData.session = session;
        replyData.dao = (session!=null)?session.getQReplyDao():null;

        // New list objects keep additions made in the popup out of the passed reply's own lists.
        replyData.words = new ArrayList<>(data.getWords());
        replyData.voices = new ArrayList<>(data.getVoices());
        // Reset before setText: setText fires afterTextChanged, but the text equals
        // replyData.description, so selected stays false.
        replyData.selected = false;
        // Because the lists are filled first, this triggers updateSendEnabled, which enables save
        // when the description, words and voices are all present.
        binding.etContent.setText(replyData.description);
        binding.tvAdd.setText(2131624155);
        optionAdapter.applyFilter(true);
        attachmentAdapter.applyFilter(true);
    }
}
