/*
 * Renders a fixed grid of nine microphone slots for a room. Each holder reads one RoomQueueInfo
 * (mic state plus an optional chat-room member) and switches between an empty, locked, muted or
 * occupied look. CharmViewHolder adds a live gift-value label fed by LiveData observers and, while
 * AvRoomDataManager.isOpenBlind() is true, a gold tag. VipMicViewHolder also shows the room
 * description and type text, leave mode, and the seat at mic position 8. Clicks go from the holder
 * to the MicActionListener given through setListener. Countdown subscriptions are kept in the
 * shared CompositeDisposable, and disposeAll and onDetachedFromRecyclerView tear them down.
 */
package com.dratavan.cutesound.avroom.adapter;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.widget.WaveView;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.cutesound.utils.InvisibleCharUtils;
import com.dratavan.cutesound.utils.UserSessionUtils;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomMicInfo;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.noble.NobleUtil;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.giftvalue.bean.GiftValueData;
import com.dratavan.xchat_android_core.room.giftvalue.helper.GiftValueFormat;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_core.utils.ActivityUtil;
import com.dratavan.xchat_android_core.utils.CurrentTimeUtils;
import com.dratavan.xchat_android_core.utils.StringUtils;
import com.dratavan.xchat_android_library.utils.ParseUtils;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;
import java.util.TimeZone;

/**
 * <p>房间麦位列表</p>
 */
public abstract class MicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Position value for the room owner's seat; bind gives this slot an empty nickname instead of
     * the seat placeholder text.
     */
    private static final int OWNER_INDEX = -1;
    /**
     * Sentinel for an unbound holder; onClick ignores every click while boundPosition still holds
     * it.
     */
    private static final int QUEUE_INDEX = -2;

    /**
     * Collects every countdown subscription started in bind so they can be ended together. Once
     * this composite is disposed, RxJava disposes anything added to it later immediately, so
     * countdowns bound after that never tick.
     */
    protected io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public abstract void attachRecyclerView(RecyclerView recyclerView);

    @Override
    public int getItemCount() {
        // The count is fixed at nine slots, positions 0 to 8, whatever the queue holds. Position 8
        // is the one that VipMicViewHolder and onClick treat as the VIP seat.
        return 9;
    }

    @Override
    public long getItemId(int position) {
        // The slot index doubles as the item id, because the set of slots never changes.
        return position;
    }

    /**
     * Adds a live gift-value (charm) label to the base seat holder. Its four extra views are
     * looked up as optional and may be absent from a given layout.
     */
    class CharmViewHolder extends MicViewHolder {

        @Nullable
        TextView charmValue;

        @Nullable
        View centerOfCharm;

        @Nullable
        View charmClick;
        @Nullable
        View giftValueParent;

        CharmViewHolder(View itemView) {
            super(itemView);
            charmValue = itemView.findViewById(R.id.tv_charm_value);// 魅力值
            centerOfCharm = itemView.findViewById(R.id.view_center_of_charm);
            charmClick = itemView.findViewById(R.id.ll_charm_click);
            giftValueParent = itemView.findViewById(R.id.cl_parent_gift_value);
        }

        /**
         * Binds the base seat first and then attaches observers to the seat's GiftValueData. It
         * returns early and leaves the label untouched when a view is missing or info is null.
         * When gift values are switched off for the room, it hides the label and attaches no
         * observers.
         */
        @Override
        void bind(RoomQueueInfo info, int position) {
            super.bind(info, position);
            if (isViewsMissing()) return;
            if (info == null) {
                return;
            }
            if(!AvRoomDataManager.get().isShowGiftValue()){
                giftValueParent.setVisibility(View.GONE);
                return;
            }
            GiftValueData giftValueData = info.giftValueData;
            if (giftValueData == null) {
                return;
            }

            // observeForever is not tied to a lifecycle, so removeObserver runs before the new
            // observers are registered on this recycled holder. The new observers are then handed
            // to the setters so that the next bind can detach them.
            giftValueParent.setVisibility(View.VISIBLE);
            giftValueData.removeObserver();
            Observer<Boolean> showObserver = show -> {
                // A null value from the LiveData counts as hidden.
                boolean value = show != null && show;
                giftValueParent.setVisibility(value ? View.VISIBLE : View.GONE);
            };
            giftValueData.getLdShow().observeForever(showObserver);
            giftValueData.setShowObserver(showObserver);


            // LiveData calls this straight away with the current value, if one is set, and again
            // on every change. Each call also installs a fresh long-click listener, so the popup
            // always sees the latest value.
            Observer<Long> valueObserver = value -> {
                if (value == null) {
                    return;
                }
                if (isViewsMissing()) return;
                // 金币标签
                if (AvRoomDataManager.get().isOpenBlind()) {
                    // Gold tiers use strictly-greater bounds: 501 to 1500 gives tier one, 1501 to
                    // 2500 gives tier two, and above 2500 gives tier three. For example, 1800
                    // gives tier two. Gender 1 picks the boy artwork and any other value picks the
                    // girl artwork.
                    if (AvRoomDataManager.get().isGirlGold(position) && info.giftValueData.getLdValue().getValue() > 500) {
                        headWear.setVisibility(View.VISIBLE);
                        if (info.giftValueData.getLdValue().getValue() > 2500) {
                            headWear.setImageResource(info.gender == 1 ? R.drawable.img_boy_gold_three : R.drawable.img_girl_gold_three);
                        } else if (info.giftValueData.getLdValue().getValue() > 1500) {
                            headWear.setImageResource(info.gender == 1 ? R.drawable.img_boy_gold_two : R.drawable.img_girl_gold_two);
                        } else if (info.giftValueData.getLdValue().getValue() > 500) {
                            headWear.setImageResource(info.gender == 1 ? R.drawable.img_boy_gold_one : R.drawable.img_girl_gold_one);
                        }
                        // goldPosition records which seat last drew the gold tag. When a different
                        // seat takes it, the previous seat is rebound after one second, but only
                        // if it lies between 0 and 7, so it redraws against the current state.
                        // goldPosition is updated even when the old value is outside that range.
                        if (AvRoomDataManager.get().goldPosition != position) {
                            if (AvRoomDataManager.get().goldPosition > -1 && AvRoomDataManager.get().goldPosition < 8) {
                                final int oldGoldPosition = AvRoomDataManager.get().goldPosition;
                                headWear.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyItemChanged(oldGoldPosition);
                                    }
                                }, 1000);
                            }
                            AvRoomDataManager.get().goldPosition = position;
                        }
                    } else {
                        // In blind mode, a seat that does not qualify drops any gold tag. Outside
                        // blind mode, the headwear view is left to MicViewHolder.bind.
                        headWear.setVisibility(View.GONE);
                        headWear.setImageDrawable(null);
                    }
                }
                charmValue.setText(GiftValueFormat.longToString(value));
                charmClick.setOnLongClickListener(v -> {
                    Context context = v.getContext();
                    // 超过100W才显示
                    if (value < 1000000) {
                        // Returning false leaves the long press unconsumed, so values below
                        // 1,000,000 show no popup.
                        return false;
                    }
                    @SuppressLint("InflateParams")
                    View contentView = View.inflate(context, R.layout.popwindow_mic_charm_value, null);
                    SuperTextView tvCharmValue = contentView.findViewById(R.id.stv_mic_charm_value);
                    // Values of 100,000,000 or more are capped. For example, 123456789 shows as
                    // 99999999+, while 2500000 shows as 2500000.
                    String valueString = value >= 100000000L ? "99999999+" : String.valueOf(value);
                    tvCharmValue.setText(valueString);
                    final PopupWindow popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT, true);
                    // Dims the activity to 0.7 alpha while the popup is open; the dismiss listener
                    // restores it.
                    ActivityUtil.addAlpha(context, .7f);
                    // Measures with unspecified specs so the content width is known before the
                    // popup is shown and can be used for centring.
                    contentView.measure(0, 0);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setFocusable(true);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    int measuredWidth = popupWindow.getContentView().getMeasuredWidth();
                    // showAsDropDown offsets from the anchor's left edge, so subtracting half the
                    // width centres the popup on centerOfCharm.
                    int xOff = -measuredWidth / 2;

                    int[] ints = new int[2];
                    centerOfCharm.getLocationOnScreen(ints);
                    int screenWidth = UIUtil.getScreenWidth(context);
                    // Space between the anchor and the right edge of the screen, less 1dp.
                    int rightSpace = screenWidth - ints[0] - UIUtil.dip2px(context, 1);
                    // The centred popup would overflow on the right. With width 200 and rightSpace
                    // 60, the centred xOff is -100. The moving arrow's margin becomes 200 - 60 -
                    // 6.5dp. xOff becomes -100 + (-100 + 60) - 2dp, which is -140 - 2dp. The
                    // popup's right edge then sits 3dp inside the screen, and the moving arrow
                    // replaces the centred one.
                    if (rightSpace < measuredWidth / 2) {
                        View centerArrow = contentView.findViewById(R.id.iv_center_arrow);
                        View moveArrow = contentView.findViewById(R.id.iv_move_arrow);
                        centerArrow.setVisibility(View.GONE);
                        moveArrow.setVisibility(View.VISIBLE);
                        if (moveArrow.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                            ((RelativeLayout.LayoutParams) moveArrow.getLayoutParams()).leftMargin = -2 * xOff - rightSpace - UIUtil.dip2px(context, 6.5);
                        }
                        xOff += xOff + rightSpace;
                        xOff -= UIUtil.dip2px(context, 2);
                    }
                    // Moves the popup 58.5dp up from its drop-down spot below the anchor.
                    int yOff = -UIUtil.dip2px(context, 58.5);
                    popupWindow.showAsDropDown(centerOfCharm, xOff, yOff);
                    popupWindow.setOnDismissListener(() -> ActivityUtil.removeAlpha(context));
                    return true;
                });
            };
            giftValueData.getLdValue().observeForever(valueObserver);
            giftValueData.setValueObserver(valueObserver);
        }

        /**
         * True when any optional charm view is absent; bind and the value observer both stop early
         * in that case.
         */
        private boolean isViewsMissing() {
            return charmValue == null
                    || charmClick == null
                    || centerOfCharm == null
                    || giftValueParent == null;
        }
    }

    /**
     * Base seat holder. It draws one slot's empty, locked, muted or occupied state and forwards
     * clicks to the adapter's listener, using the position and info saved at bind time.
     */
    public class MicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Nullable
        SuperTextView countdownView;
        WaveView waveView;
        FrameLayout microLayout;
        //上麦按钮
        ImageView upImage;
        //锁麦按钮
        ImageView lockImage;
        //禁麦
        ImageView muteImage;
        //用户当前的麦位
        TextView positionText;
        //头像
        ImageView avatarImage;
        //昵称
        TextView nickText;
        //绑定数据
        int boundPosition = QUEUE_INDEX;
        /**
         * Null before the first bind and after reset; onClick needs this field and boundPosition
         * both set before it dispatches.
         */
        RoomQueueInfo boundInfo;

        /**
         * Used for noble headwear here and, in blind mode, for the gold tag drawn by
         * CharmViewHolder.
         */
        ImageView headWear;

        MicViewHolder(View itemView) {
            super(itemView);
            waveView = itemView.findViewById(R.id.waveview);
            microLayout = itemView.findViewById(R.id.micro_layout);

            positionText = itemView.findViewById(R.id.tv_position);
            //上麦
            upImage = itemView.findViewById(R.id.up_image);
            //锁麦
            lockImage = itemView.findViewById(R.id.lock_image);
            muteImage = itemView.findViewById(R.id.mute_image);
            headWear = itemView.findViewById(R.id.iv_head_wear);
            avatarImage = itemView.findViewById(R.id.avatar);
            nickText = itemView.findViewById(R.id.nick);

            // Optional view: some layouts lack it, so every use checks for null.
            countdownView = itemView.findViewById(R.id.stv_clock);

            // Only these three views are wired here; VipMicViewHolder registers its extra views
            // with the same onClick.
            upImage.setOnClickListener(this);
            lockImage.setOnClickListener(this);
            avatarImage.setOnClickListener(this);
        }

        /**
         * Restores the empty-seat look and the unbound state, so clicks are ignored until the next
         * bind.
         */
        public void reset() {
            boundInfo = null;
            boundPosition = QUEUE_INDEX;
            microLayout.setBackground(null);
            microLayout.clearAnimation();

            waveView.stop();
            upImage.setVisibility(View.VISIBLE);
            lockImage.setVisibility(View.GONE);
            muteImage.setVisibility(View.GONE);
            avatarImage.setVisibility(View.GONE);
            headWear.setImageDrawable(null);
            nickText.setText("号麦位");
            positionText.setBackgroundResource(R.drawable.shape_circle_whire14);
        }

        /**
         * 绑定麦位信息
         *
         * @param info 麦位信息
         */
        void bind(RoomQueueInfo info, int position) {
            // Saved for onClick. info must be non-null, because its fields are read right below.
            boundInfo = info;
            boundPosition = position;

            RoomMicInfo micInfo = info.mRoomMicInfo;
            ChatRoomMember member = info.mChatRoomMember;

            // Clears leftovers from the seat this recycled holder showed before: the wave, the
            // headwear image and animation, any pending Glide load into the headwear view, and the
            // background.
            waveView.stop();
            //清空头饰显示
            headWear.setImageDrawable(null);
            headWear.clearAnimation();
            GlideApp.with(headWear).clear(headWear);
            microLayout.setBackground(null);
            microLayout.clearAnimation();

            // The seat label is one-based: position 0 shows 1, and the owner index -1 shows 0.
            positionText.setText(position + 1 + "");
            positionText.setVisibility(View.VISIBLE);
            if (micInfo == null) {//无效麦位
                //将锁麦和头像都隐藏掉
                upImage.setVisibility(View.VISIBLE);
                lockImage.setVisibility(View.GONE);
                muteImage.setVisibility(View.GONE);
                avatarImage.setVisibility(View.GONE);
                // The owner's slot gets no text; every other slot gets the seat placeholder. The
                // same choice is repeated in the branches below.
                if (position != OWNER_INDEX) {
                    nickText.setText("号麦位");
                } else {
                    nickText.setText("");
                }
                positionText.setBackgroundResource(R.drawable.shape_circle_whire14);
                return;
            }
            if (member != null) {
                //有人在麦上的显示
                //隐藏锁麦图标
                lockImage.setVisibility(View.GONE);
                //根据闭麦状态显示禁麦图标
                muteImage.setVisibility(micInfo.isMicMute() ? View.VISIBLE : View.GONE);
                //判断账号是否有效
                if (!TextUtils.isEmpty(member.getAccount()) && ParseUtils.parseLong(member.getAccount()) > 0) {
                    // Reached only when the account is non-empty and parses to a positive number.
                    // Any other account is drawn as a free seat in the else branch.
                    upImage.setVisibility(View.GONE);
                    avatarImage.setVisibility(View.VISIBLE);
                    nickText.setVisibility(View.VISIBLE);
                    nickText.setText(InvisibleCharUtils.removeInvisibleChars(member.getNick()));
                    // Gender 1 picks the blue circle and any other value picks the red one.
                    positionText.setBackgroundResource(info.gender == 1 ? R.drawable.shape_circle_blue : R.drawable.shape_circle_red_f72732);
                    positionText.setVisibility(View.GONE);
                    //无头像时显示默认头像
                    if (!TextUtils.isEmpty(member.getAvatar())) {
                        ImageLoadUtils.loadAvatar(BasicConfig.INSTANCE.getAppContext(), member.getAvatar(), avatarImage);
                    } else {
                        avatarImage.setImageResource(R.drawable.default_user_head);
                    }
                    // Headwear comes from the member's noble data. With no resource, the view is
                    // hidden. In blind mode, a present resource leaves visibility as it was,
                    // because the gold tag owns the view there. Otherwise the headwear loads with
                    // the timeInterval value, which defaults to 0 when it is not a number.
                    String groupId = NobleUtil.getHeadResource("pic", member);
                    if (TextUtils.isEmpty(groupId)) {
                        headWear.setVisibility(View.GONE);
                    } else if (!AvRoomDataManager.get().isOpenBlind()) {
                        headWear.setVisibility(View.VISIBLE);
                        NobleUtil.loadHeadWear(R.id.head_tag_id, groupId,
                                StringUtils.toInt(NobleUtil.getHeadResource("timeInterval", member), 0), headWear);
                    }

                    if (countdownView != null) {
                        // The countdown shows only while the expiry time is still ahead and the
                        // seated member's account matches the uid in the mic entry.
                        if (micInfo.getExpiredTime() - CurrentTimeUtils.getCurrentTime() > 0 && ParseUtils.parseLong(member.getAccount()) == micInfo.getUid()) {
                            countdownView.setVisibility(View.VISIBLE);
                            // A timer from this view's previous bind is kept in the view's tag and
                            // disposed first, so a rebind never leaves two timers writing to the
                            // same view.
                            if (countdownView.getTag() != null) {
                                ((io.reactivex.disposables.Disposable) countdownView.getTag()).dispose();
                            }
                            // Ticks at once and then every second on the main thread. takeUntil
                            // completes the stream on the first tick at which the expiry time has
                            // passed.
                            io.reactivex.disposables.Disposable disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .takeUntil(aLong -> micInfo.getExpiredTime() - CurrentTimeUtils.getCurrentTime() < 0)
                                    .doOnComplete(() -> {
                                        countdownView.setVisibility(View.GONE);
                                        // Only the seat's own user asks AvRoomModel to stop the
                                        // countdown; for everyone else the view is just hidden.
                                        if (micInfo.getUid() == UserSessionUtils.getCurrentUid()) {
                                            AvRoomModel.get().stopCountdown().subscribe();
                                        }
                                    })
                                    .subscribe(aLong -> {
                                        // The remaining milliseconds are formatted as a time after
                                        // the epoch in UTC, so no zone offset is added: 125000 ms
                                        // shows 02:05. Only minutes and seconds appear, so 3725000
                                        // ms also shows 02:05.
                                        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
                                        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                                        String countdown = simpleDateFormat.format(micInfo.getExpiredTime() - CurrentTimeUtils.getCurrentTime());
                                        countdownView.setText(countdown);
                                    });
                            // Two references hold the subscription: the tag allows replacement per
                            // view, and the composite lets disposeAll end it.
                            countdownView.setTag(disposable);
                            MicListAdapter.this.disposables.add(disposable);
                        } else {
                            countdownView.setVisibility(View.GONE);
                        }
                    }
                } else {//账号无效时显示上麦功能，头像隐藏

                    upImage.setVisibility(View.VISIBLE);
                    avatarImage.setVisibility(View.GONE);
                    if (position != OWNER_INDEX) {
                        nickText.setText("号麦位");
                    } else {
                        nickText.setText("");
                    }
                    positionText.setBackgroundResource(R.drawable.shape_circle_whire14);
                    positionText.setVisibility(View.VISIBLE);
                    if (countdownView != null)
                        countdownView.setVisibility(View.GONE);
                }
            } else {
                //无人在麦上的显示
                //判断是否是锁麦的状态
                if (micInfo.isMicLock()) {
                    //锁麦的显示
                    upImage.setVisibility(View.GONE);
                    //根据闭麦状态显示禁麦图标
                    muteImage.setVisibility(micInfo.isMicMute() ? View.VISIBLE : View.GONE);
                    lockImage.setVisibility(View.VISIBLE);
                    avatarImage.setVisibility(View.GONE);
                } else {
                    //根据闭麦状态显示禁麦图标
                    muteImage.setVisibility(micInfo.isMicMute() ? View.VISIBLE : View.GONE);
                    //不锁麦的显示
                    upImage.setVisibility(View.VISIBLE);
                    avatarImage.setVisibility(View.GONE);
                    lockImage.setVisibility(View.GONE);
                }
                if (position != OWNER_INDEX) {
                    nickText.setText("号麦位");
                } else {
                    nickText.setText("");
                }
                positionText.setBackgroundResource(R.drawable.shape_circle_whire14);
                if (countdownView != null)
                    countdownView.setVisibility(View.GONE);
            }
        }

        /**
         * Does nothing until the holder is bound and a listener is set, then dispatches on the
         * clicked view's id. The up and lock icons report a member change with the bound member,
         * which is null for an empty seat. The avatar reports a seat click. The ids registered by
         * VipMicViewHolder map to lock-all, unlock-all, clear-all and a click on seat 8.
         */
        @Override
        public void onClick(View view) {
            if (boundInfo != null && boundPosition != QUEUE_INDEX && listener != null) {
                if (view.getId() == R.id.up_image || view.getId() == R.id.lock_image) {
                    listener.onMicMemberChange(boundPosition, boundInfo.mChatRoomMember);
                } else if (view.getId() == R.id.lock_image) {
                    listener.onMicLeave(boundPosition);
                } else if (view.getId() == R.id.avatar) {
                    listener.onMicClick(boundPosition);
                } else if (view.getId() == R.id.tv_room_desc || view.getId() == R.id.stv_room_type) {
                    listener.onLockAll();
                } else if (view.getId() == R.id.contribute_list) {
                    listener.onUnlockAll();
                } else if (view.getId() == R.id.tv_wait) {
                    listener.onClearAll();
                } else if (view.getId() == R.id.iv_vip_avatar) {
                    listener.onMicClick(8);
                }
            }
        }
    }

    /**
     * Holder for the slot that also carries the room description, the room type text and the
     * contribution-list button. In blind mode it also shows the seat at mic position 8 with its
     * own charm counter.
     */
    public class VipMicViewHolder extends CharmViewHolder {

        TextView roomDesc;
        SuperTextView roomTypeText;

        ImageView stateIcon;
        ImageView contributeList;

        LinearLayout vipLayout;
        CircleImageView vipAvatar;
        WaveView vipWave;
        ImageView vipMuteImage;
        TextView vipName;
        //超过八麦魅力值
        TextView cpCharmValue;

        TextView leaveModeLabel;
        CircleImageView leaveModeBg;

        public VipMicViewHolder(View itemView) {
            super(itemView);

            roomTypeText = itemView.findViewById(R.id.stv_room_type);
            roomDesc = itemView.findViewById(R.id.tv_room_desc);
            stateIcon = itemView.findViewById(R.id.tv_state);
            contributeList = itemView.findViewById(R.id.contribute_list);
            vipLayout = itemView.findViewById(R.id.fl_vip);
            vipAvatar = itemView.findViewById(R.id.iv_vip_avatar);
            vipWave = itemView.findViewById(R.id.waveview_vip);
            vipMuteImage = itemView.findViewById(R.id.vip_mute_image);

            itemView.findViewById(R.id.tv_wait).setOnClickListener(this);
            vipAvatar.setOnClickListener(this);
            roomDesc.setOnClickListener(this);
            roomTypeText.setOnClickListener(this);
            contributeList.setOnClickListener(this);

            leaveModeLabel = itemView.findViewById(R.id.tv_label_leave_mode);
            leaveModeBg = itemView.findViewById(R.id.iv_bg_leave_mode);
            vipName = itemView.findViewById(R.id.tv_vip_name);
            cpCharmValue = itemView.findViewById(R.id.tv_cp_charm_value);
        }

        @Override
        void bind(RoomQueueInfo info, int position) {
            super.bind(info, position);
            updateRoomDesc();
            RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (currentRoomInfo == null) {
                return;
            }
            if (!AvRoomDataManager.get().isOpenBlind()) {
                vipLayout.setVisibility(View.GONE);
                muteImage.setImageResource(R.drawable.icon_room_mute_micro);
            } else {
                //cp房
                vipLayout.setVisibility(View.VISIBLE);
                giftValueParent.setVisibility(View.GONE);
                muteImage.setImageResource(R.drawable.icon_cp_room_mute_micro);
            }

            //离开模式的显示
            if (info.mChatRoomMember == null) {
                // Leave mode applies only to an empty seat. It shows the leave-mode background and
                // the avatar held in AvRoomDataManager, and sets the lock and up icons to
                // INVISIBLE so they keep their layout space.
                if (currentRoomInfo.isLeaveMode()) {
                    leaveModeLabel.setVisibility(View.VISIBLE);
                    leaveModeBg.setVisibility(View.VISIBLE);
                    ImageLoadUtils.loadDefaultImage(BasicConfig.INSTANCE.getAppContext(), leaveModeBg, R.drawable.bg_leave_mode);
                    avatarImage.setVisibility(View.VISIBLE);
                    lockImage.setVisibility(View.INVISIBLE);
                    upImage.setVisibility(View.INVISIBLE);
                    ImageLoadUtils.loadAvatar(BasicConfig.INSTANCE.getAppContext(), AvRoomDataManager.get().avatar, avatarImage);
                } else {
                    leaveModeBg.setVisibility(View.GONE);
                    leaveModeLabel.setVisibility(View.GONE);
                }
            } else {
                leaveModeBg.setVisibility(View.GONE);
                leaveModeLabel.setVisibility(View.GONE);
            }
            // The position label is hidden for this slot every time, overriding the base bind.
            positionText.setVisibility(View.GONE);

            // Recomputes vipLayout visibility and overrides the choice made above: the layout
            // shows only in blind mode and only when vipNoinEightMic() is false.
            if (!AvRoomDataManager.get().vipNoinEightMic() && AvRoomDataManager.get().isOpenBlind()) {
                vipLayout.setVisibility(View.VISIBLE);
            } else {
                vipLayout.setVisibility(View.GONE);
            }

            // Seat 8 is read from the room data. With no entry, the placeholder name shows and the
            // avatar is hidden.
            RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(8);
            if (roomQueueInfo == null) {
                vipName.setText("尊贵VIP");
                vipAvatar.setVisibility(View.GONE);
                return;
            }
            if (roomQueueInfo.mRoomMicInfo != null) {
                // With no mic entry, the mute icon keeps its previous state.
                vipMuteImage.setVisibility(roomQueueInfo.mRoomMicInfo.isMicMute() ? View.VISIBLE : View.INVISIBLE);
            }
            if (roomQueueInfo.mChatRoomMember == null) {
                vipName.setText("尊贵VIP");
                vipAvatar.setVisibility(View.GONE);
            } else {
                ImageLoadUtils.loadAvatar(BasicConfig.INSTANCE.getAppContext(), roomQueueInfo.mChatRoomMember.getAvatar(), vipAvatar);
                vipAvatar.setVisibility(View.VISIBLE);
                String nick = InvisibleCharUtils.removeInvisibleChars(roomQueueInfo.mChatRoomMember.getNick());
                vipName.setText(nick);
            }
            GiftValueData giftValueData = roomQueueInfo.giftValueData;
            if (giftValueData == null) {
                return;
            }
            // Same observer hand-off as in CharmViewHolder: old observers are removed, and the new
            // one is stored on the data object for the next bind.
            giftValueData.removeObserver();
            Observer<Long> valueObserver = new Observer<Long>() {
                @Override
                public void onChanged(@Nullable Long aLong) {
                    updateValue(aLong);
                }

                public void updateValue(@Nullable Long value) {
                    if (value == null) {
                        return;
                    }
                    cpCharmValue.setText(GiftValueFormat.longToString(value));
                }
            };
            giftValueData.getLdValue().observeForever(valueObserver);
            giftValueData.setValueObserver(valueObserver);
        }

        /**
         * Shows the room description. When the description is empty, nothing is written for owners
         * and admins, so the field keeps its current text, and everyone else sees the
         * no-description string. The room tag text is set in every case.
         */
        void updateRoomDesc() {
            RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (currentRoomInfo == null) {
                return;
            }
            if (!TextUtils.isEmpty(currentRoomInfo.getRoomDesc())) {
                roomDesc.setText(currentRoomInfo.getRoomDesc());
            } else {
                String currentUid = String.valueOf(AuthModel.get().getCurrentUid());
                if (!AvRoomDataManager.get().isRoomOwner(currentUid)
                        && !AvRoomDataManager.get().isRoomAdmin(currentUid))
                    roomDesc.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.room_no_desc));
            }
            roomTypeText.setText(currentRoomInfo.getRoomTag());
        }

        @Override
        public void reset() {
            super.reset();
            roomDesc.setText(BasicConfig.INSTANCE.getAppContext().getString(R.string.room_no_desc));
            roomTypeText.setText("聊天");
            vipWave.stop();
        }

        @Override
        public void onClick(View view) {
            super.onClick(view);
        }
    }

    /**
     * Cleared on detach; holders check for null before every dispatch.
     */
    private MicActionListener listener;

    public void setListener(MicActionListener listener) {
        this.listener = listener;
    }

    public void disposeAll() {
        // Ends every countdown this adapter started; the composite stays disposed afterwards.
        disposables.dispose();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        listener = null;
        disposeAll();
    }
}
