/*
 * Loads the user's identity certification when the view model starts, keeps an unmasked copy
 * privately and publishes a masked copy through certificationInfo for display. getToken sends the
 * unmasked real name and ID number, together with the phone and code fields, to request a token.
 * getToken depends on onStart's request having delivered its result first; otherwise it fails at
 * once.
 */
package com.dratavan.cutesound.ui.setting.viewmodel;

import android.databinding.ObservableField;

import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.CertificationInfo;

import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Single;

public class ForgetTeenagerPwdVm extends BaseViewModel{

    public ObservableField<String>  phone               = new ObservableField<>("");
    public ObservableField<String>  code                = new ObservableField<>("");
    public ObservableField<CertificationInfo> certificationInfo = new ObservableField<>();

    /**
     * Unmasked copy of the certification; only getToken reads it, and it stays null until the
     * onStart request delivers.
     */
    private CertificationInfo info;

    @Override
    protected void onStart() {
        super.onStart();
        UserModel.get().getcertification()
                .compose(bindToLifecycle())
                .subscribe(new Consumer<CertificationInfo>() {
                    @Override
                    public void accept(CertificationInfo certificationInfo1) throws Exception {
                        //脱敏信息
                        info = new CertificationInfo();
                        info.setIdCardNum(certificationInfo1.getIdCardNum());
                        info.setRealName(certificationInfo1.getRealName());
                        // Keeps the first character of the name and replaces the rest: "ABC" has
                        // length 3, so replace(1, 3, "**") gives "A**"; a one-letter name "A"
                        // becomes "A*".
                        StringBuilder realName = new StringBuilder(certificationInfo1.getRealName());
                        int length = certificationInfo1.getRealName().length();
                        realName.replace(1, length, length == 1 ? "*" : "**");
                        certificationInfo1.setRealName(realName.toString());

                        StringBuilder idCard = new StringBuilder(certificationInfo1.getIdCardNum());
                        // Replaces characters 3 to 12 with ten asterisks. An 18-character ID keeps
                        // its first 3 and last 5 characters and keeps its length.
                        idCard.replace(3, 13, "**********");
                        certificationInfo1.setIdCardNum(idCard.toString());

                        certificationInfo.set(certificationInfo1);
                    }
                });

    }

    public Single<String> getToken(){
        // Covers a call made before the onStart request has delivered.
        if(info==null){
            return Single.error(new Throwable("认证信息为空"));
        }
        return UserModel.get().getcertificationToken(info.getRealName(),info.getIdCardNum(),phone.get(),code.get())
                .compose(bindToLifecycle())
                .flatMap(new Function<CertificationInfo, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(CertificationInfo info) throws Exception {
                        // Only the token is taken from the response; the rest of the certification
                        // info is dropped.
                        return Single.just(info.getToken());
                    }
                });
    }

}
