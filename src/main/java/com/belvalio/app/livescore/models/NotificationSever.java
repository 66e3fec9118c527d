/*
 * Holds an id, a type, a text and a long timestamp behind plain accessors, orders itself by that
 * timestamp and flattens the four fields into a Parcel.
 */
package com.belvalio.app.livescore.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.belvalio.app.livescore.interfaces.TypeObject;

/**
 * Base of the stored notifications. Gson reads the fields by name; the newest sorts first.
 */
public class NotificationSever implements TypeObject, Parcelable, Comparable<NotificationSever> {
    protected int ID;
    protected int Type;
    protected String Desc;
    protected long Time;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    @Override
    public int getType() {
        return Type;
    }

    @Override
    public void setType(int type) {
        Type = type;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public long getTime() {
        return Time;
    }

    public void setTime(long time) {
        Time = time;
    }

    @Override
    public int compareTo(NotificationSever another) {
        // Arguments reversed so the larger Time sorts first: this 200 against another 100 gives
        // Long.compare(100, 200) = -1; Long.compare avoids subtraction overflow.
        return Long.compare(another.Time, Time);
    }

    @Override
    public int describeContents() {
        // 0 means the written data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is ID, Type, Desc, Time; anything reading the parcel must read in this same
        // order.
        dest.writeInt(ID);
        dest.writeInt(Type);
        dest.writeString(Desc);
        dest.writeLong(Time);
    }
}
