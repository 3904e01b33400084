// Stand-in for the Gertec GEDI SDK: the info unit interface.
package br.com.gertec.gedi.interfaces;

import br.com.gertec.gedi.enums.GEDI_INFO_e_ControlNumber;
import br.com.gertec.gedi.exceptions.GediException;

public interface IINFO {
    String ControlNumberGet(GEDI_INFO_e_ControlNumber controlNumber) throws GediException;
}
