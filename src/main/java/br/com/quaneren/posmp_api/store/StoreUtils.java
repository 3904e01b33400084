/*
 * Builds requests to a store app. activateStore addresses an explicit service, found through
 * LaunchAppFinder, with the merchant's data as extras, and can wire a temporary
 * ActivationStatusReceiver to relay progress. The sendInfo overloads fill in defaults and pass
 * through AppPreferences.init and AppStatusUtils, while queryInstalledApps reads the store's
 * content provider. Shorter overloads delegate to longer ones, so the last overload of each family
 * holds all the logic.
 */
package br.com.quaneren.posmp_api.store;

import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import br.com.quaneren.posmp_api.AppPreferences;
import br.com.quaneren.posmp_api.LaunchAppFinder;

public class StoreUtils {

    private final static String TAG = "StoreUtils";

    /**
     * This action string is private because only activateStore builds the activation intent.
     */
    private static final String ACTION_ACTIVATE = "br.com.marketPlace.Services.ActivationService.action.ACTIVATE";

    /**
     * These extra keys are public so other code can use the same names; activateStore puts each
     * value under these exact strings.
     */
    public static final String EXTRA_CNPJ = "br.com.marketPlace.Services.ActivationService.extra.CNPJ";
    public static final String EXTRA_ENVIRONMENT = "br.com.marketPlace.Services.ActivationService.extra.ENVIRONMENT";
    public static final String EXTRA_LOGIC_NUMBER = "br.com.marketPlace.Services.ActivationService.extra.LOGIC_NUMBER";
    public static final String EXTRA_SERIAL_NUMBER = "br.com.marketPlace.Services.ActivationService.extra.SERIAL_NUMBER";
    public static final String EXTRA_COMPANY_NAME = "br.com.marketPlace.Services.ActivationService.extra.RAZAOSOCIAL";
    public static final String EXTRA_CITY = "br.com.marketPlace.Services.ActivationService.extra.CITY";
    public static final String EXTRA_DEVELOPMENT = "br.com.marketPlace.Services.ActivationService.extra.DEVELOPMENT";
    public static final String EXTRA_IGNORE_ERRORS = "br.com.marketPlace.Services.ActivationService.extra.IGNORE_ERRORS";

    /**
     * <p>
     * Status que podem ser informados para o serviço de informações.
     * </p>
     */
    public static final String STATUS_INT = "INT";
    /**
     * Like STATUS_INT, this is a status string that sendInfo hands to AppStatus.fromStatus.
     */
    public static final String STATUS_DEM = "DEM";
    public static final String STATUS_ATV = "ATV";

    /**
     * Solicita à loja a ativação do estabelecimento.
     *
     * @param context {@link Context}
     * @param cnpj {@link String} CNPJ do estabelecimento.
     * @param environment {@link String} Ambiente de ativação.
     * @param logicNumber {@link String} Número lógico.
     * @param serialNumber {@link String} Número de série do POS.
     * @param companyName {@link String} Razão social do estabelecimento.
     * @param city {@link String} Cidade do estabelecimento.
     * @param development {@link Boolean} Flag de desenvolvimento.
     */
    public static void activateStore(
            Context context,
            String cnpj,
            String environment,
            String logicNumber,
            String serialNumber,
            String companyName,
            String city,
            boolean development) {

        // Delegates with a null listener, so no receiver is registered and the request goes out
        // without progress callbacks.
        activateStore(
                context,
                cnpj,
                environment,
                logicNumber,
                serialNumber,
                companyName,
                city,
                development,
                null
        );
    }

    /**
     * Solicita à loja a ativação do estabelecimento.
     *
     * @param context {@link Context}
     * @param cnpj {@link String} CNPJ do estabelecimento.
     * @param environment {@link String} Ambiente de ativação.
     * @param logicNumber {@link String} Número lógico.
     * @param serialNumber {@link String} Número de série do POS.
     * @param companyName {@link String} Razão social do estabelecimento.
     * @param city {@link String} Cidade do estabelecimento.
     * @param development {@link Boolean} Flag de desenvolvimento.
     * @param listener {@link br.com.quaneren.posmp_api.store.ActivationStatusReceiver.OnActivationStatusReceivedListener} Instância da classe para retorno do status.
     */
    public static void activateStore(
            final Context context,
            String cnpj,
            String environment,
            String logicNumber,
            String serialNumber,
            String companyName,
            String city,
            boolean development,
            final ActivationStatusReceiver.OnActivationStatusReceivedListener listener) {

        // This is the package hosting the activation service; when it is null the method does
        // nothing, with no log and no callback.
        final String packageName = LaunchAppFinder.getLaunchPackage(context);

        if (packageName != null) {

            Intent intent = new Intent(ACTION_ACTIVATE);
            // An explicit component is needed because newer Android versions reject implicit
            // intents in startService; the class name is fixed and only the package varies.
            intent.setComponent(new ComponentName(packageName, "br.com.marketPlace.Services.ActivationService"));
            intent.putExtra(EXTRA_CNPJ, cnpj);
            intent.putExtra(EXTRA_ENVIRONMENT, environment);
            intent.putExtra(EXTRA_LOGIC_NUMBER, logicNumber);
            intent.putExtra(EXTRA_SERIAL_NUMBER, serialNumber);
            intent.putExtra(EXTRA_COMPANY_NAME, companyName);
            intent.putExtra(EXTRA_CITY, city);
            intent.putExtra(EXTRA_DEVELOPMENT, development);
            // Always true here; no parameter lets callers change it.
            intent.putExtra(EXTRA_IGNORE_ERRORS, true);

            // The receiver is registered before startService so that a status broadcast sent right
            // after the service starts is not missed.
            if (listener != null) {
                final ActivationStatusReceiver statusReceiver = new ActivationStatusReceiver();
                // The wrapper forwards each event to the caller and unregisters the receiver after
                // a terminal event (complete or interrupted); started leaves it registered for the
                // event that follows.
                statusReceiver.setListener(new ActivationStatusReceiver.OnActivationStatusReceivedListener() {
                    @Override public void onActivationStatusStartedReceived() {
                        listener.onActivationStatusStartedReceived();
                    }

                    @Override public void onActivationStatusCompletedReceived() {
                        listener.onActivationStatusCompletedReceived();
                        // The captured final context is the one the receiver was registered on,
                        // which is the context it must be unregistered from.
                        context.unregisterReceiver(statusReceiver);
                    }

                    @Override public void onActivationInterruptedReceived(String error) {
                        listener.onActivationInterruptedReceived(error);
                        context.unregisterReceiver(statusReceiver);
                    }
                });

                // Uses the shared static filter, so only the three activation actions reach this
                // receiver.
                context.registerReceiver(statusReceiver, ActivationStatusReceiver.getActivationIntentFilter());
            }

            try {
                // Any failure from startService, such as a missing package or service or a
                // security refusal, is caught and only logged, so the caller gets no error.
                context.startService(intent);
                Log.d(TAG, "ativarLojaAcme: solicitação enviada.");
            } catch (Exception ex) {
                Log.d(TAG, "ativarLojaAcme: Loja provavelmente não instalada.");
            }
        }
    }

    /**
     * Solicitação para a loja atualizar as informações mais recentes do app, casos existam.
     * Enviará o status {@link StoreUtils#STATUS_ATV}
     *
     * @param context {@link Context}
     */
    public static void sendInfo(final Context context) {
        // Uses STATUS_ATV as the default status; through the chain below, the listener is null and
        // shareLogCat is false.
        sendInfo(context, STATUS_ATV);
    }

    /**
     * Solicitação para a loja atualizar as informações mais recentes do app, casos existam.
     *
     * @param context {@link Context}
     * @param status {@link String} A ser atualizado na loja.
     */
    public static void sendInfo(final Context context, String status) {
        sendInfo(context, status, null);
    }

    /**
     * Solicitação para a loja atualizar as informações mais recentes do app, casos existam.
     *
     * @param context {@link Context}
     * @param status {@link String} A ser atualizado na loja.
     * @param listener {@link br.com.quaneren.posmp_api.store.StoreBroadcastReceiver.OnAppStatusReceivedListener} Callback com os resultados da solicitação.
     */
    public static void sendInfo(final Context context, String status, final StoreBroadcastReceiver.OnAppStatusReceivedListener listener) {
        sendInfo(context, status, listener, false);
    }

    /**
     * Solicitação para a loja atualizar as informações mais recentes do app, casos existam.
     *
     * @param context {@link Context}
     * @param status {@link String} A ser atualizado na loja.
     * @param listener {@link br.com.quaneren.posmp_api.store.StoreBroadcastReceiver.OnAppStatusReceivedListener} Callback com os resultados da solicitação.
     * @param shareLogCat {@link Boolean} Flag para enviar o {@code logcat} ou não para a loja.
     */
    public static void sendInfo(final Context context, String status, final StoreBroadcastReceiver.OnAppStatusReceivedListener listener, boolean shareLogCat) {

        // init is called on every sendInfo, always before AppStatusUtils runs.
        AppPreferences.init(context);
        // fromStatus turns the status string into an AppStatus; the listener may be null when
        // reached through the shorter overloads.
        AppStatusUtils.sendInfo(context, AppStatus.fromStatus(status), listener, shareLogCat);
    }

    /**
     * Consulta os pacotes dos aplicativos instalados e não ocultos cadastrados na loja, ordenados por nome.
     *
     * @param context Context
     * @return Cursor, ou null em caso de falha
     */
    public static Cursor queryInstalledApps(Context context) {
        // The query keeps only packageName, excludes rows with hidden = 1 or a non-positive
        // installedApkCode, and sorts by name ascending.
        final Uri CONTENT_URI = Uri.parse("content://br.com.marketPlace.Data.MarketPlaceProvider/marketplace_app");

        ContentProviderClient contentProviderClient = null;
        Cursor cursor = null;
        try {
            // Any exception while acquiring the client or querying, including one from a null
            // client, is printed and leaves cursor null, which is then returned.
            contentProviderClient = context.getContentResolver().acquireContentProviderClient(CONTENT_URI);
            cursor = contentProviderClient.query(CONTENT_URI,
                    new String[]{"packageName"},
                    "hidden <> 1 AND installedApkCode > 0",
                    null,
                    "name ASC");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (contentProviderClient != null) {
                // close() exists only from API 24 (N); earlier versions free the client with
                // release().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    contentProviderClient.close();
                } else {
                    contentProviderClient.release();
                }
            }
        }
        // The result may be null on failure; otherwise the caller owns the returned Cursor and
        // must close it.
        return cursor;
    }
}
