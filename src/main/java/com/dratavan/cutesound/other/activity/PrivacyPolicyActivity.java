/*
 * Shows the privacy-policy consent screen: the policy text with a tappable span that opens a
 * bundled HTML page in CommonWebViewActivity, plus cancel and agree buttons. Agreeing stores false
 * under no_agree_privacy_policy, the flag SplashActivity checks before routing, and then opens
 * MainActivity. Cancel only finishes.
 */
package com.dratavan.cutesound.other.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.dratavan.cutesound.MainActivity;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.ConfirmDialogBinding;
import com.dratavan.cutesound.base.BaseBindingActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_library.annotation.ContentLayout;

@ContentLayout(value = R.layout.activity_privacy_policy)
public class PrivacyPolicyActivity extends BaseBindingActivity<ConfirmDialogBinding> {
    @Override
    protected void init() {
        String content = getResources().getString(R.string.privacy_policy);
        // The link is located at the last 《 in the resource. The colour spans 10 characters from
        // there and the clickable span 8, so the text must contain 《 with at least 10 characters
        // from it to the end.
        int index = content.lastIndexOf("《");
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.appColor)), index, index + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体颜色
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                CommonWebViewActivity.start(PrivacyPolicyActivity.this, "file:///android_asset/privacy-policy.html");
            }

            // The empty override keeps ClickableSpan from applying its default underline and link
            // colour, so only the ForegroundColorSpan styles the link.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

            }
        }, index, index + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Only the last movement method set stays in effect. LinkMovementMethod extends
        // ScrollingMovementMethod, so the text still scrolls and the clickable span receives taps.
        mBinding.tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        mBinding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        mBinding.tvContent.setText(spannableString);

        mBinding.tvCancel.setOnClickListener(v -> finish()); // 取消同意，退出

        mBinding.tvAgree.setOnClickListener(v -> { // 同意
            // Clicks are disabled first, so a repeated tap cannot start MainActivity twice.
            mBinding.tvAgree.setClickable(false);
            SharedPreferenceUtils.put("no_agree_privacy_policy", false);
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        });
    }
}
