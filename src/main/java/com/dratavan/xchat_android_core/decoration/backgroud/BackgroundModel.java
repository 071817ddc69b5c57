package com.dratavan.xchat_android_core.decoration.backgroud;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.decoration.backgroud.bean.BgInfo;
import com.dratavan.xchat_android_core.decoration.headwear.throwable.HeadwearPulledOffShelvesException;
import com.dratavan.xchat_android_core.utils.net.BalanceNotEnoughExeption;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import io.reactivex.ac;
import io.reactivex.b.h;
import io.reactivex.y;

import java.util.List;

import retrofit2.b.f;
import retrofit2.b.o;
import retrofit2.b.t;

/**
 * Network calls for room backgrounds: listing, buying, gifting, applying and cancelling. Every
 * call applies RxHelper.handleSchedulers() before returning it to the caller.
 */
public class BackgroundModel extends BaseModel implements IBackgroundModel{

    private static final String TAG = "BackgroundModel";
    /**
     * Held as the interface type and created lazily. Double-checked locking relies on this field
     * being volatile so no thread sees a partly built instance.
     */
    private static volatile IBackgroundModel model;

    public static IBackgroundModel get() {
        if (model == null) {
            synchronized (BackgroundModel.class) {
                if (model == null) {
                    model = new BackgroundModel();
                }
            }
        }
        return model;
    }

    private Api api;

    private BackgroundModel() {
        api = HttpServiceFactory.create(Api.class);
    }

    @Override
    public y<ServiceResult<List<BgInfo>>> getBgList(String uid, String page, String Size) {
        return api.getBgList(uid,page,Size).a(RxHelper.handleSchedulers());
    }

    @Override
    public y<ServiceResult<List<BgInfo>>> getBgListCanUse(String uid) {
        return api.getBgListCanUse(uid).a(RxHelper.handleSchedulers());
    }


    @Override
    public y<ServiceResult<List<BgInfo>>> getBgListByUser(String uid) {
        return api.getBgListByUser(uid).a(RxHelper.handleSchedulers());
    }

    @Override
    public y<String> buyBg(String backgroundId) {
        long uid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        // Turns the server result into a message or a typed error. Success emits fixed text. Code
        // 2103 becomes BalanceNotEnoughExeption and 6202 becomes
        // HeadwearPulledOffShelvesException. Any other code becomes a Throwable carrying the
        // server message, so subscribers can tell the cases apart by type.
        return api.buyBg(String.valueOf(uid),backgroundId,ticket).a(new h<ServiceResult<String>, ac<String>>() {
            @Override
            public ac<String> apply(ServiceResult<String> stringServiceResult) throws Exception {
                if (stringServiceResult.isSuccess()) {
                    return y.a("购买成功.");
                } else if (2103 == stringServiceResult.getCode()) {
                    return y.a(new BalanceNotEnoughExeption(stringServiceResult.getMessage()));
                } else if (6202 == stringServiceResult.getCode()){
                    return y.a(new HeadwearPulledOffShelvesException(stringServiceResult.getMessage()));
                } else {
                    return y.a(new Throwable(stringServiceResult.getMessage()));
                }
            }
        }).a(RxHelper.handleSchedulers());
    }

    @Override
    public y<String> sendBg(String backgroundId,String targetUid) {
        long uid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        // Same result mapping as buyBg; only the success text differs. Keep the code checks in
        // step if either one changes.
        return api.sendBg(String.valueOf(uid),backgroundId,targetUid,ticket).a(new h<ServiceResult<String>, ac<String>>() {
            @Override
            public ac<String> apply(ServiceResult<String> stringServiceResult) throws Exception {
                if (stringServiceResult.isSuccess()) {
                    return y.a("赠送成功.");
                } else if (2103 == stringServiceResult.getCode()) {
                    return y.a(new BalanceNotEnoughExeption(stringServiceResult.getMessage()));
                } else if (6202 == stringServiceResult.getCode()) {
                    return y.a(new HeadwearPulledOffShelvesException(stringServiceResult.getMessage()));
                } else {
                    return y.a(new Throwable(stringServiceResult.getMessage()));
                }
            }
        }).a(RxHelper.handleSchedulers());
    }
    @Override
    public y<ServiceResult<String>> userBg(String roomUid,String backgroundId) {
        long uid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        // Returns the raw ServiceResult, so callers must check isSuccess themselves. roomUid is
        // sent first, then the current user's uid.
        return api.userBg(roomUid,String.valueOf(uid),backgroundId,ticket).a(RxHelper.handleSchedulers());
    }
    @Override
    public y<ServiceResult<String>> cancelBg(String roomUid,String backgroundId) {
        long uid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        // Like userBg, there is no mapping of error codes; the caller inspects the ServiceResult.
        return api.cancelBg(roomUid,String.valueOf(uid),backgroundId,ticket).a(RxHelper.handleSchedulers());
    }

    public interface Api {

        /*购买背景*/
        @o(a = "background/buy")
        y<ServiceResult<String>> buyBg(@t(a = "uid") String uid, @t(a = "backgroundId") String backgroundId, @t(a = "ticket") String ticket);

        /*赠送背景*/
        @o(a = "background/donate")
        y<ServiceResult<String>> sendBg(@t(a = "uid") String uid, @t(a = "backgroundId") String backgroundId, @t(a = "targetUid") String targetUid, @t(a = "ticket") String ticket);

        /*取消使用背景*/
        @o(a = "background/cancel")
        y<ServiceResult<String>> cancelBg(@t(a = "roomUid") String roomUid, @t(a = "uid") String uid, @t(a = "backgroundId") String backgroundId, @t(a = "ticket") String ticket);

        /**
         * 获取背景列表
         */
        @f(a = "background/list")
        y<ServiceResult<List<BgInfo>>> getBgList(@t(a = "uid") String uid, @t(a = "page")String page,
                                                        @t(a = "pageSize")String pageSize);

        /**
         * 获取我的背景列表
         */
        @f(a = "background/listByUser")
        y<ServiceResult<List<BgInfo>>> getBgListByUser(@t(a = "uid") String uid);

        /**
         * 获取可用的背景
         */
        @f(a = "background/listByAvailable")
        y<ServiceResult<List<BgInfo>>> getBgListCanUse(@t(a = "uid") String uid);

        /*使用背景*/
        @o(a = "background/doUse")
        y<ServiceResult<String>> userBg(@t(a = "roomUid") String roomUid, @t(a = "uid") String uid, @t(a = "backgroundId") String backgroundId, @t(a = "ticket") String ticket);
    }
}
