/*
 * Callbacks a garage screen gives its car list: refresh check, select, use, and message display.
 */
package com.dratavan.cutesound.decoration.view;

import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_library.base.MvpView;

public interface CarView extends MvpView {
    boolean needsRefresh();

    void selectCar(CarInfo carInfo);

    void useCar(CarInfo carInfo);

    void showMessage(String message);
}
