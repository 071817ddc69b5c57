package com.dratavan.cutesound;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dratavan.server.AuthApi;
import com.dratavan.server.State;
import com.dratavan.xchat_android_library.utils.des.DesUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.friend.FriendService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Scanner;

import static android.view.View.MeasureSpec.AT_MOST;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start command (README): under Robolectric, with the server and IM stand-ins in-process as
 * TestApp sets them, it launches the manifest's launcher and follows every screen the app starts, writing
 * a PNG and a text dump of each screen (and of each dialog shown) to target/run/. Not a test: run it as
 * {@code mvn -B test -Dtest=AppRun [-Dsteps=FILE] [-Daccount=PHONE:PASSWORD]}.
 * Steps, one a line: click ID-OR-TEXT, tap X Y, type ID TEXT, code ID PHONE, back, wait MS (the app's clock
 * and real time, so that the server's answers arrive), shot NAME. -Daccount registers that account on the server first through
 * its sign-up calls (the server sends no SMS, so no one could sign up on the app's own screens), so that
 * the login screen can log in with it; -Dfriend=NICK, -Dgift=GIFT, -Dhall=LINE and -Dfamily=NAME give it
 * a friend, the friend's gift in its room, his line in the public hall that it manages and a family.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {
    private static final int W = 720, H = 1280;
    private final File out = new File("target/run");
    private final TestApp app = ApplicationProvider.getApplicationContext();
    /** The task's screens, the top last, each with the start that opened it. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<IntentForResult> starts = new ArrayList<>();
    private Dialog dialogShot;
    private String toastSeen;
    private int shots;

    @Test
    public void run() throws Exception {
        // frames wait for the looper's clock, as the king seat's animation asks for the next one at once
        ShadowChoreographer.setPaused(true);
        out.mkdirs();
        for (File f : out.listFiles()) f.delete();
        String account = System.getProperty("account");
        if (account != null) signUp(account.split(":", 2));
        if (account != null) before(account.split(":", 2)[0]);
        String steps = System.getProperty("steps");
        List<String> lines = steps == null ? Collections.singletonList("wait 3000")
                : Files.readAllLines(Paths.get(steps), StandardCharsets.UTF_8);
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        for (String line : lines) {
            String[] s = line.trim().split("\\s+", 3);
            if (s[0].isEmpty() || s[0].startsWith("#")) continue;
            if (stack.isEmpty()) break;
            System.out.println("step: " + line);
            View root = window().getDecorView();
            switch (s[0]) {
                case "click": click(find(root, s.length > 2 ? s[1] + " " + s[2] : s[1])); break;
                case "type": ((EditText) find(root, s[1])).setText(s.length > 2 ? s[2] : ""); break;
                case "code": ((EditText) find(root, s[1])).setText(TestApp.server().state.sms.get(s[2]).code); break;
                case "tap": tap(root, Float.parseFloat(s[1]), Float.parseFloat(s[2])); break;
                case "back": if (showing() != null) showing().onBackPressed(); else top().onBackPressed(); break;
                case "wait":
                    for (long left = Long.parseLong(s[1]); left > 0; left -= 100) {
                        Thread.sleep(100);
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, left)));
                        follow();
                    }
                    break;
                case "shot": shot(s[1]); break;
                default: throw new IllegalArgumentException("unknown step: " + line);
            }
            shadowOf(Looper.getMainLooper()).idle();
            follow();
        }
        if (stack.isEmpty()) System.out.println("the app has closed its last screen");
        else shot("end");
    }

    /** The sign-up calls of an account made earlier on another phone; the password goes as the app sends it. */
    private void signUp(String[] account) throws Exception {
        String phone = URLEncoder.encode(account[0], "UTF-8");
        post("acc/verification/code?phone=" + phone);
        post("user/signup?phone=" + phone + "&smsCode=" + TestApp.server().state.sms.get(account[0]).code
                + "&password=" + URLEncoder.encode(DesUtil.encrypt(account[1]), "UTF-8"));
    }

    /**
     * What the account has from before the start: -Dfriend=NICK a friend (someone on another phone
     * whom it follows and who follows it back, his profile on the IM server as his login gives it), who
     * with -Dgift=GIFT gave it that gift in its room and with -Dhall=LINE said LINE in the public hall,
     * which the account manages (the hall's owner appoints managers outside the app);
     * -Dfamily=NAME a family it leads (families are made by the family web page, outside the app).
     */
    private static void before(String phone) {
        State state = TestApp.server().state;
        State.User me = state.byPhone(phone);
        String nick = System.getProperty("friend");
        if (nick != null) {
            State.User friend = state.newUser(null);
            friend.nick = nick;
            friend.avatar = TestApp.server().baseUrl() + "avatar.png";
            AuthApi.imProfile(friend);
            state.follows.computeIfAbsent(me.uid, k -> new LinkedHashSet<>()).add(friend.uid);
            state.follows.computeIfAbsent(friend.uid, k -> new LinkedHashSet<>()).add(me.uid);
            NIMClient.getService(FriendService.class).setFriends(String.valueOf(me.uid), String.valueOf(friend.uid), true);
            for (JsonElement gift : state.seed.getAsJsonArray("gifts")) {
                if (!gift.getAsJsonObject().get("giftName").getAsString().equals(System.getProperty("gift"))) continue;
                State.GiftRecord given = new State.GiftRecord();
                given.uid = friend.uid;
                given.targetUid = given.roomUid = me.uid;
                given.giftId = gift.getAsJsonObject().get("giftId").getAsInt();
                given.giftNum = 1;
                given.value = gift.getAsJsonObject().get("goldPrice").getAsLong();
                given.time = System.currentTimeMillis();
                state.giftRecords.add(given);
            }
            if (System.getProperty("hall") != null) {
                JsonObject hall = state.seed.getAsJsonObject("publicChatHall");
                String hallId = hall.get("publicChatRoomId").getAsString();
                ChatRoomService rooms = NIMChatRoomSDK.getChatRoomService();
                ImServer.as(String.valueOf(friend.uid), () -> {
                    rooms.enterChatRoomEx(new EnterChatRoomData(hallId), 1);
                    rooms.sendMessage(ChatRoomMessageBuilder.createChatRoomTextMessage(hallId, System.getProperty("hall")), false);
                    rooms.exitChatRoom(hallId);
                });
                ImServer.as(hall.get("publicChatRoomUid").getAsString(),
                        () -> rooms.markChatRoomManager(true, new MemberOption(hallId, String.valueOf(me.uid))));
            }
        }
        if (System.getProperty("family") != null) state.newFamily(me, System.getProperty("family"));
    }

    private static void post(String call) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(TestApp.server().baseUrl() + call).openConnection();
        c.setRequestMethod("POST");
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            String answer = in.useDelimiter("\\A").next();
            if (!answer.contains("\"code\":200")) throw new IOException(call + ": " + answer);
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** The last dialog shown on the top screen that is still showing. */
    private Dialog showing() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context c = shown.get(i).getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (shown.get(i).isShowing() && c == top()) return shown.get(i);
        }
        return null;
    }

    private android.view.Window window() {
        return showing() != null ? showing().getWindow() : top().getWindow();
    }

    /** Starts a screen as the system would for the intent: the one it names, or a running one for CLEAR_TOP. */
    private void open(Intent intent, int requestCode) throws Exception {
        if (Intent.ACTION_GET_CONTENT.equals(intent.getAction()) && requestCode >= 0) {
            // the device's gallery: the user picks a photo (one grey picture) from it
            File photo = new File(app.getCacheDir(), "gallery.png");
            Bitmap grey = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            grey.eraseColor(Color.GRAY);
            try (FileOutputStream png = new FileOutputStream(photo)) {
                grey.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            System.out.println("picked from the gallery: " + photo);
            shadowOf(top()).receiveResult(intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            return;
        }
        ComponentName c = intent.getComponent() != null ? intent.getComponent() : intent.resolveActivity(app.getPackageManager());
        if (c == null || !c.getPackageName().equals(app.getPackageName())) {
            System.out.println("not followed (outside the app): " + intent);
            return;
        }
        for (int i = 0; i < stack.size() && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0; i++) {
            if (stack.get(i).get().getClass().getName().equals(c.getClassName())) {
                for (int j = stack.size() - 1; j > i; j--) stack.get(j).get().finish();
                follow();
                stack.get(i).newIntent(intent);
                return;
            }
        }
        if (!stack.isEmpty()) focus(stack.get(stack.size() - 1), false).pause();
        ActivityController<? extends Activity> a = Robolectric.buildActivity(
                Class.forName(c.getClassName()).asSubclass(Activity.class), intent).setup();
        focus(a, true);
        if (!stack.isEmpty()) stack.get(stack.size() - 1).stop();
        stack.add(a);
        starts.add(new IntentForResult(intent, requestCode));
        shadowOf(Looper.getMainLooper()).idle();
        shot(null);
    }

    /** Gives the screen's window the focus or takes it, as a device does as it comes on top or goes under (if it shows a window). */
    private static ActivityController<? extends Activity> focus(ActivityController<? extends Activity> a, boolean has) {
        View decor = a.get().getWindow().peekDecorView();
        // a new window's views are attached by its first frame
        if (decor != null && !decor.isAttachedToWindow()) shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        return decor != null && decor.isAttachedToWindow() ? a.windowFocusChanged(has) : a;
    }

    /** Opens the screens the app started, closes the finished ones (handing back results) and shoots new dialogs. */
    private void follow() throws Exception {
        List<IntentForResult> started = new ArrayList<>();
        for (IntentForResult i; (i = shadowOf(app).getNextStartedActivityForResult()) != null; ) started.add(0, i);
        for (IntentForResult i : started) open(i.intent, i.requestCode);
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (!a.isFinishing()) continue;
            boolean wasTop = i == stack.size() - 1;
            ActivityController<? extends Activity> gone = stack.remove(i);
            IntentForResult start = starts.remove(i);
            if (wasTop) gone.pause();
            if (wasTop && !stack.isEmpty()) {
                if (start.requestCode >= 0) {
                    shadowOf(top()).receiveResult(start.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                }
                focus(stack.get(stack.size() - 1).restart().resume(), true);
            }
            gone.stop().destroy();
            if (wasTop && !stack.isEmpty()) {
                shadowOf(Looper.getMainLooper()).idle();
                shot(null);
            }
        }
        if (showing() != null && showing() != dialogShot) shot(null);
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(toastSeen)) System.out.println("toast: " + (toastSeen = toast));
    }

    /**
     * The view with the id name, or else the one showing the text (exactly, if one does), or else the field
     * with that hint, or else the image drawing the drawable of that name.
     */
    private View find(View root, String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        View v = id == 0 ? null : root.findViewById(id);
        if (v != null) return v;
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        for (View f : found) if (f.isShown() && name.equals(((TextView) f).getText().toString())) return f;
        for (View f : found) if (f.isShown()) return f;
        View field = field(root, name);
        if (field != null) return field;
        int drawable = app.getResources().getIdentifier(name, "drawable", app.getPackageName());
        View image = drawable == 0 ? null : image(root, drawable);
        if (image != null) return image;
        throw new IllegalArgumentException("no view " + name + " on " + top().getClass().getSimpleName());
    }

    /** The shown field under v with the hint (a field built in code has no id). */
    private static View field(View v, String hint) {
        if (v instanceof EditText && v.isShown() && hint.equals(String.valueOf(((EditText) v).getHint()))) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = field(((ViewGroup) v).getChildAt(i), hint);
            if (found != null) return found;
        }
        return null;
    }

    /** The shown image under v that draws the drawable (a title bar's image action has no id or word). */
    private static View image(View v, int drawable) {
        if (v instanceof ImageView && v.isShown() && ((ImageView) v).getDrawable() != null
                && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == drawable) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = image(((ViewGroup) v).getChildAt(i), drawable);
            if (found != null) return found;
        }
        return null;
    }

    /** A tap: on the view, or the nearest clickable parent, or as a list item of its adapter view. */
    private void click(View v) {
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int at = list.getPositionForView(c);
                list.performItemClick(c, at, list.getItemIdAtPosition(at));
                return;
            }
            if (c.isClickable()) {
                c.performClick();
                return;
            }
        }
        v.performClick();
    }

    /** A finger's tap at x, y of the shot, for a view with no id, word or drawable of its own (a loaded picture). */
    private void tap(View root, float x, float y) {
        if (showing() != null) {
            x -= (W - root.getWidth()) / 2f;
            y -= (H - root.getHeight()) / 2f;
        }
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
            root.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Writes NN-NAME.png (the screen, with the dialog shown on it) and NN-NAME.txt (the texts shown). */
    private void shot(String name) throws IOException {
        Dialog d = showing();
        dialogShot = d;
        String base = String.format("%02d-%s", ++shots, name != null ? name
                : top().getClass().getSimpleName() + (d != null ? "-" + d.getClass().getSimpleName() : ""));
        Bitmap b = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        View screen = top().getWindow().getDecorView();
        screen.measure(makeMeasureSpec(W, EXACTLY), makeMeasureSpec(H, EXACTLY));
        screen.layout(0, 0, W, H);
        screen.draw(canvas);
        try (PrintWriter text = new PrintWriter(new File(out, base + ".txt"), "UTF-8")) {
            text.println("# " + top().getClass().getName());
            dump(screen, text);
            if (d != null) {
                View v = d.getWindow().getDecorView();
                // its window's first frame comes first (it attaches the views, as on a device): measured
                // before it, a pager keeps its pages unmade, as it makes them only once attached
                for (int i = 0; i < 10 && !v.isAttachedToWindow(); i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                WindowManager.LayoutParams asked = d.getWindow().getAttributes();
                v.measure(spec(asked.width, W), spec(asked.height, H));
                v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
                canvas.translate((W - v.getWidth()) / 2f, (H - v.getHeight()) / 2f);
                v.draw(canvas);
                text.println("# dialog " + d.getClass().getName());
                dump(v, text);
            }
        }
        try (FileOutputStream png = new FileOutputStream(new File(out, base + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("shot: target/run/" + base + ".png");
    }

    /** The view's id name and ": ", or nothing when its id is none or one the code set (not a resource). */
    private String idName(View v) {
        if (v.getId() == View.NO_ID || (v.getId() & 0xff000000) == 0) return "";
        try {
            return app.getResources().getResourceEntryName(v.getId()) + ": ";
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    /** The measure spec of a window side that asks for size (match parent, wrap content or pixels) on a screen side. */
    private static int spec(int size, int screen) {
        return size == WindowManager.LayoutParams.MATCH_PARENT ? makeMeasureSpec(screen, EXACTLY)
                : size == WindowManager.LayoutParams.WRAP_CONTENT ? makeMeasureSpec(screen, AT_MOST)
                : makeMeasureSpec(Math.min(size, screen), EXACTLY);
    }

    /** Each text shown, one a line, after its view's id name; an empty field shows its hint in brackets. */
    private void dump(View v, PrintWriter text) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String shown = t.getText().length() > 0 ? t.getText().toString()
                    : t.getHint() != null ? "[" + t.getHint() + "]" : "";
            if (!shown.isEmpty()) {
                text.println(idName(v) + shown.replace("\n", "\\n"));
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), text);
        }
    }
}
