/*
 * Packs userId, nickName, userHeadAddr, userHeadStr and sdk into JSON and stores the
 * JsonUtils.encrypt result in secret.
 */
package com.dramevan.voicedirector.net.bean.request;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.util.EncodedKeys;

public class UpdateUserRequest {
    private String secret;
    private String sdk = EncodedKeys.key;

    /**
     * Leaves secret null; only the four-argument constructor fills it, and a JSONException there
     * also leaves it null.
     */
    public UpdateUserRequest() {
    }

    public UpdateUserRequest(String userId, String nickName, String userHeadAddr, String userHeadStr) {
        try {
            JSONObject msg = new JSONObject();
            msg.put("userId", userId);
            msg.put("nickName", nickName);
            msg.put("userHeadAddr", userHeadAddr);
            msg.put("userHeadStr", userHeadStr);

            msg.put("sdk", sdk);
            secret = w7.JsonUtils.encrypt(msg.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
