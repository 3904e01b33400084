/*
 * Static, process-wide printer settings: there is one copy of the model, service and descriptor
 * strings for every caller, so each write replaces the value all readers see, and reset puts them
 * all back to null.
 */
package br.com.quaneren.posmp_api;

/**
 * Settings shared by the printer classes: the device model, the service the printer binds to and
 * its binder descriptors (set by Printer.getInstance), and the auto feed flag (set by
 * Printer.setFeedLineAuto).
 */
public class ApiConstants {

    /**
     * Null until assigned and again after reset, so code reading these fields has to allow for
     * null.
     */
    public static String model;
    public static String serviceAction;
    public static String servicePackage;
    public static String deviceServiceDescriptor;
    public static String printerDescriptor;
    public static String printerListenerDescriptor;
    public static boolean feedLineAuto = false;

    /**
     * Clears the model and the service fields; the auto feed flag is the caller's setting and stays.
     */
    public static void reset() {
        model = null;
        serviceAction = null;
        servicePackage = null;
        deviceServiceDescriptor = null;
        printerDescriptor = null;
        printerListenerDescriptor = null;
    }
}
