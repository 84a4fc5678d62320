/*
 * Packs its four arguments with sdk into a JSON of loginName, code, authType and devId, then keeps
 * the JsonUtils.encrypt result in secret. A caught JSONException prints its trace and leaves
 * secret null.
 */
package com.dramevan.voicedirector.net.bean.request;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.util.EncodedKeys;

public class PhoneLoginRequest {
    private  String secret;
    private	String sdk = EncodedKeys.key;

    public PhoneLoginRequest(String phone, String smsCode,
                             String loginType, String authType) {
        try {
            JSONObject msg = new JSONObject();

            msg.put("loginName", phone);
            msg.put("code", smsCode);
            msg.put("authType", loginType);
            msg.put("devId", authType);
            msg.put("sdk",sdk);
            secret = w7.JsonUtils.encrypt(msg.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
