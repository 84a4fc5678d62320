/*
 * Packs a login code, channel, auth type, device id and the sdk value into JSON, and keeps only
 * the JsonUtils.encrypt result of that JSON, in secret.
 */
package com.dramevan.voicedirector.net.bean.request;

import org.json.JSONException;
import org.json.JSONObject;

import w7.JsonUtils;

import app.ui.util.EncodedKeys;

/**
 * 登录请求实体
 */
public class WeChatLoginRequest {
    private String secret;
    /**
     * Field initializers run before the constructor body, so this value is already set when it is
     * put into the JSON.
     */
    private String sdk = EncodedKeys.key;

    public WeChatLoginRequest(String code, String channel, String authType, String devId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("code", code);
            obj.put("channel", channel);
            obj.put("authType", authType);
            obj.put("devId", devId);
            obj.put("sdk", sdk);

            secret = JsonUtils.encrypt(obj.toString());
        } catch (JSONException e) {
            // On a JSON error the trace is printed and secret stays null.
            e.printStackTrace();
        }

    }
}
