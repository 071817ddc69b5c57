/*
 * Places an overlay ImageView over each mic seat of a RecyclerView, records each seat's
 * window-relative point in AvRoomDataManager.mMicPointMap, and plays face animations and ripple
 * waves on those seats. The room's blind mode chooses the seat adapter, and the adapter is rebound
 * when that mode changes. A rebind, a vertical layout change or a point map with fewer than 9
 * points makes layoutMicViews run over both overlay sets, micImageViews and seatImageViews, which
 * share the same keys and positions. While attached, the view handles chat room events (waves,
 * seat faces, clearing) and ReceiveFaceEvent on EventBus (mic faces), and both are released on
 * detach.
 */
package com.dratavan.cutesound.avroom.widget;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.log.LogUtil;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.adapter.KingMicAdapter;
import com.dratavan.cutesound.avroom.adapter.MicActionListener;
import com.dratavan.cutesound.avroom.adapter.MicListAdapter;
import com.dratavan.cutesound.avroom.adapter.MicSeatAdapter;
import com.dratavan.cutesound.ui.face.AnimFactory;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.xchat_android_core.im.custom.bean.FaceAttachment;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.event.ReceiveFaceEvent;
import com.dratavan.xchat_android_core.room.face.FaceReceiveInfo;

import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间麦位坑位View
 */
public class MicroView extends RelativeLayout implements View.OnLayoutChangeListener {

    private Context context;
    private RecyclerView recyclerView;
    private TextView stateText;
    private int centerOffsetX;       //中心坐标偏移量（x轴）
    private int centerOffsetY;       //中心坐标偏移量（Y轴）
    private int micWidth;            //麦前View的宽
    private int micHeight;           //麦前View的高
    private int[] micIndexOrderAlt = {4, 0, 2, 5, 7, 1, 3, 6, 8};//位置顺序
    private int[] micIndexOrder = {1, 5, 2, 6, 0, 3, 7, 4, 8};//位置顺序
    private MicActionListener itemClickListener;
    private Disposable chatRoomSubscription;

    /**
     * Mic overlays keyed by seat key, which is the child index minus one (so -1 for the first
     * child), plus key 8 for the VIP slot; layoutMicViews fills them and onReceiveFace shows faces
     * on them.
     */
    private SparseArray<ImageView> micImageViews;
    /**
     * Second overlay set at the same positions and keys, used for faces from chat room events and
     * cleared by clearFaceAt.
     */
    private SparseArray<ImageView> seatImageViews;

    private View partyView;
    /**
     * Blind-mode flag last applied; refreshBlindMode compares against it so the adapter is only
     * replaced when the flag really changes.
     */
    private boolean blindMode;

    public MicroView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MicroView(Context context) {
        this(context, null);
    }

    public MicroView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The listener is stored so bindAdapter can hand it to any adapter bound later, and it is
     * applied at once to the current adapter.
     */
    public void setOnMicroItemClickListener(MicActionListener listener) {
        itemClickListener = listener;
        if (recyclerView != null && recyclerView.getAdapter() instanceof MicListAdapter) {
            ((MicListAdapter) recyclerView.getAdapter()).setListener(itemClickListener);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is what delivers ReceiveFaceEvent to onReceiveFace, and it must be paired
        // with the unregister in onDetachedFromWindow.
        EventBus.getDefault().register(this);
        recyclerView.addOnLayoutChangeListener(this);
        // The subscription is kept so detach can dispose it; each event is forwarded to
        // onRoomEvent.
        chatRoomSubscription = IMNetEaseManager.get().getChatRoomEventObservable()
                .subscribe(new Consumer<RoomEvent>() {
                    @Override
                    public void accept(RoomEvent roomEvent) throws Exception {
                        MicroView.this.onRoomEvent(roomEvent);
                    }
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        // Mirrors the addOnLayoutChangeListener call in onAttachedToWindow.
        recyclerView.removeOnLayoutChangeListener(this);
        // After detach the listener is null, so an adapter bound later gets no listener until
        // setOnMicroItemClickListener is called again.
        itemClickListener = null;
        if (chatRoomSubscription != null) {
            chatRoomSubscription.dispose();
            chatRoomSubscription = null;
        }
    }

    /**
     * Shows a label for dating states 1 to 4, and any other state leaves the previous text
     * unchanged. Blind mode is refreshed first, so the adapter may be swapped before the label
     * changes; a missing room does nothing.
     */
    public void refreshDatingState() {
        RoomInfo info = AvRoomDataManager.get().mCurrentRoomInfo;
        if (info == null) return;
        refreshBlindMode();
        if (info.getDatingState() == 1) {
            stateText.setText("嘉宾上座");
        } else if (info.getDatingState() == 2) {
            stateText.setText("1.嘉宾交流");
        } else if (info.getDatingState() == 3) {
            stateText.setText("2.心动选人");
        } else if (info.getDatingState() == 4) {
            stateText.setText("3.公布结果");
        }
    }

    /**
     * A null event or event 0 is ignored. Event 13 starts ripples at the given positions, events
     * 45 to 47 show faces on seat overlays with different doubleEnable, scaleEnable and loopEnable
     * flags, and event 48 clears the sender's seat overlay. These cases cast the message
     * attachment to FaceAttachment.
     */
    private void onRoomEvent(RoomEvent roomEvent) {
        if (roomEvent == null || roomEvent.getEvent() == 0) {
            return;
        }
        switch (roomEvent.getEvent()) {
            case 13:
                //播放加入的坐标点的波浪特效
                startWaves(roomEvent.getMicPositionList());
                break;
            case 45:
                showFaceAnimation(((FaceAttachment) roomEvent.getChatRoomMessage().getAttachment()),
                        true, false, false);

                break;
            case 46:
                showFaceAnimation(((FaceAttachment) roomEvent.getChatRoomMessage().getAttachment()),
                        false, true, true);
                break;
            case 47:
                showFaceAnimation(((FaceAttachment) roomEvent.getChatRoomMessage().getAttachment()),
                        true, true, false);
                break;
            case 48:
                clearFaceAnimation(((FaceAttachment) roomEvent.getChatRoomMessage().getAttachment()));
                break;
            default:
                break;
        }
    }

    /**
     * Clears the seat overlay at the sender's mic position; a position with no overlay is ignored.
     */
    private void clearFaceAnimation(FaceAttachment faceAttachment) {
        int micPosition = AvRoomDataManager.get().getMicPosition(faceAttachment.getUid());
        if (micPosition < -1) return;
        ImageView imageView = seatImageViews.get(micPosition);
        if (imageView == null) {
            return;
        }
        imageView.setImageDrawable(null);
        imageView.clearAnimation();
    }

    /**
     * Seat-overlay variant of showFaces; a null or empty receiver list does nothing.
     */
    private void showFaceAnimation(FaceAttachment faceAttachment, boolean doubleEnable, boolean scaleEnable, boolean loopEnable) {
        List<FaceReceiveInfo> faceReceiveInfos = faceAttachment.getFaceReceiveInfos();
        if (faceReceiveInfos == null || faceReceiveInfos.size() <= 0) return;
        showFaces(faceReceiveInfos, true, doubleEnable, scaleEnable, loopEnable);
    }

    public SparseArray<ImageView> initMicViews() {
        // Lays the existing overlays out again (which also refreshes the mic points) instead of
        // adding a new set over them.
        return layoutMicViews(micImageViews);
    }


    public MicListAdapter getAdapter() {
        return (MicListAdapter) recyclerView.getAdapter();
    }

    /**
     * 在每个麦位上放置表情ImageView，并记录麦位中心坐标
     */
    public SparseArray<ImageView> layoutMicViews(SparseArray<ImageView> cirlceViews) {
        // A null map is replaced by a new one, so callers must keep the returned map; overlays
        // already in the map are moved instead of being added again.
        cirlceViews = cirlceViews == null ? new SparseArray<>(10) : cirlceViews;
        SparseArray<Point> pointSpa = new SparseArray<>();
        int childCount = recyclerView.getChildCount();
        Log.d("GiftAnimation", "setMicCenterPoint: count of children: " + childCount);
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            // toSeatIndex returns i, so child i gets key i - 1: child 0 gets key -1 and child 3
            // gets key 2.
            int index = toSeatIndex(i);
            int[] location = new int[2];
            int[] location_head = new int[2];
            View hearder = childAt.findViewById(R.id.micro_layout);
            View nick = childAt.findViewById(R.id.nick);
            // A child without micro_layout is measured as a whole.
            hearder = hearder == null ? childAt : hearder;
            hearder.getLocationInWindow(location);
            nick.getLocationInWindow(location_head);
            // The point is the header centre in window coordinates shifted left and up by half the
            // offset. For example, a header at x=100 that is 120 wide, with centerOffsetX of 240
            // px, gives 100 + 60 - 120 = 40.
            int x = location[0] + hearder.getWidth() / 2 - centerOffsetX / 2;
            int y = location[1] + hearder.getHeight() / 2 - centerOffsetY / 2;
            ImageView imageView = cirlceViews.get(index - 1);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(micWidth, micHeight);
            hearder.getLocationInWindow(location);
            int[] parentLocation = new int[2];
            getLocationInWindow(parentLocation);
            // Margins are relative to this view and centre a micWidth by micHeight overlay on the
            // header. For example, a header at 300 in the window, this view at 50, a header width
            // of 120 and micWidth of 240 give 300 - 50 + 60 - 120 = 190.
            lp.leftMargin = location[0] - parentLocation[0] + hearder.getWidth() / 2 - micWidth / 2;
            lp.topMargin = location[1] - parentLocation[1] + hearder.getHeight() / 2 - micHeight / 2;
            if (imageView == null) {
                ImageView circleView = new ImageView(context);
                cirlceViews.put(index - 1, circleView);
                circleView.setLayoutParams(lp);
                addView(circleView);
            } else {
                imageView.setLayoutParams(lp);
            }
            Point point = new Point(x, y);
            // For the first child this also places the VIP overlay and its point at key 8.
            layoutVipView(cirlceViews, pointSpa, hearder, i, parentLocation);
            pointSpa.put(index - 1, point);
        }
        // The published map is replaced in full on each pass, and onReceiveFace checks its size to
        // decide whether layout has completed.
        AvRoomDataManager.get().mMicPointMap = pointSpa;
        return cirlceViews;
    }

    /**
     * Acts only for child 0. It puts the VIP point at key 8 and a 20 px smaller overlay at key 8,
     * centred on the fl_vip view of the first child, creating that overlay on first use.
     */
    private void layoutVipView(SparseArray<ImageView> cirlceViews, SparseArray<Point> pointSpa, View hearder, int i, int[] parentLocation) {
        if (i == 0) {
            View vipView = recyclerView.getChildAt(0).findViewById(R.id.fl_vip);
            int[] vipLocation = new int[2];
            vipView.getLocationInWindow(vipLocation);
            int vipX = vipLocation[0] + vipView.getWidth() / 2 - centerOffsetX / 2;
            int vipY = vipLocation[1] + vipView.getHeight() / 2 - centerOffsetY / 2;
            pointSpa.put(8, new Point(vipX, vipY));
            ImageView vipImageView = cirlceViews.get(8);
            RelativeLayout.LayoutParams vipLp = new RelativeLayout.LayoutParams(micWidth - 20, micHeight - 20);
            vipLp.leftMargin = vipLocation[0] - parentLocation[0] + vipView.getWidth() / 2 - (micWidth - 20) / 2;
            vipLp.topMargin = vipLocation[1] - parentLocation[1] + vipView.getHeight() / 2 - (micHeight - 20) / 2;
            if (vipImageView == null) {
                ImageView circleView = new ImageView(context);
                cirlceViews.put(8, circleView);
                circleView.setLayoutParams(vipLp);
                addView(circleView);
            } else {
                vipImageView.setLayoutParams(vipLp);
            }
        }
    }

    private void init(Context context) {
        this.context = context;
        // partyView has to be found before refreshAdapter, which sets its visibility.
        inflate(context, R.layout.layout_micro_view, this);
        recyclerView = findViewById(R.id.recycler_view);
        stateText = findViewById(R.id.tv_state);
        recyclerView.addOnLayoutChangeListener(this);
        partyView = findViewById(R.id.fl_party);
        partyView.setOnClickListener(v -> new PartyDialog(getContext()).showDialog());

        blindMode = AvRoomDataManager.get().isOpenBlind();
        // The overlay layout that follows the adapter bind is delayed, so the sizes and overlay
        // maps set below are in place by the time it runs.
        refreshAdapter();
        // All four sizes are 80dp in pixels, so offsets and overlays share the same square size.
        centerOffsetX = UIUtil.dip2px(context, 80);
        centerOffsetY = UIUtil.dip2px(context, 80);
        micWidth = UIUtil.dip2px(context, 80);
        micHeight = UIUtil.dip2px(context, 80);

        micImageViews = new SparseArray<>(10);
        seatImageViews = new SparseArray<>(10);

    }

    /**
     * Blind mode shows the party entry with a MicSeatAdapter, and otherwise hides it with a
     * KingMicAdapter; each call creates a new adapter instance.
     */
    private void refreshAdapter() {
        if (blindMode) {
            partyView.setVisibility(VISIBLE);
            bindAdapter(new MicSeatAdapter());
        } else {
            partyView.setVisibility(GONE);
            bindAdapter(new KingMicAdapter());
        }
    }

    /**
     * True while no relayout is pending. onLayoutChange clears it when it posts work, and the
     * posted task sets it back.
     */
    private boolean layoutReady = true;

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only changes to the vertical bounds trigger work. Several changes before the posted task
        // runs lead to a single relayout of both overlay sets.
        if (top == oldTop && bottom == oldBottom) return;
        if (layoutReady) {
            layoutReady = false;
            recyclerView.post(() -> {
                layoutReady = true;
                micImageViews = layoutMicViews(micImageViews);
                seatImageViews = layoutMicViews(seatImageViews);
            });
        }

    }

    /**
     * Nothing happens unless the stored flag differs from the room's current blind setting.
     */
    public void refreshBlindMode() {
        if (blindMode == AvRoomDataManager.get().isOpenBlind()) return;
        blindMode = AvRoomDataManager.get().isOpenBlind();
        refreshAdapter();
    }

    private void bindAdapter(MicListAdapter newAdapter) {
        // The new adapter gets the current listener, which may be null after a detach.
        newAdapter.attachRecyclerView(recyclerView);
        newAdapter.setListener(itemClickListener);
        // After the 500ms delay the new adapter's children exist, and both overlay sets are
        // laid out again over them.
        recyclerView.postDelayed(() -> {
            micImageViews = layoutMicViews(micImageViews);
            seatImageViews = layoutMicViews(seatImageViews);
        }, 500);
    }


    /**
     * 播放波纹动画
     */
    public void startWaves(List<Integer> positions) {
        // For example, with 9 children and positions [8, 0, 3]: position 8 starts the VIP ripple
        // on child 0, its own index 9 is skipped, 0 starts the ripple on child 1, and 3 starts it
        // on child 4.
        int childCount = recyclerView.getChildCount();
        if (positions.contains(8)) {
            View child = recyclerView.getChildAt(0);
            WaveView waveview = (WaveView) child.findViewById(R.id.waveview_vip);
            if (waveview != null) {
                waveview.start();
            }
        }
        for (int i = 0; i < positions.size(); i++) {
            // Position p maps to child p + 1, which is the inverse of the key mapping in
            // layoutMicViews, so position -1 is the first child; indexes at or past the child
            // count are skipped.
            int index = positions.get(i) + 1;
            if (index >= childCount) {
                continue;
            }
            View child = recyclerView.getChildAt(toChildIndex(index));
            WaveView waveview = (WaveView) child.findViewById(R.id.waveview);
            if (waveview != null) {
                waveview.start();
            }
        }
    }

    /**
     * Runs on the main thread and shows faces on the mic overlays, not the seat overlays, with
     * double, scale and loop all enabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveFace(ReceiveFaceEvent event) {
        List<FaceReceiveInfo> faceReceiveInfos = event.getFaceReceiveInfos();
        // Fewer than 9 points means the layout never completed. Overlays are laid out again even
        // when the event carries no receivers.
        if (AvRoomDataManager.get().mMicPointMap == null || AvRoomDataManager.get().mMicPointMap.size() < 9) {
            micImageViews = layoutMicViews(micImageViews);
            seatImageViews = layoutMicViews(seatImageViews);
        }
        if (faceReceiveInfos == null || faceReceiveInfos.size() <= 0) return;
        showFaces(faceReceiveInfos, false, true, true, true);
    }

    /**
     * Looks up each receiver's mic position, picks the overlay from the seat or mic set, and
     * requests an animation sized to that overlay. Receivers with no overlay at their key are
     * skipped.
     */
    private void showFaces(List<FaceReceiveInfo> faceReceiveInfos, boolean seat, boolean doubleEnable, boolean scaleEnable, boolean loopEnable) {
        for (FaceReceiveInfo faceReceiveInfo : faceReceiveInfos) {
            int micPosition = AvRoomDataManager.get().getMicPosition(faceReceiveInfo.getUid());
            if (micPosition < -1) continue;
            ImageView imageView = seat ? seatImageViews.get(micPosition) : micImageViews.get(micPosition);
            if (imageView == null) {
                continue;
            }
            AnimFactory.getFaceAnimation(faceReceiveInfo, context, imageView.getWidth(), imageView.getHeight(), doubleEnable, scaleEnable, loopEnable)
                    .subscribe((d, throwable) -> {
                        // A null drawable leaves the overlay unchanged. Otherwise any
                        // AnimationDrawable still on the overlay is stopped first, and the new one
                        // is shown centred inside, set to one-shot and started.
                        if (d != null) {
                            Drawable drawable1 = imageView.getDrawable();
                            if (drawable1 != null && drawable1 instanceof AnimationDrawable) {
                                ((AnimationDrawable) drawable1).stop();
                                imageView.clearAnimation();
                            }
                            LogUtil.e(imageView.getX() + "===" + imageView.getY());
                            imageView.setImageDrawable(d);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            d.setOneShot(true);
                            d.start();
                        }
                    });
        }
    }

    /**
     * Disposes the adapter's work, resets each visible MicViewHolder, then removes drawables and
     * animations from the mic overlays.
     */
    public void resetViews() {
        getAdapter().disposeAll();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View childView = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(childView);
            if (viewHolder instanceof MicListAdapter.MicViewHolder) {
                ((MicListAdapter.MicViewHolder) viewHolder).reset();
            }
        }
        for (int i = -1; i < micImageViews.size() - 1; i++) {
            ImageView iv = micImageViews.get(i);
            if (iv != null) {
                iv.setImageDrawable(null);
                iv.clearAnimation();
            }
        }

    }

    /**
     * Uses the same keys as layoutMicViews and acts only on the seat overlay set.
     */
    public void clearFaceAt(int index) {
        ImageView imageView = seatImageViews.get(index);
        if (imageView == null) {
            return;
        }
        imageView.setImageDrawable(null);
        imageView.clearAnimation();
    }

    /**
     * Child index and seat index are the same number; callers apply the -1 and +1 offsets
     * themselves.
     */
    private int toSeatIndex(int micIndex) {
        return micIndex;
    }

    private int toChildIndex(int seatIndex) {
        return seatIndex;
    }
}
