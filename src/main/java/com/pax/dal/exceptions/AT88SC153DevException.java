/*
 * Adds nothing to AGeneralException; only its type sets it apart.
 */
package com.pax.dal.exceptions;

public class AT88SC153DevException extends AGeneralException {
}
