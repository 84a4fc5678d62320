/*
 * Holds a code, a message, a merchant order number and a QR code string from an Alipay response.
 */
package com.dramevan.voicedirector.net.bean.response;

public class AlipayItem {
    public String code;
    public String msg;
    public String out_trade_no;
    public String qr_code;
}
