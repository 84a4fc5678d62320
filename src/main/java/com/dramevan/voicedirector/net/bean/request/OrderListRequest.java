/*
 * Mutable paging body for an order list. userId, pageNo and pageSize stay null, 0 and 0 until
 * their setters run, and sdk defaults to EncodedKeys.key.
 */
package com.dramevan.voicedirector.net.bean.request;

import app.ui.util.EncodedKeys;

public class OrderListRequest {

    private String userId;
    private int pageNo;
    private int pageSize;
    private String sdk = EncodedKeys.key;

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Returns EncodedKeys.key itself, whatever was passed to setSdk.
     */
    public String getSdk() {
        return EncodedKeys.key;
    }

    public String getUserId() {
        return userId;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
