/*
 * Holds an invitation's code, validity, discount amount, id and channel, each kept as a string.
 */
package com.dramevan.voicedirector.net.bean.response;

public class Invitation {
    public String invitationCode;
    public String invitationValidate;
    public String discountAmount;
    public String invitationId;
    public String invitationChannel;
}
