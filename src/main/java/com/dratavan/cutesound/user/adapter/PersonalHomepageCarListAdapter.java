/*
 * Binds a user's car list. The row at position 0 shows a send or buy button instead of a car
 * image, and the other rows show each car's picture plus a status label when the car is not
 * usable. While collapsed, the list is capped at six rows and the sixth becomes an expand arrow.
 * Tapping any visible arrow flips the flag and redraws the whole list, so getItemCount and bindCar
 * must read the same expanded value. Cars with id -9998 bind as empty rows and cars with id -9997
 * bind as an arrow. The button reports taps through OnCarBuyListener, whose callback carries no
 * car.
 */
package com.dratavan.cutesound.user.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;

import java.util.List;

/**
 * 个人首页车辆
 */
public class PersonalHomepageCarListAdapter extends BaseQuickAdapter<CarInfo, BaseViewHolder> {
    /**
     * While collapsed, getItemCount caps the list at six rows, and when it does, row 5 becomes the
     * expand toggle instead of a car.
     */
    private boolean expanded = false;
    /**
     * Receives taps on the position-0 button; it may be null, and then taps do nothing.
     */
    private OnCarBuyListener listener;
    /**
     * Chooses only the button label: buy wording when true, send wording otherwise.
     */
    private boolean buyMode;

    public PersonalHomepageCarListAdapter(int layoutResId, @Nullable List<CarInfo> data, boolean buyMode, OnCarBuyListener listener) {
        super(layoutResId, data);
        this.buyMode = buyMode;
        this.listener = listener;
    }


    @Override
    protected void convert(BaseViewHolder helper, CarInfo item) {
        bindCar(helper, item);
    }

    protected void bindCar(BaseViewHolder viewHolder, CarInfo car) {
        FrameLayout flLayout = viewHolder.getView(R.id.fl_car_layout);
        FrameLayout flImage = viewHolder.getView(R.id.fl_car_image);
        TextView tvSend = viewHolder.getView(R.id.tv_car_send);
        ImageView ivImage = viewHolder.getView(R.id.iv_car_image);
        TextView tvCarStatus = viewHolder.getView(R.id.tv_car_status);
        ImageView ivDrop = viewHolder.getView(R.id.iv_drop);

        // The row index decides both the collapsed toggle slot and the button slot, so it is read
        // from the holder at bind time, not from the car.
        int position = viewHolder.getLayoutPosition();
        boolean addButtonPosition = position == 0;
        // Collapsed row 5 of a capped list shows only the drop arrow. Because expanded is false in
        // this branch, the arrow is never rotated here.
        if (!expanded && position == 5 && mData.size() > 6) {
            flLayout.setVisibility(View.GONE);
            ivDrop.setVisibility(View.VISIBLE);
            ivDrop.setRotation(expanded ? 180 : 0);
            ivDrop.setEnabled(true);
        } else if (car.getCarId() == -9998) {
            flLayout.setVisibility(View.GONE);
            ivDrop.setVisibility(View.GONE);
            ivDrop.setEnabled(false);
        } else if (car.getCarId() == -9997) {
            flLayout.setVisibility(View.GONE);
            ivDrop.setVisibility(View.VISIBLE);
            ivDrop.setRotation(expanded ? 180 : 0);
            ivDrop.setEnabled(true);
        } else {
            flLayout.setVisibility(View.VISIBLE);
            ivDrop.setVisibility(View.GONE);
            ivDrop.setEnabled(false);
        }

        // Row 0 swaps the car image for the button; every other row hides the button and disables
        // it so it cannot be tapped.
        flImage.setVisibility(addButtonPosition ? View.GONE : View.VISIBLE);
        tvSend.setVisibility(addButtonPosition ? View.VISIBLE : View.GONE);
        tvSend.setEnabled(addButtonPosition);

        if (buyMode)
            tvSend.setText(mContext.getString(R.string.buy_now));
        else
            tvSend.setText(mContext.getString(R.string.send_him));
        ImageLoadUtils.loadImage(mContext, car.getPic(), ivImage);

        // Any status other than STATUS_USER_CAN_USE shows the label. Its text is the off-shelf
        // wording for STATUS_OFF_SHELF and the expired wording for every other status.
        tvCarStatus.setVisibility(car.getStatus() == CarInfo.STATUS_USER_CAN_USE ? View.GONE : View.VISIBLE);
        tvCarStatus.setText(car.getStatus() == CarInfo.STATUS_OFF_SHELF ? "已下架" : "已过期");

        tvSend.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBuy();
            }
        });
        // With nine cars, the collapsed list shows six rows with the arrow at row 5. A tap sets
        // expanded, getItemCount then returns 9 and all rows bind by their ids.
        ivDrop.setOnClickListener(v -> {
            expanded = !expanded;
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // Six or fewer items are never capped, which matches the size > 6 check in bindCar, so
        // exactly six items show six cars and no arrow.
        int dataSize = mData.size();
        if (dataSize > 6 && !expanded) {
            return 6;
        }
        return dataSize;
    }

    public interface OnCarBuyListener {
        void onBuy();
    }
}
