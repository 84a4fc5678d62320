/*
 * Packs the three arguments with sdk into a JSON of loginName, authType and token, and stores the
 * JsonUtils.encrypt result in secret. On JSONException it prints the trace and leaves secret null.
 */
package com.dramevan.voicedirector.net.bean.request;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.util.EncodedKeys;

public class LoginCheckRequest {
    private String secret;
    private String sdk = EncodedKeys.key;

    public LoginCheckRequest(String token, String loginType, String authType) {

        try {
            JSONObject msg = new JSONObject();

            msg.put("loginName", token);
            msg.put("authType", loginType);
            msg.put("token", authType);
            msg.put("sdk", sdk);
            secret = w7.JsonUtils.encrypt(msg.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
