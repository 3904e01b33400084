/*
 * One-method entry point yielding the DeviceAccess held by the loaded class.
 */
package br.com.quaneren.posmp_api;

/**
 * What the DALProxy class in the device's dex is cast to; it hands out the device-access layer.
 */
public interface DeviceAccessProvider {
    DeviceAccess getDeviceAccess();
}
