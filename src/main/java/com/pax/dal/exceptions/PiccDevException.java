/*
 * Subclass of AGeneralException that defines nothing beyond its type.
 */
package com.pax.dal.exceptions;

public class PiccDevException extends AGeneralException {
}
