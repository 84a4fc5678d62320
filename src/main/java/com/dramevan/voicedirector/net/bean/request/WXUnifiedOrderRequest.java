/*
 * Packs outTradeNo, description, openId, totalFee and sdk into JSON and stores the
 * JsonUtils.encrypt result in secret. totalFee stays a JSON string as given, and a caught
 * JSONException leaves secret null.
 */
package com.dramevan.voicedirector.net.bean.request;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.util.EncodedKeys;

public class WXUnifiedOrderRequest {
    private  String secret;
    private	String sdk = EncodedKeys.key;

    public WXUnifiedOrderRequest(String outTradeNo, String description, String openId, String totalFee) {
        try {
            JSONObject msg = new JSONObject();

            msg.put("outTradeNo", outTradeNo);
            msg.put("description", description);
            msg.put("openId", openId);
            msg.put("totalFee", totalFee);

            msg.put("sdk", sdk);
            secret = w7.JsonUtils.encrypt(msg.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
