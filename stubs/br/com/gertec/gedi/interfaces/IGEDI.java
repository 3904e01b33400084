// Stand-in for the Gertec GEDI SDK: the entry interface.
package br.com.gertec.gedi.interfaces;

public interface IGEDI {
    IPRNTR getPRNTR();

    ICL getCL();

    IINFO getINFO();
}
