/*
 * Builds third-party shares for web pages, voice rooms, families and voice works, runs them
 * through a ShareSDK Platform, and wraps each outcome in an RxJava Single. Each share method fills
 * a Platform.ShareParams with text, title, image and a link carrying the current user's id as
 * shareUid, sets a listener, then calls share. The listener turns completion, error and cancel
 * into success or an error whose message comes from MSG. On completion the server is told of the
 * share through the Retrofit Api, and a room share also posts a tip into the current chat room.
 */
package com.dratavan.xchat_android_core.share;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.dratavan.web.WebUrls;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.bean.response.result.ShareRedPacketResult;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.RoomTipAttachment;
import com.dratavan.xchat_android_core.initial.InitialModel;
import com.dratavan.xchat_android_core.initial.bean.InitInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.statistic.StatUtil;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.web.bean.WebJsBeanInfo;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import io.reactivex.SingleOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.HashMap;

import retrofit2.http.POST;
import retrofit2.http.Query;

public class ShareModel extends BaseModel implements IShareModel {

    /**
     * Retrofit service for the two report calls; both are fired and not awaited, so a failed
     * report never fails a share Single.
     */
    private final Api api = HttpServiceFactory.create(Api.class);
    /**
     * Host prefix for every link built in this class except shareH5, which uses the page's own
     * showUrl; the constructor may replace it.
     */
    private String shareHost = WebUrls.WEB_HOST;

    /**
     * Holder-class singleton: the instance is built on the first call, with JVM class
     * initialisation guarding against two threads building it.
     */
    public static ShareModel get() {
        return Helper.INSTANCE;
    }

    /**
     * The host is read once, so a web host name cached after construction is never picked up; an
     * empty or absent name keeps the default.
     */
    private ShareModel() {
        InitInfo mInitInfo = InitialModel.get().getCacheInitInfo();
        if (mInitInfo != null && !TextUtils.isEmpty(mInitInfo.getWebHostName())) {
            shareHost = mInitInfo.getWebHostName();
        }
    }

    @Override
    public io.reactivex.Single<String> shareH5(WebJsBeanInfo.DataBean webViewInfo, Platform platform) {
        // Same share with image links left as given.
        return shareH5(webViewInfo, platform, false);
    }

    @Override
    public io.reactivex.Single<String> shareH5(final WebJsBeanInfo.DataBean webViewInfo, final Platform platform, final boolean transHttps) {
        // Nothing runs until subscription; each subscriber triggers its own share.
        return io.reactivex.Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> emitter) throws Exception {
                // With a null page info or platform the emitter is never signalled, so the Single
                // stays pending.
                if (null != webViewInfo && null != platform) {
                    LogUtil.e(webViewInfo.toString());
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setText(webViewInfo.getDesc());
                    sp.setTitle(webViewInfo.getTitle());
                    if (transHttps) {
                        String imageUrlHttps = webViewInfo.getImgUrl().replace("http:", "https:");
                        sp.setImageUrl(imageUrlHttps);
                    } else {
                        sp.setImageUrl(webViewInfo.getImgUrl());
                    }
                    // Appends shareUid without breaking any query: with uid 42, "x.html" and
                    // "x.html?" both become "x.html?shareUid=42", and "x.html?a=1" becomes
                    // "x.html?a=1&shareUid=42".
                    String showUrl = webViewInfo.getShowUrl();

                    String uid = "shareUid=" + AuthModel.get().getCurrentUid();
                    if (showUrl.contains("?")) {
                        if (showUrl.endsWith("?")) {
                            showUrl += uid;
                        } else {
                            showUrl += "&" + uid;
                        }
                    } else {
                        showUrl += "?" + uid;
                    }

                    // The same tagged link goes into site, title and content URL so each platform,
                    // whichever field it reads, opens it.
                    sp.setSite(webViewInfo.getDesc());
                    sp.setSiteUrl(showUrl);
                    sp.setTitleUrl(showUrl);
                    sp.setUrl(showUrl);

                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    // The Single completes only through this listener, so it must be set before
                    // share is called.
                    platform.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                            // The reported link is the page's link, not showUrl; shareUid is added
                            // only when it has no query at all, so a link with "?" or a null link
                            // is reported unchanged.
                            String shareUrl = webViewInfo.getLink();
                            if (shareUrl != null && !shareUrl.contains("?"))
                                shareUrl += "?shareUid=" + AuthModel.get().getCurrentUid();
                            //抽奖
                            if (UriProvider.getLotteryActivityPage().contains("modules/userDraw/") &&
                                    webViewInfo.getShowUrl() != null &&
                                    webViewInfo.getShowUrl().contains("modules/userDraw/")) {
                                // Share type 888 is reported only when both the lottery page
                                // address and this page's showUrl contain "modules/userDraw/";
                                // every other page reports type 1.
                                reportShare(null, 888, platform, shareUrl);
                            } else {
                                reportShare(null, 1, platform, shareUrl);
                            }
                            // Success is emitted right after the report is started, without
                            // waiting for the server.
                            emitter.onSuccess(MSG.success);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            emitter.onError(new Throwable(MSG.failed));
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            emitter.onError(new Throwable(MSG.cancel));
                        }
                    });
                    // 执行图文分享
                    platform.share(sp);
                }
            }
        });
    }

    @Override
    public io.reactivex.Single<String> shareRoom(final Platform platform, final long uid, final String topic) {
        // Same share with the avatar link left as given.
        return shareRoom(platform, uid, topic, false);
    }

    @Override
    public io.reactivex.Single<String> shareRoom(final Platform platform, final long uid, final String topic, final boolean transHttps) {
        return io.reactivex.Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> emitter) throws Exception {
                // The room owner must already be in the user cache; otherwise the Single fails at
                // once with the failure message.
                UserInfo userInfo = UserModel.get().getCacheUserInfoByUid(uid);
                if (null != userInfo && null != platform) {
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setText(userInfo.getNick() + "触碰点击，进入我的直播间，让我的声音与你的耳朵完美相遇。" + topic);
                    sp.setTitle("kime语音，亲近声音，更亲近你！");
                    if (transHttps) {
                        String imageUrlHttps = userInfo.getAvatar().replace("http:", "https:");
                        sp.setImageUrl(imageUrlHttps);
                    } else {
                        sp.setImageUrl(userInfo.getAvatar());
                    }

                    String siteUrl = shareHost + "/kime/modules/shareRoom/index.html?shareUid=" + AuthModel.get().getCurrentUid() +
                            "&uid=" + uid;
                    LogUtil.e(siteUrl + "===");

                    sp.setSite(userInfo.getNick() + "触碰点击，进入我的直播间，让我的声音与你的耳朵完美相遇。" + topic);
                    sp.setSiteUrl(siteUrl);
                    sp.setTitleUrl(siteUrl);
                    sp.setUrl(siteUrl);

                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    platform.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            // The tip is posted before the report, and uid is passed as the
                            // report's target.
                            sendShareRoomTipMsg(uid);
                            reportShare(String.valueOf(uid), 1, platform, siteUrl);
                            emitter.onSuccess(MSG.success);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            emitter.onError(new Throwable(MSG.failed));
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            emitter.onError(new Throwable(MSG.cancel));
                        }
                    });
                    // 执行图文分享
                    platform.share(sp);
                } else {
                    emitter.onError(new Throwable(MSG.failed));
                }
            }
        });
    }

    /**
     * Maps the platform to a code (Wechat 1, WechatMoments 2, QQ 3, QZone 4, anything else 0) and
     * posts it with the caller's share type and link; the result is ignored.
     */
    private void reportShare(String targetUid, int shareType, Platform platform, String shareUrl) {
        // 微信1, 朋友圈2,QQ3，QQ空间4。
        int shareFrom = 0;
        if (platform.getName().equals(Wechat.NAME)) {
            shareFrom = 1;
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            shareFrom = 2;
        } else if (platform.getName().equals(QQ.NAME)) {
            shareFrom = 3;
        } else if (platform.getName().equals(QZone.NAME)) {
            shareFrom = 4;
        }

        // The platform code goes into the third request argument and shareType into the fourth,
        // with ids sent as strings.
        api.getShareRedPacket(AuthModel.get().getCurrentUid() + "", targetUid, shareFrom + "", shareType + "", shareUrl, AuthModel.get().getTicket())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Unlike the room share, no input is checked, and family id and title go into the link and
     * title as given.
     */
    @Override
    public io.reactivex.Single<String> shareFamily(final Platform platform, final String familyId, final String logo, final String title) {

        return io.reactivex.Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> emitter) throws Exception {
                String siteUrl = shareHost + "/kime/modules/share/share_family.html";

                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setText("加入家族,和你兴趣相投的小伙伴一起玩耍吧~");
                sp.setTitle("hi,我想邀请您加入我的kime家族:“" + title + "”");
                sp.setImageUrl(logo);
                sp.setSite("加入家族,和你兴趣相投的小伙伴一起玩耍吧~");

                // With current user 7 and family "f1" the link ends
                // "share_family.html?shareUid=7&familyId=f1".
                siteUrl += "?shareUid=" + AuthModel.get().getCurrentUid() + "&familyId=" + familyId;
                sp.setSiteUrl(siteUrl);
                sp.setTitleUrl(siteUrl);
                sp.setUrl(siteUrl);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                // siteUrl is reassigned above, so the anonymous listener needs this final copy to
                // capture it.
                final String finalSiteUrl = siteUrl;
                platform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                        reportShare(null, 1, platform, finalSiteUrl);
                        emitter.onSuccess(MSG.success);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        emitter.onError(new Throwable(MSG.failed));
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        emitter.onError(new Throwable(MSG.cancel));

                    }
                });
                // 执行图文分享
                platform.share(sp);
            }


        });
    }

    @Override
    public io.reactivex.Single<String> shareFamilyTeam(final Platform platform, final String familyId, final String logo, final String title) {
        return io.reactivex.Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> emitter) throws Exception {
                String siteUrl = shareHost + "/kime/modules/share/share_family.html";
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setText("加入家族,和你兴趣相投的小伙伴一起玩耍吧~");
                sp.setTitle("hi,我想邀请您加入我的kime家族:“" + title + "”");
                sp.setImageUrl(logo);
                sp.setSite("加入家族,和你兴趣相投的小伙伴一起玩耍吧~");
                siteUrl += "?shareUid=" + AuthModel.get().getCurrentUid() + "&familyId=" + familyId;
                sp.setSiteUrl(siteUrl);
                sp.setTitleUrl(siteUrl);
                sp.setUrl(siteUrl);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                final String finalSiteUrl = siteUrl;
                platform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                        reportShare(null, 1, platform, finalSiteUrl);
                        emitter.onSuccess(MSG.success);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        emitter.onError(new Throwable(MSG.failed));

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        emitter.onError(new Throwable(MSG.cancel));

                    }
                });
                // 执行图文分享
                platform.share(sp);
            }
        });
    }

    @Override
    public io.reactivex.Single<String> shareVoice(final Platform platform, final String worksId, String imageUrl, String content) {
        return io.reactivex.Single.create(emitter -> {
            // Concatenation turns a null content into the text "null" instead of passing null on.
            String topic = content + "";
            String siteUrl = shareHost + "/kime/modules/share/share-wx.html";
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setTitle("——来自kime语音情感社");
            sp.setText(topic);
            sp.setImageUrl(imageUrl);
            sp.setSite(topic);
            siteUrl += "?shareUid=" + AuthModel.get().getCurrentUid() + "&worksId=" + worksId;
            sp.setSiteUrl(siteUrl);
            sp.setTitleUrl(siteUrl);
            sp.setUrl(siteUrl);
            sp.setShareType(Platform.SHARE_WEBPAGE);
            platform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform sharePlatform, int i, HashMap<String, Object> hashMap) {
                    // Uses the platform given to shareVoice, not the one passed to this callback,
                    // to pick the platform code.
                    reportShareVoiceData(false, worksId, platform);
                    emitter.onSuccess(MSG.success);
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    emitter.onError(new Throwable(MSG.failed));

                }

                @Override
                public void onCancel(Platform platform, int i) {
                    emitter.onError(new Throwable(MSG.cancel));

                }
            });
            // 执行图文分享
            platform.share(sp);

        });
    }

    /**
     * Codes here are Wechat 1, QQ 2, WechatMoments 3, QZone 4, in-app friend 5, else 0; each known
     * case also logs a statistics event. When isInternal is true the platform is never read.
     */
    @Override
    public void reportShareVoiceData(boolean isInternal, String worksId, Platform platform) {
        // 微信1, QQ2,朋友圈3，QQ空间4,站内好友5
        int shareFrom = 0;
        if (!isInternal) {
            if (platform.getName().equals(Wechat.NAME)) {
                shareFrom = 1;
                StatUtil.onEvent("share_WeChat", "萌圈_分享到微信");
            } else if (platform.getName().equals(WechatMoments.NAME)) {
                shareFrom = 3;
                StatUtil.onEvent("share_friendscircle", "萌圈_分享到朋友圈");
            } else if (platform.getName().equals(QQ.NAME)) {
                shareFrom = 2;
                StatUtil.onEvent("share_QQ", "萌圈_分享到QQ好友");
            } else if (platform.getName().equals(QZone.NAME)) {
                shareFrom = 4;
                StatUtil.onEvent("share_QZone", "萌圈_分享到QQ空间");
            }
        } else {
            shareFrom = 5;
            StatUtil.onEvent("share_cutefriend", "萌圈_分享到站内好友");
        }
        api.reportShareVoiceData(AuthModel.get().getCurrentUid(), worksId, AuthModel.get().getTicket(), shareFrom)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe();
    }


    @SuppressLint({"CheckResult"})
    private void sendShareRoomTipMsg(long shareUid) {
        // Returns without sending when there is no current room or the shared owner is not cached,
        // so the share itself still succeeds.
        final RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        UserInfo sharedUserInfo = UserModel.get().getCacheUserInfoByUid(shareUid);  //被分享用户信息
        if (roomInfo == null || sharedUserInfo == null) {
            return;
        }
        long uid = AuthModel.get().getCurrentUid();
        UserInfo userInfo = UserModel.get().getCacheUserInfoByUid(uid);             //分享的用户信息
        // The tip names both the sharer (current user) and the shared room owner, with ids and
        // nicknames.
        RoomTipAttachment attachment = new RoomTipAttachment(CustomAttachment.CUSTOM_MSG_HEADER_TYPE_ROOM_TIP, CustomAttachment.CUSTOM_MSG_SUB_TYPE_ROOM_TIP_SHARE_ROOM);
        attachment.setUid(uid);
        attachment.setNick(userInfo.getNick());
        attachment.setTargetUid(shareUid);
        attachment.setTargetNick(sharedUserInfo.getNick());

        // The chat room id is the room's id as a decimal string.
        ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomInfo.getRoomId() + "", attachment);

        IMNetEaseManager.get().sendChatRoomMessage(chatRoomMessage, true)
                .subscribe(message -> {
                    if (message == null) {
                        return;
                    }
                    IMNetEaseManager.get().addMessagesImmediately(message);
                });

    }


    /**
     * Retrofit endpoints for share reports; every argument is sent as a query parameter on a POST.
     */
    interface Api {

        //分享后调用发送红包
        @POST("/usershare/save")
        Single<ShareRedPacketResult> getShareRedPacket(@Query("uid") String uid,
                                                  @Query("targetUid") String targetUid,
                                                  @Query("shareType") String shareType,
                                                  @Query("sharePageId") String sharePageId,
                                                  @Query("shareUrl") String shareUrl,
                                                  @Query("ticket") String ticket);

        /**
         * 分享记录回调
         */
        @POST("/works/share")
        Single<ServiceResult<Object>> reportShareVoiceData(@Query("uid") long uid,
                                                      @Query("worksId") String worksId,
                                                      @Query("ticket") String ticket,
                                                      @Query("platform") int platform);

    }

    private static final class Helper {
        public static final ShareModel INSTANCE = new ShareModel();
    }

    /**
     * These strings are the success value and the error messages, so a subscriber can tell cancel
     * from failure only by comparing the error text.
     */
    private interface MSG {
        String success = "分享成功";
        String failed = "分享失败，请重试";
        String cancel = "分享取消";
    }
}
