/*
 * Pairs a status flag with a PayOrderDetail in msg, the same shape as JsonStatusResult with that
 * type fixed.
 */
package com.dramevan.voicedirector.net.bean.response;

public class PayOrderResult {
    private boolean status;
    private PayOrderDetail msg;

    public PayOrderDetail getMsg() {
        return msg;
    }

    public boolean isStatus() {
        return status;
    }

    public void setMsg(PayOrderDetail msg) {
        this.msg = msg;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
