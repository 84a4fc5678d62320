// Stand-in for the WeChat Pay SDK (billing), not the real SDK: a plain pay request holder.
package com.tencent.mm.opensdk.modelpay;

public class PayReq {
    public String appId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String signType;
    public String sign;
}
