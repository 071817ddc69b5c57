/*
 * Runs a countdown on a single TextView. On each tick it blocks clicks, shows the whole seconds
 * left with a shape_ccc_20dp background, and colors the first two characters red. On finish it
 * restores the retry text, clickability and the shape_pink_appcolor_20dp background.
 */
package com.dratavan.cutesound.ui.login;

import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.dratavan.cutesound.R;

public class CodeDownTimer extends CountDownTimer {
    /**
     * The view that every callback writes to. The timer keeps a strong reference to it until the
     * timer object is gone.
     */
    private TextView mTextView;

    /**
     * @param mTextView        要操作的TextView
     * @param millisInFuture   时间长度
     * @param countDownInterval 间隔
     */
    public CodeDownTimer(TextView mTextView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = mTextView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Integer division truncates. For example, 59400 ms gives 59, so the text becomes
        // "59秒后重试". That text is read back just below to build the styled copy.
        mTextView.setText(millisUntilFinished / 1000 + "秒后重试");
        mTextView.setBackgroundResource(R.drawable.shape_ccc_20dp);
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
        mTextView.setClickable(true);
        mTextView.setBackgroundResource(R.drawable.shape_pink_appcolor_20dp);
    }
}
