/*
 * Shows the account settings screen: binding state for phone, third-party login, Alipay and
 * passwords, plus entries for feedback, about, upgrade check, help pages, blacklist and teenager
 * mode. onResume first draws the rows from the cached login user. It then requests fresh user info
 * and withdraw info, redrawing as each arrives, with both requests tied to the activity lifecycle.
 * The userInfo and withdrawInfos fields hold the latest results. onClick hands withdrawInfos to
 * the Alipay screen, and it sends the Alipay and both password rows to phone binding first when
 * the cached user has no bound phone.
 */
package com.dratavan.cutesound.ui.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.bugly.beta.Beta;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.databinding.AccountSettingBinding;
import com.dratavan.cutesound.ui.im.avtivity.BlackListManageActivity;
import com.dratavan.cutesound.ui.login.BinderPhoneActivity;
import com.dratavan.cutesound.ui.user.AboutActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.ui.withdraw.BinderAlipayActivity;
import com.dratavan.erban.bank_card.activity.BankCardListActivity;
import com.dratavan.xchat_android_core.PreferencesUtils;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.withdraw.WithdrawModel;
import com.dratavan.xchat_android_core.withdraw.bean.WithdrawInfo;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

/**
 * <p> 设置界面包括个人帐号绑定等设置</p>
 */
public class SettingActivity extends BaseActivity {

    /**
     * Created in onCreate and used by every other method, so it must be set before onResume or any
     * click runs.
     */
    private AccountSettingBinding settingBinding;
    /**
     * Null until the cache or the network fills it; once set, initView stops falling back to the
     * cached login user.
     */
    private UserInfo userInfo;

    /**
     * Result of the most recent withdraw-info request; while it is still null, the Alipay screen
     * opens without extras.
     */
    private WithdrawInfo withdrawInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingBinding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        // The activity itself is the layout's click listener, so every clickable row ends up in
        // onClick.
        settingBinding.setClickListener(this);
        initTitleBar("设置");
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onResume() {
        super.onResume();
        // Draws from the cached user at once so the rows are not blank while the request runs; the
        // callback calls initView again with fresh data.
        initView();
        initData();
        // bindToLifecycle called in onResume disposes the subscription at the matching onPause, so
        // a response that arrives after the user leaves is ignored.
        UserModel.get().getUserInfo(AuthModel.get().getCurrentUid(), true)
                .compose(bindToLifecycle())
                .subscribe(userInfo -> {
                    this.userInfo = userInfo;
                    initView();
                    // The phone text is replaced only when a phone is bound; otherwise the
                    // layout's own text stays.
                    if (userInfo.isBindPhone()) {
                        settingBinding.tvPhone.setText("已绑定:" + userInfo.getPhone());
                    }
                });
        WithdrawModel.get().getWithdrawUserInfo(AuthModel.get().getCurrentUid())
                .compose(bindToLifecycle())
                .subscribe(withdrawInfos -> {
                    SettingActivity.this.withdrawInfos = withdrawInfos;
                    // The account is shown only when it is non-empty and not the literal text
                    // "null". For example, account "acc" with name "nm" shows "acc(nm)".
                    if (withdrawInfos != null && !TextUtils.isEmpty(withdrawInfos.alipayAccount) && !withdrawInfos.alipayAccount.equals("null")) {
                        settingBinding.tvAlipay.setText(withdrawInfos.alipayAccount + "(" + withdrawInfos.alipayAccountName + ")");
                    }
                });
    }

    private void initData() {
        // Version label, e.g. a local version name of "1.2.0" shows "V1.2.0".
        settingBinding.tvVersions.setText("V" + BasicConfig.getLocalVersionName(getApplicationContext()));
    }

    /**
     * super.onClick runs first, then the clicked view's id picks the screen or action.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rly_content: // 意见反馈
                startActivity(new Intent(getApplicationContext(), FeedbackActivity.class));
                break;
            case R.id.rly_update: // 关于
                startActivity(new Intent(getApplicationContext(), AboutActivity.class));
                break;
            case R.id.rly_check: // 检测新版本
                Beta.checkUpgrade();
                break;
            case R.id.rly_help: // 帮助
                Navigator.openFaq(SettingActivity.this);
                break;
            case R.id.rly_contact_us: // 联系我们
                Navigator.openContact(SettingActivity.this);
                break;
            case R.id.rly_community_norms: //社区公约
                CommonWebViewActivity.start(SettingActivity.this, UriProvider.JAVA_WEB_URL + "/example-app/modules/rules/community-norms.html");
                break;
            case R.id.rly_lab: // 实验室
                startActivity(new Intent(getApplicationContext(), LabActivity.class));
                break;
            case R.id.rly_unio_binder: // 绑定银行卡
                BankCardListActivity.start(this);
                break;
            case R.id.rly_alipay_binder: // 设置支付宝
                // Alipay, login password and payment password all need a bound phone, checked on
                // the cached login user; without one the user goes to BinderPhoneActivity instead.
                if (UserModel.get().getCacheLoginUserInfo().isBindPhone()) {
                    Intent intent = new Intent(getApplicationContext(), BinderAlipayActivity.class);
                    // The info is attached under the "withdrawInfo" key only after the request has
                    // returned.
                    if (withdrawInfos != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("withdrawInfo", withdrawInfos);
                        intent.putExtras(bundle);
                    }
                    startActivity(intent);
                } else {
                    startActivity(new Intent(SettingActivity.this, BinderPhoneActivity.class));
                }
                break;
            case R.id.rly_login_pwd: // 登录密码
                if (UserModel.get().getCacheLoginUserInfo().isBindPhone()) {
                    // ModifyPwdActivity gets mode 1 here, 2 for the payment password, and 3 from
                    // VerifyPhoneActivity's reset flow.
                    ModifyPwdActivity.start(this, 1);
                } else {
                    startActivity(new Intent(SettingActivity.this, BinderPhoneActivity.class));
                }
                break;
            case R.id.rly_pay_pwd: // 支付密码
                if (UserModel.get().getCacheLoginUserInfo().isBindPhone()) {
                    ModifyPwdActivity.start(this, 2);
                } else {
                    startActivity(new Intent(SettingActivity.this, BinderPhoneActivity.class));
                }
                break;
            case R.id.rly_binder://绑定手机号码
                // A progress dialog covers the server check, and both paths dismiss it first. An
                // error leads to binding a phone; any success leads to verifying the bound phone,
                // and the result value is not inspected.
                getDialogManager().showProgressDialog(this, "正在查询请稍后...");
                AuthModel.get().isBindPhone()
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .doOnError(throwable -> {
                            getDialogManager().dismissDialog();
                            startActivity(new Intent(SettingActivity.this, BinderPhoneActivity.class));
                        })
                        .subscribe(result -> {
                            getDialogManager().dismissDialog();
                            startActivity(new Intent(SettingActivity.this, VerifyPhoneActivity.class));
                        });
                break;
            case R.id.btn_login_out:
                // Logout is subscribed without handlers, so finish does not wait for the request
                // to complete.
                AuthModel.get().logout().subscribe();
                PreferencesUtils.setFristQQ(true);
                finish();
                break;
            case R.id.tv_black_manager:
                BlackListManageActivity.start(SettingActivity.this);
                break;
            case R.id.tv_teenager_model:
                //青少年模式
                startActivity(new Intent(this, TeenagerModeActivity.class));
            default:
                break;
        }
    }

    /**
     * Fills the rows from userInfo, falling back to the cached login user; when neither exists the
     * rows are left as they are.
     */
    private void initView() {
        settingBinding.rowVersions.setVisibility(View.GONE);
        if (userInfo == null) {
            userInfo = UserModel.get().getCacheLoginUserInfo();
        }

        if (userInfo == null) return;

        // Third-party login info that has a user name wins over userInfo's bind type: the row
        // shows its platform and user name.
        if (AuthModel.get().getThirdUserInfo() != null && !TextUtils.isEmpty(AuthModel.get().getThirdUserInfo().getUserName())) {
            settingBinding.tvThird.setText(AuthModel.get().getThirdUserInfo().getPlatform());
            settingBinding.tvWechat.setText(AuthModel.get().getThirdUserInfo().getUserName());
        } else {
            // Otherwise the bind type picks the label: 1 is WeChat, 2 is QQ, and any other value
            // hides rowPhone.
            if (userInfo.getBindType() == 1) {
                settingBinding.tvThird.setText("微信");
                settingBinding.tvWechat.setText("已绑定");
            } else if (userInfo.getBindType() == 2) {
                settingBinding.tvThird.setText("QQ");
                settingBinding.tvWechat.setText("已绑定");
            } else {
                settingBinding.rowPhone.setVisibility(View.GONE);
            }
        }

        // With no login or payment password yet, the row's label switches to "设置" (set).
        if (!userInfo.isBindPasswd()) {
            settingBinding.tvModify.setText("设置");
        }

        if (!userInfo.isBindPaymentPwd()) {
            settingBinding.tvPayModify.setText("设置");
        }
    }

}
