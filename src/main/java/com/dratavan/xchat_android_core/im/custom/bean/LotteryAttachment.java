package com.dratavan.xchat_android_core.im.custom.bean;

/**
 * 抽奖机会 (13): a system notice that the user may draw; it carries no data.
 */
public class LotteryAttachment extends CustomAttachment {

    public LotteryAttachment(int first, int second) {
        super(first, second);
    }
}
