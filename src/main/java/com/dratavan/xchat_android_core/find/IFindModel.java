/*
 * The contract FindModel implements for loading FindInfo as a Single.
 */
package com.dratavan.xchat_android_core.find;

import io.reactivex.Single;

public interface IFindModel {
    Single<FindInfo> loadFindData();
}
