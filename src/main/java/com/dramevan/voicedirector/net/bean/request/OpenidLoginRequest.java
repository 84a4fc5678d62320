/*
 * Holds an openId and an authType set by the constructor, plus sdk. The accessors read and replace
 * them, while getSdk reads EncodedKeys.key instead of the stored field.
 */
package com.dramevan.voicedirector.net.bean.request;

import app.ui.util.EncodedKeys;

public class OpenidLoginRequest {

    private String openId;
    private String authType;
    private String sdk = EncodedKeys.key;

    public OpenidLoginRequest(String openId, String authType) {
        this.openId = openId;
        this.authType = authType;
    }

    public String getAuthType() {
        return authType;
    }

    public String getOpenId() {
        return openId;
    }

    public String getSdk() {
        return EncodedKeys.key;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }
}
