/*
 * View callbacks for loading the blacklist, receiving the resolved user list on success or the
 * error on failure.
 */
package com.dratavan.cutesound.ui.im.avtivity;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.dratavan.xchat_android_library.base.MvpView;

import java.util.List;

public interface IBlackListManageView extends MvpView {

    void onGetBlackListInfoSuccess(List<NimUserInfo> nimUserInfos);

    void onGetBlackListInfoFail(Throwable e);
}
