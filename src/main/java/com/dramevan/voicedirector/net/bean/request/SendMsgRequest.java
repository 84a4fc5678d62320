/*
 * Carries a message id given at construction and sdk preset to EncodedKeys.key, with no accessors.
 */
package com.dramevan.voicedirector.net.bean.request;

import app.ui.util.EncodedKeys;

public class SendMsgRequest {

    private String msgId;
    private String sdk = EncodedKeys.key;

    public SendMsgRequest(String msgId) {
        this.msgId = msgId;
    }
}
