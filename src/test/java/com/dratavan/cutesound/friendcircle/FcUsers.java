package com.dratavan.cutesound.friendcircle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavan.cutesound.TestApp;
import com.dratavan.server.AppServer;
import com.dratavan.server.State;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.user.UserModel;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.robolectric.Shadows.shadowOf;

/** Steps the friend-circle tests share: fresh accounts and works, opening screens, tapping; HTTP calls run on the calling thread. */
final class FcUsers {
    private static long next = 16600060000L;
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    static AppServer server() {
        return TestApp.server();
    }

    /** Signs up and logs in a new account with a nickname (as after filling in the profile); returns its server record. */
    static State.User signUp(String nick) {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        String phone = String.valueOf(++next);
        AuthModel auth = AuthModel.get();
        auth.requestSMSCode(phone, 1).blockingGet();
        auth.register(phone, server().state.sms.get(phone).code, "secret1").blockingGet();
        State.User u = server().state.byPhone(phone);
        u.nick = nick;
        u.avatar = file("avatar" + u.uid);
        auth.login(phone, "secret1").blockingGet();
        UserModel.get().updateCurrentUserInfo().blockingGet();
        RxAndroidPlugins.reset();
        idle();
        return u;
    }

    /** A URL the server serves uploads under. */
    static String file(String name) {
        return server().baseUrl().replace("/www/", "/files/") + name;
    }

    /** A public, approved work of the user, as if published earlier. */
    static State.Work work(State.User author, String content) {
        State.Work w = new State.Work();
        w.id = "w" + (++next);
        w.uid = author.uid;
        w.url = file(w.id + ".mp3");
        w.content = content;
        w.duration = 8;
        w.isPublic = true;
        w.status = 3;
        server().state.works.put(w.id, w);
        return w;
    }

    /** The item view at a position once the list is laid out on a phone-sized screen. */
    static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Whether the view shows on the activity's screen as laid out (not 0 px, not cut off). */
    static boolean onScreen(View view) {
        idle();
        return view.getGlobalVisibleRect(new Rect());
    }

    /** The activity most recently started from the given one, of the given class, or null. */
    static Intent started(Activity from, Class<?> type) {
        Intent found = null;
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) found = i;
        }
        return found;
    }

    /** Taps the view showing the text in the dialog now on screen; false when there is none. */
    static boolean tap(String text) {
        View found = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (found == null) return false;
        found.performClick();
        idle();
        return true;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts an activity as the system would; reset() ends it, with the loads and players it left running. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    static void reset() {
        List<ActivityController<?>> open = new ArrayList<>(opened);
        opened.clear();
        for (ActivityController<?> c : open) c.pause().stop().destroy();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }
}
