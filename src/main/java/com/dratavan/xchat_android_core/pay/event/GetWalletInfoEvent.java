package com.dratavan.xchat_android_core.pay.event;

/**
 * The wallet was fetched from the server; PayModel.getCurrentWalletInfo() holds it.
 */
public class GetWalletInfoEvent {
}
