/*
 * Groups the app's remote configuration sections, each one a bean from this package; any field
 * left unassigned stays null.
 */
package com.dramevan.voicedirector.update.bean;

public class ConfigBean {

    // 版本
    public int versionCode;
    public RecorderDeviceBean fDevice;
    //使用引导
    public GuideBean guide;
    //轮播图
    public BannerBean banner;
    public VipDiscountBean discountBean;
    public PlatformLiveBean pLive;
    public TTSToneBean tTone;
    public AccessbilityBean accessbility;
    public SchemeTemplateBean shcemeTemplate;
}
