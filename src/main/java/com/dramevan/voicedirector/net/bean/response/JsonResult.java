package com.dramevan.voicedirector.net.bean.response;

/**
 * Envelope of every backend reply. Code 0 is success; data is the payload, either a plain value or
 * a string the caller decodes with JsonUtils.decode.
 */
public class JsonResult {
    private int code;
    private String message;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
