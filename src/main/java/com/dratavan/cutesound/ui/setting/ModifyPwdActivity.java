/*
 * One screen for four password flows, chosen by the "type" extra: change login password, change
 * payment password, set payment password and set login password. init refines the requested type
 * from the cached user. A payment request becomes FOGERT_PAY_PWD when no payment password is
 * bound, and a login request becomes SET_LOGIN_PWD when no login password is set. The resulting
 * type then drives the title, which fields are shown, the checks in commit, the forget-button
 * target and which model call is made. After a successful call, the user info is refreshed and the
 * screen closes.
 */
package com.dratavan.cutesound.ui.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.ChangePasswordBinding;
import com.dratavan.cutesound.base.BaseBindingActivity;
import com.dratavan.cutesound.Navigator;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.annotation.ContentLayout;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

@ContentLayout(value = R.layout.activity_modify_pwd)
public class ModifyPwdActivity extends BaseBindingActivity<ChangePasswordBinding> {

    /**
     * Flow actually in use after init adjusts it; it holds one of the four constants below and
     * defaults to LOGIN_PWD when the extra is absent.
     */
    private int type;
    public static final  int LOGIN_PWD = 1; //修改登录密码
    public static final  int PAY_PWD = 2;   //修改支付密码
    public static final  int FOGERT_PAY_PWD = 3;//支付密码
    public static final  int SET_LOGIN_PWD = 4;//设置登录密码

    /**
     * Static flag that other code can set. onResume then clears it and closes this screen. init
     * resets it, so a value left by an earlier instance does not close a new one.
     */
    public static boolean isNeedFinish = false;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ModifyPwdActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        isNeedFinish = false;
        type = getIntent().getIntExtra("type", LOGIN_PWD);
        // The payment check runs before the branch below. For example, type 2 with no bound
        // payment password becomes 3, titled "设置支付密码", with the current-password field hidden.
        if (type == PAY_PWD) {
            //判断是否设置了支付密码
            if (!UserModel.get().getCacheLoginUserInfo().isBindPaymentPwd()) {
                type = FOGERT_PAY_PWD;
            }
        }

        if (type == LOGIN_PWD) {
            if (UserModel.get().getCacheLoginUserInfo().isBindPasswd()) {
                initTitleBar("修改登录密码");
            } else {
                type = SET_LOGIN_PWD;//没设置登录密码
                initTitleBar("设置登录密码");
                // The current-password field and its hint are hidden in the set flows, since there
                // is no existing password to enter.
                mBinding.edCurrentPwd.setVisibility(View.GONE);
                mBinding.tvHint.setVisibility(View.GONE);
            }
        } else if (type == PAY_PWD) {
            initTitleBar("修改支付密码");
            setEditStyle();
        } else if(type== FOGERT_PAY_PWD){
            initTitleBar("设置支付密码");
            mBinding.edCurrentPwd.setVisibility(View.GONE);
            mBinding.tvHint.setVisibility(View.GONE);
            setEditStyle();
        }

        mBinding.setClickListener(this);
    }

    /**
     * Both new-password fields are limited to six characters, matching the exact-six check in
     * commit for the payment flows.
     */
    private void setEditStyle() {
        mBinding.edPwd.setIntegerType();
        mBinding.edSurePwd.setIntegerType();
        mBinding.edPwd.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        mBinding.edSurePwd.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_commit:
                commit();
                break;
            case R.id.btn_forget:
                // Only PAY_PWD goes to phone verification, with the flag true. Every other type,
                // FOGERT_PAY_PWD included, opens the general forget-password screen.
                if (type == PAY_PWD) {
                    VerifyPhoneActivity.start(this,true);
                } else {
                    Navigator.openForgetPassword(this);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before finishing, so a later instance does not also close on resume.
        if(isNeedFinish){
            isNeedFinish = false;
            finish();
        }
    }

    private void commit() {
        // The current password is required only in the two change flows, and the confirmation must
        // be non-empty. An empty new password with a non-empty confirmation is caught by the
        // equality check that follows.
        if ((
                TextUtils.isEmpty(mBinding.edCurrentPwd.getText().toString())
                && (type==LOGIN_PWD || type==PAY_PWD))
                || TextUtils.isEmpty(mBinding.edSurePwd.getText().toString())
        ) {
            toast("密码不能为空");
            return;
        }
        if (!mBinding.edPwd.getText().toString().equals(mBinding.edSurePwd.getText().toString())) {
            toast("两次密码不一致");
            return;
        }
        // Payment passwords must be exactly 6 characters; login passwords need at least 6. For
        // example, "12345" fails both rules, while "1234567" passes only for login.
        if (type==PAY_PWD || type==FOGERT_PAY_PWD) {
            if (mBinding.edPwd.getText().length() != 6) {
                toast("密码长度必须为6位");
                return;
            }
        } else {
            if (mBinding.edPwd.getText().length() < 6) {
                toast("密码不能少于6位");
                return;
            }
        }
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        // With no cached user, the method returns silently before any progress dialog is shown.
        if (userInfo == null) return;
        getDialogManager().showProgressDialog(this, "处理中...");

        Single<String> observable;
        // Login passwords pass through DESAndBase64 before sending; payment passwords are sent as
        // typed. SET_LOGIN_PWD is handled by the final else.
        if (type == LOGIN_PWD) {
            observable = AuthModel.get().modifyLoginPwd(userInfo.getPhone(), DESAndBase64(mBinding.edCurrentPwd.getText()), DESAndBase64(mBinding.edPwd.getText()));
        } else if (type == PAY_PWD) {
            observable = UserModel.get().resetPayPwd(mBinding.edCurrentPwd.getText(), mBinding.edPwd.getText());
        } else if(type==FOGERT_PAY_PWD){
            observable = UserModel.get().setPayPwd(mBinding.edPwd.getText()).compose(bindToLifecycle());
        } else {
            observable = AuthModel.get().setLoginPwd(userInfo.getPhone(), DESAndBase64(mBinding.edPwd.getText()));
        }
        observable.compose(bindToLifecycle())
                .subscribe(new SingleObserver<String>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onSuccess(String s) {
                        // The dialog is dismissed and the toast shown right away, while the
                        // refresh runs. Both refresh outcomes finish the screen, so it always
                        // closes after a successful change.
                        getDialogManager().dismissDialog();
                        UserModel.get()
                                .requestUserInfo(AuthModel.get().getCurrentUid())
                                .subscribe(userInfo -> {
                                    ModifyPwdActivity.this.finish();
                                }, throwable1 -> {
                                    ModifyPwdActivity.this.finish();
                                });
                        toast("修改成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error, the dialog is dismissed and the screen stays open so the user
                        // can try again.
                        getDialogManager().dismissDialog();
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }


}
