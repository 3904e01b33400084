/*
 * A Parcelable value holding a chunk index, a height and string data. writeToParcel and the Parcel
 * constructor move the three fields in the same order, and CREATOR lets the framework rebuild
 * instances on the receiving side.
 */
package br.com.quaneren.posmp_api.printer;

import android.os.Parcel;
import android.os.Parcelable;

public class PrintChunk implements Parcelable {
    private int index = 0;
    private int height = 0;
    /**
     * The data field has no setter, so it can only be set through one of the two constructors.
     */
    private String data;

    public PrintChunk(int index, int height, String data) {
        this.index = index;
        this.height = height;
        this.data = data;
    }

    /**
     * The read order must match writeToParcel exactly: index, then height, then data. Any change
     * to one side has to be made on the other.
     */
    protected PrintChunk(Parcel in) {
        index = in.readInt();
        height = in.readInt();
        data = in.readString();
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getData() {
        return data;
    }

    public static final Creator<PrintChunk> CREATOR = new Creator<PrintChunk>() {
        @Override
        public PrintChunk createFromParcel(Parcel in) {
            return new PrintChunk(in);
        }

        @Override
        public PrintChunk[] newArray(int size) {
            return new PrintChunk[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeInt(height);
        dest.writeString(data);
    }
}
