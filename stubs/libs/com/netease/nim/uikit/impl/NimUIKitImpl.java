// Stand-in for the IM UI kit's NimUIKitImpl: the kit's state (account, customizations, view holders, listeners, options).
package com.netease.nim.uikit.impl;

import android.content.Context;

import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.contact.ContactChangedObservable;
import com.netease.nim.uikit.api.model.contact.ContactEventListener;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.model.team.TeamChangedObservable;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NimUIKitImpl {
    public static Context context;
    public static String account;
    public static SessionCustomization commonP2PSessionCustomization;
    public static SessionCustomization commonTeamSessionCustomization;
    public static SessionEventListener sessionListener;
    public static ContactEventListener contactEventListener;
    public static TeamChangedObservable teamChangedObservable;
    public static ContactChangedObservable contactChangedObservable;
    /** View holder class for each attachment class; messages of other kinds are shown as text. */
    public static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new ConcurrentHashMap<>();
    private static final UIKitOptions OPTIONS = new UIKitOptions();

    public static UIKitOptions getOptions() {
        return OPTIONS;
    }
}
