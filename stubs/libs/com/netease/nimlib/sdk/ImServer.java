// Stand-in for the IM SDK: the in-memory IM server of this process. It keeps the accounts logged in
// here (the last one is the current account) and the observers; an observer belongs to the account
// logged in when it was registered (none before login or after that account's logout: it then
// follows the current account). as() lets the server act as another account.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ImServer {
    private static final List<String> online = new ArrayList<>();
    private static final List<Object[]> observers = new CopyOnWriteArrayList<>();
    private static String current;
    private static String acting;

    /** The account the services act for: the one as() acts as, else the current account. */
    public static String account() {
        return acting != null ? acting : current;
    }

    /**
     * The IM server side: runs calls as account's own client would make them (enter or leave a
     * room, take or leave a seat with the room's queue, send a room or P2P message), so that they
     * reach the observers of the account logged in here as they would from another device.
     */
    public static void as(String account, Runnable calls) {
        String before = acting;
        acting = account;
        try {
            calls.run();
        } finally {
            acting = before;
        }
    }

    public static boolean isOnline(String account) {
        return online.contains(account);
    }

    public static void login(String account) {
        online.remove(account);
        online.add(account);
        current = account;
    }

    public static void logout(String account) {
        online.remove(account);
        current = online.isEmpty() ? null : online.get(online.size() - 1);
        for (Object[] o : observers) {
            if (account.equals(o[2])) {
                o[2] = null;
            }
        }
    }

    public static void observe(String event, Observer<?> observer, boolean register) {
        if (register) {
            observers.add(new Object[]{event, observer, current});
            return;
        }
        for (Object[] o : observers) {
            if (o[0].equals(event) && o[1] == observer) {
                observers.remove(o);
            }
        }
    }

    /** Runs call on the main thread, as the SDK answers and notifies: at once when called there, else through the main looper. */
    static void onMain(Runnable call) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(call);
        } else {
            call.run();
        }
    }

    /** Calls the observers of event that belong to account on the main thread, as the SDK does (at once when called there). */
    @SuppressWarnings("unchecked")
    public static <T> void emit(String event, String account, T data) {
        onMain(() -> {
            // the observers are the logged-in app's: what they call acts for it, not for as()'s account
            String was = acting;
            acting = null;
            try {
                for (Object[] o : observers) {
                    String owner = o[2] != null ? (String) o[2] : current;
                    if (o[0].equals(event) && account != null && account.equals(owner)) {
                        ((Observer<T>) o[1]).onEvent(data);
                    }
                }
            } finally {
                acting = was;
            }
        });
    }

    /** The app's server side: a broadcast to every account online. */
    public static void broadcast(String content) {
        for (String account : new ArrayList<>(online)) {
            emit(MsgServiceObserve.BROADCAST, account, new BroadcastMessage(content));
        }
    }
}
