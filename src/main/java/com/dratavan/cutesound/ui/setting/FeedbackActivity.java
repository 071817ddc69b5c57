/*
 * Feedback form screen: the user enters feedback text and contact details, and a "提交" action in
 * the title bar sends both through HomeModel.commitFeedback. onCreate runs initView before
 * SetListener because the action's handler reads the edit texts and layout that initView fills. On
 * success it shows a toast and closes; on failure it toasts the error message and stays open.
 */
package com.dratavan.cutesound.ui.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.utils.KeyboardUtils;
import com.dratavan.xchat_android_core.home.HomeModel;

/**
 * 反馈页面
 *
 */
public class FeedbackActivity extends BaseActivity {
    private EditText edtContent;
    private EditText edtContact;
    private TitleBar titleBar;
    private LinearLayout layout;
    private Button btnCommit1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initTitleBar("我要反馈");
        initView();
        initData();
        SetListener();
    }

    private void SetListener() {
        titleBar.setActionTextColor(getResources().getColor(R.color.text_1A1A1A));
        titleBar.addAction(new TitleBar.TextAction("提交") {
            @SuppressLint("CheckResult")
            @Override
            public void performAction(View view) {
                // Both fields must be non-empty. The text is not trimmed, so input made only of
                // spaces still counts as filled.
                if (edtContent.getText().toString().length() != 0 &&
                        edtContact.getText().toString().length() != 0) {
                    // bindToLifecycle ties the request to this activity's lifecycle, so the
                    // subscription is disposed with the screen.
                    HomeModel.get().commitFeedback(edtContent.getText().toString(),
                            edtContact.getText().toString())
                            .compose(bindToLifecycle())
                            .subscribe((result, throwable) -> {
                                if (throwable != null) {
                                    onCommitFeedbackFail(throwable.getMessage());
                                } else {
                                    onCommitFeedback();
                                }
                            });
                } else {
                    // Hides the keyboard for both fields before showing the hint Snackbar, which
                    // is anchored on the feedback layout.
                    KeyboardUtils.hideSoftInput(FeedbackActivity.this, edtContent);
                    KeyboardUtils.hideSoftInput(FeedbackActivity.this, edtContact);
                    Snackbar.make(layout, com.dratavan.cutesound.R.string.text_feed_back_tips, Snackbar.LENGTH_SHORT).show();

                }
            }
        });
    }

    /**
     * 初始化组件
     */
    private void initView() {
        edtContent = (EditText) findViewById(R.id.edt_content);
        edtContact = (EditText) findViewById(R.id.edt_contact);
        titleBar = findViewById(R.id.title_bar);
        layout = findViewById(R.id.feedback_layout);

    }

    /**
     * 初始化数据
     */
    private void initData() {

    }


    /**
     * 反馈成功
     */
    public void onCommitFeedback() {
        getDialogManager().showProgressDialog(this, "正在上传请稍后...");
        toast("提交成功");
        finish();
    }

    /**
     * 反馈失败
     */
    public void onCommitFeedbackFail(String error) {
        toast(error);
    }
}
