/*
 * Full-screen dialog that shows one car with a confirm button set up for either buying or
 * renewing. The mode flag picks the button's background and label, and whether the purchase or the
 * renewal price is shown. Confirm passes the car to the caller's listener, and the close button
 * dismisses the dialog.
 */
package com.dratavan.cutesound.decoration.view.cartab;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.DialogBuyCarBinding;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;

public class CarBuyDialog extends AppCompatDialog {

    private CarInfo car;
    private OnCarClickListener listener;
    private DialogBuyCarBinding binding;
    /**
     * True shows the purchase price and the buy label; false shows the renewal price and the renew
     * label.
     */
    private boolean buyMode;

    public CarBuyDialog(Context context, boolean isBuy, CarInfo car, OnCarClickListener listener) {
        super(context);
        this.car = car;
        this.listener = listener;
        buyMode = isBuy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_buy_car, null);
        setContentView(root.getRootView());
        binding = DataBindingUtil.bind(root);
        if (buyMode) {
            binding.btnConfirm.setBackgroundResource(R.color.pink_ff4362);
            binding.btnConfirm.setText("确认购买");
            // car may be null; in that case no price text is set.
            if (car != null) {
                binding.tvPrice.setText(car.getPrice() + "");
            }
        } else {
            binding.btnConfirm.setBackgroundResource(R.drawable.bg_car_dialog_renew);
            binding.btnConfirm.setText("确定续费");
            if (car != null) {
                binding.tvPrice.setText(car.getRenewPrice() + "");
            }
        }
        Window window = getWindow();
        if (window != null) {
            // A transparent background with MATCH_PARENT in both directions makes the window cover
            // the screen, so everything visible comes from the inflated layout.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
        }
        if (car != null) {
            binding.setCarInfo(car);
            binding.tvValidity.setText("有效期:" + car.getDays() + "天");
            if (car.getStatus() == 1) {//已经购买了
                // Hidden whatever buyMode is, so an owned car cannot be bought or renewed from
                // this dialog.
                binding.btnConfirm.setVisibility(View.GONE);
            }
        }
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog does not dismiss itself on confirm; closing it after the action is
                // left to whoever handles the listener.
                if (listener != null && car != null) {
                    listener.onClick(car);
                }
            }
        });
        binding.btnClose.setOnClickListener(v -> dismiss());
    }

    public interface OnCarClickListener {
        /**
         * Receives the car shown in the dialog when confirm is tapped.
         */
        void onClick(CarInfo car);
    }
}
