/*
 * Holds an order amount as a payer currency string and an integer total.
 */
package com.dramevan.voicedirector.net.bean.response;

public class OrderAmount {
    private String payer_currency;
    /**
     * Primitive int, so an absent total reads as 0.
     */
    private int total;

    public String getPayer_currency() {
        return payer_currency;
    }

    public int getTotal() {
        return total;
    }

    public void setPayer_currency(String payer_currency) {
        this.payer_currency = payer_currency;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
