/*
 * Holds static helpers that open app screens from any caller. Profile screens receive the user id
 * as a long "userId" extra. The FAQ and contact pages open in the shared web view, at paths
 * appended to the IM server base URL.
 */
package com.dratavan.cutesound;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dratavan.cutesound.ui.find.InviteAwardActivity;
import com.dratavan.cutesound.ui.login.ModifyInfoActivity;
import com.dratavan.cutesound.ui.login.RegisterActivity;
import com.dratavan.cutesound.ui.login.SelectGenderActivity;
import com.dratavan.cutesound.ui.setting.SettingActivity;
import com.dratavan.cutesound.ui.user.UserInfoModifyActivity;
import com.dratavan.cutesound.ui.user.UserModifyPhotosActivity;
import com.dratavan.cutesound.ui.wallet.activity.MyWalletActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.user.PersonalHomepageActivity;
import com.dratavan.xchat_android_core.UriProvider;

public class Navigator {

    public static void openRegister(Context activity) {
        RegisterActivity.showRegisterAct(activity);
    }

    public static void openForgetPassword(Context activity) {
        RegisterActivity.showForgetPswAct(activity);
    }


    /**
     * @function 跳转到设置
     */
    public static void openSetting(Context activity) {
        // Starts SettingActivity with a plain intent that carries no extras.
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    public static void openSelectGender(Context activity) {
        activity.startActivity(new Intent(activity, SelectGenderActivity.class));
    }

    public static void openUserInfoModify(Context activity, long userId) {
        Intent intent = new Intent(activity, UserInfoModifyActivity.class);
        // Stored as a long, so the receiving screen has to read it as a long.
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }

    public static void openWallet(Context activity) {
        activity.startActivity(new Intent(activity, MyWalletActivity.class));
    }

    public static void openInviteAward(Context activity) {
        activity.startActivity(new Intent(activity, InviteAwardActivity.class));
    }

    public static void openFaq(Context context) {
        // The path begins with a slash, so the base URL is joined to it without adding one.
        CommonWebViewActivity.start(context, UriProvider.IM_SERVER_URL+"/kime/modules/rules/faq.html");
    }

    public static void openDefaultPage(Context context) {
        // Delegates to MainActivity.start without passing an intent.
        MainActivity.start(context);
    }

    public static void openPersonalHomepage(Context context, long uid) {
        Intent intent = new Intent(context, PersonalHomepageActivity.class);
        // Uses the same "userId" key as openUserInfoModify, so both screens can read the id the
        // same way.
        intent.putExtra("userId", uid);
        context.startActivity(intent);
    }

    public static void openModifyInfoForResult(Activity activity, int requestCode, String type) {
        Intent intent = new Intent(activity, ModifyInfoActivity.class);
        // The type string travels under the key "title". The result comes back to the calling
        // activity under requestCode.
        intent.putExtra("title", type);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openModifyPhotos(Activity activity, long uid) {
        Intent intent = new Intent(activity, UserModifyPhotosActivity.class);
        // This overload takes an Activity, not a Context, and starts the screen from it.
        intent.putExtra("userId", uid);
        activity.startActivity(intent);
    }

    public static void openContact(Context context) {
        // Same base URL and path scheme as openFaq, but it opens the contact page.
        CommonWebViewActivity.start(context, UriProvider.IM_SERVER_URL + "/kime/modules/rules/contact.html");
    }

}
