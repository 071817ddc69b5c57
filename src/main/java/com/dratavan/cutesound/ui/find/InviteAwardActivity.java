/*
 * Runs the invite-reward screen: it binds a layout through data binding, fills it with red-packet
 * totals, the user's share code and a scrolling feed of withdrawal notices, and routes taps to
 * rule and detail web pages, to the withdraw flow, to copying the share code or to a share dialog.
 * Data arrives through Rx streams from the core models, each composed with a lifecycle binding so
 * results stop reaching the views once the activity leaves that phase. Withdrawing first checks
 * that a phone is bound, then whether a payment password exists, and opens the matching screen.
 */
package com.dratavan.cutesound.ui.find;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dratavan.web.WebUrls;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.RedPacketBinding;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.ui.login.BinderPhoneActivity;
import com.dratavan.cutesound.ui.setting.ModifyPwdActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.ui.widget.ShareDialog;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.initial.InitialModel;
import com.dratavan.xchat_android_core.initial.bean.InitInfo;
import com.dratavan.xchat_android_core.redPacket.RedPacketModel;
import com.dratavan.xchat_android_core.redPacket.bean.RedDrawListInfo;
import com.dratavan.xchat_android_core.share.ShareModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.web.bean.WebJsBeanInfo;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包邀请奖励页
 */

public class InviteAwardActivity extends BaseActivity implements ShareDialog.OnShareDialogItemClick {

    /**
     * Binding for the whole layout; views such as the share-code text and the marquee are reached
     * through it after onCreate sets it.
     */
    private RedPacketBinding redbagBinding;
    /**
     * Set when the withdraw row is tapped; the phone-check callbacks act only while it is true,
     * and onIsPhone clears it so one tap leads to one navigation.
     */
    private boolean isRequest;

    public static void start(Context context) {
        Intent intent = new Intent(context, InviteAwardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView and initData, since both touch it.
        redbagBinding = DataBindingUtil.setContentView(this, R.layout.wallet_fragment_redbag);
        initView();
        initData();
    }

    private void initView() {
        // The activity itself is the click listener for the layout, so every bound view ends up in
        // onClick below.
        redbagBinding.setClickListener(this);
        initTitleBar("我的邀请奖励");
    }


    @Override
    public void initTitleBar(String title) {
        // Keeps the bar reference in the inherited field and styles it for a dark header: white
        // title and arrow, transparent background and no divider; if the layout has no bar,
        // nothing is set.
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
            mTitleBar.setImmersive(false);
            mTitleBar.setTitleColor(getResources().getColor(R.color.white));
            mTitleBar.setCommonBackgroundColor(Color.TRANSPARENT);
            mTitleBar.setDivider(null);
            mTitleBar.setLeftImageResource(R.drawable.arrow_left_white);
            mTitleBar.setLeftClickListener(v -> onLeftClickListener());
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume rather than once in onCreate, so totals and the share code
        // refresh after returning from withdraw or other screens.
        RedPacketModel.get().getRedPacketInfo().compose(bindToLifecycle())
                .subscribe(redbagBinding::setRedPacketInfo);

        UserModel.get().getShareCode().compose(bindToLifecycle()).subscribe(shareCode -> redbagBinding.tvShareCode.setText(shareCode));
    }

    @SuppressLint("CheckResult")
    private void initData() {
        // Loaded once; on a failed request the fixed list is shown instead, so the marquee is
        // never left empty.
        RedPacketModel.get().getRedDrawList()
                .compose(bindToLifecycle())
                .subscribe((r, throwable) -> {
                    if (throwable != null) {
                        showDefaultData();
                    } else {
                        onGetRedDrawList(r);
                    }
                });
    }

    /**
     * Builds one line per entry as nick, fixed text, then amount; for example nick "A" with packet
     * number 50 gives "A" followed by the text and "50". A null or empty list falls back to the
     * fixed list.
     */
    public void onGetRedDrawList(List<RedDrawListInfo> list) {
        if (list != null && list.size() > 0) {
            List<String> infoList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                String info = list.get(i).getNick() + "刚刚提现了" + list.get(i).getPacketNum();
                infoList.add(info);
            }
            redbagBinding.marqueeView.startWithList(infoList);
        } else {
            showDefaultData();
        }
    }

    /**
     * Eighteen fixed lines for the marquee, used when the server list fails or is empty.
     */
    private void showDefaultData() {
        List<String> infoList = new ArrayList<>();
        infoList.add("article一分钟前提现了200");
        infoList.add("awr一分钟前提现了200");
        infoList.add("此乳胸险一分钟前提现了100");
        infoList.add("xiaoshihou一分钟前提现了100");
        infoList.add("该行人生观一分钟前提现了200");
        infoList.add("挖人啊一分钟前提现了200");
        infoList.add("xiaoSeSe一分钟前提现了400");
        infoList.add("一生懵逼一分钟前提现了600");
        infoList.add("test一分钟前提现了100");
        infoList.add("ai人一分钟前提现了200");
        infoList.add("大叔一分钟前提现了400");
        infoList.add("小凳子一分钟前提现了800");
        infoList.add("小逍遥一分钟前提现了300");
        infoList.add("清新一分钟前提现了100");
        infoList.add("天然物一分钟前提现了200");
        infoList.add("小明哥哥一分钟前提现了100");
        infoList.add("天天一分钟前提现了300");
        infoList.add("暗无天日一分钟前提现了400");
        redbagBinding.marqueeView.startWithList(infoList);
    }

    @Override
    public void onClick(View view) {
        // The base class sees the click first; the switch below then picks a page or an action by
        // view id.
        super.onClick(view);
        // Stays null for withdraw, copy and share, so only the five rule and detail rows reach
        // openWebView at the end.
        String url = null;
        switch (view.getId()) {
            case R.id.rly_red_method://红包玩法
                // Each page URL is the shared web base plus a page path plus the current uid as a
                // query parameter.
                url = UriProvider.JAVA_WEB_URL + "/kime/modules/rules/secret.html?uid=" + AuthModel.get().getCurrentUid();
                break;
            case R.id.rly_people:
                url = UriProvider.JAVA_WEB_URL + "/kime/activity/msInvite/invitationDetail.html?uid=" + AuthModel.get().getCurrentUid();
                break;
            case R.id.rly_red_rank://邀请奖励排行
                url = UriProvider.JAVA_WEB_URL + "/kime/activity/msInvite/invitation.html?uid=" + AuthModel.get().getCurrentUid();
                break;
            case R.id.rly_share_bonus://用户分成
                url = UriProvider.JAVA_WEB_URL + "/kime/activity/msInvite/percentage.html?uid=" + AuthModel.get().getCurrentUid();
                break;
            case R.id.rly_red_rule://邀请规则
                url = UriProvider.JAVA_WEB_URL + "/kime/modules/rules/inviteRule.html?uid=" + AuthModel.get().getCurrentUid();
                break;
            case R.id.img_withdraw://提现
                // Flag is raised before the async check so the callbacks know this result belongs
                // to a tap.
                isRequest = true;
                AuthModel.get().isBindPhone()
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .doOnError(e -> onIsphoneFail())
                        .subscribe(b -> onIsPhone());
                break;
            case R.id.tv_copy://复制邀请码
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The service can be null, in which case nothing is copied and no toast appears.
                if (cm != null) {
                    ClipData mClipData = ClipData.newPlainText("text", redbagBinding.tvShareCode.getText());
                    cm.setPrimaryClip(mClipData);
                    ToastUtils.show("复制成功!");
                }
                break;
            case R.id.stv_share://分享
                share();
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(url))
            openWebView(url);
    }

    private void share() {
        ShareDialog shareDialog = new ShareDialog(this);
        // Type 4 selects the dialog's variant for this screen; item clicks come back to
        // onSharePlatformClick.
        shareDialog.setType(4);
        shareDialog.setOnShareDialogItemClick(this);
        // Shown only while the window has focus; otherwise the dialog is built but never
        // displayed.
        if (InviteAwardActivity.this.hasWindowFocus()) {
            shareDialog.show();
        }
    }

    private void openWebView(String url) {
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(InviteAwardActivity.this, CommonWebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    public void onIsPhone() {
        // Returns early unless a withdraw tap is pending.
        if (!isRequest) return;
        isRequest = false;
        // Uses the cached login user: with a payment password it goes straight to withdrawal,
        // otherwise to the password screen in mode 3.
        if (UserModel.get().getCacheLoginUserInfo().isBindPaymentPwd()) {
            startActivity(new Intent(this, com.dratavan.cutesound.ui.wallet.RedPacketWithdrawActivity.class));
        } else {
            ModifyPwdActivity.start(this, 3);
        }
    }

    public void onIsphoneFail() {
        if (!isRequest) return;
        startActivity(new Intent(this, BinderPhoneActivity.class));
    }

    @Override
    public void onSharePlatformClick(Platform platform) {
        WebJsBeanInfo.DataBean data = new WebJsBeanInfo.DataBean();
        // Host defaults to the static web URL and is replaced by the host from the cached init
        // info when that is present and non-empty.
        String showUrl = WebUrls.webUrl;
        InitInfo info = InitialModel.get().getCacheInitInfo();
        if (info != null && !TextUtils.isEmpty(info.getWebHostName()))
            showUrl = info.getWebHostName();
        data.setShowUrl(showUrl + "/kime/activity/msInvite/download.html?shareUid=" + AuthModel.get().getCurrentUid());
        data.setTitle("kime");
        data.setDesc("kime,随意分享甜美“声”活！");
        data.setImgUrl("http://www.app.example/home/images/logo.png");
        ShareModel.get().shareH5(data, platform)
                .compose(bindToLifecycle())
                .subscribe((o, throwable) -> toast(throwable != null ? throwable.getMessage() : o));
    }

    @Override
    protected boolean needSteepStateBar() {
        // Both hooks return false so the base class does not apply its own status-bar styling to
        // this screen.
        return false;
    }

    @Override
    public boolean blackStatusBar() {
        return false;
    }
}
