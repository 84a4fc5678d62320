/*
 * Holds the parameters of a WeChat prepay order: app id, nonce string, pay signature, prepay id,
 * sign type and time stamp. All are strings with plain getters and setters.
 */
package com.dramevan.voicedirector.net.bean.response;

public class WXOrderInfo {
    private String appId;
    private String nonceStr;
    private String paySign;
    private String prepayid;
    private String signType;
    /**
     * The time stamp is a string, so no numeric conversion happens here.
     */
    private String timeStamp;

    public String getAppId() {
        return appId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getPaySign() {
        return paySign;
    }

    /**
     * The getter keeps the field's lowercase spelling, getPrepayid.
     */
    public String getPrepayid() {
        return prepayid;
    }

    public String getSignType() {
        return signType;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
