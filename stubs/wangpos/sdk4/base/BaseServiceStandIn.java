// Stand-in for the GPOS700 base service (descriptor wangpos.sdk4.base.IBaseService) and its
// printer. It answers on the wire the printer calls of the library's BaseService (codes 22 to 32):
// status, paper status, gray level, end of job, text, styled text, bitmaps, lines and barcodes. It
// keeps what it printed and reports out of paper (138) when a run sets it.
package wangpos.sdk4.base;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaseServiceStandIn extends Binder {
    static final String DESCRIPTOR = "wangpos.sdk4.base.IBaseService";
    public static final int STATUS_OUT_OF_PAPER = 138;

    public final List<String> lines = new CopyOnWriteArrayList<>();
    public final List<Bitmap> images = new CopyOnWriteArrayList<>();
    /** Barcodes as "type:content". */
    public final List<String> barcodes = new CopyOnWriteArrayList<>();
    public final List<Integer> grayLevels = new CopyOnWriteArrayList<>();
    /** The four ints sent after each bitmap region. */
    public final List<int[]> regions = new CopyOnWriteArrayList<>();
    public volatile int jobsEnded;
    public volatile boolean paperOut;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code < 22 || code > 32) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        int result = paperOut ? STATUS_OUT_OF_PAPER : 0;
        int[] status = null;
        switch (code) {
            case 22: { // status into the caller's array
                int length = data.readInt();
                status = length >= 0 ? new int[length] : null;
                if (status != null && length > 0) {
                    status[0] = result;
                }
                break;
            }
            case 23: // paper status
                break;
            case 24: // gray level
                grayLevels.add(data.readInt());
                break;
            case 25: // end of job
                jobsEnded++;
                break;
            case 26: // text, size, alignment, bold, underline
            case 27: // styled text (with font face)
            case 28: // styled text
            case 31: // line
                if (!paperOut) {
                    lines.add(data.readString());
                }
                break;
            case 29: // bitmap, offset, alignment
            case 30: // bitmap region
                if (data.readInt() != 0) {
                    Bitmap bitmap = Bitmap.CREATOR.createFromParcel(data);
                    if (!paperOut) {
                        images.add(bitmap);
                    }
                }
                if (code == 30) {
                    regions.add(new int[]{data.readInt(), data.readInt(), data.readInt(), data.readInt()});
                }
                break;
            case 32: { // barcode: content, type, size, width, height
                String content = data.readString();
                int type = data.readInt();
                if (!paperOut) {
                    barcodes.add(type + ":" + content);
                }
                break;
            }
        }
        reply.writeNoException();
        reply.writeInt(result);
        if (code == 22) {
            reply.writeIntArray(status);
        }
        return true;
    }
}
