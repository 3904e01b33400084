/*
 * Checked exception with an empty body, grouped under AGeneralException.
 */
package com.pax.dal.exceptions;

public class PukDevException extends AGeneralException {
}
