package com.dratavan.xchat_android_core;

import static org.junit.Assert.assertEquals;

import com.dratavan.xchat_android_core.im.custom.bean.LuckyMoneyAttachment;
import com.dratavan.xchat_android_core.luckymoney.LuckyMoneyInfo;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImMessageTest {

    @Before
    public void setUp() throws Exception {
        CoreTestApp.start();
    }

    @After
    public void tearDown() {
        CoreTestApp.stop();
    }

    @Test
    public void luckyMoneySentByOneAccountReachesTheOthersObservers() {
        List<IMMessage> received = new ArrayList<>();
        long receiver = CoreTestApp.signUpAndLogin("13800000011", "secret11");
        Observer<List<IMMessage>> observer = received::addAll;
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, true);
        long sender = CoreTestApp.signUpAndLogin("13800000012", "secret12");
        LuckyMoneyInfo info = new LuckyMoneyInfo();
        info.setId(7);
        info.setMessage("恭喜发财");

        IMNetEaseManager.get().sendLuckyMoneyMessage(1, String.valueOf(receiver), String.valueOf(sender), info);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, false);

        assertEquals(1, received.size());
        assertEquals(String.valueOf(sender), received.get(0).getFromAccount());
        LuckyMoneyInfo got = ((LuckyMoneyAttachment) received.get(0).getAttachment()).getLuckyMoneyInfo();
        assertEquals(7, got.getId());
        assertEquals("恭喜发财", got.getMessage());
    }
}
