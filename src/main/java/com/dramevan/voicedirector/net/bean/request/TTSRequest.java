/*
 * Describes a text-to-speech call. One constructor carries a text id, text and speed, the other
 * only a text length, and both fill channel from AppUtils and device from system properties.
 */
package com.dramevan.voicedirector.net.bean.request;

import com.dramevan.voicedirector.DirectorApp;

import system.SystemPropertyUtils;

import app.ui.util.AppUtils;

import text.StringUtils;

public class TTSRequest {
    public int id;
    public String text;
    public float speed;

    public String device;
    public String snId;
    public long textLength;
    public String channel;

    public TTSRequest(int sensitiveTxtId, String sensitiveTxtText, int speed) {
        this.id = sensitiveTxtId;
        this.text=sensitiveTxtText;
        // Divides the int speed by 100 as a float, so 150 becomes 1.5f.
        this.speed = speed/100f;
        channel = AppUtils.getChannel(DirectorApp.instance);

        device = StringUtils.join(
            SystemPropertyUtils.get( "ro.product.odm.model"), "--").append(SystemPropertyUtils.get(
            "ro.product.brand")).toString();

    }
    /**
     * Leaves id, text and speed at 0, null and 0.
     */
    public TTSRequest(long l) {
        textLength = l;

        channel = AppUtils.getChannel(DirectorApp.instance);

        device = StringUtils.join(
            SystemPropertyUtils.get( "ro.product.odm.model"), "--").append(SystemPropertyUtils.get(
            "ro.product.brand")).toString();
    }
}
