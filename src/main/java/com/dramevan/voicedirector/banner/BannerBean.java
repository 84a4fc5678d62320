/*
 * Gson target for the banner JSON: a list of banner entries.
 */
package com.dramevan.voicedirector.banner;

import java.util.List;

public class BannerBean {
    public List<BannerItem> urls;
}
