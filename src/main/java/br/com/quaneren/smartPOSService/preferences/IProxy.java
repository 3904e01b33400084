/*
 * Parcelable record of a proxy host string and port that writes an int length header before its
 * fields. A reader can then stop early when fewer fields were written, or skip bytes it does not
 * understand.
 */
package br.com.quaneren.smartPOSService.preferences;

import android.os.Parcel;
import android.os.Parcelable;

public class IProxy implements android.os.Parcelable {
	public String ip;
	public int port;

	public static final Parcelable.Creator<IProxy> CREATOR = new Parcelable.Creator<IProxy>() {
		@Override
		public IProxy createFromParcel(Parcel parcel) {
			IProxy model = new IProxy();
			model.readFromParcel(parcel);
			return model;
		}

		@Override
		public IProxy[] newArray(int size) {
			return new IProxy[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		int startPosition = parcel.dataPosition();
		parcel.writeInt(0);
		parcel.writeString(ip);
		parcel.writeInt(port);

		int endPosition = parcel.dataPosition();
		// Go back and overwrite the placeholder with the total size, header included, then move to
		// the end of the payload. For example, a 4-byte header plus 20 string bytes plus a 4-byte
		// port gives 28.
		parcel.setDataPosition(startPosition);
		parcel.writeInt(endPosition - startPosition);
		parcel.setDataPosition(endPosition);
	}

	public final void readFromParcel(Parcel parcel) {
		int startPosition = parcel.dataPosition();
		int length = parcel.readInt();
		if (length < 0) return;
		try {
			ip = parcel.readString();
			// Once the recorded length is used up, the remaining fields keep their defaults. The
			// finally block still sets the position to start plus length.
			if (parcel.dataPosition() - startPosition >= length) return;
			port = parcel.readInt();
			if (parcel.dataPosition() - startPosition >= length) return;
		} finally {
			parcel.setDataPosition(startPosition + length);
		}
	}
}
