/*
 * Empty subtype of AGeneralException, told apart by catch clause or instanceof.
 */
package com.pax.dal.exceptions;

public class AT88SC102DevException extends AGeneralException {
}
