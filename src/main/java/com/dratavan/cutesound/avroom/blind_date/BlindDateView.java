package com.dratavan.cutesound.avroom.blind_date;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.room.adapter.BannerPagerAdapter;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.redPacket.bean.ActionDialogInfo;

import java.util.List;

/**
 * Overlay of the room's seat area: in dating mode a line with the number of guests on the mics,
 * and, in every mode, the room's activity banner, whose pages open their links.
 */
public class BlindDateView extends LinearLayout {

    private final TextView stageText;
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
        banner = new RollPagerView(context, null);
        int size = ScreenUtil.dip2px(70);
        addView(banner, new LayoutParams(size, size));
        banner.setVisibility(GONE);
        refreshMicList();
    }

    /**
     * Shows the dating line only in dating mode, counting the seats that hold a member.
     */
    public void refreshMicList() {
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
