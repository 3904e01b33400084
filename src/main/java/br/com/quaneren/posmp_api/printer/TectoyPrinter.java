/*
 * Adds nothing to ServicePrinter2; its only constructor passes the context straight up, so every
 * print path is the parent's.
 */
package br.com.quaneren.posmp_api.printer;

import android.content.Context;

/**
 * Tectoy T8/T19: Sunmi-built terminals whose printer is the Sunmi printer service, so they print
 * as ServicePrinter2 does.
 */
class TectoyPrinter extends ServicePrinter2 {

    public TectoyPrinter(Context context) {
        super(context);
    }
}
