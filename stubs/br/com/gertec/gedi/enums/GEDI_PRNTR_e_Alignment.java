// Stand-in for the Gertec GEDI SDK: where a picture is placed on the paper.
package br.com.gertec.gedi.enums;

public enum GEDI_PRNTR_e_Alignment {
    CENTER
}
