/*
 * Per-slot holder of two LiveData values, the gift value and whether it is shown, for UI observers
 * to watch. The constructor seeds the value with 0 and the show flag with the room's current
 * setting. updateValue and updateShow write only on change, so repeated equal values do not
 * re-notify observers.
 */
package com.dratavan.xchat_android_core.room.giftvalue.bean;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;

import com.dratavan.xchat_android_core.manager.AvRoomDataManager;

import lombok.Data;

/**
 * 多人礼物值数据
 */
@Data
public class GiftValueData {

    /**
     * Only observers stored in these two fields are detached by removeObserver.
     */
    private Observer<Boolean> showObserver;
    private Observer<Long> valueObserver;
    private MutableLiveData<Long> ldValue; // 礼物值 有默认值
    private MutableLiveData<Boolean> ldShow; // 是否显示

    public GiftValueData() {
        ldValue = new MutableLiveData<>();
        ldValue.setValue(0L);

        ldShow = new MutableLiveData<>();
        ldShow.setValue(AvRoomDataManager.get().isShowGiftValue());
    }

    public MutableLiveData<Long> getLdValue() {
        return ldValue;
    }

    public MutableLiveData<Boolean> getLdShow() {
        return ldShow;
    }

    /**
     * Each stored observer is detached and its field cleared, so a second call does nothing.
     */
    public void removeObserver() {
        if (showObserver != null) {
            ldShow.removeObserver(showObserver);
            showObserver = null;
        }

        if (valueObserver != null) {
            ldValue.removeObserver(valueObserver);
            valueObserver = null;
        }
    }

    /**
     * Re-creates the LiveData if it was nulled through the Lombok setter.
     */
    public void updateValue(long giftValue) {
        if (ldValue == null) {
            ldValue = new MutableLiveData<>();
        }
        if (ldValue.getValue() == null) {
            ldValue.setValue(0L);
        } else {
            if (giftValue != ldValue.getValue()) {
                ldValue.setValue(giftValue);
            }
        }
    }

    public void updateShow(boolean show) {
        if (ldShow == null) {
            ldShow = new MutableLiveData<>();
        }
        if (ldShow.getValue() == null) {
            ldShow.setValue(show);
        } else {
            // Comparing first avoids a redundant setValue; passing the current flag again notifies
            // no one.
            if (show != ldShow.getValue()) {
                ldShow.setValue(show);
            }
        }
    }
}
