// Stand-in for the Gertec GEDI SDK: the error codes a GediException carries (getValue()).
package br.com.gertec.gedi.enums;

public enum GEDI_e_Ret {
    CL_NOT_POWERED(0x2d50),
    CL_POLLING_TIMEOUT(0x2d51),
    CL_NO_CARD(0x2d52),
    CL_MF_AUTH_ERROR(0x2d53),
    CL_MF_ACCESS_ERROR(0x2d54);

    private final int value;

    GEDI_e_Ret(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
