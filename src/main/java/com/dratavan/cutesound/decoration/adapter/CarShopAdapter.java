/*
 * Lists shop cars through BaseAdapter. The view overlay marks the row at selectedPosition, and
 * each row's tv_try_drive child is registered for clicks. renewCar updates one car in place.
 */
package com.dratavan.cutesound.decoration.adapter;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

public class CarShopAdapter extends BaseAdapter<CarInfo> {

    private int selectedPosition;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }


    public CarShopAdapter(int layoutResId, int contentViewId) {
        super(layoutResId, contentViewId);
    }

    @Override
    protected void convert(BindingViewHolder helper, CarInfo item) {
        super.convert(helper, item);
        helper.addOnClickListener(R.id.tv_try_drive).setVisible(R.id.view, selectedPosition == helper.getAdapterPosition());
    }

    /**
     * Finds the entry with indexOf, so matching uses CarInfo.equals. An id of 0 or less, empty
     * data or no match changes nothing. Remaining days are replaced rather than added: a 30-day
     * renewal shows 30 whatever was left. Status becomes 3.
     */
    public void renewCar(CarInfo carInfo){
        if (carInfo.getCarId()<=0||CollectionUtils.isEmpty(mData))
            return;
        int index=mData.indexOf(carInfo);
        if (index==-1)
            return;
        mData.get(index).setStatus(3);
        mData.get(index).setRemainingDay(carInfo.getDays());
        notifyItemChanged(index);
    }
}
