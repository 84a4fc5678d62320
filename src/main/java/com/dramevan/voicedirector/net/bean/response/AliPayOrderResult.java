/*
 * Holds the reply to an Alipay trade query: a nested Response with the trade's status, amounts and
 * identifiers, its list of FundBill entries, and the sign and certificate serial sent alongside
 * it.
 */
package com.dramevan.voicedirector.net.bean.response;

import java.util.List;

public class AliPayOrderResult {
    public Response alipay_trade_query_response;
    public String sign;
    public String alipay_cert_sn;

    public static class Response {
        public String code;
        public String msg;
        public String buyer_logon_id;
        public String buyer_open_id;
        public String buyer_pay_amount;
        public String invoice_amount;
        public String out_trade_no;
        public String point_amount;
        public String receipt_amount;
        public String send_pay_date;
        public String total_amount;
        public String trade_no;
        public String trade_status;
        /**
         * Each FundBill pairs a fund channel with the amount paid through it, and amounts stay
         * strings.
         */
        public List<FundBill> fund_bill_list;
    }

    public static class FundBill {
        public String fund_channel;
        public String amount;
    }

}
