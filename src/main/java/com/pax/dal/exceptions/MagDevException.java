/*
 * Type-only subclass of AGeneralException, so getMessage returns null.
 */
package com.pax.dal.exceptions;

public class MagDevException extends AGeneralException {
}
