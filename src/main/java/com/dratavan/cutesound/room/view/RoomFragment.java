/*
 * Home pager of room tabs. It builds the tab list from the server config or the defaults, creates
 * one child fragment per tab, and links a MagicIndicator navigator to the ViewPager so tab taps
 * and swipes stay in step. The home icon runs a certification check, which may show a dialog,
 * before asking RoomPresenter to load or open the user's own room. The RoomView callbacks show or
 * hide the loading dialog and start AVRoomActivity.
 */
package com.dratavan.cutesound.room.view;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.base.BaseMvpFragment;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.home.fragment.RoomRecommendFragment;
import com.dratavan.cutesound.room.adapter.FragmentListPagerAdapter;
import com.dratavan.cutesound.room.adapter.TabNavigatorAdapter;
import com.dratavan.cutesound.room.presenter.RoomPresenter;
import com.dratavan.cutesound.ui.search.SearchActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.ui.widget.magicindicator.MagicIndicator;
import com.dratavan.cutesound.ui.widget.magicindicator.ViewPagerHelper;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.certification.CertificationModel;
import com.dratavan.xchat_android_core.home.HomeModel;
import com.dratavan.xchat_android_core.home.bean.TabInfo;
import com.dratavan.xchat_android_core.statistic.StatUtil;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(RoomPresenter.class)
public class RoomFragment extends BaseMvpFragment<RoomView, RoomPresenter> implements View.OnClickListener, TabNavigatorAdapter.OnTabClickListener, RoomView {


    @BindView(R.id.iv_toolbar_room_pager_home)
    ImageView homeIcon;
    @BindView(R.id.iv_toolbar_room_pager_search)
    ImageView searchIcon;
    @BindView(R.id.bg_toolbar_normal)
    View toolbarBG;
    @BindView(R.id.mi_room_indicator)
    MagicIndicator mIndicator;
    @BindView(R.id.vp_room)
    ViewPager mViewPager;
    /**
     * Holds the page fragments; onPageSelected reads its count to detect the last page.
     */
    private FragmentListPagerAdapter pagerAdapter;
    /**
     * Kept as a field so that page changes can move the highlighted tab.
     */
    private TabNavigatorAdapter tabNavigatorAdapter;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_room;
    }

    @Override
    public void onFindViews() {
        setupTabs();
    }

    private void setupTabs() {
        // 从接口获取 tabConfig，遍历
        ArrayList<TabInfo> tabConfigList = HomeModel.get().getmTabInfoList();
        // A missing or empty server list falls back to the built-in defaults.
        if (CollectionUtils.isEmpty(tabConfigList)) {
            tabConfigList = TabInfo.getMsTabDefaultList();
        }
        // In check mode the list is replaced by the check-version tabs and gets only the trailing
        // "萌新" tab. Otherwise "推荐" is inserted at index 0 and "萌新" is appended, so three server
        // tabs give five pages, with "推荐" first and "萌新" last.
        if (BasicConfig.INSTANCE.isCheck()) {
            tabConfigList = TabInfo.getTabCheckVersion();
            tabConfigList.add(new TabInfo(-1, "萌新"));
        } else {
            tabConfigList.add(0, new TabInfo(-1, "推荐"));//首页
            tabConfigList.add(new TabInfo(-1, "萌新"));//萌新
        }

        List<Fragment> pageFragment = new ArrayList<>();
        // New page fragments are built only when the child FragmentManager holds none. When it
        // already holds some, those existing instances become the pages instead of new copies.
        if (getChildFragmentManager().getFragments() == null || getChildFragmentManager().getFragments().size() == 0) {
            for (TabInfo tab :
                    tabConfigList) {
                // Tabs are matched by name. The two local tabs, which carry id -1, get their own
                // fragment types; every other tab becomes a HomeTabFragment keyed by its id.
                switch (tab.getName()) {
                    case "推荐":
                        pageFragment.add(new RoomRecommendFragment());
                        break;
                    case "萌新":
                        pageFragment.add(new RoomNewUserListFragment());
                        break;
                    default:
                        pageFragment.add(HomeTabFragment.newInstance(tab.getId()));
                }
            }
        } else {
            pageFragment = getChildFragmentManager().getFragments();
        }
        // Titles come from the same list as the freshly built pages, so tab i and page i describe
        // the same TabInfo.
        tabNavigatorAdapter = new TabNavigatorAdapter(getContext(), getTabTitles(tabConfigList));
        tabNavigatorAdapter.setOnTabClickListener(this);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setSkimOver(true);
        commonNavigator.setTitleAlignBottom(true);
        commonNavigator.setLeftPadding(ScreenUtil.dip2px(10));
        commonNavigator.setRightPadding(ScreenUtil.dip2px(10));
        commonNavigator.setAdapter(tabNavigatorAdapter);
        mIndicator.setNavigator(commonNavigator);
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), pageFragment);
        mViewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, so a page stays alive once created instead of
        // being destroyed when the user swipes far away from it.
        mViewPager.setOffscreenPageLimit(pageFragment.size());
        mViewPager.setCurrentItem(0);
        // Makes the indicator follow pager scrolling; taps on tabs come back separately through
        // onTabClick.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    /**
     * Returns the names in list order, so a title's position matches its page's position.
     */
    private List<String> getTabTitles(List<TabInfo> tabConfigList) {
        List<String> titles = new ArrayList<>();
        for (TabInfo tab :
                tabConfigList) {
            titles.add(tab.getName());
        }
        return titles;
    }

    @Override
    public void onTabClick(int index) {
        // Called by the navigator adapter when a title is tapped. Moving the pager then fires
        // onPageSelected, which updates the highlighted tab.
        mViewPager.setCurrentItem(index);
    }

    @Override
    public void onSetListener() {
        searchIcon.setOnClickListener(this);
        homeIcon.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted tab aligned with the page, whether the change came from a
                // swipe or a tap.
                tabNavigatorAdapter.setSelectedPosition(position);

                // Logged only when the 萌新 tab, always the last page, is selected.
                if (position == pagerAdapter.getCount() - 1) {
                    StatUtil.onEvent("newuser_click", "首页_萌新按钮");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void initiate() {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_toolbar_room_pager_search) {
            SearchActivity.start(mContext);
        } else if (i == R.id.iv_toolbar_room_pager_home) {
            checkCertification();

        }
    }

    /**
     * Decides whether entry to the user's own room must pass through a real-name certification
     * prompt. Only a cached user who is not certified is checked. The force type shows a dialog
     * whose only action opens the certification page. The guide type shows a dialog whose cancel
     * still goes on to load the room. Any other type, a certified user, or no cached user goes
     * straight to loadRoomInfo with the loading dialog shown.
     */
    private void checkCertification() {
        UserInfo currentUserInfo = UserModel.get().getCacheLoginUserInfo();
        if (currentUserInfo != null && !currentUserInfo.isCertified()) {
            switch (CertificationModel.get().getCertificationType()) {
                case CertificationModel.CER_TYPE_FORCE:
                    getDialogManager().showConfirmDialog(buildCertificationTip(),
                            getString(R.string.go_to_certification), new ConfirmDialog.DialogOkListener() {
                                @Override
                                public void onOk() {
                                    CommonWebViewActivity.start(getContext(), UriProvider.getMengshengRealNamePage());
                                }
                            });
                    break;
                case CertificationModel.CER_TYPE_GUIDE:
                    getDialogManager().showConfirmDialog(buildCertificationTip(),
                            getString(R.string.go_to_certification), new ConfirmDialog.ConfirmDialogListener() {
                                @Override
                                public void onCancel() {
                                    // Cancelling the guide dialog carries on exactly as if no
                                    // certification were required.
                                    showLoading("请稍后...");
                                    getMvpPresenter().loadRoomInfo();
                                }

                                @Override
                                public void onOk() {
                                    CommonWebViewActivity.start(getContext(), UriProvider.getMengshengRealNamePage());
                                }
                            });
                    break;
                default:
                    // Certification types other than force and guide do not gate room entry.
                    showLoading("请稍后...");
                    getMvpPresenter().loadRoomInfo();
                    break;
            }
        } else {
            showLoading("请稍后...");
            getMvpPresenter().loadRoomInfo();
        }
    }

    @NonNull
    private SpannableStringBuilder buildCertificationTip() {
        String text = getString(R.string.tips_need_to_certification);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // Colours the last four characters of the tip; for a 20-character string the span covers
        // indexes 16 to 20. A string shorter than four characters would give a negative start, and
        // setSpan would throw.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.appColor)),
                text.length() - 4, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoading(String text) {


        // The loading dialog is attached to the host activity.
        getDialogManager().showLoading(getActivity(), text);
    }

    @Override
    public void dismissLoading() {
        getDialogManager().dismissLoading();
    }

    @Override
    public void enterRoom(long uid) {
        AVRoomActivity.start(getActivity(), uid);
    }
}
