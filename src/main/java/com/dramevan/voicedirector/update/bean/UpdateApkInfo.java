/*
 * One APK entry with channel, md5 and url strings, all public and null until set.
 */
package com.dramevan.voicedirector.update.bean;

public class UpdateApkInfo {
    public String channel;
    public String md5;
    public String url;
}
