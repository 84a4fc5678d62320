/*
 * Packs its two arguments with sdk into a JSON of loginName and authType, and stores the
 * JsonUtils.encrypt result in secret. Secret is left null on a caught JSONException.
 */
package com.dramevan.voicedirector.net.bean.request;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.util.EncodedKeys;

public class TokenUpdateRequest {
    private String secret;
    private String sdk = EncodedKeys.key ;

    public TokenUpdateRequest(String token, String loginType) {
        try {
            JSONObject msg = new JSONObject();

            msg.put("loginName", token);
            msg.put("authType", loginType);
            msg.put("sdk", sdk);
            secret = w7.JsonUtils.encrypt(msg.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
