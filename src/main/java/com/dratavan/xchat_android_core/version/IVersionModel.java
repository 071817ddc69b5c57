/*
 * Declares one call that fetches version information for a given version string, returned as an Rx
 * Single.
 */
package com.dratavan.xchat_android_core.version;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.bean.VersionInfo;

import io.reactivex.Single;

import retrofit2.http.Query;

public interface IVersionModel extends IModel {
    Single<VersionInfo> getVersion(@Query("version") String version);
}
