/*
 * Plain AGeneralException subclass whose implicit constructor takes no message or cause.
 */
package com.pax.dal.exceptions;

public class ChannelException extends AGeneralException {
}
