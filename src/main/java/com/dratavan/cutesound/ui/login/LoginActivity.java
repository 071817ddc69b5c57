/*
 * Login screen, which offers phone and password login, WeChat login and QQ login, each started
 * through AuthModel as an RxJava Single tied to the activity's DESTROY event. A successful result
 * dismisses the progress dialog and finishes the activity, either from the subscriber or from
 * onLoginEvent when a LoginEvent arrives on the EventBus. Failures go through dealWithLoginError,
 * which shows a ban dialog or a toast. While the user types, the text watcher enables or disables
 * the login button. At creation the activity can show a kicked-offline notice, and it requests the
 * basic permissions.
 */
package com.dratavan.cutesound.ui.login;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseBindingActivity;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.databinding.LoginBinding;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.auth.event.LoginEvent;
import com.dratavan.xchat_android_core.auth.exception.BanAccountException;
import com.dratavan.xchat_android_core.home.HomeModel;
import com.dratavan.xchat_android_core.statistic.StatUtil;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_library.annotation.ContentLayout;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ContentLayout(layout = R.layout.activity_login2)
public class LoginActivity extends BaseBindingActivity<LoginBinding> implements TextWatcher, View.OnClickListener {
    /**
     * Key of a boolean intent extra. When it is true, onParseIntent shows the kicked-offline
     * dialog.
     */
    private final static String KICK_OUT = "KICK_OUT";
    private static final String TAG = "LoginActivity";
    private static final int IM_MAUAL_LOGIN = 0;
    /**
     * Permissions passed to checkPermission from permission(), which onCreate calls.
     */
    private final String[] BASIC_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Opens the login screen without the kicked-offline notice.
     */
    public static void start(Context context) {
        start(context, false);
    }

    /**
     * The flag is stored under KICK_OUT and read back by onParseIntent when the new activity is
     * created.
     */
    public static void start(Context context, boolean isShowKickedTip) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(KICK_OUT, isShowKickedTip);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
//        获取实例并且订阅
        EventBus.getDefault().register(this);
        onParseIntent();
        permission();
        setSwipeBackEnable(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void init() {
        // The activity itself is the click listener and the watcher for both fields, so
        // afterTextChanged runs after an edit in either field.
        mBinding.setClickListener(this);
        mBinding.etPassword.addTextChangedListener(this);
        mBinding.etPhone.addTextChangedListener(this);
    }

    private void onParseIntent() {
        if (getIntent().getBooleanExtra(KICK_OUT, false)) {
            // The kicked client type is queried from the IM SDK's AuthService only when the extra
            // was set.
            int type = NIMClient.getService(AuthService.class).getKickedClientType();
            String client;
            // Types 16, 4 and 32 each map to their own label, and any other value falls back to
            // the default label.
            switch (type) {
                case 16:
                    client = "网页端";
                    break;
                case 4:
                    client = "电脑端";
                    break;
                case 32:
                    client = "服务端";
                    break;
                default:
                    client = "移动端";
                    break;
            }
            getDialogManager().showOkDialog("你的帐号在" + client + "登录，被踢出下线，请确定帐号信息安全", "下线通知", true, true, false,
                    false, new ConfirmDialog.OnOkListener() {
                        @Override
                        public void onOk() {
                        }
                    });
        }
    }

    private void permission() {
        // The granted callback is empty. The ask_again string resource goes with the permission
        // array to the base class check.
        checkPermission(
                () -> {
                },
                R.string.ask_again,
                BASIC_PERMISSIONS);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves the whole task to the background instead of finishing this screen. Returning
        // true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View v) {
        // Filled only by the WeChat and QQ branches. The phone branch builds its own params map.
        Map<String, String> map = new HashMap<>();
        switch (v.getId()) {
            case R.id.stv_login:
                StatUtil.onEvent("login_phone_click", "登录注册页_手机登录");
                // An empty phone number shows a toast and stops before any request.
                if (mBinding.etPhone.getText().toString().length() == 0) {
                    toast("手机号码不能为空");
                    return;
                }
                // A password shorter than 6 or longer than 16 characters, counted without
                // trimming, returns silently.
                if (mBinding.etPassword.getText().toString().length() < 6 ||
                        mBinding.etPassword.getText().toString().length() > 16) {
                    return;
                }
                Map<String, String> params = new HashMap<>();
                // On error the dialog is dismissed first, then the throwable is routed to
                // dealWithLoginError. On success the dialog is dismissed and the activity
                // finishes.
                AuthModel.get().login(mBinding.etPhone.getText().toString(), mBinding.etPassword.getText().toString())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .doOnError(throwable -> {
                            getDialogManager().dismissDialog();
                            dealWithLoginError(throwable);
                        })
                        .subscribe(loginInfo -> {
                            getDialogManager().dismissDialog();
                            finish();
                        });
                // Progress dialog that the user can cancel. Its dismiss listener is empty, so
                // cancelling does not stop the pending login.
                showDialog("正在登录...", true, dialog -> {
                });
                // The statistics event is logged when the request is sent, whatever the outcome.
                params.put("loginType", "mobile");
                StatisticManager.Instance().onEvent(LoginActivity.this, StatisticsProtocol.Event.EVENT_LOGIN,
                        "登录类型", params);
                break;
            case R.id.tv_forgetPwd:// 忘记密码
                Navigator.openForgetPassword(this);
                break;
            case R.id.tv_register:// 立即注册
                StatUtil.onEvent("login_phone_register_click", "登录注册页_手机立即注册按钮");
                Navigator.openRegister(this);
                break;
            case R.id.iv_wechat_login:// 微信登陆
                StatUtil.onEvent("login_wx_click", "登录注册页_微信登录");
                // The dialog is dismissed by OtherLogin when the Single completes, or by
                // onLoginEvent.
                getDialogManager().showProgressDialog(this, "请稍后");
                OtherLogin wxClient = new OtherLogin(LoginActivity.this);
                // wxLogin's result goes to an OtherLogin, which holds the activity only through a
                // weak reference.
                AuthModel.get().wxLogin().compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(wxClient);
                map.put("loginType", "wechat");
                StatisticManager.Instance().onEvent(this, StatisticsProtocol.Event.EVENT_LOGIN, "登录类型", map);
                break;
            case R.id.iv_qq_login://qq 登陆
                getDialogManager().showProgressDialog(this, "请稍后");
                OtherLogin qqClient = new OtherLogin(LoginActivity.this);
                AuthModel.get().qqLogin().compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(qqClient);
                map.put("loginType", "qq");
                StatisticManager.Instance().onEvent(this, StatisticsProtocol.Event.EVENT_LOGIN, "登录类型", map);
                StatUtil.onEvent("login_qq_click", "登录注册页_QQ登录");
                break;
            case R.id.tv_agreement:
            case R.id.tv_agreement_2:
                openWebView("http://www.app.example/modules/rules/userRule.html");
                break;
            case R.id.iv_eyes:
                int inputType = mBinding.etPassword.getInputType();
                // Only the exact hidden-password combination switches to visible. Any other input
                // type falls into the else branch and becomes hidden.
                if (inputType == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
                    mBinding.etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    mBinding.ivPasswordToggle.setImageResource(R.drawable.ic_eyes_open);
                } else {
                    mBinding.etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    mBinding.ivPasswordToggle.setImageResource(R.drawable.ic_eyes_close);
                }
                // Places the cursor at the end of the text after the input type change.
                mBinding.etPassword.setSelection(mBinding.etPassword.getText().length());
                break;
            default:
                break;
        }
    }

    /**
     * For a BanAccountException it builds a two-part message: the ban reason from getMessage, then
     * the unban date from getDate read as epoch milliseconds. Every other throwable is shown as a
     * toast of its message.
     */
    public void dealWithLoginError(Throwable throwable) {
        if (throwable instanceof BanAccountException) {
            BanAccountException e = (BanAccountException) throwable;
            String content1 = "您的账号因" + e.getMessage() + "被封禁\n解封时间：";
            // Start index of the date. Only the date part, from here to the end of the string,
            // gets the appColor span.
            int start = content1.length();
            // Formats as year, month and day with Chinese unit characters, for example 2 March
            // becomes "03月02日" after the year.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
            String content2 = content1 + sdf.format(new Date(e.getDate()));
            SpannableString string = new SpannableString(content2);
            string.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.appColor)),
                    start, content2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Passing null means no listener runs when either button is pressed.
            getDialogManager().showOkCancelDialog("您被封号了", string, "确定", "取消", null);
        } else {
            toast(throwable.getMessage());
        }
    }

    private void openWebView(String url) {
        // A null or empty url opens nothing. Otherwise the url travels under the "url" extra to
        // CommonWebViewActivity.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(this, CommonWebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private void showDialog(String msg, boolean cancelable, DialogInterface.OnDismissListener l) {
        // The single cancelable flag is used for both cancel flags of the progress dialog.
        getDialogManager().showProgressDialog(this, msg, cancelable, cancelable, l);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        HomeModel.get().getMainTabData().subscribe();
        getDialogManager().dismissDialog();
        finish();
    }


    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both values are trimmed. The button is enabled when the phone is non-empty and the
        // password has at least 6 characters: "12345" leaves it disabled, "123456" enables it.
        String phone = mBinding.etPhone.getText().toString().trim();
        String password = mBinding.etPassword.getText().toString().trim();
        if (!TextUtils.isEmpty(phone)
                && password.length() > 5) {
            mBinding.tvLogin.setEnabled(true);
        } else {
            mBinding.tvLogin.setEnabled(false);
        }
    }

    /**
     * SingleObserver for the WeChat and QQ logins. onSuccess dismisses the dialog and finishes the
     * activity; onError dismisses it and passes the error to dealWithLoginError.
     */
    static class OtherLogin implements SingleObserver<String> {
        /**
         * A weak reference, so the pending login does not keep the activity strongly reachable.
         */
        WeakReference<LoginActivity> activity;

        private OtherLogin(LoginActivity act) {
            activity = new WeakReference<LoginActivity>(act);
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onSuccess(String s) {
            LoginActivity act = activity.get();
            act.getDialogManager().dismissDialog();
            act.finish();
        }

        @Override
        public void onError(Throwable e) {
            LoginActivity act = activity.get();
            act.getDialogManager().dismissDialog();
            act.dealWithLoginError(e);
        }
    }
}
