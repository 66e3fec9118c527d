/*
 * Match notification that can travel through an Android Parcel. It adds the match code and both
 * team logos to the ID, type, description and time it inherits from NotificationSever.
 * writeToParcel writes these seven values in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.belvalio.app.livescore.models;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationMatch extends NotificationSever implements Parcelable {

    /**
     * A Parcel has no field names, so these reads must follow writeToParcel exactly. A new field
     * has to be added to both methods at the same position.
     */
    protected NotificationMatch(Parcel in) {
        super();
        this.ID=in.readInt();
        this.Type=in.readInt();
        this.Desc=in.readString();
        this.Time=in.readLong();
        this.MaTran=in.readString();
        this.LogoDoiA=in.readString();
        this.LogoDoiB =in.readString();
    }
    public NotificationMatch() {
        super();
    }
    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<NotificationMatch> CREATOR = new Parcelable.Creator<NotificationMatch>() {
        @Override
        public NotificationMatch createFromParcel(Parcel in) {
            return new NotificationMatch(in);
        }

        @Override
        public NotificationMatch[] newArray(int size) {
            return new NotificationMatch[size];
        }
    };

    public String getMaTran() {
        return MaTran;
    }

    public void setMaTran(String maTran) {
        this.MaTran = maTran;
    }
    public String getLogoDoiA() {
        return LogoDoiA;
    }

    public void setLogoDoiA(String logoDoiA) {
        LogoDoiA = logoDoiA;
    }

    public String getLogoDoiB() {
        return LogoDoiB;
    }

    public void setLogoDoiB(String logoDoiB) {
        LogoDoiB = logoDoiB;
    }
    private String MaTran,LogoDoiA,LogoDoiB;
    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ID);
        dest.writeInt(Type);
        dest.writeString(Desc);
        dest.writeLong(Time);
        dest.writeString(MaTran);
        dest.writeString(LogoDoiA);
        dest.writeString(LogoDoiB);
    }
}
