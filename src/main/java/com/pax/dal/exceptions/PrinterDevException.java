/*
 * Empty AGeneralException subtype that handlers can catch on its own.
 */
package com.pax.dal.exceptions;

public class PrinterDevException extends AGeneralException {
}
