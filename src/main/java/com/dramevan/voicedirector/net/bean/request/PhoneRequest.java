/*
 * Packs a phone number as loginName, with sdk, into JSON and keeps the JsonUtils.encrypt result in
 * secret, which stays null on JSONException.
 */
package com.dramevan.voicedirector.net.bean.request;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.util.EncodedKeys;

public class PhoneRequest {
    private  String secret;
    private	String sdk = EncodedKeys.key;

    public PhoneRequest(String phone) {
        try {
            JSONObject msg = new JSONObject();

            msg.put("loginName", phone);
            msg.put("sdk", sdk);


            secret =w7.JsonUtils.encrypt(msg.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
