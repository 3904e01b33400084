/*
 * AGeneralException subclass with only the default no-argument constructor.
 */
package com.pax.dal.exceptions;

public class Sle4428DevException extends AGeneralException {
}
