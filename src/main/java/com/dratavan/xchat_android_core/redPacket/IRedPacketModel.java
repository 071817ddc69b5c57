/*
 * Declares the red-packet calls, each returning an RxJava Single that gives one value or one
 * error: the current packet info, the dialog list for a type, the withdrawable packet list, a
 * withdrawal for a uid, packet id and payment password, and the withdrawal record list.
 */
package com.dratavan.xchat_android_core.redPacket;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.redPacket.bean.ActionDialogInfo;
import com.dratavan.xchat_android_core.redPacket.bean.RedDrawListInfo;
import com.dratavan.xchat_android_core.redPacket.bean.RedPacketInfo;
import com.dratavan.xchat_android_core.redPacket.bean.WithdrawRedListInfo;
import com.dratavan.xchat_android_core.redPacket.bean.WithdrawRedSucceedInfo;

import io.reactivex.Single;

import java.util.List;

public interface IRedPacketModel extends IModel {

    /**
     * 获取红包信息
     */
    Single<RedPacketInfo> getRedPacketInfo();

    /**
     * 红包弹框类型
     */
    Single<List<ActionDialogInfo>> getActionDialog(int type);

    /**
     * 获取红包提现红包列表
     */
    Single<List<WithdrawRedListInfo>> getRedList();

    /**
     * 用户红包提现
     */
    Single<WithdrawRedSucceedInfo> getRedWithdraw(long uid, int packetId, String paymentPwd);

    /**
     * 提现记录
     */
    Single<List<RedDrawListInfo>> getRedDrawList();
}
