/*
 * Tests booking a recommend card. winCard signs up a user and adds a card to the test server's
 * list. openCard opens MyRecommendActivity, clicks the row showing the card's name and builds
 * UseRecommendCardActivity from the intent that click started. On submit, the card either gets a
 * future useStartTime and the screen closes, or, when the next hour already has five bookings,
 * keeps useStartTime at 0 and the screen stays open.
 */
package com.dratavan.cutesound.home;

import android.content.Intent;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.recommend.MyRecommendActivity;
import com.dratavan.cutesound.recommend.UseRecommendCardActivity;
import com.dratavan.server.State;
import com.dratavan.xchat_android_core.user.UserModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class RecommendCardTest {
    /**
     * One hour in milliseconds, 3,600,000.
     */
    private static final long HOUR = 3600_000L;

    @After
    public void tearDown() {
        HomeTests.reset();
    }

    @Test
    public void unusedCardIsListedAndBooksTheNextHour() {
        State.Card card = winCard();
        UseRecommendCardActivity useCard = openCard(card);

        useCard.findViewById(R.id.stv_commit).performClick();
        HomeTests.idle();
        // A booked card must start later than the moment of the check.
        assertTrue(card.useStartTime > System.currentTimeMillis());
        assertTrue(useCard.isFinishing());
    }

    @Test
    public void fullHourKeepsTheCardUnused() {
        State.Card card = winCard();
        // Integer division floors to the current hour before one hour is added; for example now =
        // 5,400,000 gives 5,400,000 / 3,600,000 = 1, so nextHour = 3,600,000 + 3,600,000 =
        // 7,200,000.
        long nextHour = System.currentTimeMillis() / HOUR * HOUR + HOUR;
        List<State.Card> all = HomeTests.server().state.cards;
        // The loop starts at the number of cards already booked for that hour, so the total
        // becomes exactly five whatever earlier tests left behind; if five or more are already
        // there, nothing is added.
        for (long i = all.stream().filter(c -> c.useStartTime == nextHour).count(); i < 5; i++) { // others booked the rest of that hour
            State.Card booked = new State.Card();
            booked.count = 1;
            booked.useStartTime = nextHour;
            all.add(booked);
        }
        UseRecommendCardActivity useCard = openCard(card);
        // Five bookings leave zero free slots for that hour, and the screen must say so before the
        // submit.
        assertNotNull(HomeTests.shown(useCard.findViewById(android.R.id.content), "温馨提示：此时间段还剩余0个推荐位"));

        useCard.findViewById(R.id.stv_commit).performClick();
        HomeTests.idle();
        // Zero means the submit did not book the card.
        assertEquals(0, card.useStartTime);
        assertFalse(useCard.isFinishing());
    }

    /** A new user holding a card valid for three days (as a prize gives it). */
    private static State.Card winCard() {
        long uid = HomeTests.signUp();
        // Requests the new user's info and ignores both result and error, so a failure here does
        // not stop the test.
        UserModel.get().getUserInfo(uid, true).subscribe((u, e) -> { });
        State.Card card = new State.Card();
        card.cardName = "推荐卡B7";
        card.count = 1;
        // The card became valid an hour ago and stays valid for 72 hours, so the next hour falls
        // inside its window.
        card.validStartTime = System.currentTimeMillis() - HOUR;
        card.validEndTime = System.currentTimeMillis() + 72 * HOUR;
        card.uid = uid;
        HomeTests.server().state.cards.add(card);
        return card;
    }

    /** My recommend cards, then a tap on the unused card: the screen that books it. */
    private static UseRecommendCardActivity openCard(State.Card card) {
        MyRecommendActivity cards = Robolectric.buildActivity(MyRecommendActivity.class).setup().get();
        HomeTests.idle();
        // row climbs to the direct child of the RecyclerView, so the click goes to the whole list
        // row and not just to its name text.
        HomeTests.row(HomeTests.shown(cards.findViewById(R.id.viewpager), card.cardName)).performClick();
        Intent use = HomeTests.started(cards, UseRecommendCardActivity.class);
        // Built from the captured intent, so the booking screen receives whatever the list put
        // into it.
        UseRecommendCardActivity useCard = Robolectric.buildActivity(UseRecommendCardActivity.class, use).setup().get();
        HomeTests.idle();
        return useCard;
    }
}
