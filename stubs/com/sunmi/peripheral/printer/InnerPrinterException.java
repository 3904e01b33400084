// Stand-in for the Sunmi printer library: thrown when the printer service cannot be bound.
package com.sunmi.peripheral.printer;

public class InnerPrinterException extends Exception {
    public InnerPrinterException(String message) {
        super(message);
    }
}
