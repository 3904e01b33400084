// Stand-in for the Gertec GEDI SDK: the control numbers the info unit can report.
package br.com.gertec.gedi.enums;

public enum GEDI_INFO_e_ControlNumber {
    SN
}
