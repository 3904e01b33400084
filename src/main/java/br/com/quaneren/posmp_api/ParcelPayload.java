/*
 * Carries an int code, a byte array and two single bytes through a Parcel. The Parcel constructor
 * and writeToParcel must use the same field order (code, data, flagA, flagB), because a Parcel is
 * read by position and any mismatch would shift every later field.
 */
package br.com.quaneren.posmp_api;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelPayload implements Parcelable {


    public static final Creator<ParcelPayload> CREATOR = new Creator<ParcelPayload>() {
        public ParcelPayload[] newArray(int size) {
            return new ParcelPayload[size];
        }

        @Override
        public ParcelPayload createFromParcel(Parcel source) {
            return new ParcelPayload(source);
        }
    };

    private int code;
    private byte[] data;
    private byte flagA;
    private byte flagB;

    /**
     * Leaves code and both flag bytes at 0 and data null. With no setters, populated values come
     * only from the Parcel constructor via CREATOR.
     */
    public ParcelPayload() {
    }

    protected ParcelPayload(Parcel in) {
        code = in.readInt();
        data = in.createByteArray();
        flagA = in.readByte();
        flagB = in.readByte();
    }

    public int getCode() {
        return code;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeByteArray(data);
        dest.writeByte(flagA);
        dest.writeByte(flagB);
    }
}
