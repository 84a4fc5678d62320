/*
 * Wraps a reply as a status flag and a payload of type T in msg; status reads false and msg null
 * until set.
 */
package com.dramevan.voicedirector.net.bean.response;

public class JsonStatusResult<T> {
    private boolean status;
    private T msg;

    public T getMsg() {
        return msg;
    }

    public boolean isStatus() {
        return status;
    }

    public void setMsg(T msg) {
        this.msg = msg;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
