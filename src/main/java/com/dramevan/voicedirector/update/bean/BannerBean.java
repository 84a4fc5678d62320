/*
 * Holds a list of banner entries: two URL strings, type and apptype ints, and action, component
 * and videoSize strings.
 */
package com.dramevan.voicedirector.update.bean;

import java.util.List;

public class BannerBean {
    public List<BannerItem> urls;

    public static class BannerItem{
        public String url;
        public String url2;
        public int type;
        public int apptype;
        public String action;
        public String component;
        public String videoSize;
    }
}
