// Stand-in for the Gertec GEDI SDK: the error every GEDI call may throw.
package br.com.gertec.gedi.exceptions;

public class GediException extends Exception {
    public GediException(String message) {
        super(message);
    }
}
