/*
 * A bottom-sheet dialog base that inflates the layout that ContentLayout.Layouts.of gives for the
 * concrete subclass, binds it with data binding and then hands control to the subclass through
 * init. All setup happens in onCreate: inflate, set content, make cancelable, clear the sheet
 * container's background, stretch the window to full screen without dimming, bind, and last call
 * init. mBinding stays null until onCreate runs, so subclasses should use it only from init
 * onward.
 */
package com.dratavan.cutesound.base;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_library.annotation.ContentLayout;

/**
 * 封装dialog基本操作
 */

public abstract class BaseBindingBtsDialog<T extends ViewDataBinding> extends BottomSheetDialog {

    protected Context context;
    protected T mBinding;
    private int width;
    private int height;

    public BaseBindingBtsDialog(@NonNull Context context) {
        this(context, 0);
    }

    /**
     * A theme of 0 lets BottomSheetDialog pick its default bottom-sheet theme.
     */
    public BaseBindingBtsDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        this.context = context;
        this.width = ScreenUtil.getDialogWidth();
        this.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Any exception from show is printed and swallowed, so callers get no sign that the dialog did
     * not appear; closeDialog treats dismiss the same way.
     */
    public void openDialog() {
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeDialog() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the root's layout_ attributes from the XML are ignored until
        // setContentView attaches it.
        View view = LayoutInflater.from(getContext()).inflate(ContentLayout.Layouts.of(getClass()), null);
        setContentView(view.getRootView());
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // This id is the FrameLayout that BottomSheetDialog wraps the content in; the null check
        // skips the sheet tweaks if it is absent.
        FrameLayout bottomSheet = findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(false);
            // The behavior works out the collapsed height itself.
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO);
            // A transparent container lets only the inflated layout's own background show.
            bottomSheet.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getRealMetrics(displayMetrics);
        WindowManager.LayoutParams layoutParams = getWindow()
                .getAttributes();
        // MATCH_PARENT on both sides, so the window covers the whole screen; with dim 0 nothing
        // behind it is shaded.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        getWindow().setDimAmount(0.0f);

        //绑定视图
        mBinding = DataBindingUtil.bind(view);

        // Runs last, so the binding and the window settings are already in place when the subclass
        // sets itself up.
        init();

    }

    protected abstract void init();
}
