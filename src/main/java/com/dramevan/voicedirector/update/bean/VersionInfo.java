/*
 * A Parcelable pair of version text strings, cn and en, so the value can travel inside Intents or
 * Bundles.
 */
package com.dramevan.voicedirector.update.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionInfo implements Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor and sizes arrays for the framework.
     */
    public static final Creator<VersionInfo> CREATOR = new Creator<VersionInfo>() {
        @Override
        public VersionInfo createFromParcel(Parcel source) {
            return new VersionInfo(source);
        }

        @Override
        public VersionInfo[] newArray(int size) {
            return new VersionInfo[size];
        }
    };
    public volatile String cn;
    public volatile String en;

    /**
     * Reads cn then en, matching the write order in writeToParcel; changing one order without the
     * other swaps the two fields.
     */
    public VersionInfo(Parcel in) {
        cn = in.readString();
        en = in.readString();
    }

    public VersionInfo(String cn, String en) {
        this.cn = cn;
        this.en = en;
    }

    public String getCn() {
        return cn;
    }

    public String getEn() {
        return en;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public void setEn(String en) {
        this.en = en;
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cn);
        dest.writeString(en);
    }
}
