// Stand-in for the Gertec GEDI SDK: the printer's state as PRNTR.Status() reports it.
package br.com.gertec.gedi.enums;

public enum GEDI_PRNTR_e_Status {
    OK,
    OUT_OF_PAPER
}
