/*
 * Holds just ACTIVE and INACTIVE, with no fields or methods beyond those every enum has.
 */
package br.com.quaneren.posmp_api.socket;

/** The app's situation that SocketInformation reports to the store; its text is its name. */
public enum SituationsEnum {
    ACTIVE,
    INACTIVE
}
