// Stand-in for the Gertec GEDI SDK: the error every GEDI call may throw.
package br.com.gertec.gedi.exceptions;

import br.com.gertec.gedi.enums.GEDI_e_Ret;

public class GediException extends Exception {
    private GEDI_e_Ret errorCode;

    public GediException(String message) {
        super(message);
    }

    public GediException(GEDI_e_Ret errorCode) {
        super(String.valueOf(errorCode));
        this.errorCode = errorCode;
    }

    public GEDI_e_Ret getErrorCode() {
        return errorCode;
    }
}
