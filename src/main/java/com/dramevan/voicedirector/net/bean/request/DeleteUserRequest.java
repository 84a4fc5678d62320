/*
 * Packs userId, userPhone, code, authType and sdk into JSON and keeps the JsonUtils.encrypt result
 * in secret. A JSONException only prints its trace and leaves secret null.
 */
package com.dramevan.voicedirector.net.bean.request;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.util.EncodedKeys;

public class DeleteUserRequest {
    private String secret;
    private String sdk = EncodedKeys.key;

    /**
     * Fixes authType to "2"; otherwise it does the same as the four-argument constructor.
     */
    public DeleteUserRequest(String userId, String phone, String code) {

        try {
            JSONObject msg = new JSONObject();
            msg.put("userId", userId);
            msg.put("userPhone", phone);
            msg.put("code", code);
            msg.put("authType", "2");
            // A null argument leaves its key out, since JSONObject.put with null removes the
            // mapping; sdk is already set by its field initializer.
            msg.put("sdk", sdk);


            secret = w7.JsonUtils.encrypt(msg.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public DeleteUserRequest(String userId, String phone, String code,String authType) {

        try {
            JSONObject msg = new JSONObject();
            msg.put("userId", userId);
            msg.put("userPhone", phone);
            msg.put("code", code);
            msg.put("authType", authType);
            msg.put("sdk", sdk);


            secret = w7.JsonUtils.encrypt(msg.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
