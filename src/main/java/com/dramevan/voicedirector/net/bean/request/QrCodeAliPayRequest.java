/*
 * Packs openId, outTradeNo, an integer totalAmount and a subject into JSON and stores the
 * JsonUtils.encrypt result in secret.
 */
package com.dramevan.voicedirector.net.bean.request;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.util.EncodedKeys;

public class QrCodeAliPayRequest {
  private String secret;
    private String sdk = EncodedKeys.key;

    public QrCodeAliPayRequest(String sOrderNo, String sdk, String openId, int dMoney, String name) {
        try {
            JSONObject msg = new JSONObject();

            msg.put("openId", openId);
            msg.put("outTradeNo", sOrderNo);
            msg.put("totalAmount", dMoney);
            // The sdk parameter shadows the field, so subject is name, a space and the argument;
            // "VIP" and "x" give "VIP x".
            msg.put("subject", name + " " + sdk);
            secret = w7.JsonUtils.encrypt(msg.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
