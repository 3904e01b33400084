/*
 * One-method callback carrying only a success boolean for a payment.
 */
package br.com.quaneren.posmp_api.pagamento;

/** Told whether the payment started by Transacao.pagar went through. */
public interface CallBackTransacao {

    void execute(boolean sucesso);
}
