// Stand-in for the Gertec GEDI SDK: a Mifare sector key (type and its 6 bytes).
package br.com.gertec.gedi.structs;

import br.com.gertec.gedi.enums.GEDI_CL_e_MF_KeyType;

public class GEDI_CL_st_MF_Key {
    public GEDI_CL_e_MF_KeyType eType;
    public byte[] abValue;
}
