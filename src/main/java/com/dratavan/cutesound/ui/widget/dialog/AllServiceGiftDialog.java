/*
 * Provides the base all-service gift banner dialog, which stores an AllServiceGiftProtocol data
 * bean passed in through its constructors. In onCreate it shows a full-width, top-anchored,
 * transparent strip 62dp below the top edge. It then binds the bean and opens the room by its room
 * number when the room id view is tapped. The three subclasses in this package reuse its
 * constructors and the protected dataBean field but override onCreate with their own layouts.
 */
package com.dratavan.cutesound.ui.widget.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.databinding.DialogGiftAllServiceBinding;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.xchat_android_core.noble.AllServiceGiftProtocol;

public class AllServiceGiftDialog extends BaseDialog {
    /**
     * Gift level constants run from 1 to 3; giftLevel starts at level 1.
     */
    public final static int ALL_SERVICE_GIFT_LEVEL_1 = 1;
    public final static int ALL_SERVICE_GIFT_LEVEL_2 = 2;
    public final static int ALL_SERVICE_GIFT_LEVEL_3 = 3;
    protected int giftLevel = ALL_SERVICE_GIFT_LEVEL_1;
    private DialogGiftAllServiceBinding binding;
    protected AllServiceGiftProtocol.DataBean dataBean;

    /**
     * The theme id is passed straight to BaseDialog; no bean is set, so onCreate skips binding.
     */
    public AllServiceGiftDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public AllServiceGiftDialog(Context context, int themeResId, AllServiceGiftProtocol.DataBean dataBean) {
        super(context, themeResId);
        this.dataBean = dataBean;
    }

    /**
     * Delegates with theme id 0 and then stores the bean.
     */
    public AllServiceGiftDialog(Context context, AllServiceGiftProtocol.DataBean dataBean) {
        this(context, 0);
        this.dataBean = dataBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //构建View
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gift_all_service, null);
        setContentView(view.getRootView());

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        binding = DataBindingUtil.bind(view);

        Window attributesWindow = getWindow();
        if (attributesWindow != null) {
            attributesWindow.setBackgroundDrawable(new ColorDrawable(0));
            //设置宽高等属性
            WindowManager.LayoutParams params = attributesWindow.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // WRAP_CONTENT height limits the window to the banner strip; with NOT_TOUCH_MODAL
            // below, touches outside the strip go to the room underneath.
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0f;
            //设置dialog的位置
            //采用Gravity对其方式
            params.gravity = Gravity.TOP;
            //设置的是坐标
            params.x = 0;
            // With TOP gravity, y is the downward offset from the top edge; 62dp is converted to
            // pixels for the current screen density.
            params.y = UIUtil.dip2px(getContext(), 62);
            attributesWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            attributesWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            //将属性设置给窗体
            attributesWindow.setAttributes(params);
            //设置dialog的进入退出动画
            attributesWindow.setWindowAnimations(R.style.anim_left);
        }

        // A null bean leaves the layout unbound and the room id view without a click handler.
        if (dataBean != null) {
            binding.roomIdView.setOnClickListener(v -> {
                // This class opens the room by getRoomErbanNo, while the level two and level three
                // subclasses use getRoomUid.
                AVRoomActivity.start(getContext(), dataBean.getRoomErbanNo());
            });
            binding.setData(dataBean);
        }

    }

}
