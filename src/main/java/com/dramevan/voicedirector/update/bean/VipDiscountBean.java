/*
 * Holds a list of discount entries, each with an int status and three text fields.
 */
package com.dramevan.voicedirector.update.bean;

import java.util.List;

public class VipDiscountBean {
    public List<DisCountItem> discounts;

    public static class DisCountItem{
        public int status;
        public String roleName;
        public String poptitle;
        public String description;
    }
}
