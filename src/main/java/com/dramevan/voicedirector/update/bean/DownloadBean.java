/*
 * Holds an update check result: a version string, localized version text, per-channel APK entries,
 * force-update versions and a showmarket string.
 */
package com.dramevan.voicedirector.update.bean;

import java.util.List;

public class DownloadBean {


    public String version;
    public VersionInfo vesioninfo;
    public List<UpdateApkInfo> apk;
    public List<ForceUpdateVersion> forceupdate;
    public String showmarket;

    @Override
    public String toString() {
        return "DownloadBean{" +
                "version='" + version + '\'' +
                ", vesioninfo=" + vesioninfo +
                ", apk=" + apk +
                ", forceupdate=" + forceupdate +
                '}';
    }

    /**
     * Stores the lists as given without copying, so later changes to the caller's lists show
     * through.
     */
    public DownloadBean(String version, VersionInfo vesioninfo, List<UpdateApkInfo> apk, List<ForceUpdateVersion> forceupdate, String showmarket) {
        this.version = version;
        this.vesioninfo = vesioninfo;
        this.apk = apk;
        this.forceupdate = forceupdate;
        this.showmarket = showmarket;
    }

    public List<UpdateApkInfo> getApk() {
        return apk;
    }

    public List<ForceUpdateVersion> getForceupdate() {
        return forceupdate;
    }

    public String getVersion() {
        return version;
    }

    public VersionInfo getVesioninfo() {
        return vesioninfo;
    }

    public void setApk(List<UpdateApkInfo> apk) {
        this.apk = apk;
    }

    public void setForceupdate(List<ForceUpdateVersion> forceupdate) {
        this.forceupdate = forceupdate;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVesioninfo(VersionInfo vesioninfo) {
        this.vesioninfo = vesioninfo;
    }
}
