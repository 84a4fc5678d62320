/*
 * Mutable login body holding authType, openId, code, sdk and a nested CodeInfo as userInfo, with
 * no packed secret.
 */
package com.dramevan.voicedirector.net.bean.request;

import app.ui.util.EncodedKeys;

public class LoginRequest {

    private String sdk = EncodedKeys.key;
    private String authType;
    private CodeInfo userInfo;
    private String openId;
    private String code;

    public String getAuthType() {
        return authType;
    }

    public String getCode() {
        return code;
    }

    public String getOpenId() {
        return openId;
    }

    /**
     * Returns the shared EncodedKeys.key, not the sdk field, so setSdk does not change what this
     * returns.
     */
    public String getSdk() {
        return EncodedKeys.key;
    }

    public CodeInfo getUserInfo() {
        return userInfo;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    public void setUserInfo(CodeInfo userInfo) {
        this.userInfo = userInfo;
    }
}
