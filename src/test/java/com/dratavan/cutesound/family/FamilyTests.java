package com.dratavan.cutesound.family;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavan.cutesound.MainActivity;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.team.view.NimTeamManagementActivity;
import com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.server.AppServer;
import com.dratavan.server.State;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.family.model.FamilyModel;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import androidx.test.core.app.ApplicationProvider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Family-area test setup: RxJava on the calling thread, fresh users and families on the server stand-in. */
final class FamilyTests {
    static final AppServer server = TestApp.server();
    private static int next;

    static void start() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    static void stop() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static String phone() {
        return String.format("1706%07d", ++next);
    }

    /** Signs up and logs in a fresh user through the app's AuthModel (HTTP and IM). */
    static State.User login(String nick) {
        String phone = phone();
        AuthModel auth = AuthModel.get();
        auth.requestSMSCode(phone, 1).blockingGet();
        auth.register(phone, server.state.sms.get(phone).code, "secret").blockingGet();
        auth.login(phone, "secret").blockingGet();
        State.User u = server.state.user(auth.getCurrentUid());
        u.nick = nick;
        return u;
    }

    /** What the app does after the family web page or a family notice: reloads the user's family. */
    static void syncFamily() {
        FamilyModel.Instance().syncMyFamilyFromServer().blockingGet();
    }

    /** Logs in again as a user signed up earlier. */
    static void relogin(State.User u) {
        AuthModel.get().login(u.phone, "secret").blockingGet();
    }

    /** A user known to the server only (another person). */
    static State.User other(String nick) {
        State.User u = server.state.newUser(phone());
        u.nick = nick;
        return u;
    }

    /** A family made through the web page, with the given members besides its leader. */
    static State.Family family(State.User leader, String name, State.User... members) {
        State.Family f = server.state.newFamily(leader, name);
        for (State.User m : members) {
            f.members.put(m.uid, 0d);
            m.familyId = f.familyId;
        }
        return f;
    }

    /** A family group made earlier, kept as an IM team as the server keeps it. */
    static State.Team team(State.Family f, State.User owner, String name, State.User... members) {
        State.Team t = new State.Team();
        t.id = t.tid = String.valueOf(900000 + ++next);
        t.familyId = f.familyId;
        t.name = name;
        t.owner = owner.uid;
        t.createTime = System.currentTimeMillis();
        t.members.add(owner.uid);
        for (State.User m : members) t.members.add(m.uid);
        server.state.teams.put(t.id, t);
        List<String> accounts = new ArrayList<>();
        for (long uid : t.members) accounts.add(String.valueOf(uid));
        NIMClient.getService(TeamService.class).saveTeam(t.tid, name, String.valueOf(owner.uid), accounts);
        return t;
    }

    /** The latest system message (as from the family server), in the chat the user opens from its row in the message tab. */
    static View systemMessage() {
        NimP2PMessageActivity chat = chatFromMessageTab("[您收到一条系统消息]", NimP2PMessageActivity.class);
        RecyclerView messages = find(chat.findViewById(android.R.id.content), RecyclerView.class);
        return row(messages, messages.getAdapter().getItemCount() - 1);
    }

    /** The app's main screen (which registers the chats' message rows), its message tab, the chat its row showing digest opens. */
    static <T extends Activity> T chatFromMessageTab(String digest, Class<T> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.main_msg_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> shown = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(shown, digest, View.FIND_VIEWS_WITH_TEXT);
        View row = shown.get(0);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T chat = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    /** The group's settings screen. */
    static NimTeamManagementActivity teamSettings(State.Team t) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), NimTeamManagementActivity.class);
        intent.putExtra("EXTRA_TEAM_ID", t.id);
        NimTeamManagementActivity settings = Robolectric.buildActivity(NimTeamManagementActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    /** Clicks the title bar's i-th action (its right-hand icons). */
    static void titleAction(Activity a, int i) {
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.title_bar)).getChildAt(2)).getChildAt(i).performClick();
    }

    /** The list's row at position, laid out as on a phone screen. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the first text view showing text (views made in code have no ids). */
    static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.performClick();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
