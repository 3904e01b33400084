/*
 * Concrete Transacao built by getInstance; it keeps the context and activity that pagar launches
 * from.
 */
package br.com.quaneren.posmp_api.pagamento;

import android.app.Activity;
import android.content.Context;

public class PagarTransacao extends Transacao {

    public PagarTransacao(Context context, Activity mainActivity) {
        this.context = context;
        this.mainActivity = mainActivity;
    }

}
