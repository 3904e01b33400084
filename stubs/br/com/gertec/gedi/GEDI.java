// Stand-in for the Gertec GEDI SDK entry point (the real SDK ships only on Gertec terminals).
// It hands out one printer (PRNTR), one contactless reader (CL) and one info unit (INFO) per process.
package br.com.gertec.gedi;

import android.content.Context;

import br.com.gertec.gedi.interfaces.ICL;
import br.com.gertec.gedi.interfaces.IGEDI;
import br.com.gertec.gedi.interfaces.IINFO;
import br.com.gertec.gedi.interfaces.IPRNTR;

public class GEDI implements IGEDI {

    private static GEDI instance;

    public final PRNTR printer = new PRNTR();
    public final CL cl = new CL();
    public final INFO info = new INFO();

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new GEDI();
        }
    }

    public static synchronized IGEDI getInstance(Context context) {
        init(context);
        return instance;
    }

    public IPRNTR getPRNTR() {
        return printer;
    }

    public ICL getCL() {
        return cl;
    }

    public IINFO getINFO() {
        return info;
    }
}
