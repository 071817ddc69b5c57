package com.dratavan.cutesound.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavan.cutesound.MainActivity;
import com.dratavan.cutesound.TestApp;
import com.dratavan.server.AppServer;
import com.dratavan.server.State;
import com.dratavan.xchat_android_core.auth.AuthModel;

import org.robolectric.Robolectric;

import java.time.Duration;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared setup of the home tests: RxJava's io work on the calling thread (results still
 * reach the main looper), a fresh user, the main screen on a tab, rooms other users opened.
 */
final class HomeTests {
    private static int lastPhone;

    static AppServer server() {
        return TestApp.server();
    }

    /** Signs up and logs in a new user with a phone no one has used; returns the uid. */
    static long signUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        AppServer server = server();
        String phone;
        do {
            phone = "139200" + String.format("%05d", ++lastPhone);
        } while (server.state.byPhone(phone) != null);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        AuthModel auth = AuthModel.get();
        auth.requestSMSCode(phone, 1).blockingGet();
        auth.register(phone, server.state.sms.get(phone).code, "secret1").blockingGet();
        State.User user = server.state.byPhone(phone); // the profile completed at first login
        user.nick = "用户" + phone;
        user.avatar = "avatar.png";
        auth.login(phone, "secret1").blockingGet();
        RxAndroidPlugins.setMainThreadSchedulerHandler(null);
        return auth.getCurrentUid();
    }

    static void reset() {
        RxJavaPlugins.reset();
    }

    /** Starts the main screen and taps the bottom tab with this view id. */
    static MainActivity openTab(int tabId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(tabId).performClick();
        idle();
        return main;
    }

    /** An open room of a new owner, as the home lists show it once others are in it. */
    static State.Room openRoomOfOther(String title, int tagId, int online) {
        State state = server().state;
        synchronized (state) {
            State.Room room = new State.Room();
            room.uid = state.newUser(null).uid;
            room.title = title;
            room.tagId = tagId;
            room.onlineNum = online;
            state.rooms.put(room.uid, room);
            return room;
        }
    }

    /** The shown view under root whose text is this text (in a TextView), or null. */
    static View shown(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown view with this text in the first list under root, scrolled row by row as a finger would until it shows. */
    static View shownInList(View root, String text) {
        RecyclerView list = firstList(root);
        for (int i = 0; list != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            View found = shown(list, text);
            if (found != null) return found;
        }
        return null;
    }

    private static RecyclerView firstList(View root) {
        if (root instanceof RecyclerView) return (RecyclerView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = firstList(((ViewGroup) root).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the view as a finger would: its nearest ancestor that listens for clicks takes it. */
    static void tap(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /** The list row holding this view. */
    static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** The intent by which the given activity started an activity of this class, or null. */
    static Intent started(Activity from, Class<?> cls) {
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) return next;
        }
        return null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
