// Stand-in for the Gertec GEDI SDK: which key of a Mifare sector authenticates.
package br.com.gertec.gedi.enums;

public enum GEDI_CL_e_MF_KeyType {
    KEY_A, KEY_B
}
