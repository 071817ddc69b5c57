/*
 * Runs a countdown on a TextView. It disables the view and shows "重新获取 (n)" each tick, then
 * re-enables it with "重新获取" when the time runs out.
 */
package com.dratavan.cutesound.ui.login;

import android.os.CountDownTimer;
import android.widget.TextView;

public class RegisterCodeDownTimer extends CountDownTimer {
    private TextView mTextView;

    /**
     * @param mTextView        要操作的TextView
     * @param millisInFuture   时间长度
     * @param countDownInterval 间隔
     */
    public RegisterCodeDownTimer(TextView mTextView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = mTextView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        // n is the whole seconds left, truncated. For example, 12900 ms shows "重新获取 (12)".
        mTextView.setText("重新获取 (" + (millisUntilFinished / 1000) + ")");
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        mTextView.setEnabled(true);
    }
}
