/*
 * Holds per-manufacturer entries, each with three image strings and a tip string.
 */
package com.dramevan.voicedirector.update.bean;

import java.util.List;

public class AccessbilityBean {
    public List<AccessBilityItem> list;

    public static class AccessBilityItem{
        public String manufacturer;
        public String image1;
        public String image2;
        public String image3;
        public String tip;
    }
}
