/*
 * One shared receiver compares the active network type on each connectivity broadcast with the
 * last type it saw, and turns each change into exactly one callback per listener.
 * register(Context) seeds the starting state and hooks up the broadcast. Listeners can be added or
 * removed from any thread, because the list is guarded by the instance lock. onReceive notifies a
 * snapshot of the list.
 */
package com.dratavan.cutesound.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the connectivity broadcast once for the whole app and tells the registered listeners
 * when the network is lost, comes back, or moves between wifi and mobile data.
 */
public class ConnectiveChangedReceiver extends BroadcastReceiver {

    /**
     * Means no connected network. It cannot clash with the ConnectivityManager TYPE_ values, which
     * are non-negative.
     */
    private static final int NONE = -1;
    private static final ConnectiveChangedReceiver INSTANCE = new ConnectiveChangedReceiver();

    private final List<ConnectivityListener> listeners = new ArrayList<>();
    private int lastType = NONE;

    public static ConnectiveChangedReceiver getInstance() {
        return INSTANCE;
    }

    public void register(Context context) {
        // Seeding lastType first means a broadcast that only repeats the current state is dropped
        // by the type == last check.
        lastType = currentType(context);
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public synchronized void register(ConnectivityListener listener) {
        // A listener that registers twice is still called only once per change.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public synchronized void unregister(ConnectivityListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int type = currentType(context);
        int last = lastType;
        lastType = type;
        // Repeated broadcasts with an unchanged type, for example wifi followed by wifi, notify
        // nobody.
        if (type == last) return;
        List<ConnectivityListener> copy;
        synchronized (this) {
            // Copying under the lock lets listeners unregister themselves during a callback
            // without a ConcurrentModificationException.
            copy = new ArrayList<>(listeners);
        }
        for (ConnectivityListener listener : copy) {
            // Cases are checked in order. Any type going to NONE is a loss, and NONE going to a
            // type is a fresh connection. A change between two connected types reports
            // mobileDataChange2Wifi when the new type is wifi, and wifiChange2MobileData for any
            // other new type, for example wifi (1) to mobile (0).
            if (type == NONE) {
                listener.change2NoConnection();
            } else if (last == NONE) {
                if (type == ConnectivityManager.TYPE_WIFI) listener.connectiveWifi();
                else listener.connectiveMobileData();
            } else if (type == ConnectivityManager.TYPE_WIFI) {
                listener.mobileDataChange2Wifi();
            } else {
                listener.wifiChange2MobileData();
            }
        }
    }

    private static int currentType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not connected yet counts as NONE.
        return info != null && info.isConnected() ? info.getType() : NONE;
    }

    public interface ConnectivityListener {
        void change2NoConnection();

        void wifiChange2MobileData();

        void mobileDataChange2Wifi();

        void connectiveWifi();

        void connectiveMobileData();
    }
}
