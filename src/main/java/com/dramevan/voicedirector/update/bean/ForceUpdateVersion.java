/*
 * A Parcelable wrapper for a single version string, written to and read from a Parcel as one
 * string.
 */
package com.dramevan.voicedirector.update.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ForceUpdateVersion implements Parcelable {

    /**
     * Required by Parcelable; it delegates to the Parcel constructor and sizes arrays for the
     * framework.
     */
    public static final Creator<ForceUpdateVersion> CREATOR = new Creator<ForceUpdateVersion>() {
        @Override
        public ForceUpdateVersion createFromParcel(Parcel source) {
            return new ForceUpdateVersion(source);
        }

        @Override
        public ForceUpdateVersion[] newArray(int size) {
            return new ForceUpdateVersion[size];
        }
    };
    public volatile String version;

    /**
     * Reads the one string that writeToParcel writes; both sides must stay in step.
     */
    public ForceUpdateVersion(Parcel in) {
        version = in.readString();
    }

    public ForceUpdateVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
    }
}
