/*
 * Contract for home-screen data, with HomeModel as its implementation. It returns each result as
 * an RxJava Single, covering the tab list, hot and per-tab paged feeds, room recommendations, a
 * filtered new-user list and feedback submission. The one exception is a synchronous getter for
 * tabs already loaded.
 */
package com.dratavan.xchat_android_core.home;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.home.bean.HomeItem;
import com.dratavan.xchat_android_core.home.bean.NewHomeInfo;
import com.dratavan.xchat_android_core.home.bean.RoomNewUserInfo;
import com.dratavan.xchat_android_core.home.bean.RoomRecommendInfo;
import com.dratavan.xchat_android_core.home.bean.TabInfo;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public interface IHomeModel extends IModel {

    /**
     * HomeModel returns its cached list here, which is null until getMainTabData has succeeded.
     */
    ArrayList<TabInfo> getmTabInfoList();

    Single<ArrayList<TabInfo>> getMainTabData();

    Single<NewHomeInfo> getNewHomeData(int pageNum, int pageSize);

    /**
     * In HomeModel, success yields a fixed confirmation string and failure signals an error
     * carrying the server message.
     */
    Single<String> commitFeedback(String feedBackDescription, String contact);

    Single<List<HomeItem>> getNewMainDataByTab(int tabId, int pageNum, int pageSize);

    Single<List<RoomRecommendInfo>> getRoomHomeInfo();

    Single<List<RoomNewUserInfo>> getRoomNewUserInfo(int page, int pageSize, long uid, int gender);
}
