/*
 * Base dialog that inflates the layout named by the subclass's ContentLayout annotation, binds it
 * with data binding and then hands control to initView. Sizing is split across the lifecycle: the
 * constructor fixes the target width and height, and onStart applies them along with a transparent
 * background, half dimming and centred placement. safeShow and safeDismiss wrap show and dismiss,
 * print any exception and swallow it.
 */
package com.dratavan.cutesound.avroom.goldbox;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.xchat_android_library.annotation.ContentLayout;

public abstract class BaseBindingDialog<T extends ViewDataBinding> extends AppCompatDialog {
    protected Context context;
    protected T binding;
    private int dialogWidth;
    private int dialogHeight;

    public BaseBindingDialog(Context context) {
        // Theme 0 lets AppCompatDialog fall back to its default dialog theme.
        this(context, 0);
    }

    public BaseBindingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // The width comes from ScreenUtil once, at construction, and the height wraps content;
        // both take effect only in onStart.
        dialogWidth = ScreenUtil.getDialogWidth();
        dialogHeight = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public void safeShow() {
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void safeDismiss() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (null != window) {
            // A fully transparent colour removes the window's own frame, so only the inflated
            // layout's background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = dialogWidth;
            params.height = dialogHeight;
            params.dimAmount=0.5f;
            params.gravity = Gravity.CENTER;
            params.x = 0;
            params.y = 0;
            window.setAttributes(params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflate has no parent, so the root's XML layout params are ignored and the window
        // size set in onStart governs.
        View view = LayoutInflater.from(getContext()).inflate(ContentLayout.Layouts.of(getClass()), null);
        setContentView(view.getRootView());
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The binding is assigned before initView, so subclasses can use it there.
        binding = DataBindingUtil.bind(view);
        initView();
    }

    protected abstract void initView();
}
