// Stand-in for the Gertec GEDI SDK: the printer's print density.
package br.com.gertec.gedi.enums;

public enum GEDI_PRNTR_e_PrintDensity {
    HIGH
}
