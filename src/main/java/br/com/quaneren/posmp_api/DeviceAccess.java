/*
 * One-method contract exposing the printer device of the loaded layer.
 */
package br.com.quaneren.posmp_api;

/**
 * The device-access layer DalLoader loads from the device's dex; the library reaches the printer
 * through it.
 */
public interface DeviceAccess {
    PrinterDevice getPrinter();
}
