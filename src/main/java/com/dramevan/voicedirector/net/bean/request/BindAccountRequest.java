/*
 * Carries a fixed type of "0" and the shared EncodedKeys.key; nothing here changes either.
 */
package com.dramevan.voicedirector.net.bean.request;

import app.ui.util.EncodedKeys;

public class BindAccountRequest {
    private String type = "0";
    private String sdk = EncodedKeys.key;
}
