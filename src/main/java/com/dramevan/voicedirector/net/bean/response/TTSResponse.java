/*
 * Carries a payer currency string and an integer total in public fields, as OrderAmount does with
 * accessors.
 */
package com.dramevan.voicedirector.net.bean.response;

public class TTSResponse {
    public String payer_currency;
    public int total;
}
