package com.dratavan.cutesound.wallet;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.server.AppServer;
import com.dratavan.server.State;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.initial.InitialModel;
import com.dratavan.xchat_android_core.room.face.DynamicFaceModel;
import com.dratavan.xchat_android_core.user.UserModel;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.Predicate;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Wallet-area test setup: RxJava's io work on the calling thread (its main-thread work on the looper after sign-in), a fresh signed-in user, screens started as the app starts them. */
final class Wallets {
    static final AppServer server = TestApp.server();
    /** Every test user's pay password, set through the app's UserModel at sign-up. */
    static final String PAY = "123456";
    private static int next;

    static State.User login() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        String phone = String.format("1708%07d", ++next);
        AuthModel auth = AuthModel.get();
        auth.requestSMSCode(phone, 1).blockingGet();
        auth.register(phone, server.state.sms.get(phone).code, "secret").blockingGet();
        auth.login(phone, "secret").blockingGet();
        State.User u = server.state.user(auth.getCurrentUid());
        u.nick = "钱包" + next;
        u.avatar = "avatar.png";
        UserModel.get().setPayPwd(PAY).blockingGet();
        UserModel.get().updateCurrentUserInfo().blockingGet();
        RxAndroidPlugins.setMainThreadSchedulerHandler(null);
        return u;
    }

    /** The start's init as the splash loads it (the face model first, which takes the faces the init names). */
    static void init() {
        DynamicFaceModel.get().init();
        InitialModel.get().init(true).subscribe();
        idle();
    }

    static void stop() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the given one (or the application, if null) started last, asserted by class, and started. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        idle();
        Intent i = from == null ? shadowOf(ApplicationProvider.<TestApp>getApplicationContext()).getNextStartedActivity()
                : shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, i).setup().get();
        idle();
        return a;
    }

    /** Lays the list out and clicks the item at the position, as a tap does. */
    static void clickItem(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Clicks the view under root showing the text. */
    static void clickText(View root, String text) {
        find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText())).performClick();
        idle();
    }

    /** The first view under root that matches. */
    static View find(View v, Predicate<View> match) {
        if (match.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), match);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Runs the activity the caller started for a result and hands the result back to the caller. */
    static void result(Activity caller, Class<? extends Activity> type) {
        ShadowActivity.IntentForResult i = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(type.getName(), i.intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(type, i.intent).setup().get();
        idle();
        shadowOf(caller).receiveResult(i.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        idle();
    }

    /** Types the pay password into the PassWordFragment the screen shows. */
    /** Picks the first amount of a withdrawal screen, confirms it and types the pay password. */
    static void withdrawFirst(AppCompatActivity withdraw) {
        clickItem(withdraw.findViewById(R.id.recyclerView), 0);
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        typePayPassword(withdraw);
    }

    static void typePayPassword(AppCompatActivity screen) {
        DialogFragment f = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("PassWordFragment");
        ((TextView) find(f.getView(), v -> v instanceof EditText)).setText(PAY);
        idle();
    }

    /** Marks the user verified on the server (a test's own call) and lets the app reload its profile. */
    static void certify(State.User u) {
        server.state.certified.put(u.uid, new String[]{"张三", "110101199001011234"});
        UserModel.get().updateCurrentUserInfo().subscribe();
        idle();
    }
}
