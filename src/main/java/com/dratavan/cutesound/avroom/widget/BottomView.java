/*
 * Bottom toolbar of an audio room. It inflates its layout into itself, sends every button click to
 * one handler, and passes each click on to a BottomViewListenerBase set from outside. Setters let
 * the caller switch the mic, remote-mute and unread-message icons, and show or hide the face, mic
 * and sound-effect sections. The mic button starts disabled and shown as closed, so the owner must
 * call setMicBtnEnable(true) before mic clicks are forwarded. Unread counts arrive through
 * EventBus only while the view is attached, because registration follows the window lifecycle.
 */
package com.dratavan.cutesound.avroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.BottomViewListenerBase;
import com.dratavan.cutesound.ui.im.UnreadCountChangeEvent;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BottomView extends RelativeLayout implements View.OnClickListener {

    /**
     * Receives all button clicks. It may be null, and then onClick does nothing for any button.
     */
    private BottomViewListenerBase listener;

    private ImageView micButton;
    private LinearLayout sendMsgButton;
    private ImageView faceButton;
    private ImageView giftButton;
    private View moreView;
    private ImageView remoteMicButton;
    private LinearLayout faceLayout;
    private LinearLayout micLayout;
    private ImageView soundEffectsButton;
    private LinearLayout soundEffectsLayout;
    private ImageView messageIcon;

    public BottomView(Context context) {
        super(context);
        initViews();
    }

    public BottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Runs from every constructor, so the children exist before any setter is used. The setters
     * use these fields without null checks, so the layout must contain every id looked up here.
     */
    private void initViews() {
        inflate(getContext(), R.layout.layout_bottom_view, this);
        micButton = findViewById(R.id.icon_room_open_mic);
        sendMsgButton = findViewById(R.id.icon_room_send_msg);
        faceButton = findViewById(R.id.icon_room_face);
        giftButton = findViewById(R.id.icon_room_send_gift);
        moreView = findViewById(R.id.icon_more);
        remoteMicButton = findViewById(R.id.icon_room_open_remote_mic);
        faceLayout = findViewById(R.id.room_face_layout);
        micLayout = findViewById(R.id.room_mic_layout);
        soundEffectsButton = findViewById(R.id.icon_room_sound_effects);
        soundEffectsLayout = findViewById(R.id.room_sound_effects_layout);
        messageIcon = findViewById(R.id.iv_room_message);
        micButton.setOnClickListener(this);
        sendMsgButton.setOnClickListener(this);
        faceButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        moreView.setOnClickListener(this);
        remoteMicButton.setOnClickListener(this);
        messageIcon.setOnClickListener(this);
        soundEffectsButton.setOnClickListener(this);
        // Clears the mic button listener set a few lines above, so the mic starts unclickable
        // until setMicBtnEnable(true) is called.
        setMicBtnEnable(false);
        setMicBtnOpen(false);
    }

    public void setBottomViewListener(BottomViewListenerBase listener) {
        this.listener = listener;
    }

    /**
     * Switches both clickability and the click listener. Removing the listener is what stops
     * onClick from reaching onOpenMicBtnClick.
     */
    public void setMicBtnEnable(boolean isEnable) {
        if (isEnable) {
            micButton.setClickable(true);
            micButton.setOnClickListener(this);
        } else {
            micButton.setClickable(false);
            micButton.setOnClickListener(null);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach keeps the subscription tied to the
        // time the view is on screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The "more" button is shown to the room owner and admins, and to everyone
     * while the owner is on the mic outside KTV mode.
     */
    public void updateMoreVisibility() {
        // The manager's role checks take the uid as a string, so the numeric current uid is
        // converted first.
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        if (AvRoomDataManager.get().isRoomOwner(uid) || AvRoomDataManager.get().isRoomAdmin(uid) ||
                                                                                (AvRoomDataManager.get().isOwnerOnMic() &&
                                                                                         !AvRoomDataManager.get().isKTV)) {
            moreView.setVisibility(View.VISIBLE);
        } else {
            moreView.setVisibility(View.GONE);
        }
    }

    public void setMicBtnOpen(boolean open) {
        if (open) {
            micButton.setImageResource(R.drawable.icon_room_open_mic);
        } else {
            micButton.setImageResource(R.drawable.icon_room_close_mic);
        }
    }

    /**
     * Delivered on the main thread, so the icon can be changed directly here. Events arrive only
     * while the view is attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadCountChange(UnreadCountChangeEvent event) {
        setRoomMessageUnread(event.getUnreadCount());
    }

    public void setRoomMessageUnread(int count) {
        // Any positive count shows the has-message icon. Zero or a negative count shows the plain
        // icon.
        messageIcon.setImageResource(count > 0 ? R.drawable.ic_room_has_message : R.drawable.ic_room_message);
    }

    public void setRemoteMuteOpen(boolean open) {
        if (open) {
            remoteMicButton.setImageResource(R.drawable.icon_remote_mute_close);
        } else {
            remoteMicButton.setImageResource(R.drawable.icon_remote_mute_open);
        }
    }

    /**
     * Shows or hides the face, mic and sound-effect sections together. The gift, message, more and
     * remote-mic controls keep their visibility.
     */
    public void showFaceAndMicLayouts() {
        faceLayout.setVisibility(View.VISIBLE);
        micLayout.setVisibility(View.VISIBLE);
        soundEffectsLayout.setVisibility(View.VISIBLE);
    }

    public void hideFaceAndMicLayouts() {
        faceLayout.setVisibility(View.GONE);
        micLayout.setVisibility(View.GONE);
        soundEffectsLayout.setVisibility(View.GONE);
    }

    /**
     * Dispatches by view id. Each branch checks for a null listener, so clicks made before
     * setBottomViewListener are dropped.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_room_open_mic:
                if (listener != null) {
                    listener.onOpenMicBtnClick();
                }
                break;
            case R.id.icon_room_send_msg:
                if (listener != null) {
                    listener.onSendMsgBtnClick();
                }
                break;
            case R.id.icon_room_face:
                if (listener != null) {
                    listener.onSendFaceBtnClick();
                }
                break;
            case R.id.icon_room_send_gift:
                if (listener != null) {
                    listener.onSendGiftBtnClick();
                }
                break;
            case R.id.icon_more:
                if (listener != null) {
                    listener.onMoreBtnClick();
                }
                break;
            case R.id.icon_room_open_remote_mic:
                if (listener != null) {
                    listener.onRemoteMicBtnClick();
                }
                break;
            case R.id.icon_room_sound_effects:
                if (listener != null) {
                    listener.onSoundEffectsBtnClick();
                }
                break;
            case R.id.iv_room_message:
                if (listener != null) {
                    // The icon is reset to the no-message state before the listener is notified,
                    // but only when a listener is present. Without one, the unread icon stays.
                    messageIcon.setImageResource(R.drawable.ic_room_message);
                    listener.onRoomMessageClick();
                }
                break;
        }
    }
}
