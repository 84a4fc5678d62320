/*
 * Public-field body pairing a userId and payStatus from the constructor with sdk preset to
 * EncodedKeys.key.
 */
package com.dramevan.voicedirector.net.bean.request;

import app.ui.util.EncodedKeys;

public class PayItemRequest {
    public String payStatus;
    public String userId;
    public String sdk = EncodedKeys.key;


    public PayItemRequest(String  userId, String payStatus) {

        this.userId = userId;
        this.payStatus = payStatus;
    }

}
