package com.dratavan.cutesound.avroom;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.initial.InitialModel;
import com.dratavan.xchat_android_core.room.face.DynamicFaceModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.server.State;

import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.robolectric.Shadows.shadowOf;

/**
 * A fresh signed-in user, and rooms opened and entered as the app does. Set-up calls run at once;
 * the screens run on the app's own schedulers, and idle() waits for their threads' work and moves
 * the main looper's clock until the answers have come (the king seat's star animation starts
 * itself again forever, so the looper is never idle).
 */
final class Rooms {
    private static final AtomicLong PHONE = new AtomicLong(13900000000L);
    /** The Rx tasks running now, and when the last one was handed to a scheduler (System.nanoTime). */
    private static final AtomicInteger RUNNING = new AtomicInteger();
    private static volatile long lastScheduled;

    static long signUp() {
        return signUp(null);
    }

    /**
     * A user who completed the profile with nick (and an avatar), logged in as the app does after
     * its splash (which readies the face model, loads the server's init settings and starts the user
     * and wallet models).
     */
    static long signUp(String nick) {
        sync();
        DynamicFaceModel.get().init();
        InitialModel.get().init(true).blockingGet();
        String phone = String.valueOf(PHONE.incrementAndGet());
        AuthModel auth = AuthModel.get();
        auth.requestSMSCode(phone, 1).blockingGet();
        auth.register(phone, TestApp.server().state.sms.get(phone).code, "secret").blockingGet();
        if (nick != null) {
            State.User u = TestApp.server().state.byPhone(phone);
            u.nick = nick;
            u.avatar = TestApp.server().baseUrl() + "avatar.png";
        }
        UserModel.get();
        PayModel.get();
        auth.login(phone, "secret").blockingGet();
        appSchedulers();
        return auth.getCurrentUid();
    }

    /** Opens the user's room as RoomPresenter does. */
    static void openOwnRoom(long uid) {
        sync();
        AvRoomModel.get().openRoom(uid, 3, "", "", "", "").blockingGet();
        appSchedulers();
    }

    /**
     * AVRoomActivity as AVRoomActivity.start starts it, with the room entered and the window
     * focused as on a device. Frames wait for the
     * clock, as the king seat's animation asks for the next one at once.
     */
    static AVRoomActivity enter(long roomUid) {
        ShadowChoreographer.setPaused(true);
        ActivityController<AVRoomActivity> room = Robolectric.buildActivity(AVRoomActivity.class,
                new Intent().putExtra("ROOM_UID", roomUid)).setup();
        idle();
        if (!room.get().isFinishing()) room.windowFocusChanged(true);
        idle();
        return room.get();
    }

    /** What uid's own client does, through the IM server's side (ImServer.as). */
    static void as(long uid, Runnable calls) {
        ImServer.as(String.valueOf(uid), calls);
        idle();
    }

    /** uid's client enters the IM chat room of the room owned by roomUid. */
    static void enterAs(long uid, long roomUid) {
        String roomId = String.valueOf(TestApp.server().state.rooms.get(roomUid).roomId);
        as(uid, () -> NIMChatRoomSDK.getChatRoomService().enterChatRoomEx(new EnterChatRoomData(roomId), 1));
    }

    /** The owner in the own room, with the visitor in it, opens the visitor's user card from the online list. */
    static void openVisitorsCard(long visitor, long owner) {
        openOwnRoom(owner);
        AVRoomActivity room = enter(owner);
        enterAs(visitor, owner);
        room.findViewById(R.id.ll_id).performClick();
        idle();
        tapInDialog(TestApp.server().state.user(visitor).nick);
    }

    /** Clicks the view showing this text in the latest dialog, as a user taps a menu item. */
    static void tapInDialog(String text) {
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Clicks the view under root showing this text (or the clickable view holding it), as a user taps what is shown. */
    static void tap(View root, String text) {
        View item = find(root, text);
        if (item == null) throw new AssertionError("no " + text);
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        idle();
    }

    /** Whether a view under root shows this text. */
    static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Leaves the room's data and RxJava as before the test (TestApp logs the test's accounts out). */
    static void close() {
        AvRoomDataManager.get().release();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Lets the main looper run 1 s of its clock, then goes on, 10 ms a round in real time, until no
     * Rx task has run or been handed to a scheduler for three rounds (the app's threads have answered).
     */
    static void idle() {
        long end = System.nanoTime() + 20_000_000_000L;
        for (int round = 0, quiet = 0; (round < 5 || quiet < 3) && System.nanoTime() < end; round++) {
            // the IM notices the server's threads post come in while the looper runs
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(round < 5 ? 200 : 10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            boolean still = RUNNING.get() == 0 && System.nanoTime() - lastScheduled > 30_000_000L;
            quiet = still ? quiet + 1 : 0;
        }
    }

    private static void sync() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    /** The app's own schedulers, each task counted while it runs. */
    private static void appSchedulers() {
        RxJavaPlugins.setIoSchedulerHandler(null);
        RxJavaPlugins.setComputationSchedulerHandler(null);
        RxAndroidPlugins.reset();
        RxJavaPlugins.setScheduleHandler(task -> {
            lastScheduled = System.nanoTime();
            return () -> {
                RUNNING.incrementAndGet();
                try {
                    task.run();
                } finally {
                    RUNNING.decrementAndGet();
                    lastScheduled = System.nanoTime();
                }
            };
        });
    }
}
