/*
 * Runs a repeating open-box loop as a started service. Each onStartCommand reads the box type,
 * replaces any earlier loop and, on Android O and later, moves the service to the foreground with
 * a silent notification. Each successful result updates the cached wallet gold count and is posted
 * on RxBus for other screens. A failure broadcasts ACTION_AUTO_OPEN_BOX_FAILED, shows the error
 * text and stops the service. onDestroy clears running and disposes the loop, and stopBoxService
 * ends the service from outside.
 */
package com.dratavan.cutesound.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.room.bean.OpenBoxResult;
import com.dratavan.xchat_android_core.room.box.BoxModel;
import com.dratavan.xchat_android_library.bus.RxBus;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * Calls BoxModel.get().openBox every two seconds until stopped, or until a request fails, which
 * stops the service. The static flags are shared across the whole process.
 */
public class OpenBoxService extends Service {

    // 静态开启标识
    public static boolean openingEnabled;
    // 是否运行的标识
    public static boolean running;
    // 箱子的类型
    private int boxType;
    /**
     * Handle to the current polling loop, kept so that a repeated start or onDestroy can dispose
     * it.
     */
    private Disposable subscription;

    public OpenBoxService() {
    }

    public static void stopBoxService(Context context) {
        context.stopService(new Intent(context, OpenBoxService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A missing type extra falls back to 1; a null intent leaves boxType at the value from
            // the previous start.
            boxType = intent.getIntExtra("type", 1);
        }

        running = true;
        // Disposes the earlier loop first so that a second start does not leave two loops calling
        // openBox.
        if (subscription != null) {
            subscription.dispose();
        }
        // The first tick fires at once and then every 2 seconds. flatMap starts a request for each
        // tick without waiting for the previous one. openingEnabled is read on each tick, so a
        // change takes effect with the next request.
        subscription = Observable.interval(0, 2, TimeUnit.SECONDS)
                .flatMap((Function<Long, ObservableSource<OpenBoxResult>>) tick -> BoxModel.get().openBox(boxType, 1, openingEnabled).toObservable())
                .doOnError((Consumer<Throwable>) throwable -> {
                    // doOnError runs before the error reaches the subscriber's error handler, so
                    // the broadcast and toast happen before stopSelf.
                    sendBroadcast(new Intent("ACTION_AUTO_OPEN_BOX_FAILED"));
                    ToastUtils.show(throwable.getMessage());
                })
                .subscribe(result -> {
                    PayModel.get().getCurrentWalletInfo().setGoldNum(result.getGoldNum());
                    RxBus.getInstance().post(result);
                }, throwable -> stopSelf());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(R.drawable.erban_logo)
                    .setContentTitle("砸蛋中")
                    .setTicker("正在砸蛋");
            String channelId = getPackageName() + "1";
            NotificationChannel channel = new NotificationChannel(channelId, "enter_room",
                    NotificationManager.IMPORTANCE_HIGH);
            // Clearing the sound keeps the high-importance notification silent.
            channel.setSound(null, null);
            NotificationManager notifyManager = (NotificationManager) getSystemService
                    (NOTIFICATION_SERVICE);
            notifyManager.createNotificationChannel(channel);
            builder.setChannelId(channelId);

            // 开始前台服务
            int notification_id = 1000;
            startForeground(notification_id, builder.build());
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared here, so running is true only between a start and onDestroy, and it is visible
        // across the whole process.
        running = false;
        if (subscription != null) {
            subscription.dispose();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
