/*
 * Memberless subtype of AGeneralException, separable from its siblings by type.
 */
package com.pax.dal.exceptions;

public class Sle4442DevException extends AGeneralException {
}
