/*
 * Builds the two-tab "my messages" pager of the public chat hall. initiate creates the received
 * and sent message fragments once, labels two tabs, styles a CarTabAdapter, and puts it in a
 * CommonNavigator that is bound to the view pager. A tab tap comes back through onSelect, which
 * moves the pager, and a swipe on the pager updates the indicator through ViewPagerHelper.bind.
 * initiate reads mBinding and mContext, so it relies on the base class having set them.
 */
package com.dratavan.cutesound.public_chat_hall.message;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseBindingFragment;
import com.dratavan.cutesound.databinding.ChatHallPagerBinding;
import com.dratavan.cutesound.decoration.view.cartab.CarTabAdapter;
import com.dratavan.cutesound.public_chat_hall.adapter.FragmentListPagerAdapter;
import com.dratavan.cutesound.ui.widget.magicindicator.ViewPagerHelper;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.dratavan.xchat_android_core.home.bean.TabInfo;
import com.dratavan.xchat_android_library.annotation.ContentLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 公聊大厅的(我的)的消息View
 */
@ContentLayout(R.layout.fragment_public_chat_hall_my_mesage)
public class PublicChatHallMessageTabsFragment
        extends BaseBindingFragment<ChatHallPagerBinding>
        implements CarTabAdapter.OnTabClickListener {

    private List<Fragment> fragments;
    private FragmentListPagerAdapter pagerAdapter;

    /**
     * Fragments are created once per instance, and initiate fills this list only while it is empty.
     * Its order must match tabInfoList: index 0 is received, index 1 is sent.
     */
    public PublicChatHallMessageTabsFragment() {
        fragments = new ArrayList<>();
    }

    public static PublicChatHallMessageTabsFragment newInstance() {
        return new PublicChatHallMessageTabsFragment();
    }

    @Override
    public void initiate() {
        // Running initiate again on the same instance, for example after its view is rebuilt,
        // reuses the two existing pages instead of adding two more.
        if (fragments.isEmpty()) {
            fragments.add(PublicChatHallMyMessageFragment.newReceivedInstance());
            fragments.add(PublicChatHallMyMessageFragment.newSentInstance());
        }
        List<TabInfo> tabInfoList = new ArrayList<>(2);
        tabInfoList.add(new TabInfo(1, "@我的"));
        tabInfoList.add(new TabInfo(2, "我发出的"));
        // Only the 15dp argument and the 80dp paddings below are converted to pixels here; the
        // radius, line sizes and text size go to the adapter as raw floats.
        CarTabAdapter adapter = new CarTabAdapter(mContext,
                tabInfoList, ScreenUtil.dip2px(15.0F));
        adapter.setIndicatorColor(ContextCompat.getColor(mContext, R.color.appColor));
        adapter.setSelectedColor(ContextCompat.getColor(mContext, R.color.color_333333));
        adapter.setNormalColor(ContextCompat.getColor(mContext, R.color.color_999999));
        adapter.setRoundRadius(2f);
        adapter.setLineHeight(4f);
        adapter.setLineWidth(17f);
        adapter.setTextSize(15f);
        adapter.setOnTabClickListener(this);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode makes the two tabs share the width left between the 80dp left and right
        // paddings.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setLeftPadding(UIUtil.dip2px(mContext, 80.0));
        commonNavigator.setRightPadding(UIUtil.dip2px(mContext, 80.0));
        commonNavigator.setAdapter(adapter);
        mBinding.magicIndicator.setNavigator(commonNavigator);
        // This binding keeps the indicator in step with swipes, while onSelect handles taps, so
        // the two stay in sync both ways.
        ViewPagerHelper.bind(mBinding.magicIndicator, mBinding.chatViewPager);

        // Pages are managed by this fragment's child manager, not the activity's fragment manager.
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(fragments);
        mBinding.chatViewPager.setAdapter(pagerAdapter);
    }

    /**
     * The tapped tab's index is used directly as the page index, which works because the tab list
     * and the fragment list share the same order.
     */
    @Override
    public void onSelect(int index) {
        // 切换fragment
        mBinding.chatViewPager.setCurrentItem(index);
    }
}
