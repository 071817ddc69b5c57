/*
 * Event object that holds one LotteryInfo, set through a setter that hands the same value back.
 */
package com.dratavan.xchat_android_core.activity.event;

import com.dratavan.xchat_android_core.activity.bean.LotteryInfo;

public class ActivityEvent {

    private LotteryInfo lotteryInfo;

    public LotteryInfo setLotteryInfo(LotteryInfo lotteryInfo) {
        this.lotteryInfo = lotteryInfo;
        return lotteryInfo;
    }

}
