/*
 * Fetches version information from the server through a Retrofit service that the private
 * constructor builds once for a lazily created singleton. The server's ServiceResult wrapper is
 * unwrapped to its VersionInfo payload, then given RxHelper's shared thread scheduling before it
 * reaches the caller.
 */
package com.dratavan.xchat_android_core.version;

import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.VersionInfo;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class VersionModel extends BaseModel implements IVersionModel {

  /**
   * Holder idiom: the instance is created the first time get() touches this class, and Java class
   * initialization makes that creation happen only once.
   */
  private static class VersionModelHolder {
    private static VersionModel instance = new VersionModel();
  }

  private VersionModel() {
    this.api = HttpServiceFactory.create(Api.class);
  }

  public static VersionModel get() {
    return VersionModelHolder.instance;
  }

  private Api api;

  private interface Api {
    @GET("version/get")
    Single<ServiceResult<VersionInfo>> getVersion(@Query("version") String version);
  }

  @Override
  public Single<VersionInfo> getVersion(String version) {
    // handleBeanData is composed first, turning ServiceResult<VersionInfo> into VersionInfo, so
    // the scheduler setup applies to the unwrapped stream.
    return api.getVersion(version)
        .compose(RxHelper.handleBeanData())
        .compose(RxHelper.handleSchedulers());
  }
}
