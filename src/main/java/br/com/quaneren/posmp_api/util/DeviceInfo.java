/*
 * Holds the merchant and terminal identity values, plus the device model read from Build.MODEL
 * when the object is built. isActive reports whether all four identity strings are non-empty.
 * equals compares those four with Formats.areEqual and ignores the platform. DeviceInfoListener is
 * the callback through which a finished DeviceInfo is handed on.
 */
package br.com.quaneren.posmp_api.util;

import android.os.Build;

import br.com.quaneren.posmp_api.Formats;

public class DeviceInfo {

    public static interface DeviceInfoListener {
        void OnDeviceInfoReceived(DeviceInfo info);
    }

    private String merchantName;
    private String merchantDocumentNumber;
    private String serialNumber;
    private String logicNumber;
    private String platform;

    public DeviceInfo(String merchantName, String merchantDocumentNumber, String serialNumber, String logicNumber) {
        this.platform = Build.MODEL;
        this.merchantName = merchantName;
        this.merchantDocumentNumber = merchantDocumentNumber;
        this.serialNumber = serialNumber;
        this.logicNumber = logicNumber;
    }

    /**
     * A single null or empty field makes the device count as inactive.
     */
    public boolean isActive() {
        return (merchantName != null && !merchantName.isEmpty()) &&
               (merchantDocumentNumber != null && !merchantDocumentNumber.isEmpty()) &&
               (serialNumber != null && !serialNumber.isEmpty()) &&
               (logicNumber != null && !logicNumber.isEmpty());
    }

    public String getPlatform() {
        return platform;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantDocumentNumber() {
        return merchantDocumentNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getLogicNumber() {
        return logicNumber;
    }

    /**
     * Platform is not compared, so instances built on different models but holding the same
     * identity values are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj == null) {
            return false;
        }
        DeviceInfo deviceInfo = (DeviceInfo) obj;
        return Formats.areEqual(merchantName, deviceInfo.merchantName) &&
                Formats.areEqual(merchantDocumentNumber, deviceInfo.merchantDocumentNumber) &&
                Formats.areEqual(serialNumber, deviceInfo.serialNumber) &&
                Formats.areEqual(logicNumber, deviceInfo.logicNumber);
    }
}
