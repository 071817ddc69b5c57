/*
 * Contract for the start-up configuration model: a guarded init request, an uncached load,
 * cached-info and splash reads, and the public chat hall uid.
 */
package com.dratavan.xchat_android_core.initial;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.initial.bean.InitInfo;

import io.reactivex.Single;

public interface IInitialModel extends IModel {
    Single<ServiceResult<InitInfo>> init(boolean force);

    Single<InitInfo> loadInitInfo();

    InitInfo getCacheInitInfo();

    SplashComponent getLocalSplashVo();

    String getPublicChatHallUid();
}
