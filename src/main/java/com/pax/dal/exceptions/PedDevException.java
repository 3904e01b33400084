/*
 * Checked exception deriving from AGeneralException without any extra members.
 */
package com.pax.dal.exceptions;

public class PedDevException extends AGeneralException {
}
