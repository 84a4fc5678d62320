/*
 * Packs its first four arguments with sdk into a JSON of itemName, itemType, itemCode and channel,
 * then stores the JsonUtils.encrypt result in secret.
 */
package com.dramevan.voicedirector.net.bean.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.util.EncodedKeys;

public class VipOrderRequest {
    private String secret;

    private String sdk = EncodedKeys.key;


    public VipOrderRequest(String userId, String payItemId, String payType, String payAccountId, String invitationCode) {
        try {
            JSONObject msg = new JSONObject();

            msg.put("itemName", userId);
            msg.put("itemType", payItemId);
            msg.put("itemCode", payType);
            msg.put("sdk", sdk);

            msg.put("channel", payAccountId);
            // invitationCode joins the JSON only when it is non-null and non-empty, so otherwise
            // the key is absent.
            if (!TextUtils.isEmpty(invitationCode)) {
                msg.put("invitationCode", invitationCode);
            }

            secret = w7.JsonUtils.encrypt(msg.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
