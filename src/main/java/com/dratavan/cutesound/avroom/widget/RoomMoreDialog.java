/*
 * Bottom sheet holding the room's "more" menu: theme, audio quality, clock, gift value and welcome
 * robot buttons. Each button is shown or hidden from the user's role and room state in
 * AvRoomDataManager. The theme button swaps the menu for a five-column grid of backgrounds loaded
 * at creation. Picking a background applies or cancels it on the server behind a loading dialog,
 * and the last cell opens the decoration store. Audio and gift value clicks go to the
 * RoomMoreListener; the background requests are held in a CompositeDisposable that onStop
 * disposes.
 */
package com.dratavan.cutesound.avroom.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.adapter.RoomThemeAdapter;
import com.dratavan.cutesound.decoration.view.DecorationStoreActivity;
import com.dratavan.cutesound.ui.widget.LoadingDialog;
import com.dratavan.cutesound.utils.rx.ToastErrorConsumer;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.decoration.backgroud.BackgroundModel;
import com.dratavan.xchat_android_core.decoration.backgroud.bean.BgInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class RoomMoreDialog extends BottomSheetDialog {

    private boolean hasLoaded = false;
    private TextView timeButton;
    private TextView audioButton;
    private TextView themeButton;
    private TextView giftValueButton;
    private TextView robotButton;
    private RoomMoreListener listener;
    private LinearLayout menuLayout;
    private LoadingDialog loadingDialog;
    private RoomThemeAdapter themeAdapter;
    private RecyclerView roomThemeList;
    /**
     * onStop disposes this and sets it to null, so new subscriptions can only be added while the
     * dialog has not yet stopped.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public RoomMoreDialog(@NonNull Context context) {
        super(context, R.style.ErbanBottomSheetDialog);
    }

    /**
     * Without a listener, the audio and gift value buttons do nothing and the sheet stays open,
     * because dismiss sits inside the null check.
     */
    public void setListener(RoomMoreListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_room_more);
        setCanceledOnTouchOutside(true);//外部點击取消
        initViews();
        // design_bottom_sheet is the container BottomSheetDialog wraps around the content.
        FrameLayout bottomSheet = findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(false);
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        // The window covers the whole screen, and a dim amount of 0 leaves the content behind it
        // undimmed.
        ViewGroup.LayoutParams p = getWindow().getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes((android.view.WindowManager.LayoutParams) p);
        getWindow().setDimAmount(0f);
        // This must come after initViews, because the load callback writes into themeAdapter,
        // which initViews creates.
        loadBackgrounds();


    }

    @Override
    protected void onStop() {
        super.onStop();
        // The null check makes a second onStop a no-op once the disposables have been released.
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }

    private void loadBackgrounds() {
        Disposable disposable = BackgroundModel.get()
                .getBgListCanUse(AvRoomDataManager.get().mCurrentRoomInfo.getUid() + "")
                .compose(RxHelper.handleBeanData())
                .subscribe(bgInfos -> {
                    // 末尾的空项用于跳转装扮商城
                    bgInfos.add(new BgInfo());
                    // The list shows the server's backgrounds followed by one empty BgInfo. The
                    // click handler relies on that order by treating the last position as the
                    // store link.
                    themeAdapter.setNewData(bgInfos);
                });
        disposables.add(disposable);
    }

    private void initViews() {
        roomThemeList = findViewById(R.id.recyclerView);
        audioButton = findViewById(R.id.tv_audio);
        robotButton = findViewById(R.id.tv_robot);
        menuLayout = findViewById(R.id.ll_menu);
        themeButton = findViewById(R.id.tv_theme);
        giftValueButton = findViewById(R.id.tv_gift_value);
        // The value comes from isManager. Theme and audio are shown to managers, while the robot
        // button needs isRoomOwner.
        boolean isOwner = AvRoomDataManager.get().isManager();
        themeButton.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        audioButton.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        robotButton.setVisibility(AvRoomDataManager.get().isRoomOwner() ? View.VISIBLE : View.GONE);
        roomThemeList.setLayoutManager(new GridLayoutManager(getContext(), 5));
        // 2: data binding variable id of the item layout
        themeAdapter = new RoomThemeAdapter(R.layout.item_room_theme, 2);
        themeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The last cell is the empty placeholder, e.g. with four backgrounds, position 4 opens
            // the store and the sheet closes.
            if (position == (adapter.getData().size() - 1)) {
                DecorationStoreActivity.startAtPosition(getContext(), AuthModel.get().getCurrentUid(), 2);
                dismiss();
            } else {
                // Tapping the background already in use cancels it; tapping any other background
                // applies it.
                if (themeAdapter.getData().get(position).isUsed()) {
                    Disposable disposable = BackgroundModel.get()
                            .cancelBg(AvRoomDataManager.get().mCurrentRoomInfo.getUid() + "", themeAdapter.getData().get(position).getId() + "")
                            .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {

                                @Override
                                public SingleSource<String> apply(ServiceResult<String> decorationBuyBeanServiceResult) throws Exception {
                                    // A non-success result is turned into an error carrying the
                                    // server message, so it takes the same path as a network
                                    // failure.
                                    if (decorationBuyBeanServiceResult.isSuccess()) {
                                        return Single.just("取消使用背景成功！");
                                    } else {
                                        return Single.error(new Throwable(decorationBuyBeanServiceResult.getMessage()));
                                    }
                                }
                            })
                            .doOnSubscribe(new Consumer<Disposable>() {
                                @Override
                                public void accept(Disposable d) throws Exception {
                                    // The loading dialog appears when the request starts.
                                    // doAfterTerminate closes it on success or error and clears
                                    // the field, so it is never dismissed twice.
                                    RoomMoreDialog.this.loadingDialog = new LoadingDialog(RoomMoreDialog.this.getContext());
                                    RoomMoreDialog.this.loadingDialog.show();
                                }
                            })
                            .doAfterTerminate(new Action() {
                                @Override
                                public void run() throws Exception {
                                    if (RoomMoreDialog.this.loadingDialog != null) {
                                        RoomMoreDialog.this.loadingDialog.dismiss();
                                        RoomMoreDialog.this.loadingDialog = null;
                                    }
                                }
                            })
                            .doOnError(new ToastErrorConsumer(true))
                            .subscribe(s -> dismiss());
                    disposables.add(disposable);
                } else {
                    Disposable disposable = BackgroundModel.get()
                            .userBg(AvRoomDataManager.get().mCurrentRoomInfo.getUid() + "", themeAdapter.getData().get(position).getId() + "")
                            .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {

                                @Override
                                public SingleSource<String> apply(ServiceResult<String> decorationBuyBeanServiceResult) throws Exception {
                                    // As in the cancel branch, a failed result becomes an error
                                    // with the server message.
                                    if (decorationBuyBeanServiceResult.isSuccess()) {
                                        return Single.just("使用背景成功！");
                                    } else {
                                        return Single.error(new Throwable(decorationBuyBeanServiceResult.getMessage()));
                                    }
                                }
                            })
                            .doOnSubscribe(new Consumer<Disposable>() {
                                @Override
                                public void accept(Disposable d) throws Exception {
                                    RoomMoreDialog.this.loadingDialog = new LoadingDialog(RoomMoreDialog.this.getContext());
                                    RoomMoreDialog.this.loadingDialog.show();
                                }
                            })
                            .doAfterTerminate(new Action() {
                                @Override
                                public void run() throws Exception {
                                    if (RoomMoreDialog.this.loadingDialog != null) {
                                        RoomMoreDialog.this.loadingDialog.dismiss();
                                        RoomMoreDialog.this.loadingDialog = null;
                                    }
                                }
                            })
                            .subscribe(s -> dismiss());
                    disposables.add(disposable);
                }
            }
        });
        roomThemeList.setAdapter(themeAdapter);
        // This is the same view as themeButton. The grid replaces the menu in place, and nothing
        // here brings the menu back.
        findViewById(R.id.tv_theme).setOnClickListener(view -> {
            menuLayout.setVisibility(View.GONE);
            roomThemeList.setVisibility(View.VISIBLE);
        });


        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            // Room info with audio quality 2 gets the "关闭效果" label; any other value gets "高音质".
            if (AvRoomDataManager.get().mCurrentRoomInfo.getAudioQuality() == 2) {
                audioButton.setText("关闭效果");
            } else {
                audioButton.setText("高音质");
            }
        }
        timeButton = findViewById(R.id.tv_time);
        // The clock is offered only while the owner is on the mic and the room is not in KTV mode.
        // Its click opens RoomClockDialog and closes this sheet.
        timeButton.setVisibility(AvRoomDataManager.get().isOwnerOnMic() && !AvRoomDataManager.get().isKTV ? View.VISIBLE : View.GONE);
        timeButton.setOnClickListener(v -> {
            new RoomClockDialog(getContext()).show();
            dismiss();
        });
        audioButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAudioClick();
                dismiss();
            }
        });
        // Shown to the room owner or an admin, and only while isOpenBlind is false.
        giftValueButton.setVisibility((AvRoomDataManager.get().isRoomOwner() || AvRoomDataManager.get().isRoomAdmin()) && !AvRoomDataManager.get().isOpenBlind() ? View.VISIBLE : View.GONE);
        // The icon and label show the action a click would take: when gift values are showing,
        // both offer to turn them off.
        giftValueButton.setCompoundDrawablesWithIntrinsicBounds(0, AvRoomDataManager.get().isShowGiftValue() ? R.drawable.icon_close_gift_value : R.drawable.icon_open_gift_value, 0, 0);
        giftValueButton.setText(AvRoomDataManager.get().isShowGiftValue() ? "关闭礼物值" : "开启礼物值");
        giftValueButton.setOnClickListener(view -> {
            if (listener != null) {
                listener.onGiftValueClick();
                dismiss();
            }
        });
        robotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The robot dialog opens on top, and this sheet stays open.
                new RobotWelcomeDialog(getContext()).safeShow();
            }
        });
    }


    /**
     * The caller does the audio and gift value work; the sheet only reports which button was
     * tapped and then dismisses itself.
     */
    public interface RoomMoreListener {
        void onAudioClick();

        void onGiftValueClick();
    }
}
