/*
 * Holds an invitation code, a pay role id and sdk. payRoleId is set only through the constructor,
 * and getSdk reads EncodedKeys.key directly rather than the field.
 */
package com.dramevan.voicedirector.net.bean.request;

import app.ui.util.EncodedKeys;

public class InvitationRequest {

    private String invitationCode;
    private String payRoleId;
    private String sdk = EncodedKeys.key;

    public InvitationRequest(String invitationCode, String payRoleId) {
        this.invitationCode = invitationCode;
        this.payRoleId = payRoleId;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public String getSdk() {
        return EncodedKeys.key;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }
}
