/*
 * Keeps one process-wide link to a binder pool service and hands out per-device binders from it.
 * Creating the connector calls connect(), which binds by intent action and package and then blocks
 * on a latch. onServiceConnected converts the binder into a BinderPool, registers a death
 * recipient and releases the latch. If the remote process dies, the recipient unlinks itself,
 * clears the static pool and calls connect() again. getBinder asks the current pool for the binder
 * of a device code and returns null while no pool is present.
 */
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

public class BinderPoolConnector {

    private static final String TAG = "BaseBinder";


    public static final int INVALID_VALUE    = -1;
    private static BinderPoolConnector instance;
    /**
     * The pool is static and shared by every connector instance, so the death recipient and
     * getBinder act on the same reference.
     */
    private static BinderPool binderPool;

    private Context context;
    private CountDownLatch connectedLatch;

    protected boolean connected = false;

    private BinderPoolConnector(Context context) {
        this.context = context;
        binderPool = null;
        connect();
    }

    public BinderPoolConnector() {
    }

    /**
     * A new connector, and so a new blocking bind, is created whenever the shared pool is null,
     * not only on the first call.
     */
    protected static BinderPoolConnector getInstance(Context context){
        if (binderPool == null) {
            synchronized (BinderPoolConnector.class) {
                if (binderPool == null) {
                    instance = new BinderPoolConnector(context);
                }
            }
        }
        return instance;
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e(TAG, "mBinderPoolConnection onServiceConnected start 1 --->>>");

            binderPool = BinderPool.BinderPoolStub.asInterface(service);
            Log.e(TAG, "mBinderPoolConnection onServiceConnected start 2 --->>>");

            try {
                Log.e(TAG, "mBinderPoolConnection onServiceConnected start 3 --->>>");
                binderPool.asBinder().linkToDeath(deathRecipient, 0);
                Log.e(TAG, "mBinderPoolConnection onServiceConnected start 4 --->>>");
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // The latch is released even when linkToDeath throws, so connect() returns, but in
            // that case no reconnect happens on death.
            connectedLatch.countDown();
            connected = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };



    private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            // The recipient is unlinked before the reference is dropped, so the dead binder keeps
            // no callback registered.
            binderPool.asBinder().unlinkToDeath(deathRecipient, 0);
            binderPool = null;
            // The reconnect runs on the thread that delivered the death notice and blocks it until
            // the new connection arrives.
            BinderPoolConnector.this.connect();
        }
    };

    // Binds to the binder pool service and blocks until it is connected.
    @SuppressLint("WrongConstant")
    private synchronized void connect() {
        // Each connect gets a fresh latch, so a reconnect after a binder death waits again instead
        // of passing through an already released one.
        connectedLatch = new CountDownLatch(1);
        Intent intent = new Intent("wangpos.sdk4.base.service.BinderPoolService");
        intent.setPackage("wangpos.sdk4.base");
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        Log.e(TAG, "mBinderPoolConnection connectBinderPoolService start 1 --->>>");

        try {
            Log.e(TAG, "mBinderPoolConnection connectBinderPoolService start 2 --->>>");
            // Android delivers onServiceConnected on the main thread, so calling connect from the
            // main thread would wait forever. An interrupt ends the wait with no pool set.
            connectedLatch.await();
            Log.e(TAG, "mBinderPoolConnection connectBinderPoolService start 3 --->>>");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    protected IBinder getBinder(int deviceCode) {
        IBinder iBinder = null;
        // A local copy keeps the null check and the query on one reference, because binderDied can
        // clear the static field at any time.
        BinderPool pool = binderPool;
        if (pool != null){
            try {
                iBinder = pool.queryBinder(deviceCode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return iBinder;
    }

}
