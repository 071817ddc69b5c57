// Part of the IM UI kit stand-in: warms Glide's cache with the avatars of the users the IM service knows.
package com.netease.nim.uikit.impl.cache;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public class ImageLoaderKit {
    public void buildImageCache() {
        List<NimUserInfo> infos = NIMClient.getService(UserService.class)
                .getUserInfoList(NIMClient.getService(FriendService.class).getFriendAccounts());
        if (infos == null) {
            return;
        }
        for (NimUserInfo info : infos) {
            if (info != null && info.getAvatar() != null && !info.getAvatar().isEmpty()) {
                Glide.with(NimUIKit.getContext()).load(info.getAvatar()).preload();
            }
        }
    }
}
