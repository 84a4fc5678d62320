/*
 * Holds one url string; toString prints it.
 */
package com.dramevan.voicedirector.update.bean;

public class RecorderDeviceBean {
    public String url;

    @Override
    public String toString() {
        return "RecorderDeviceBean{" +
                ", url='" + url +
                '}';
    }
}
