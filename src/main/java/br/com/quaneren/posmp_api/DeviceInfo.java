/*
 * Holds model-name constants and reads the terminal serial number.
 */
package br.com.quaneren.posmp_api;

import android.content.Context;
import android.os.Build;

import br.com.gertec.gedi.GEDI;
import br.com.gertec.gedi.enums.GEDI_INFO_e_ControlNumber;
import br.com.gertec.gedi.exceptions.GediException;

public class DeviceInfo {

    public static final String modelApos = "APOS A8OVS";
    public static final String modelGpos700 = "GPOS700";
    public static final String modelA910 = "A910";
    public static final String modelA920 = "A920";
    public static final String modelN910 = "N910";
    public static final String modelX990 = "X990";

    public static final String modelCarbon08 = "Verifone Carbon-08";
    public static final String modelCarbon10 = "Verifone Carbon-10";

    /**
     * On the model equal to modelGpos700 the serial comes from the vendor library's control-number
     * query and stays null if that query throws; every other model uses Build.SERIAL. Build.MODEL
     * must match the constant exactly, case included.
     */
    public static String getSerialNumber(Context context) {
        String serialNumber = null;
        if (Build.MODEL.equals(modelGpos700)) {
            try {
                serialNumber = GEDI.getInstance(context).getINFO().ControlNumberGet(GEDI_INFO_e_ControlNumber.SN);
            } catch (GediException e) {
                e.printStackTrace();
            }
        } else {
            serialNumber = Build.SERIAL;
        }
        return serialNumber;
    }
}
