/*
 * Carries one APN entry across process boundaries as a Parcelable of four strings. writeToParcel
 * and the Parcel constructor must use the same field order, name, apn, user, password, or the
 * fields come back swapped. CREATOR is the static field Android looks up to rebuild instances from
 * a Parcel.
 */
package com.evretec.p999.sdk.aidl.system;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One APN entry for ISystemUid.setAPNNode; it carries what setAPN takes as separate arguments.
 */
public class ApnNode implements Parcelable {
    public String name;
    public String apn;
    public String user;
    public String password;

    public ApnNode(String name, String apn, String user, String password) {
        this.name = name;
        this.apn = apn;
        this.user = user;
        this.password = password;
    }

    protected ApnNode(Parcel in) {
        // Java evaluates arguments left to right, so the four reads follow the write order in
        // writeToParcel.
        this(in.readString(), in.readString(), in.readString(), in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(apn);
        dest.writeString(user);
        dest.writeString(password);
    }

    public static final Creator<ApnNode> CREATOR = new Creator<ApnNode>() {
        @Override
        public ApnNode createFromParcel(Parcel source) {
            return new ApnNode(source);
        }

        @Override
        public ApnNode[] newArray(int size) {
            return new ApnNode[size];
        }
    };
}
