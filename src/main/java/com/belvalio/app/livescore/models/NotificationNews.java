/*
 * News notification that parcels only the four inherited values: ID, type, description and time.
 * The Parcel constructor reads them in the order writeToParcel writes them, and CREATOR exposes
 * that constructor to the Android framework.
 */
package com.belvalio.app.livescore.models;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationNews extends NotificationSever implements Parcelable {

    /**
     * The reads must stay in step with writeToParcel; a value added there has to be read here at
     * the same position.
     */
    protected NotificationNews(Parcel in) {
        super();
        this.ID=in.readInt();
        this.Type=in.readInt();
        this.Desc=in.readString();
        this.Time=in.readLong();
    }

    public NotificationNews() {

        super();
    }

    public static final Creator<NotificationNews> CREATOR = new Creator<NotificationNews>() {
        @Override
        public NotificationNews createFromParcel(Parcel in) {
            return new NotificationNews(in);
        }

        @Override
        public NotificationNews[] newArray(int size) {
            return new NotificationNews[size];
        }
    };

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
    }
}
