// Stand-in for androidx.core's ActivityCompat (androidx.core ships only as an AAR): the one
// permission check the library calls, answered by the context's own permission state.
package androidx.core.app;

import android.content.Context;
import android.os.Process;

public class ActivityCompat {

    public static int checkSelfPermission(Context context, String permission) {
        // A null permission goes straight to the context here, whereas androidx.core's
        // checkSelfPermission rejects it with an exception.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
