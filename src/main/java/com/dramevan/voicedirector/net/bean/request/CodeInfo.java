/*
 * Mutable pair of openId and phone, nested as userInfo inside LoginRequest.
 */
package com.dramevan.voicedirector.net.bean.request;

public class CodeInfo {
    private String openId;
    private String phone;

    public String getOpenId() {
        return openId;
    }

    public String getPhone() {
        return phone;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
