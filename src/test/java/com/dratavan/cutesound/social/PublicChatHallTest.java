package com.dratavan.cutesound.social;

import android.content.Intent;
import android.widget.EditText;

import com.dratavan.cutesound.MainActivity;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.public_chat_hall.activity.PublicChatHallHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;

/** The public chat hall. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class PublicChatHallTest {

    @After
    public void tearDown() {
        Social.stop();
    }

    @Test
    public void textSentInTheHallShowsInIt() {
        Social.login("小明");
        MainActivity main = Social.start(MainActivity.class, new Intent());
        PublicChatHallHomeActivity.start(main);
        PublicChatHallHomeActivity hall = Social.next(main, PublicChatHallHomeActivity.class);

        Social.first(hall.getWindow().getDecorView(), EditText.class).setText("大家好");
        Social.click(Social.byText(hall, "发送"));

        assertFalse(Social.byText(hall, "大家好") instanceof EditText);
    }
}
