/*
 * Declares the sharing operations, each returning an RxJava Single of a message string for one
 * share through a given ShareSDK Platform: web pages, rooms, families, family teams and voice
 * works. The web page and room shares each come as a pair whose longer form adds a transHttps
 * flag, and one call only reports a voice share.
 */
package com.dratavan.xchat_android_core.share;

import cn.sharesdk.framework.Platform;

import com.dratavan.xchat_android_core.web.bean.WebJsBeanInfo;

public interface IShareModel {

    io.reactivex.Single<String> shareH5(WebJsBeanInfo.DataBean dataBean, Platform platform);

    io.reactivex.Single<String> shareH5(WebJsBeanInfo.DataBean dataBean, Platform platform, boolean transHttps);

    io.reactivex.Single<String> shareRoom(Platform platform, long uid, String topic);

    io.reactivex.Single<String> shareRoom(Platform platform, long uid, String topic, boolean transHttps);

    io.reactivex.Single<String> shareFamily(Platform platform, String familyId, String logo, String title);

    io.reactivex.Single<String> shareFamilyTeam(Platform platform, String familyId, String logo, String title);

    io.reactivex.Single<String> shareVoice(Platform platform, String worksId, String imageUrl, String topic);

    void reportShareVoiceData(boolean isInternal, String worksId, Platform platform);

}
