/*
 * Packs its three arguments with sdk into a JSON of userId, authType and code, and stores the
 * JsonUtils.encrypt result in secret. Secret is left null if a JSONException is caught.
 */
package com.dramevan.voicedirector.net.bean.request;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.util.EncodedKeys;

public class PhoneBindWXRequest {
    private  String secret;
    private	String sdk = EncodedKeys.key;

    public PhoneBindWXRequest(String userId, String openId, String code) {
        try {
            JSONObject msg = new JSONObject();
            msg.put("userId", userId);
            msg.put("authType", openId);
            msg.put("code", code);
            msg.put("sdk",sdk);
            secret = w7.JsonUtils.encrypt(msg.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
