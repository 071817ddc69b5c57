/*
 * Same countdown display as the clickable-based timer, but it disables the view with setEnabled
 * and leaves the background unchanged. Each tick shows the whole seconds left followed by the
 * retry text with the first two characters colored red. On finish it re-enables the view and shows
 * the retry text.
 */
package com.dratavan.cutesound.ui.login;

import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class TeenagerPwdCodeDownTimer extends CountDownTimer {
    private TextView mTextView;

    /**
     * @param mTextView        要操作的TextView
     * @param millisInFuture   时间长度
     * @param countDownInterval 间隔
     */
    public TeenagerPwdCodeDownTimer(TextView mTextView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = mTextView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        // Integer division truncates, so 30999 ms gives "30秒后重试". The text is read back to build
        // the styled copy.
        mTextView.setText(millisUntilFinished / 1000 + "秒后重试");
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());
        //改变颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFFFF0000);
        //添加属性
        spannableString.setSpan(colorSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //显示效果
        mTextView.setText(spannableString);
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        mTextView.setEnabled(true);
    }
}
