/*
 * Holds the three find-screen requests. Each one builds a query map with the current uid, a client
 * id and the auth token from AuthModel, then calls one GET endpoint of FindTaService through a
 * Retrofit service built by HttpServiceFactory. Each result is unwrapped from ServiceResult by
 * RxHelper.singleMainResult. The list fragments page with getFindList, the top grid refreshes with
 * getInterestedUsers, and the screen loads with getFirstPage.
 */
package com.dratavan.cutesound.friendcircle.ui.find_ta;

import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.find_ta.FindTaInfo;
import com.dratavan.xchat_android_core.user.bean.NewUserInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class FindTaViewModel extends BaseViewModel {

    /**
     * Created once per view model, so each fragment holding its own FindTaViewModel also builds
     * its own service.
     */
    private FindTaService service = HttpServiceFactory.create(FindTaService.class);

    public Single<List<NewUserInfo>> getInterestedUsers() {
        Map<String, Object> map = new HashMap<>();
        AuthModel model = AuthModel.get();
        String ticket = model.getTicket();
        // The uid and token are read on every call, so a login changes the next request.
        map.put("uid", model.getCurrentUid());
        map.put("client_id", "YOUR_CLIENT_ID");
        map.put("ticket", ticket);
        return service
                .interested(map)
                .compose(RxHelper.singleMainResult(true));
    }

    public Single<List<NewUserInfo>> getFindList(int type, int page) {
        Map<String, Object> map = new HashMap<>();
        AuthModel model = AuthModel.get();
        String ticket = model.getTicket();
        map.put("uid", model.getCurrentUid());
        map.put("type", type);
        map.put("page", page);
        // Fixed at 15, the same threshold FindTaListFragment uses to decide whether more pages
        // exist.
        map.put("pageSize", 15);
        map.put("client_id", "YOUR_CLIENT_ID");
        map.put("ticket", ticket);
        return service
                .find(map)
                .compose(RxHelper.singleMainResult(false));
    }

    public Single<FindTaInfo> getFirstPage() {
        Map<String, Object> map = new HashMap<>();
        AuthModel model = AuthModel.get();
        String ticket = model.getTicket();
        map.put("uid", model.getCurrentUid());
        map.put("client_id", "YOUR_CLIENT_ID");
        map.put("ticket", ticket);

        return service
                .firstPage(map)
                .compose(RxHelper.singleMainResult());
    }


    /**
     * Every query parameter is sent from the map; each endpoint returns a ServiceResult envelope
     * that the callers unwrap.
     */
    interface FindTaService {

        @GET("/user/v2/interested")
        Single<ServiceResult<List<NewUserInfo>>> interested(@QueryMap Map<String, Object> params);

        @GET("/user/v2/find")
        Single<ServiceResult<List<NewUserInfo>>> find(@QueryMap Map<String, Object> params);

        @GET("/user/v2/firstPage")
        Single<ServiceResult<FindTaInfo>> firstPage(@QueryMap Map<String, Object> params);
    }
}
