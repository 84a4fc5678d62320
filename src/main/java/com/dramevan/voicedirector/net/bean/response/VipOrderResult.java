package com.dramevan.voicedirector.net.bean.response;

/**
 * The order the server created for a VIP plan (addItem). itemValue is the price as an integer
 * string.
 */
public class VipOrderResult {
    private String itemId;
    private String itemName;
    private String itemValue;
    private String userId;

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemValue() {
        return itemValue;
    }

    public String getUserId() {
        return userId;
    }
}
