/*
 * AGeneralException subtype with no added state or behavior.
 */
package com.pax.dal.exceptions;

public class IccDevException extends AGeneralException {
}
