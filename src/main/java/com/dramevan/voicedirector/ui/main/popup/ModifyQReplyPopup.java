package com.dramevan.voicedirector.ui.main.popup;

import android.content.Context;

import java.util.ArrayList;

import db.DaoSession;

import model.DbHelper;
import model.QuickReply;

public class ModifyQReplyPopup extends NewQReplyPopup {
    
    public ModifyQReplyPopup(Context context, BasePopup.Params params, QuickReply data) {
        super(context, params);
        baseBinding.tvTitle.setText(2131624146);
        // Edits go to a copy, so data stays untouched. The lists are new but share their elements
        // with data.
        replyData = new QuickReply(data.id,
                data.text, data.category, data.createTime, data.modifyTime);

        DaoSession session = DbHelper.getDaoSession(context);
        replyData.daoSession = session;
        replyData.myDao = (session!=null)?session.quickReplyDao:null;

        replyData.options = new ArrayList<>(data.getOptions());
        replyData.attachments = new ArrayList<>(data.getAttachments());
        // Reset before setText: setText fires afterTextChanged, but the text equals
        // replyData.text, so changed stays false.
        replyData.changed = false;
        binding.etContent.setText(replyData.text);
        binding.tvAdd.setText(2131624155);
        optionAdapter.refresh();
        attachmentAdapter.refresh();
    }
}
