/*
 * Tests the payment flow end to end. Transacao.pagar starts the TransacaoPagar bridge activity,
 * and the bridge starts the payment app for a result with the PAGAR action and a VALOR extra. The
 * answer is copied into the Transacao singleton, reported to the callback as a boolean, and
 * returned as the bridge's own result before it finishes. setUp clears Transacao.instance so each
 * test gets a fresh singleton.
 */
package br.com.quaneren.posmp_api.pagamento;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PagamentoTest {

    /**
     * Collects every callback result in order, so tests can check both how many reports arrived
     * and what each one was.
     */
    private final List<Boolean> results = new ArrayList<>();
    private Activity app;

    @Before
    public void setUp() {
        Transacao.instance = null;
        app = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The app pays as an app does; returns the bridge activity TransacaoPagar it opened. */
    private TransacaoPagar pagar(int valor) {
        Transacao.getInstance(app, app).pagar(valor, results::add);
        // Robolectric records the started intent instead of launching it. The bridge is built from
        // that intent so its creation runs and issues the PAGAR request.
        Intent bridge = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(TransacaoPagar.class, bridge).setup().get();
    }

    /** The payment app's answer to the PAGAR request the bridge made. */
    private void paymentAppAnswers(TransacaoPagar bridge, int resultCode, Intent data) {
        Intent request = shadowOf(bridge).getNextStartedActivityForResult().intent;
        assertEquals("br.com.quaneren.PAGAR", request.getAction());
        assertEquals(1500, request.getIntExtra("VALOR", -1));
        shadowOf(bridge).receiveResult(request, resultCode, data);
    }

    @Test
    public void approvedReachesCallbackAndResultsReachCaller() {
        TransacaoPagar bridge = pagar(1500);
        Intent data = new Intent()
                .putExtra("AUTORIZACAO", "A1").putExtra("BANDEIRA", "VISA")
                .putExtra("COMPROVANTE", "via cliente").putExtra("CNPJ_ADQUIRENTE", "123")
                .putExtra("NSU", "999").putExtra("VALOR", "15,00");
        paymentAppAnswers(bridge, Activity.RESULT_OK, data);

        // A RESULT_OK answer with data gives true. Every extra lands in the matching Transacao
        // field, and the bridge passes RESULT_OK on and finishes.
        assertEquals(List.of(true), results);
        Transacao t = Transacao.getInstance(app, app);
        assertEquals("A1", t.autorizacao);
        assertEquals("VISA", t.bandeira);
        assertEquals("via cliente", t.comprovante);
        assertEquals("123", t.adquirente);
        assertEquals("999", t.nsu);
        assertEquals("15,00", t.valorTransacionado);
        assertEquals(Activity.RESULT_OK, shadowOf(bridge).getResultCode());
        assertEquals(true, bridge.isFinishing());
    }

    @Test
    public void declinedAndCancelledReachCallbackWithFalse() {
        // RESULT_OK without data counts as declined, so the callback gets false just as it does
        // for RESULT_CANCELED.
        paymentAppAnswers(pagar(1500), Activity.RESULT_OK, null);
        TransacaoPagar cancelled = pagar(1500);
        paymentAppAnswers(cancelled, Activity.RESULT_CANCELED, null);

        assertEquals(List.of(false, false), results);
        assertEquals(true, cancelled.isFinishing());
    }

    @Test
    public void noPaymentAppReachesCallbackWithFalse() {
        // With activity checking on, starting an activity that nothing resolves fails. The flow
        // turns that into a single false callback.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        pagar(1500);

        assertEquals(List.of(false), results);
    }
}
