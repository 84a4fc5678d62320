/*
 * Wraps one trade number given at construction, plus sdk. getSdk returns EncodedKeys.key directly,
 * not the stored field.
 */
package com.dramevan.voicedirector.net.bean.request;

import app.ui.util.EncodedKeys;

public class OutTradeNoRequest {
    private String outTradeNo;
    private String sdk = EncodedKeys.key;

    public OutTradeNoRequest(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getSdk() {
        return EncodedKeys.key;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }
}
