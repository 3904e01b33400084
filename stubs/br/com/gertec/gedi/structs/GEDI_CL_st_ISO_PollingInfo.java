// Stand-in for the Gertec GEDI SDK: what a contactless poll found (the card's UID).
package br.com.gertec.gedi.structs;

public class GEDI_CL_st_ISO_PollingInfo {
    public byte[] abUID;
}
