/*
 * Wraps one byte array so it can be sent through a Parcel. The array is the only content, written
 * with writeByteArray and read back with createByteArray.
 */
package br.com.quaneren.posmp_api;

import android.os.Parcel;
import android.os.Parcelable;

public class BytesParcel implements Parcelable {

    public static final Creator<BytesParcel> CREATOR = new Creator<BytesParcel>() {
        public BytesParcel[] newArray(int size) {
            return new BytesParcel[size];
        }

        @Override
        public BytesParcel createFromParcel(Parcel source) {
            return new BytesParcel(source);
        }
    };

    private byte[] data;

    /**
     * Leaves data null; writeToParcel then writes a null array, which createByteArray on the other
     * side reads back as null.
     */
    public BytesParcel() {}

    protected BytesParcel(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {
        data = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(data);
    }


    public byte[] getData() {
        return data;
    }


    @Override
    public int describeContents() {
        return 0;
    }


}
