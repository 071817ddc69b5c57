package com.dratavan.xchat_android_core.redPacket;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.result.ActionDialogResult;
import com.dratavan.xchat_android_core.bean.response.result.RedDrawListInfoResult;
import com.dratavan.xchat_android_core.bean.response.result.RedPacketResult;
import com.dratavan.xchat_android_core.bean.response.result.WithdrawRedListResult;
import com.dratavan.xchat_android_core.bean.response.result.WithdrawRedSucceedResult;
import com.dratavan.xchat_android_core.redPacket.bean.ActionDialogInfo;
import com.dratavan.xchat_android_core.redPacket.bean.RedDrawListInfo;
import com.dratavan.xchat_android_core.redPacket.bean.RedPacketInfo;
import com.dratavan.xchat_android_core.redPacket.bean.WithdrawRedListInfo;
import com.dratavan.xchat_android_core.redPacket.bean.WithdrawRedSucceedInfo;
import com.dratavan.xchat_android_core.redPacket.event.GetRedInfoEvent;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import io.reactivex.android.b.a;
import io.reactivex.b.g;
import io.reactivex.y;

import java.util.List;

import org.greenrobot.eventbus.c;

import retrofit2.b.f;
import retrofit2.b.o;
import retrofit2.b.t;

/**
 * 红包
 */

public class RedPacketModel extends BaseModel implements IRedPacketModel {

    /**
     * Built once per instance. Because the class is a singleton, every call shares this one
     * service object.
     */
    private final Api api = HttpServiceFactory.create(Api.class);

    /**
     * Holder class. INSTANCE is created when get() first touches this class, not when
     * RedPacketModel loads.
     */
    private static final class Helper {
        public final static RedPacketModel INSTANCE = new RedPacketModel();
    }

    /**
     * Private, so get() is the only way to obtain the model.
     */
    private RedPacketModel() {}

    public static RedPacketModel get() {
        return RedPacketModel.Helper.INSTANCE;
    }

    /**
     * 获取红包信息
     */
    @Override
    public y<RedPacketInfo> getRedPacketInfo() {
        // The uid of the currently logged-in user is read at call time and sent as text.
        return api.getRedPacket(String.valueOf(AuthModel.get().getCurrentUid()))
                .a(RxHelper.handleBeanData())
                .b(io.reactivex.e.a.b())
                .a(a.a())
                .c(new g<RedPacketInfo>() {
                    // A successful fetch is also broadcast as a GetRedInfoEvent carrying the info.
                    @Override
                    public void accept(RedPacketInfo redPacketInfo) throws Exception {
                        c.a().c(new GetRedInfoEvent(redPacketInfo));
                    }
                })
                .d(new g<Throwable>() {
                    // A failure is broadcast as well. The event keeps only the throwable's
                    // message, which can be null.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        c.a().c(new GetRedInfoEvent(throwable.getMessage()));
                    }
                });
    }

    /**
     * 红包弹框类型
     */
    @Override
    public y<List<ActionDialogInfo>> getActionDialog(int type) {
        // The int type is sent as text under the name "type".
        return api.getRedBagDialogType(String.valueOf(type)).a(RxHelper.handleBeanData())
                .b(io.reactivex.e.a.b())
                .a(a.a());
    }

    /**
     * 获取红包提现红包列表
     */
    @Override
    public y<List<WithdrawRedListInfo>> getRedList() {
        return api.getRedBagList().a(RxHelper.handleBeanData())
                .b(io.reactivex.e.a.b())
                .a(a.a());
    }

    /**
     * 用户红包提现
     */
    @Override
    public y<WithdrawRedSucceedInfo> getRedWithdraw(long uid, int packetId, String paymentPwd) {
        // The ticket is read from AuthModel at call time, not passed in. uid and packetId are
        // turned into text first.
        return api.getRedWithdraw(String.valueOf(uid), String.valueOf(packetId), paymentPwd, AuthModel.get().getTicket()).a(RxHelper.handleBeanData())
                .b(io.reactivex.e.a.b())
                .a(a.a());
    }

    /**
     * 提现记录
     */
    @Override
    public y<List<RedDrawListInfo>> getRedDrawList() {
        return api.getRedDrawList().a(RxHelper.handleBeanData())
                .b(io.reactivex.e.a.b())
                .a(a.a());
    }

    /**
     * Every parameter is a String, so callers convert numbers before sending.
     */
    interface Api {
        @f(a = "/statpacket/get")
        y<RedPacketResult> getRedPacket(@t(a = "uid") String uid);

        @f(a = "/activity/query")
        y<ActionDialogResult> getRedBagDialogType(@t(a = "type") String type);

        @f(a = "/redpacket/list")
        y<WithdrawRedListResult> getRedBagList();


        @retrofit2.b.e
        @o(a = "/redpacket/withdraw")
        y<WithdrawRedSucceedResult> getRedWithdraw(@t(a = "uid") String uid, @t(a = "packetId") String packetId, @retrofit2.b.c(a = "paymentPwd") String paymentPwd, @retrofit2.b.c(a = "ticket") String ticket);


        @f(a = "/redpacket/drawlist")
        y<RedDrawListInfoResult> getRedDrawList();
    }
}
