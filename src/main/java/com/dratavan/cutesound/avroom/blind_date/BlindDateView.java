package com.dratavan.cutesound.avroom.blind_date;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.dating.DatingLoverViewModel;
import com.dratavan.cutesound.room.adapter.BannerPagerAdapter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.redPacket.bean.ActionDialogInfo;

import java.util.List;

/**
 * Overlay of the room's seat area: in dating mode a line with the number of guests on the mics,
 * the sign-up list (BlindDateJoinListDialog: users sign up, the host takes guests onto the seats)
 * and, in the choosing stage, the choice of a lover for a guest on a seat (BlindDateSelectDialog);
 * for the room's owner or admin, the round's next step (DatingLoverViewModel): start the choosing,
 * show the lovers, end the round; in every mode, the room's activity banner, whose pages open
 * their links.
 */
public class BlindDateView extends LinearLayout {

    private final TextView stageText;
    private final TextView joinButton;
    private final TextView chooseButton;
    private final TextView startChoosingButton;
    private final TextView showLoversButton;
    private final TextView endRoundButton;
    private final RollPagerView banner;

    public BlindDateView(Context context) {
        this(context, null);
    }

    public BlindDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
        stageText = new TextView(context);
        stageText.setTextColor(Color.WHITE);
        stageText.setTextSize(12);
        addView(stageText);
        joinButton = button("报名列表");
        joinButton.setOnClickListener(v -> new BlindDateJoinListDialog(getContext()).show());
        chooseButton = button("心动选人");
        chooseButton.setOnClickListener(v -> new BlindDateSelectDialog()
                .showDialog(((FragmentActivity) getContext()).getSupportFragmentManager()));
        DatingLoverViewModel lover = new DatingLoverViewModel();
        startChoosingButton = button(context.getString(R.string.room_word_start_choosing));
        startChoosingButton.setOnClickListener(v -> lover.startLover().subscribe());
        showLoversButton = button(context.getString(R.string.room_word_show_lovers));
        showLoversButton.setOnClickListener(v -> lover.getShowLovers().subscribe());
        endRoundButton = button(context.getString(R.string.room_word_end_round));
        endRoundButton.setOnClickListener(v -> lover.endLover().subscribe());
        banner = new RollPagerView(context, null);
        int size = ScreenUtil.dip2px(70);
        addView(banner, new LayoutParams(size, size));
        banner.setVisibility(GONE);
        refreshMicList();
    }

    private TextView button(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0xFFFF4362);
        int padding = ScreenUtil.dip2px(6);
        button.setPadding(padding, padding, padding, padding);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = padding;
        addView(button, params);
        return button;
    }

    /**
     * Shows the dating line and the sign-up list only in dating mode, counting the seats that hold
     * a member; the choice of a lover only in the choosing stage (3) to a guest on a seat; to the
     * owner or an admin, the start of the choosing in the sign-up and talk stages (1, 2), the
     * showing of the lovers in the choosing stage and the end of the round once they are shown (4).
     */
    public void refreshMicList() {
        AvRoomDataManager room = AvRoomDataManager.get();
        int hostStage = room.isOpenBlind() && room.isManager() ? room.mCurrentRoomInfo.getDatingState() : 0;
        startChoosingButton.setVisibility(hostStage == 1 || hostStage == 2 ? VISIBLE : GONE);
        showLoversButton.setVisibility(hostStage == 3 ? VISIBLE : GONE);
        endRoundButton.setVisibility(hostStage == 4 ? VISIBLE : GONE);
        chooseButton.setVisibility(room.isOpenBlind() && room.mCurrentRoomInfo.getDatingState() == 3
                && room.isOnMic(AuthModel.get().getCurrentUid()) ? VISIBLE : GONE);
        joinButton.setVisibility(room.isOpenBlind() ? VISIBLE : GONE);
        if (!AvRoomDataManager.get().isOpenBlind()) {
            stageText.setVisibility(GONE);
            return;
        }
        int guests = 0;
        SparseArray<RoomQueueInfo> queue = AvRoomDataManager.get().mMicQueueMemberMap;
        for (int i = 0; queue != null && i < queue.size(); i++) {
            if (queue.valueAt(i) != null && queue.valueAt(i).mChatRoomMember != null) guests++;
        }
        stageText.setText("交友模式 · 麦上嘉宾" + guests + "人");
        stageText.setVisibility(VISIBLE);
    }

    /**
     * A null or empty list hides the banner.
     */
    public void setAD(List<ActionDialogInfo> adList) {
        if (adList == null || adList.isEmpty()) {
            banner.setVisibility(GONE);
            return;
        }
        banner.setAdapter(new BannerPagerAdapter(adList, getContext()));
        banner.setVisibility(VISIBLE);
    }
}
