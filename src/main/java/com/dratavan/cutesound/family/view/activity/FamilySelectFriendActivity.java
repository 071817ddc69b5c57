package com.dratavan.cutesound.family.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.common.TabPagerAdapter;
import com.dratavan.cutesound.decoration.view.cartab.CarTabAdapter;
import com.dratavan.cutesound.family.contract.FamilyMemberView;
import com.dratavan.cutesound.family.presenter.FamilySelectFriendPresenter;
import com.dratavan.cutesound.family.view.dialog.FamilyInviteDialog;
import com.dratavan.cutesound.family.view.tab.FamilyAttentionFragment;
import com.dratavan.cutesound.family.view.tab.FamilyFansFragment;
import com.dratavan.cutesound.family.view.tab.FamilyFriendFragment;
import com.dratavan.cutesound.ui.widget.magicindicator.MagicIndicator;
import com.dratavan.cutesound.ui.widget.magicindicator.ViewPagerHelper;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.dratavan.xchat_android_core.home.bean.TabInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择家族好友
 */
@CreatePresenter(FamilySelectFriendPresenter.class)
public class FamilySelectFriendActivity extends BaseMvpActivity<FamilyMemberView, FamilySelectFriendPresenter> implements CarTabAdapter.OnTabClickListener, FamilyMemberView {
    /**
     * Static because an Intent cannot carry the callback. start sets it, and onDestroy clears it
     * when the screen that took it finishes, so a screen recreated after rotation takes it again.
     * Starting the screen again replaces the previous listener.
     */
    private static OnFriendSelectedListener listener;
    /** The listener this screen was started with, told of the confirmed user. */
    private OnFriendSelectedListener friendSelectedListener;
    // Tab切换
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    // 需要维护的fragment个数
    private int offscreenPageLimit = 3;
    private TitleBar titleBar;
    /**
     * Titles must stay in the same order as the fragments from createFragments: friends,
     * attention, fans.
     */
    private String[] tabTitles = new String[]{"好友", "关注", "粉丝"};

    public static void start(Context context, OnFriendSelectedListener listener) {
        FamilySelectFriendActivity.listener = listener;
        Intent intent = new Intent(context, FamilySelectFriendActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        friendSelectedListener = listener;
        setContentView(R.layout.activity_family_select_friend);
        initViews();
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        initTitleBar(getString(R.string.title_select_friend));

        // Tab标签切换
        magicIndicator = (MagicIndicator) findViewById(R.id.view_indicator);
        // 关联布局容器
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(offscreenPageLimit);
        // 设置viewpager adapter
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),
                createFragments(), tabTitles);
        viewPager.setAdapter(tabPagerAdapter);
        // 设置tab指标
        List<TabInfo> tabInfos = new ArrayList<>(2);
        // Tab order must match the pager page order, because onSelect uses the tab index as the
        // page index.
        tabInfos.add(new TabInfo(1, getString(R.string.tab_title_friends)));
        tabInfos.add(new TabInfo(2, getString(R.string.tab_title_attentions)));
        tabInfos.add(new TabInfo(3, getString(R.string.tab_title_fans)));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        // The indicator starts on the first tab, which matches the pager's initial page.
        CarTabAdapter carTabAdapter = new CarTabAdapter(this, tabInfos, 0);
        carTabAdapter.setOnTabClickListener(this);
        commonNavigator.setAdapter(carTabAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator in sync with pager swipes. Tab clicks drive the pager through
        // onSelect.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * 创建fragment
     *
     * @return list
     */
    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(FamilyFriendFragment.newInstance());
        fragments.add(FamilyAttentionFragment.newInstance());
        fragments.add(FamilyFansFragment.newInstance());
        return fragments;
    }

    /**
     * 点击tab切换页面
     *
     * @param index 标签索引
     */
    @Override
    public void onSelect(int index) {
        viewPager.setCurrentItem(index);
    }

    /**
     * 显示用户信息获取对话框
     *
     * @param userInfo 用户信息
     */
    public void showUserDialog(UserInfo userInfo) {
        // Every selected user goes through the invite confirmation dialog before the listener
        // hears about it.
        showInviteDialog(userInfo);
    }

    /**
     * 用户信息获取完毕的弹窗
     */
    private void showInviteDialog(final UserInfo userInfo) {
        FamilyInviteDialog familyInviteDialog = new FamilyInviteDialog(this);
        familyInviteDialog.setAvatarUrl(userInfo.getAvatar());
        familyInviteDialog.setMessage("邀请" + userInfo.getNick() + "加入家族？");
        familyInviteDialog.setListener(new FamilyInviteDialog.FamilyInviteListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling only closes the dialog, and the user can pick someone else.
                dialog.dismiss();
            }

            @Override
            public void onConfirm(DialogInterface dialog) {
                dialog.dismiss();
                // The listener can be null if the screen was opened without one. In that case
                // confirming just closes the screen.
                if (friendSelectedListener != null) {
                    friendSelectedListener.onFriendSelected(FamilySelectFriendActivity.this, userInfo.getUid());
                }
                finish();
            }
        });
        familyInviteDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so the static field does not keep the caller after this
        // screen is gone, unless the screen is only recreated or a newer start has replaced it.
        if (isFinishing() && listener == friendSelectedListener) {
            listener = null;
        }
        super.onDestroy();
    }

    /**
     * 监听家族好友选中接口
     */
    public interface OnFriendSelectedListener {
        /**
         * 选中该用户
         *
         * @param activity 当前选择页面
         * @param uid      被选中用户ID
         */
        void onFriendSelected(Activity activity, long uid);
    }
}
