/*
 * Extends AGeneralException with only the implicit no-argument constructor, so no message.
 */
package com.pax.dal.exceptions;

public class AT88SC1608DevException extends AGeneralException {
}
