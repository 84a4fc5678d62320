package com.dramevan.voicedirector.net.bean.response;

/**
 * The msg of a WeChat order query; trade_state keeps its snake_case name ("SUCCESS" when paid).
 */
public class PayOrderDetail {
    private String trade_state;

    public String getTrade_state() {
        return trade_state;
    }
}
