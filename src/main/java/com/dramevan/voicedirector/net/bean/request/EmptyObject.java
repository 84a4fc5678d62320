/*
 * Request body carrying only sdk. getSdk returns the shared EncodedKeys.key itself rather than the
 * field.
 */
package com.dramevan.voicedirector.net.bean.request;

import app.ui.util.EncodedKeys;

public class EmptyObject {
    private String sdk = EncodedKeys.key;

    public String getSdk() {
        return EncodedKeys.key;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }
}
