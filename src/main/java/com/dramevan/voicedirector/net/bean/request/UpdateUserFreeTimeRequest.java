/*
 * Packs userId, freeTime as freeSec and today as freeDate, plus sdk, into JSON and keeps the
 * JsonUtils.encrypt result in secret. A caught JSONException prints its trace and leaves secret
 * null.
 */
package com.dramevan.voicedirector.net.bean.request;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.util.EncodedKeys;

public class UpdateUserFreeTimeRequest {
    private String secret;
    private String sdk= EncodedKeys.key;

    /**
     * @param userId app userId
     */
    public UpdateUserFreeTimeRequest(String userId, String freeTime, String today) {
        try {
            JSONObject msg = new JSONObject();

            msg.put("userId", userId);
            msg.put("freeSec", freeTime);
            msg.put("freeDate", today);
            msg.put("sdk", sdk);
            secret = w7.JsonUtils.encrypt(msg.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
