/*
 * Abstract checked exception base, so callers can catch its subclasses together.
 */
package com.pax.dal.exceptions;

public abstract class AGeneralException extends Exception {
}
