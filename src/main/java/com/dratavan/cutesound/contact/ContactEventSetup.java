/*
 * Registers a contact event listener with the messaging UI kit whose item-click, avatar-click and
 * long-click callbacks are all empty, so those contact actions do nothing.
 */
package com.dratavan.cutesound.contact;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactEventListener;

public class ContactEventSetup {
    public static void init() {
        registerContactListener();
    }

    private static void registerContactListener() {
        NimUIKit.setContactEventListener(new ContactEventListener() {
            @Override
            public void onItemClick(Context context, String account) {
            }

            @Override
            public void onAvatarClick(Context context, String account) {
                // 点击头像
            }

            @Override
            public void onItemLongClick(Context context, String account) {
            }
        });
    }
}
