package com.dramevan.voicedirector.net.bean.response;

import java.util.Map;

/**
 * The result map of an Alipay app payment ("9000" in resultStatus is success).
 */
public class AliPayResult {
    private final String resultStatus;
    private final String result;

    public AliPayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
