/*
 * Turns a numeric jump type plus a string parameter into starting the matching screen. handle
 * serves jumps carried by messages, and bannerSkip serves banners with its own smaller code set in
 * which the same numbers lead elsewhere; banner 2 opens a room, while handle's 2 is not guaranteed
 * to. Both are stateless static methods. Unknown types show an "unsupported, please upgrade"
 * toast. A few branches first check the account state, such as whether a phone is bound, and send
 * the user to the binding screen when it is missing.
 */
package com.dratavan.cutesound.ui.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.avroom.goldbox.BoxSwitchChecker;
import com.dratavan.cutesound.avroom.goldbox.GoldBoxActivity;
import com.dratavan.cutesound.decoration.view.DecorationStoreActivity;
import com.dratavan.cutesound.decoration.view.MyDecorationActivity;
import com.dratavan.cutesound.family.view.activity.FamilyCurrencyActivity;
import com.dratavan.cutesound.family.view.activity.FamilyHomeActivity;
import com.dratavan.cutesound.friendcircle.ui.FCWorksActivity;
import com.dratavan.cutesound.public_chat_hall.activity.PublicChatHallHomeActivity;
import com.dratavan.cutesound.recommend.MyRecommendActivity;
import com.dratavan.cutesound.team.view.NimTeamMessageActivity;
import com.dratavan.cutesound.ui.find.InviteAwardActivity;
import com.dratavan.cutesound.ui.login.BinderPhoneActivity;
import com.dratavan.cutesound.ui.pay.activity.ChargeActivity;
import com.dratavan.cutesound.ui.setting.ModifyPwdActivity;
import com.dratavan.cutesound.ui.setting.VerifyPhoneActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.ui.withdraw.BinderAlipayActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.im.custom.bean.RouterType;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.withdraw.WithdrawModel;
import com.dratavan.xchat_android_library.utils.ParseUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * <p>消息信息跳转处理</p>
 *
 */
public class RouterHandler {

    /**
     * The meaning of param depends on type: a room id, a URL, a user id, a family or team id, a
     * tab index, or a 0/non-zero flag that chooses between the store and the user's own items.
     */
    public static void handle(Context context, int type, String param) {
        switch (type) {
            case RouterType.ROOM:
                AVRoomActivity.start(context, ParseUtils.parseLong(param));
                break;
            case RouterType.H5:
                CommonWebViewActivity.start(context, param);
                break;
            case 3:
                Navigator.openDefaultPage(context);
                break;
            case 4:
                Navigator.openDefaultPage(context);
                break;
            case RouterType.RECHARGE:// 消息中跳转到充值界面
                ChargeActivity.start(context);
                break;
            case RouterType.PERSON:// 跳转到个人主页
                Navigator.openPersonalHomepage(context, ParseUtils.parseLong(param));
                break;
            case RouterType.CAR://座驾
                // A flag of "0" opens the decoration store for the current user. Any other number
                // opens the user's own decorations on tab 0; cases 8 and 12 repeat this with index
                // 1 and 2.
                if (ParseUtils.parseInt(param) == 0) {
                    DecorationStoreActivity.start(context, AuthModel.get().getCurrentUid());
                } else {
                    MyDecorationActivity.start(context, 0);
                }
                break;
            // The store position and the own-items tab use the same index. Here both are 1, so the
            // flag alone decides which screen opens at that category.
            case 8://佩勋
                if (ParseUtils.parseInt(param) == 0) {
                    DecorationStoreActivity.startAtPosition(context, AuthModel.get().getCurrentUid(), 1);
                } else {
                    MyDecorationActivity.start(context, 1);
                }
                break;
            case 12://头饰
                if (ParseUtils.parseInt(param) == 0) {
                    DecorationStoreActivity.startAtPosition(context, AuthModel.get().getCurrentUid(), 2);
                } else {
                    MyDecorationActivity.start(context, 2);
                }
                break;
            case 9://跳转至家族钱包
                FamilyCurrencyActivity.start(context);
                break;
            case RouterType.FAMILY: //跳转到家族主页
                FamilyHomeActivity.start(context, param);
                break;
            case RouterType.TEAM:
                NimTeamMessageActivity.start(context,param);
                break;
            case RouterType.PUBLIC_CHAT_HALL:
                PublicChatHallHomeActivity.start(context);
                break;
            case RouterType.BINDING_ALI_PAY_ACCOUNT://提现，跳转设置支付宝账号界面
                // This branch is asynchronous: break runs at once, and navigation happens only
                // when the withdraw info arrives. If the info is null, nothing opens.
                WithdrawModel.get().getWithdrawUserInfo(AuthModel.get().getCurrentUid()).subscribe(withdrawInfo -> {
                    if (withdrawInfo != null) {
                        // Phone binding is checked against the cached login user, not the server,
                        // unlike the BINDING_PHONE branch below.
                        if (UserModel.get().getCacheLoginUserInfo().isBindPhone()) {
                            //跳转绑定支付宝页面
                            Intent intent = new Intent(context, BinderAlipayActivity.class);
                            Bundle bundle = new Bundle();
                            // BinderAlipayActivity receives the info as a Serializable extra under
                            // the key "withdrawInfo", so both sides must use that exact key.
                            bundle.putSerializable("withdrawInfo", withdrawInfo);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else {
                            context.startActivity(new Intent(context, BinderPhoneActivity.class));
                        }
                    }
                });
                break;
            case RouterType.BINDING_PHONE://提现，跳转到验证码界面
                // Success means a phone is bound and leads to verification. Any error, not only
                // "not bound", lands on the phone binding screen.
                AuthModel.get().isBindPhone().subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(String s) {//已经绑定手机号
                        //跳转验证码界面
                        context.startActivity(new Intent(context, VerifyPhoneActivity.class));
                    }

                    @Override
                    public void onError(Throwable e) {//未绑定手机号
                        context.startActivity(new Intent(context, BinderPhoneActivity.class));
                    }
                });
                break;
            case RouterType.SETTING_PAY_PWD://跳转账号安全设置页面
                // The check is synchronous against cached user info, so it reflects the state at
                // the time of the last cache refresh.
                if (UserModel.get().getCacheLoginUserInfo().isBindPhone()) {
                    ModifyPwdActivity.start(context, 2);
                } else {
                    context.startActivity(new Intent(context, BinderPhoneActivity.class));
                }
                break;
            case RouterType.MY_RECOMMEND:
                // 跳转我的推荐界面
                MyRecommendActivity.startAtIndex(context, ParseUtils.parseInt(param));
                break;
            // 跳转到开宝箱的页面
            case RouterType.BOX: {
                GoldBoxActivity.start(context, true);
            }
            break;
            case RouterType.VOICE_IN_APP:
            case RouterType.VOICE:
                // When the caller is an Activity, it is finished before FCWorksActivity starts
                // with param, so the caller does not stay beneath the new screen.
                if (context instanceof Activity) {
                    ((Activity)context).finish();
                }
                FCWorksActivity.start(context, param);
                break;
            default:
                ToastUtils.show("不支持的跳转类型，请升级app再试~");
                break;
        }
    }

    /**
     * Banner codes: 1 opens a feature chosen by param ("1" the treasure box, "2" invite friends,
     * anything else nothing), 2 a room, 3 a web page, and 4 nothing at all.
     */
    public static void bannerSkip(Context context, int type, String param) {
        switch (type) {
            case 1:
                //此处根据param区别跳转，1为开宝箱 2为邀请好友
                if ("1".equals(param)) {

                    // 等级不足,暂时无法使用此功能
                    if (BoxSwitchChecker.isBoxClosed()) {
                        ToastUtils.show("等级不足,暂时无法使用此功能哦~~");
                        return;
                    }

                    GoldBoxActivity.start(context, true);
                } else if ("2".equals(param)) {
                    InviteAwardActivity.start(context);
                }
                break;
            case 2:
                // Long.parseLong throws NumberFormatException on a null or non-numeric param,
                // whereas handle uses ParseUtils for room ids.
                AVRoomActivity.start(context, Long.parseLong(param));
                break;
            case 3:
                CommonWebViewActivity.start(context, param);
                break;
            // Type 4 is accepted silently, with neither navigation nor the unsupported-type toast.
            case 4:
                break;
            default:
                ToastUtils.show("不支持跳转类型，请升级app");
                break;
        }
    }
}
