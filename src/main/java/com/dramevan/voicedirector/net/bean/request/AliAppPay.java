/*
 * Builds a JSON of outTradeNo, totalAmount as a string, and subject, which is name and sdk joined
 * by one space, then stores the JsonUtils.encrypt result in the public secret field.
 */
package com.dramevan.voicedirector.net.bean.request;

import org.json.JSONException;
import org.json.JSONObject;

import w7.JsonUtils;

public class AliAppPay {
    public String secret;

    public AliAppPay(String sOrderNo, String dMoney, String sdk, String name) {
        JSONObject msg = new JSONObject();
        // On JSONException the stack trace is printed and secret stays null.
        try {
            msg.put("outTradeNo", sOrderNo);
            msg.put("totalAmount", dMoney);
            msg.put("subject", name + " " + sdk);
            secret = JsonUtils.encrypt(msg.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
