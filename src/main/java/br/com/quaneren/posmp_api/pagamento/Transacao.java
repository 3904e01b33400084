/*
 * Starts a card payment: getInstance returns one shared PagarTransacao, and pagar records the
 * caller's callback and opens the TransacaoPagar screen with the amount. The static fields are
 * shared by every subclass, so TransacaoPagar fills in the transaction results and calls the same
 * callback when the payment app answers.
 */
package br.com.quaneren.posmp_api.pagamento;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public abstract class Transacao extends Activity {

    public static Transacao instance;
    Context context;
    Activity mainActivity;
    public static CallBackTransacao callBackTransacao;
    public static String autorizacao;
    public static String bandeira;
    public static String comprovante;
    public static String adquirente;
    public static String nsu;
    public static String valorTransacionado;

    /**
     * Later calls ignore their arguments and return the first instance, which keeps the first
     * context and activity.
     */
    public static synchronized Transacao getInstance(Context context,
                                                     Activity mainActivity) {
        if (instance == null) {
            instance = new PagarTransacao(context, mainActivity);
        }
        return instance;
    }

    public void pagar(final int valor, CallBackTransacao callBackTransacao) {
        this.callBackTransacao = callBackTransacao;
        Intent intent = new Intent(mainActivity, TransacaoPagar.class);
        intent.putExtra("VALOR", valor);
        mainActivity.startActivity(intent);

    }

}
