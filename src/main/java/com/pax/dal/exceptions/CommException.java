/*
 * Empty checked exception, caught alone or through AGeneralException.
 */
package com.pax.dal.exceptions;

public class CommException extends AGeneralException {
}
