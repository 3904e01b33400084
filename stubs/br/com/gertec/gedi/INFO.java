// Stand-in for the Gertec GEDI SDK info unit: reports the control numbers written into the
// terminal (a run writes them into controlNumbers); asking for one the terminal lacks throws.
package br.com.gertec.gedi;

import java.util.EnumMap;
import java.util.Map;

import br.com.gertec.gedi.enums.GEDI_INFO_e_ControlNumber;
import br.com.gertec.gedi.exceptions.GediException;
import br.com.gertec.gedi.interfaces.IINFO;

public class INFO implements IINFO {

    public final Map<GEDI_INFO_e_ControlNumber, String> controlNumbers =
            new EnumMap<>(GEDI_INFO_e_ControlNumber.class);

    public String ControlNumberGet(GEDI_INFO_e_ControlNumber controlNumber) throws GediException {
        String value = controlNumbers.get(controlNumber);
        if (value == null) {
            throw new GediException("Control number not available: " + controlNumber);
        }
        return value;
    }
}
