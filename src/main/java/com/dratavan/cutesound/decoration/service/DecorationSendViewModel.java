/*
 * Sends a decoration item to another user through one shared instance. sendItem picks the
 * headwear, car or background request by decorationType and the matching non-null item, attaching
 * a toast for request errors; any other combination yields a Single that fails at once.
 */
package com.dratavan.cutesound.decoration.service;

import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.utils.rx.ToastErrorConsumer;
import com.dratavan.xchat_android_core.decoration.backgroud.BackgroundModel;
import com.dratavan.xchat_android_core.decoration.backgroud.bean.BgInfo;
import com.dratavan.xchat_android_core.decoration.car.CarModel;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.decoration.headwear.HeadwearModel;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;

import io.reactivex.SingleOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

public class DecorationSendViewModel extends BaseViewModel{

    private static DecorationSendViewModel instance;

    /**
     * Creates the instance lazily; the second null check inside the lock on CarModel.class keeps
     * two threads that both saw null from each creating one.
     */
    public static DecorationSendViewModel getInstance() {
        if (instance == null) {
            synchronized (CarModel.class) {
                if (instance == null) {
                    instance = new DecorationSendViewModel();
                }
            }
        }
        return instance;
    }

    public Single<String> sendItem(int decorationType, HeadWearInfo headWearInfo, CarInfo carInfo, BgInfo bgInfo, String targetUid) {
        // Argument order differs per request: the car call takes the target uid first, while the
        // headwear and background calls take the item id first.
        if (decorationType == 2 && carInfo != null) {
             return CarModel.get().sendCar(targetUid, carInfo.getCarId() + "").doOnError(new ToastErrorConsumer(true));
        } else if (decorationType == 1 && headWearInfo != null) {
             return HeadwearModel.get().sendHeadWear(headWearInfo.getHeadwearId() + "", targetUid).doOnError(new ToastErrorConsumer(true));
        } else if (decorationType ==3 && bgInfo != null) {
             return BackgroundModel.get().sendBg(bgInfo.getId() + "", targetUid).doOnError(new ToastErrorConsumer(true));
        } else {
             // Reached when the type is not 1, 2 or 3 or its item is null, e.g. type 2 with a null
             // carInfo; the subscriber gets a Throwable "数据为空" (empty data) and no toast is shown.
             return Single.create(new SingleOnSubscribe<String>() {
                @Override
                public void subscribe(SingleEmitter<String> emitter) throws Exception {
                    emitter.onError(new Throwable("数据为空"));
                }
            });
        }
    }
}
