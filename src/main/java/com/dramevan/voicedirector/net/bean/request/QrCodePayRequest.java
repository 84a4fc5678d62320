/*
 * Packs openId, description, outTradeNo, totalFee and sdk into JSON and stores the
 * JsonUtils.encrypt result in secret, which stays null on JSONException.
 */
package com.dramevan.voicedirector.net.bean.request;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.util.EncodedKeys;

public class QrCodePayRequest {
    private String secret;
    private String sdk = EncodedKeys.key;

    public QrCodePayRequest(String outTradeNo, String description, String openId, int totalFee) {
        try {
            JSONObject msg = new JSONObject();

            msg.put("openId", openId);

            msg.put("description", description);
            msg.put("outTradeNo", outTradeNo);
            // totalFee goes in as a JSON number, unlike the string form used in
            // WXUnifiedOrderRequest.
            msg.put("totalFee", totalFee);
            msg.put("sdk",sdk);
            secret = w7.JsonUtils.encrypt(msg.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
