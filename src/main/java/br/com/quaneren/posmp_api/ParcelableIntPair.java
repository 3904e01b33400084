/*
 * Carries two ints across an Android Parcel: writeToParcel writes second then first, and CREATOR
 * rebuilds an instance through the protected constructor, which reads them back in that order.
 */
package br.com.quaneren.posmp_api;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableIntPair implements Parcelable {
    @Deprecated
    public int first;
    @Deprecated
    public int second;

    protected ParcelableIntPair(Parcel parcel) {
        // Read order must mirror writeToParcel, or first and second are swapped on the receiving
        // side.
        this.second = parcel.readInt();
        this.first = parcel.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.second);
        parcel.writeInt(this.first);
    }

    public static final Creator<ParcelableIntPair> CREATOR = new Creator<ParcelableIntPair>() {
        public ParcelableIntPair createFromParcel(Parcel parcel) {
            return new ParcelableIntPair(parcel);
        }

        public ParcelableIntPair[] newArray(int i) {
            return new ParcelableIntPair[i];
        }
    };
}
