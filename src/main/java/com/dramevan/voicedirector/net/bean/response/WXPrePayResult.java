/*
 * Pairs a status flag with the WXOrderInfo in msg; status reads false and msg null until they are
 * set.
 */
package com.dramevan.voicedirector.net.bean.response;

public class WXPrePayResult {
    private boolean status;
    private WXOrderInfo msg;

    public WXOrderInfo getMsg() {
        return msg;
    }

    public boolean isStatus() {
        return status;
    }

    public void setMsg(WXOrderInfo msg) {
        this.msg = msg;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
