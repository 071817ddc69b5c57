/*
 * Shows up to five recommended rooms in five fixed HomeRecommendItemView slots from
 * home_hot_recommend_layout, stacked vertically. setData hides the slots beyond the list size and
 * binds each shown slot with its room and index. It also gives each shown slot a click handler
 * that opens AVRoomActivity for that room's uid.
 */
package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.xchat_android_core.home.bean.HomeRoom;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 最热推荐布局
 */
public class HotRecommendView extends LinearLayout {
    private HomeRecommendItemView mItem1;
    private HomeRecommendItemView mItem2;
    private HomeRecommendItemView mItem3;
    private HomeRecommendItemView mItem4;
    private HomeRecommendItemView mItem5;

    private Context mContext;
    /**
     * The five slots in display order, so list index i matches the room at index i.
     */
    private List<HomeRecommendItemView> mItemList;

    public HotRecommendView(Context context) {
        this(context, null);
    }

    public HotRecommendView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotRecommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HotRecommendView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        inflate(context, R.layout.home_hot_recommend_layout, this);
        setOrientation(LinearLayout.VERTICAL);
        mItem1 = findViewById(R.id.item_1);
        mItem2 = findViewById(R.id.item_2);
        mItem3 = findViewById(R.id.item_3);
        mItem4 = findViewById(R.id.item_4);
        mItem5 = findViewById(R.id.item_5);

        mItemList = new ArrayList<>(5);
        mItemList.add(mItem1);
        mItemList.add(mItem2);
        mItemList.add(mItem3);
        mItemList.add(mItem4);
        mItemList.add(mItem5);

    }

    public void setData(List<HomeRoom> homeRoomList) {
        // An empty list returns without changing visibility or data, so the previously shown rooms
        // stay.
        if (CollectionUtils.isEmpty(homeRoomList)) {
            return;
        }
        int size = homeRoomList.size();
        // Visibility uses the full size, while binding is capped at five. Three rooms show slots 1
        // to 3 and hide 4 and 5; eight rooms show all five slots and bind only the first five
        // rooms.
        setItemVisible(size);
        size = Math.min(size, 5);
        for (int i = 0; i < size; i++) {
            HomeRecommendItemView homeRecommendItemView = mItemList.get(i);
            // The index is passed on so that each slot picks its background by position.
            homeRecommendItemView.setData(homeRoomList.get(i), i);
            int finalI = i;
            homeRecommendItemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The room is read from the caller's list at click time, so changes to that
                    // list after setData affect which room opens; a null entry opens nothing.
                    HomeRoom item = homeRoomList.get(finalI);
                    if (item != null) {
                        AVRoomActivity.start(mContext, item.getUid());
                    }
                }
            });
        }
    }

    private void setItemVisible(int size) {
        mItem1.setVisibility(size >= 1 ? VISIBLE : GONE);
        mItem2.setVisibility(size >= 2 ? VISIBLE : GONE);
        mItem3.setVisibility(size >= 3 ? VISIBLE : GONE);
        mItem4.setVisibility(size >= 4 ? VISIBLE : GONE);
        mItem5.setVisibility(size >= 5 ? VISIBLE : GONE);
    }
}
