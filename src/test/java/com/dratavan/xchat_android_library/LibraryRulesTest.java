package com.dratavan.xchat_android_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.dratavan.xchat_android_library.base.BaseMvpPresenter2;
import com.dratavan.xchat_android_library.base.MvpView;
import com.dratavan.xchat_android_library.base.PresenterEvent;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;
import com.dratavan.xchat_android_library.base.presenter.PresenterFactoryImpl;
import com.dratavan.xchat_android_library.base.presenter.PresenterProxy;
import com.dratavan.xchat_android_library.utils.AmountFormatter;
import com.dratavan.xchat_android_library.utils.DateUtil;
import com.dratavan.xchat_android_library.utils.ParseUtils;
import com.dratavan.xchat_android_library.utils.StringUtils2;
import com.dratavan.xchat_android_library.utils.d.SharedPrefs;
import com.dratavan.xchat_android_library.utils.des.DesUtil;
import com.dratavan.xchat_android_library.utils.pref.PrefsCache;

import java.util.Arrays;
import java.util.Calendar;

import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.PublishSubject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LibraryRulesTest {

    @Test
    public void numbersFromTheServerParseLeniently() {
        assertEquals(12L, ParseUtils.parseLong(" 12 "));
        assertEquals(0L, ParseUtils.toLong(null));
        assertEquals(0, ParseUtils.parseInt("abc"));
        assertEquals(0d, ParseUtils.parseDouble(""), 0);
        assertEquals("1.01", ParseUtils.formatDouble(1.005));
        assertEquals("3.14", ParseUtils.formatDecimal("3.14999"));
        assertEquals("5", ParseUtils.formatNumber(5.0));
        assertEquals("12.5", AmountFormatter.format(12.50));
        assertEquals("12.50", AmountFormatter.formatAmount(12.5));
        assertEquals("1,2", StringUtils2.join(Arrays.asList(1L, 2L), ","));
    }

    @Test
    public void datesFormatForDisplay() {
        Calendar c = Calendar.getInstance();
        c.set(2020, Calendar.MARCH, 9, 14, 30, 0);
        long t = c.getTimeInMillis();
        assertEquals(3, DateUtil.getMonth(t));
        assertEquals(14, DateUtil.getHour(t));
        assertEquals("2020-03-09 14:30", DateUtil.formatTime(null, t, true, true));
        assertEquals("2020-03-09", DateUtil.formatTime(null, t, false, true));
        assertEquals("01:05", DateUtil.formatDuration(65_000, "min:sec"));
        long now = System.currentTimeMillis();
        assertEquals("刚刚", DateUtil.formatTime(null, now - 10_000, true, true));
        assertEquals("5分钟前", DateUtil.formatTime(null, now - 5 * 60_000, true, true));
    }

    @Test
    public void desRoundTripsAndRejectsGarbage() {
        String cipher = DesUtil.encrypt("pass123");
        assertNotEquals("pass123", cipher);
        assertEquals("pass123", DesUtil.decrypt(cipher));
        try {
            DesUtil.decrypt("bm90LWRlcw==");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void prefsShareOneStoreAndMissingIntIsMinusOne() {
        Context context = ApplicationProvider.getApplicationContext();
        assertEquals(-1, SharedPrefs.getInstance(context).getInt("environment"));
        SharedPrefs.getInstance(context).putInt("environment", 2);
        assertEquals(2, SharedPrefs.getInstance(context).getInt("environment"));
        PrefsCache.getInstance(context).remove("environment");
        assertEquals(-1, SharedPrefs.getInstance(context).getInt("environment"));
    }

    public static class TestPresenter extends BaseMvpPresenter2<View> {
    }

    interface View extends MvpView {
    }

    @CreatePresenter(TestPresenter.class)
    static class Screen implements View {
    }

    @Test
    public void presenterFollowsTheViewLifecycle() {
        PresenterProxy<View, TestPresenter> proxy = new PresenterProxy<>(PresenterFactoryImpl.<View, TestPresenter>create(Screen.class));
        Screen screen = new Screen();
        proxy.onStart();
        proxy.onResume(screen);
        TestPresenter presenter = proxy.getMvpPresenter();
        assertSame(screen, presenter.getMvpView());

        PublishSubject<Integer> untilPause = PublishSubject.create();
        PublishSubject<Integer> untilDestroy = PublishSubject.create();
        TestObserver<Integer> a = untilPause.compose(presenter.<Integer>bindToLifecycle()).test();
        TestObserver<Integer> b = untilDestroy.compose(presenter.<Integer>bindUntilEvent(PresenterEvent.DESTROY)).test();
        proxy.onPause();
        a.assertComplete();
        b.assertNotComplete();
        proxy.onStop();
        proxy.onDestroy();
        b.assertComplete();
        assertNull(presenter.getMvpView());
        assertNull(new PresenterProxy<View, TestPresenter>(PresenterFactoryImpl.<View, TestPresenter>create(Object.class)).getMvpPresenter());
    }
}
