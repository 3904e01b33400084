/*
 * Checked AGeneralException subtype with no fields or constructors of its own.
 */
package com.pax.dal.exceptions;

public class AT24CxxDevException extends AGeneralException {
}
