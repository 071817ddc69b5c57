/*
 * Contract for recommendation requests: a stock lookup for a time, an application for a time
 * window, and paged backpack cards.
 */
package com.dratavan.xchat_android_core.recommend;

import io.reactivex.Single;

import java.util.List;

public interface IRecommendModel {

    Single<String> getStockRecommend(long time);

    Single<String> applyRecommend(long validStartTime, long validEndTime, long useStartTime);

    Single<List<RecommendCard>> backpackRecommend(int status, int page, int pageSize);
}
