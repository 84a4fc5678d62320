/*
 * Packs paging, role kind, sdk and an optional invitation code into JSON and stores the
 * JsonUtils.encrypt result in secret. The no-argument constructor leaves secret null.
 */
package com.dramevan.voicedirector.net.bean.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.util.EncodedKeys;

public class ConfRequest {
    private  String secret;
    private String  sdk = EncodedKeys.key;
    public ConfRequest() {
    }
    public ConfRequest(int pageNo, int pageSize, String roleKind, String invitationCode) {

        try {
            JSONObject msg = new JSONObject();

            msg.put("pageNo", pageNo);
            msg.put("pageSize", pageSize);
            msg.put("roleKind", roleKind);
            // Field initializers run before the constructor body, so sdk already holds
            // EncodedKeys.key here.
            msg.put("sdk", sdk);
            if (!TextUtils.isEmpty(invitationCode)) {
                msg.put("invitationCode", invitationCode);
            }
            secret = w7.JsonUtils.encrypt(msg.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
