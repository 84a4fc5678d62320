/*
 * Packs code, phone, userId, openId and sdk into JSON and keeps the JsonUtils.encrypt result in
 * secret, which stays null if a JSONException is caught.
 */
package com.dramevan.voicedirector.net.bean.request;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.util.EncodedKeys;

public class WXBindPhoneRequest {
    private  String secret;
    private	String sdk = EncodedKeys.key;

    public WXBindPhoneRequest(String userId, String openId, String phone, String code) {
        try {
            JSONObject msg = new JSONObject();

            msg.put("code", code);
            msg.put("phone", phone);
            msg.put("userId", userId);

            msg.put("openId", openId);
            msg.put("sdk",sdk);
            secret = w7.JsonUtils.encrypt(msg.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
