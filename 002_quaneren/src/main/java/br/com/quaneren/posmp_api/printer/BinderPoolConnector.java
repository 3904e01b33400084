package br.com.quaneren.posmp_api.printer;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.concurrent.CountDownLatch;

/**
 * Binds to the wangpos binder pool service and hands out service binders by code. The pool
 * reference is static and shared by all instances.
 */
public class BinderPoolConnector {

    private static final String LOG_TAG = "BaseBinder";
    public static final int INVALID_BINDER = -1;
    private static BinderPoolConnector instance = null;
    private static BinderPool binderPool = null;
    private Context context = null;
    protected boolean connected = false;

    public BinderPoolConnector() {

    }

    private BinderPoolConnector(Context context) {
        this.context = context;
        binderPool = null;
        connectBinderPool();
    }

    /**
     * A new connector is created only while no pool is bound. Once a pool is bound, the existing
     * instance is returned and context is ignored.
     */
    protected static BinderPoolConnector getInstance(Context context) {
        if (binderPool == null) {
            synchronized (BinderPoolConnector.class) {
                if (binderPool == null) {
                    // The constructor blocks until the service connects.
                    instance = new BinderPoolConnector(context);
                }
            }
        }
        return instance;
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e(LOG_TAG, "mBinderPoolConnection onServiceConnected start 1 --->>>");
            binderPool = BinderPool.BinderPoolStub.asInterface(service);

            Log.e(LOG_TAG, "mBinderPoolConnection onServiceConnected start 2 --->>>");
            try {
                Log.e(LOG_TAG, "mBinderPoolConnection onServiceConnected start 3 --->>>");
                binderPool.asBinder().linkToDeath(deathRecipient, 0);
                Log.e(LOG_TAG, "mBinderPoolConnection onServiceConnected start 4 --->>>");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Released after binderPool is set, so the thread waiting in connectBinderPool sees a
            // usable pool.
            connectLatch.countDown();
            connected = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {

        }
    };

    private CountDownLatch connectLatch;
    /**
     * When the service process dies, the pool is dropped and rebound. The rebind blocks the
     * death-notification thread until it reconnects.
     */
    private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            binderPool.asBinder().unlinkToDeath(deathRecipient, 0);
            binderPool = null;
            connectBinderPool();
        }
    };

    // Binds to the binder pool service and blocks until it is connected
    @SuppressLint("WrongConstant")
    private synchronized void connectBinderPool() {
        connectLatch = new CountDownLatch(1);
        Intent service = new Intent("wangpos.sdk4.base.service.BinderPoolService");
        service.setPackage("wangpos.sdk4.base");

        // Flag 1 is Context.BIND_AUTO_CREATE.
        context.bindService(service, serviceConnection, 1);

        Log.e(LOG_TAG, "mBinderPoolConnection connectBinderPoolService start 1 --->>>");
        try {
            Log.e(LOG_TAG, "mBinderPoolConnection connectBinderPoolService start 2 --->>>");
            // Waits with no timeout. onServiceConnected is delivered on the main thread, so
            // calling this from the main thread never returns.
            connectLatch.await();
            Log.e(LOG_TAG, "mBinderPoolConnection connectBinderPoolService start 3 --->>>");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when no pool is bound or the query throws.
     */
    protected IBinder getBinder(int binderCode) {
        IBinder binder = null;
        if (binderPool != null) {
            try {
                IBinder retbinder = binderPool.queryBinder(binderCode);
                binder = retbinder;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return binder;
    }

}
