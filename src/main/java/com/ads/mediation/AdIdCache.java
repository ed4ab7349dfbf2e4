/*
 * Reads the device advertising ID from the Google Play services identifier service over a raw
 * Binder connection, and stores it in default shared preferences under "avid". cacheAdvertisingId
 * returns early once that key exists; otherwise it runs fetchAdInfo on a new thread, because
 * fetchAdInfo refuses the main thread. fetchAdInfo binds the service and waits on
 * AdIdServiceConnection's one-slot queue for the binder. It then makes two Binder transactions
 * through AdIdBinderProxy and always unbinds in its finally block.
 */
package com.ads.mediation;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public final class AdIdCache {

    public static void cacheAdvertisingId(final Context context) {
        // Once an ID is stored, this method does no further work, so a later ID is not picked up
        // here.
        if (PreferenceManager.getDefaultSharedPreferences(context).contains("avid")) {
            return;
        }
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AdIdInfo info = null;
                    // Any failure, such as a missing Play Store, a failed bind or a remote error,
                    // leaves info null. Nothing is stored, so the next call tries again.
                    try {
                        info = fetchAdInfo(context);
                    } catch (Exception e) {
                    }
                    if (info != null) {
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("avid", info.getId()).apply();
                    }
                }
            }).start();
        } catch (Exception e) {
        }
    }

    public static AdIdInfo fetchAdInfo(Context context) throws Exception {
        // takeBinder blocks until onServiceConnected runs, and that callback is delivered on the
        // main thread, so a call from the main thread could never finish.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        // getPackageInfo throws NameNotFoundException when the Play Store package is absent, which
        // ends the call before any bind.
        context.getPackageManager().getPackageInfo("com.android.vending", 0);
        AdIdServiceConnection connection = new AdIdServiceConnection();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        try {

            // When bindService returns false, the finally block still unbinds and the method ends
            // with the IOException below.
            if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                AdIdBinderProxy binder = new AdIdBinderProxy(connection.takeBinder());
                // The tracking flag is stored, but AdIdInfo exposes only the ID.
                return new AdIdInfo(binder.getAdId(), binder.isLimitAdTrackingEnabled(true));
            }
        } finally {
            context.unbindService(connection);
        }
        throw new IOException("Google Play connection failed");
    }

    public static final class AdIdInfo {
        private final boolean limitAdTracking;
        private final String id;

        AdIdInfo(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }


        public String getId() {
            return id;
        }
    }

    private static final class AdIdServiceConnection implements ServiceConnection {
        /**
         * This queue has capacity one and hands the binder from the connection callback to the
         * thread waiting in takeBinder.
         */
        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);
        boolean bound = false;

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                binderQueue.put(service);
            } catch (InterruptedException e) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        /**
         * takeBinder may be called once per connection; a second call throws
         * IllegalStateException. take() waits with no timeout.
         */
        public IBinder takeBinder() throws InterruptedException {
            if (this.bound) {
                throw new IllegalStateException();
            }
            this.bound = true;
            return this.binderQueue.take();
        }
    }

    private static final class AdIdBinderProxy implements IInterface {
        private IBinder binder;

        public AdIdBinderProxy(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }

        public String getAdId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The interface token must match the descriptor that the remote service checks
                // before it handles the call.
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                binder.transact(1, data, reply, 0);
                // readException rethrows any exception written by the remote side before the
                // result is read.
                reply.readException();
                return reply.readString();
            } finally {
                // Both parcels are recycled even when transact or a read throws.
                reply.recycle();
                data.recycle();
            }
        }

        public boolean isLimitAdTrackingEnabled(boolean defaultValue)
                throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean limitAdTracking;
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // defaultValue is sent as an int, 1 for true and 0 for false.
                data.writeInt(defaultValue ? 1 : 0);
                binder.transact(2, data, reply, 0);
                reply.readException();
                // Any nonzero reply int counts as true.
                limitAdTracking = 0 != reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
            return limitAdTracking;
        }
    }
}
