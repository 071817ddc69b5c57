package com.dratavan.xchat_android_core.pay.event;

/**
 * The current wallet changed; PayModel.getCurrentWalletInfo() holds the new one.
 */
public class UpdateWalletInfoEvent {
}
