/*
 * Message panel with four tabs (recent chats, friends, following, fans), each a fragment in a
 * ViewPager driven by a MagicIndicator navigator. initTabs builds the tab data and the fragments
 * from the same title order, links the indicator and the pager, and subscribes to chat-room
 * events. The screen closes when a room event with code 2 arrives or when the root view is tapped.
 * Tab taps come back through onSelect, which moves the pager.
 */
package com.dratavan.cutesound.avroom.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.common.TabPagerAdapter;
import com.dratavan.cutesound.decoration.view.cartab.CarTabAdapter;
import com.dratavan.cutesound.home.fragment.AttentionFragment;
import com.dratavan.cutesound.ui.im.friend.FriendListFragment;
import com.dratavan.cutesound.ui.im.recent.RecentListFragment;
import com.dratavan.cutesound.ui.relation.FansListFragment;
import com.dratavan.cutesound.ui.widget.magicindicator.MagicIndicator;
import com.dratavan.cutesound.ui.widget.magicindicator.ViewPagerHelper;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.dratavan.xchat_android_core.home.bean.TabInfo;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

public class RoomMsgActivity extends BaseActivity implements CarTabAdapter.OnTabClickListener {
    @BindView(R.id.view_indicator)
    MagicIndicator viewIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * The order here must match createFragments, because the titles, the tab data and the pages
     * all line up by index.
     */
    private String[] tabTitles = new String[]{
            "消息", "好友", "关注", "粉丝"
    };
    /**
     * Page size given to the friends, following and fans fragments.
     */
    private int pageSize = 5;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RoomMsgActivity.class));
    }

    @SuppressLint("CheckResult")
    public void initTabs() {
        //每个fragment头部tab数据源
        List<TabInfo> infos = new ArrayList<>(2);
        // Each title becomes a TabInfo whose id is its index, 0 to 3.
        for (int i = 0; i < tabTitles.length; i++) {
            infos.add(new TabInfo(i, tabTitles[i]));
        }
        //viewpager初始化
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), createFragments(), tabTitles));
        //tab初始化
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        CarTabAdapter tabAdapter = new CarTabAdapter(this, infos, 3);
        tabAdapter.setOnTabClickListener(this);
        commonNavigator.setAdapter(tabAdapter);
        viewIndicator.setNavigator(commonNavigator);
        // Keeps the indicator and the pager in step when the user swipes.
        ViewPagerHelper.bind(viewIndicator, viewpager);
        // bindToLifecycle ends the subscription with the activity, so the subscribe result is
        // never kept, and @SuppressLint silences that warning.
        IMNetEaseManager.get().getChatRoomEventObservable()
                .compose(this.bindToLifecycle())
                .filter((Predicate<RoomEvent>) roomEvent -> roomEvent.getEvent() == 2)
                .subscribe((Consumer<RoomEvent>) roomEvent -> finish());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_message);
        ButterKnife.bind(this);
        // initTabs must run after ButterKnife.bind, because before that viewIndicator and
        // viewpager are still null.
        initTabs();
    }

    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // Only the recent list is created with true; the other three get false plus the page size.
        fragments.add(RecentListFragment.newInstance(true));
        fragments.add(FriendListFragment.newInstance(false, pageSize));
        fragments.add(AttentionFragment.newInstance(false, pageSize));
        fragments.add(FansListFragment.newInstance(false, pageSize));
        return fragments;
    }

    @Override
    public void onSelect(int position) {
        viewpager.setCurrentItem(position);
    }

    @OnClick(R.id.root_view)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected boolean needSteepStateBar() {
        return false;
    }

    @Override
    public boolean blackStatusBar() {
        return false;
    }
}
