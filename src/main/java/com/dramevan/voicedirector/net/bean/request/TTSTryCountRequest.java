/*
 * Carries a userId and a channel that is "dt_shixi" when AppUtils.isAiBooDevice() is true and
 * empty otherwise.
 */
package com.dramevan.voicedirector.net.bean.request;

import app.ui.util.AppUtils;

public class TTSTryCountRequest {
    public String userId;
    public String channel;
    public TTSTryCountRequest( String userId ) {

        this.userId = userId;

        this.channel = AppUtils.isAiBooDevice()?"dt_shixi":"";
    }
}
