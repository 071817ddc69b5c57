/*
 * Shows a car garage in a RecyclerView, binding each row to the CarInfo at the same index of the
 * list passed in. Position 0 uses the undrive layout and every later position uses the normal car
 * layout. A tap on a row that may be driven calls CarModel. On success, markUsingCar resets the
 * using flag across the whole list and redraws the using state of the holders on screen. extendCar
 * edits one entry in place after a renewal. Buy, renew and preview taps go to the CarView
 * listener.
 */
package com.dratavan.cutesound.decoration.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.support.glide.GlideApp;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.decoration.view.CarView;
import com.dratavan.cutesound.ui.widget.LoadingDialog;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.decoration.car.CarModel;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;

public class CarGarageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor stores the list by reference without copying it, so edits made here are seen
     * by whoever passed it in and by getCars.
     */
    private List<CarInfo> cars;
    private CarView carListener;
    /**
     * Set only once the adapter is attached and null before that; while it is null, markUsingCar
     * updates the data but redraws no rows.
     */
    private RecyclerView recyclerView;

    public CarGarageAdapter(List<CarInfo> cars, CarView carListener)
    {
        this.cars = cars;
        this.carListener = carListener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * Applies a renewal of carInfo.getDays() days to the matching entry. The entry is found with
     * indexOf, so matching depends on CarInfo.equals. A car id of 0 or less, an empty list or no
     * match changes nothing.
     */
    public void extendCar(CarInfo carInfo){
        if (carInfo.getCarId()<=0||CollectionUtils.isEmpty(cars))
            return;
        int index=cars.indexOf(carInfo);
        if (index==-1)
            return;
        // An entry that is not currently usable restarts from the renewal's days, while a usable
        // one adds to what is left: 5 remaining plus a 30-day renewal gives 35, but a non-usable
        // entry renewed for 30 gets 30.
        if (cars.get(index).getStatus()!= CarInfo.STATUS_USER_CAN_USE)
            cars.get(index).setRemainingDay(carInfo.getDays());
        else
            cars.get(index).setRemainingDay(cars.get(index).getRemainingDay()+carInfo.getDays());
        // Status becomes 3 whatever it was before, and then only this row is rebound.
        cars.get(index).setStatus(3);
        notifyItemChanged(index);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_garage_undrive, parent, false);
            holder = new UndriveCarViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_garage_normal, parent, false);
            holder = new CarViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatch is by holder class. Each bind then ignores items whose car id does not suit its
        // layout.
        if (holder instanceof CarViewHolder) {

            ((CarViewHolder)holder).bind(cars.get(position));

        } else if (holder instanceof UndriveCarViewHolder) {

            ((UndriveCarViewHolder)holder).bind(cars.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Position 0 maps to the undrive layout and every other position to the normal one. With
        // an empty list no position is asked for, so the final 0 is only a default.
        if (getItemCount() > 0) {

            return position == 0 ? 0 : 1;
        }

        return 0;
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(cars) ? 0 : cars.size();
    }

    public List<CarInfo> getCars() {
        return cars;
    }

    /**
     * Sets using to 1 on every entry whose car id equals car's and 0 on all others.
     */
    void markUsingCar(CarInfo car) {

        if (CollectionUtils.isEmpty(cars)) {
            return;
        }

        for (int i = 0; i < cars.size(); i++) {
            CarInfo carInfo = cars.get(i);
            if (car.getCarId() == carInfo.getCarId()) {
                carInfo. setUsing(1);
            } else {
                carInfo. setUsing(0);
            }
        }

        if (recyclerView == null) {
            return;
        }

        // Only attached children are refreshed in place, through refreshUsingState, without a
        // notify call. Rows off screen pick up the new flag from the list when they are next
        // bound.
        int cont = recyclerView.getChildCount();
        for (int i = 0; i < cont; i++) {
            final View childView = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(childView);

            if (viewHolder instanceof BaseCarViewHolder) {
                BaseCarViewHolder baseCarViewHolder = (BaseCarViewHolder) viewHolder;
                baseCarViewHolder.refreshUsingState();
            }
        }
    }

    /**
     * Holds the drive request shared by both row types; each subclass decides how to redraw its
     * using marker.
     */
    abstract class BaseCarViewHolder extends RecyclerView.ViewHolder {

        BaseCarViewHolder(View view) {
            super(view);
        }

        abstract void refreshUsingState();

        /**
         * Does nothing for a car already in use. Otherwise it shows a LoadingDialog, asks CarModel
         * to drive the car by id, and dismisses the dialog once the callback brings either a
         * result or an error.
         */
        void driveCar(CarInfo car) {

            if (car.isUsing()) {
                return;
            }

            LoadingDialog dialog = new LoadingDialog(itemView.getContext());
            dialog.show();
            CarModel.get().driveThisCar(car.getCarId()).subscribe((result, throwable) -> {
                dialog.dismiss();
                // Only a successful result marks the car across the list, reloads the current
                // user's info and reports the car to the listener. A failed result, an error, or a
                // callback with neither shows the same failure toast.
                if (result != null && result.isSuccess()) {
                    markUsingCar(car);
                    UserModel.get().requestUserInfo(AuthModel.get().getCurrentUid());
                    carListener.selectCar(car);
                } else if (result != null && !result.isSuccess()) {
                    Toast.makeText(itemView.getContext(), "驾驶失败: 网络异常！", Toast.LENGTH_SHORT).show();
                } else if (throwable != null) {
                    Toast.makeText(itemView.getContext(), "驾驶失败: 网络异常！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(itemView.getContext(), "驾驶失败: 网络异常！", Toast.LENGTH_SHORT).show();
                }
            });

        }

    }

    /**
     * Row at position 0. It accepts only a CarInfo whose car id is 0, and a tap anywhere on it
     * drives that entry.
     */
    class UndriveCarViewHolder extends BaseCarViewHolder implements View.OnClickListener {

        ImageView selectIcon;
        View selectView;

        CarInfo car;

        UndriveCarViewHolder(View itemView) {
            super(itemView);
            selectIcon = itemView.findViewById(R.id.iv_select);
            selectView = itemView.findViewById(R.id.view);
            itemView.setOnClickListener(this);
        }

        /**
         * Reads the car saved by bind, so bind must have accepted an item first.
         */
        void refreshUsingState() {
            selectIcon.setVisibility(car.isUsing() ? View.VISIBLE : View.GONE);
            selectView.setVisibility(car.isUsing() ? View.VISIBLE : View.GONE);
        }

        /**
         * Null items and items with a nonzero car id are skipped, which leaves car and the markers
         * as they were.
         */
        void bind(CarInfo car) {

            if (car == null) {
                return;
            }
            if (car.getCarId() != 0) {
                return;
            }

            this.car = car;

            selectIcon.setVisibility(car.isUsing() ? View.VISIBLE : View.GONE);
            selectView.setVisibility(car.isUsing() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {

            if (this.car == null) {
                return;
            }

            if (this.car.getCarId() != 0) {
                return;
            }

            if (v == itemView) {
                driveCar(car);
                return;
            }

        }
    }

    /**
     * Row for a car with a nonzero id. It shows the name, cover, gift marker and a set of texts
     * and buttons that depends on status, and it routes buy, preview and row taps.
     */
    class CarViewHolder extends BaseCarViewHolder implements View.OnClickListener {

        CarInfo car;
        TextView counterText;
        ImageView tryDriveButton;
        TextView nameText;
        TextView priceText;
        TextView buyButton;
        TextView driveButton;
        ImageView coverImage;
        ImageView selectIcon;
        View selectView;
        TextView stateText;
        TextView dayText;
        ImageView sendIcon;

        CarViewHolder(View itemView) {
            super(itemView);
            counterText = itemView.findViewById(R.id.tv_counters);
            tryDriveButton = itemView.findViewById(R.id.tv_try_drive);
            nameText = itemView.findViewById(R.id.tv_car_name);
            priceText = itemView.findViewById(R.id.tv_car_price);
            buyButton = itemView.findViewById(R.id.tv_buy);
            driveButton = itemView.findViewById(R.id.tv_drive);
            coverImage = itemView.findViewById(R.id.iv_car_cover);
            selectIcon = itemView.findViewById(R.id.iv_select);
            selectView = itemView.findViewById(R.id.view);
            stateText = itemView.findViewById(R.id.tv_state);
            dayText = itemView.findViewById(R.id.tv_day);
            sendIcon=itemView.findViewById(R.id.iv_send);

            // driveButton gets no listener here; the drive action is reached through the itemView
            // tap in onClick.
            tryDriveButton.setOnClickListener(this);
            buyButton.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        /**
         * Redraws only the views that depend on the using flag: marker, day and state colours, and
         * the drive button's text and background. It makes the same choices as bind, so a change
         * from markUsingCar shows without a full rebind.
         */
        void refreshUsingState() {

            checkStatus();

            selectIcon.setVisibility(car.isUsing() ? View.VISIBLE : View.GONE);
            selectView.setVisibility(car.isUsing() ? View.VISIBLE : View.GONE);
            if (car.isUsing()) {
                dayText.setTextColor(BasicConfig.INSTANCE.getAppContext().getResources().getColor(R.color.pink_ff4362));
                stateText.setTextColor(BasicConfig.INSTANCE.getAppContext().getResources().getColor(R.color.pink_ff4362));
                driveButton.setText("已驾驶");
                driveButton.setBackgroundResource(R.drawable.shape_ccc_20dp);
            } else {
                dayText.setTextColor(BasicConfig.INSTANCE.getAppContext().getResources().getColor(R.color.color_999999));
                stateText.setTextColor(BasicConfig.INSTANCE.getAppContext().getResources().getColor(R.color.color_999999));
                driveButton.setText("驾驶");
                driveButton.setBackgroundResource(R.drawable.shape_pink_appcolor_20dp);
            }
        }

        /**
         * Skips null items and car id 0, which belongs to the undrive row. Otherwise it saves the
         * item for clicks and for refreshUsingState.
         */
        void bind(CarInfo car) {
            if (car == null) {
                return;
            }

            if (car.getCarId() == 0) {
                return;
            }

            this.car = car;

            if (car.isUsing()) {
                dayText.setTextColor(BasicConfig.INSTANCE.getAppContext().getResources().getColor(R.color.pink_ff4362));
                stateText.setTextColor(BasicConfig.INSTANCE.getAppContext().getResources().getColor(R.color.pink_ff4362));
                driveButton.setText("已驾驶");
                driveButton.setBackgroundResource(R.drawable.shape_ccc_20dp);
            } else {
                dayText.setTextColor(BasicConfig.INSTANCE.getAppContext().getResources().getColor(R.color.color_999999));
                stateText.setTextColor(BasicConfig.INSTANCE.getAppContext().getResources().getColor(R.color.color_999999));
                driveButton.setText("驾驶");
                driveButton.setBackgroundResource(R.drawable.shape_pink_appcolor_20dp);
            }
            selectIcon.setVisibility(car.isUsing() ? View.VISIBLE : View.GONE);
            selectView.setVisibility(car.isUsing() ? View.VISIBLE : View.GONE);
            nameText.setText(car.getName());
            if (car.isGive()) {
                sendIcon.setVisibility(View.VISIBLE);
            } else {
                sendIcon.setVisibility(View.GONE);
            }
            GlideApp.with(coverImage).load(car.getPic()).dontAnimate().dontTransform().fitCenter().into(coverImage);

            // Remaining days and status choose which branch below fills the counter, price, state
            // and button views.
            int day = car.getRemainingDay();
            int status = car.getStatus();

            // Reset to white before the branches; the off-shelf branch keeps this white text over
            // its own background.
            buyButton.setTextColor(Color.WHITE);
            // Each branch sets only the views it changes. Views a branch leaves untouched keep
            // the values from this holder's previous binding. A status other than 1, 2 or 3
            // changes none of them.
            if (day >= 0 && status == CarInfo.STATUS_USER_CAN_USE) {
                // 已拥有
                counterText.setText("");
                // Usable with days left: the price view shows the remaining day count and the buy
                // button becomes a clickable renew button.
                driveButton.setVisibility(View.VISIBLE);
                buyButton.setClickable(true);
                buyButton.setText("续费");
                buyButton.setTextColor(Color.WHITE);
                buyButton.setBackgroundResource(R.drawable.bg_car_item_renew);

                stateText.setText("剩余");
                priceText.setText(String.valueOf(day));
                dayText.setText("天");
            } else if (status == CarInfo.STATUS_OFF_SHELF) {
                counterText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                counterText.setText("已下架");
                driveButton.setVisibility(View.GONE);
                buyButton.setBackgroundResource(R.drawable.shape_ccc_20dp);
                buyButton.setClickable(false);

                stateText.setText("已下架");
                dayText.setText("");
                priceText.setText("");
            } else if (status == CarInfo.STATUS_OUT_OF_DATE) {
                counterText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                counterText.setText("已过期");
                buyButton.setText("购买");
                driveButton.setVisibility(View.GONE);
                buyButton.setClickable(true);
                buyButton.setBackgroundResource(R.drawable.shape_pink_appcolor_20dp);

                stateText.setText("已过期");
                dayText.setText("");
                priceText.setText("");
            }

            checkStatus();
        }

        private void checkStatus() {
            int status = car.getStatus();
        }

        @Override
        public void onClick(View v) {
            // Buy taps go to useCar, and the preview button passes the car's effect to
            // showMessage. A tap on the row drives a usable car or the id-0 entry, sends an
            // expired car to useCar, and does nothing for any other status.
            int id = v.getId();
           if (id == R.id.tv_buy) {
                carListener.useCar(car);
            } else if (v == tryDriveButton) {
                carListener.showMessage(car.getEffect());
            } else if (v == itemView) {
                if (car.getStatus() == CarInfo.STATUS_USER_CAN_USE || car.getCarId() == 0) {
                    driveCar(car);
                } else if (car.getStatus() == CarInfo.STATUS_OUT_OF_DATE) {
                    carListener.useCar(car);
                }
            }
        }
    }
}
