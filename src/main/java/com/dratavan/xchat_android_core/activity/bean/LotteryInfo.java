package com.dratavan.xchat_android_core.activity.bean;

/**
 * 抽奖活动: posted on the bus to open the lottery dialog; no caller reads its content yet.
 */
public class LotteryInfo {
}
