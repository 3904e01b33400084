/*
 * Screen that hands the amount to an external payment app through the PAGAR intent action and
 * turns its answer into shared state and a callback. On start it forwards the VALOR extra; on
 * return it stores the approval data in Transacao's static fields, reports true or false to the
 * callback, sets its own result and closes.
 */
package br.com.quaneren.posmp_api.pagamento;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import br.com.quaneren.posmp_api.R;

public class TransacaoPagar extends Transacao {

    private static final int PAGTOCAR_REQUEST = 123;
    private static final String INTENT_PAGAR = "br.com.quaneren.PAGAR";
    private static final String INTENT_ESTORNAR = "br.com.quaneren.ESTORNAR";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transacao_pagar);

        // If the intent carries no extras, extra is null and getInt throws inside the try, so a
        // missing amount is reported the same way as a missing payment app.
        Bundle extra = getIntent().getExtras();
        try {
            // This is an implicit intent: when no installed app handles the action,
            // startActivityForResult throws and the catch reports false to the callback.
            Intent intent = new Intent(INTENT_PAGAR);
            intent.putExtra("VALOR", extra.getInt("VALOR"));
            this.startActivityForResult(intent, PAGTOCAR_REQUEST);
        } catch (Exception e) {
            if (callBackTransacao != null) {
                this.callBackTransacao.execute(false);
            }
            mensagem("Não localizamos aplicativo de pagamento neste terminal.");
        }
    }

    private void mensagem(String msg) {
        Log.e("Erro = ", msg);
    }

    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String msg = "";

        switch (requestCode) {
            case PAGTOCAR_REQUEST:
                // Result codes other than OK and CANCELED, and any other request code, match no
                // case: no callback runs and the screen stays open.
                switch (resultCode) {
                    case RESULT_OK:
                        // RESULT_OK without data counts as a rejection, reported as cancelled.
                        if (data == null) {
                            mensagem("Transação rejeitada");
                            if (callBackTransacao != null) {
                                this.callBackTransacao.execute(false);
                            }
                            super.comprovante = "\n\n\n\n\n\n\n\n\n\n\n\nAQUI2";
                            this.setResult(RESULT_CANCELED);
                            super.finish();
                            return;
                        }
                        // These assignments write the static fields shared with Transacao, and
                        // they happen before execute(true) so the callback can read the approval
                        // data.
                        super.autorizacao = data.getStringExtra("AUTORIZACAO");
                        super.bandeira = data.getStringExtra("BANDEIRA");
                        super.comprovante = data.getStringExtra("COMPROVANTE");
                        super.adquirente = data.getStringExtra("CNPJ_ADQUIRENTE");
                        super.nsu = data.getStringExtra("NSU");
                        super.valorTransacionado = data.getStringExtra("VALOR");
                        if (callBackTransacao != null) {
                            this.callBackTransacao.execute(true);
                        }
                        this.setResult(RESULT_OK, data);

                        super.finish();
                        break;
                    case RESULT_CANCELED:
                        if (callBackTransacao != null) {
                            this.callBackTransacao.execute(false);
                        }
                        msg = "Transação cancelada";
                        // On cancellation the receipt holds fixed placeholder text rather than a
                        // value from the payment app.
                        super.comprovante = "\n\n\n\n\n\n\n\n\n\n\n\nAQUI";
                        mensagem(msg);

                        this.setResult(RESULT_CANCELED);
                        super.finish();
                        break;
                }
                break;
        }
    }
}
