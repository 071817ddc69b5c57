// Stand-in for the IM UI kit's NimUIKit: the kit's entry point on top of the IM service stand-in.
package com.netease.nim.uikit.api;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.api.model.contact.ContactChangedObservable;
import com.netease.nim.uikit.api.model.contact.ContactEventListener;
import com.netease.nim.uikit.api.model.robot.RobotInfoProvider;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.model.team.TeamChangedObservable;
import com.netease.nim.uikit.api.model.team.TeamProvider;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.impl.cache.ImageLoaderKit;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;


public class NimUIKit {
    /**
     * This only keeps the application context and makes the two observables; the kit's own init
     * also sets up its providers, caches and image loader.
     */
    public static void init(Context context) {
        NimUIKitImpl.context = context.getApplicationContext();
        NimUIKitImpl.teamChangedObservable = new TeamChangedObservable();
        NimUIKitImpl.contactChangedObservable = new ContactChangedObservable();
    }

    public static Context getContext() {
        return NimUIKitImpl.context;
    }

    public static void setAccount(String account) {
        NimUIKitImpl.account = account;
    }

    public static String getAccount() {
        return NimUIKitImpl.account;
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        NimUIKitImpl.viewHolders.put(attach, viewHolder);
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        NimUIKitImpl.commonP2PSessionCustomization = customization;
    }

    public static void setCommonTeamSessionCustomization(SessionCustomization customization) {
        NimUIKitImpl.commonTeamSessionCustomization = customization;
    }

    public static void setSessionListener(SessionEventListener listener) {
        NimUIKitImpl.sessionListener = listener;
    }

    public static void setContactEventListener(ContactEventListener listener) {
        NimUIKitImpl.contactEventListener = listener;
    }

    public static void startP2PSession(Context context, String account) {
        startP2PSession(context, account, null);
    }

    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        start(context, account, SessionTypeEnum.P2P, NimUIKitImpl.commonP2PSessionCustomization, anchor);
    }

    public static void startTeamSession(Context context, String tid, IMMessage anchor) {
        start(context, tid, SessionTypeEnum.Team, NimUIKitImpl.commonTeamSessionCustomization, anchor);
    }

    /**
     * P2P and team sessions both open this one MessageActivity, where the kit opens separate P2P
     * and team message activities.
     */
    private static void start(Context context, String id, SessionTypeEnum type, SessionCustomization c, IMMessage anchor) {
        Intent intent = new Intent(context, MessageActivity.class)
                .putExtra("account", id)
                .putExtra("type", type)
                .putExtra("customization", c)
                .putExtra("anchor", anchor == null ? null : anchor.getUuid())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * This makes a new TeamProvider on each call, where the kit returns the one provider it was
     * set up with; getRobotInfoProvider and getImageLoaderKit below do the same.
     */
    public static TeamProvider getTeamProvider() {
        return new TeamProvider();
    }

    public static TeamChangedObservable getTeamChangedObservable() {
        return NimUIKitImpl.teamChangedObservable;
    }

    public static ContactChangedObservable getContactChangedObservable() {
        return NimUIKitImpl.contactChangedObservable;
    }

    public static NimUserInfoCache getUserInfoProvider() {
        return NimUserInfoCache.getInstance();
    }

    public static RobotInfoProvider getRobotInfoProvider() {
        return new RobotInfoProvider();
    }

    public static ImageLoaderKit getImageLoaderKit() {
        return new ImageLoaderKit();
    }
}
