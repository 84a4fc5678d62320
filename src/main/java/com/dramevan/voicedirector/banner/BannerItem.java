/*
 * One banner entry, decoded by Gson from the JSON's urls list.
 */
package com.dramevan.voicedirector.banner;

public class BannerItem {
    public int apptype;
    public String component;
    public String action;
    public String url;
    public int type;
}
