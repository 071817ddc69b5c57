package com.dratavan.xchat_android_core.withdraw.bean;

/**
 * Posted after a withdraw went through, so the wallet screens reload.
 */
public class RefreshInfo {
}
