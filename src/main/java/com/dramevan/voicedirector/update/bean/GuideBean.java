/*
 * Holds a guide URL and a video size string; toString prints both.
 */
package com.dramevan.voicedirector.update.bean;

public class GuideBean {
    public String url;
    public String videoSize;

    @Override
    public String toString() {
        return "GuideBean{" +
                ", url='" + url +
                ", videoSize='" + videoSize +
                '}';
    }
}
