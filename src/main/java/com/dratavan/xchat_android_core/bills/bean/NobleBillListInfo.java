package com.dratavan.xchat_android_core.bills.bean;

/**
 * 贵族账单记录; no screen reads its content yet.
 */
public class NobleBillListInfo {
}
