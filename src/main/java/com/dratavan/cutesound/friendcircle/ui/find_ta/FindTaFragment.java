/*
 * Builds the find screen. On view creation it requests the first-page data, then fills a
 * three-column grid of top users and a tab strip whose pages are FindTaListFragment instances, one
 * per tag. The swipe-refresh layout serves only as a retry: success disables it, and failure
 * re-enables it so a pull calls loadData again. A LoginEvent also reloads everything.
 * Subscriptions are added to the inherited mCompositeDisposable. EventBus registration in initiate
 * is paired with unregistration in onDestroyView.
 */
package com.dratavan.cutesound.friendcircle.ui.find_ta;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseFragment;
import com.dratavan.cutesound.room.adapter.FragmentListPagerAdapter;
import com.dratavan.cutesound.room.adapter.TabNavigatorAdapter;
import com.dratavan.cutesound.ui.widget.magicindicator.MagicIndicator;
import com.dratavan.cutesound.ui.widget.magicindicator.ViewPagerHelper;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.dratavan.xchat_android_core.auth.event.LoginEvent;
import com.dratavan.xchat_android_core.find_ta.FindTaInfo;
import com.dratavan.xchat_android_core.home.bean.TabInfo;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindTaFragment extends BaseFragment {

    @BindView(R.id.rv_interested)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_refresh)
    LinearLayout mBtnRefresh;
    @BindView(R.id.mIndicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    Unbinder binder;

    /**
     * One view model per fragment, shared by the first-page load and the refresh button of the top
     * grid.
     */
    FindTaViewModel viewModel = new FindTaViewModel();

    @Override
    public void initiate() {
        EventBus.getDefault().register(this);
    }

    /**
     * Each call rebuilds the grid adapter, the navigator and the pager adapter from the new
     * result, so repeated loads replace the screen rather than append to it.
     */
    private void loadData() {
        Disposable disposable = viewModel.getFirstPage()
                .subscribe(info -> {
                    bindTopUsers(info);
                    bindTabs(info);
                    // After a successful load the pull gesture is switched off, so a pull can't
                    // reload the screen once data is shown.
                    mSwipeRefreshLayout.setEnabled(false);
                    mSwipeRefreshLayout.setRefreshing(false);
                }, throwable -> {
                    // Re-enabled on failure so the user can pull to retry; setRefreshing(false)
                    // stops the spinner on both paths.
                    mSwipeRefreshLayout.setEnabled(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                });
        mCompositeDisposable.add(disposable);
    }

    private void bindTabs(FindTaInfo info) {
        List<TabInfo> pageTags = info.getPageTags();

        // Tab names come from pageTags in order, so tab i lines up with page i built below.
        TabNavigatorAdapter tabAdapter = new TabNavigatorAdapter(mContext, getTabNames(pageTags));
        CommonNavigator navigator = new CommonNavigator(mContext);

        navigator.setSkimOver(true);
        navigator.setTitleAlignBottom(true);
        navigator.setLeftPadding(ScreenUtil.dip2px(10F));
        navigator.setRightPadding(ScreenUtil.dip2px(10F));
        navigator.setAdapter(tabAdapter);
        mMagicIndicator.setNavigator(navigator);

        List<Fragment> list = new ArrayList<>();
        // Each tag yields a list fragment keyed by its type. With three tags, the pages are tags
        // 0, 1 and 2 in that order.
        for (TabInfo info1 : pageTags) {
            list.add(FindTaListFragment.newInstance(info1.getType()));
        }

        mViewPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), list));
        // The limit equals the page count, so every tab page stays alive and a page isn't
        // recreated when the user swipes away from it.
        mViewPager.setOffscreenPageLimit(list.size());
        mViewPager.setCurrentItem(0);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        // Tab taps move the pager. ViewPagerHelper.bind makes the indicator follow swipes in the
        // other direction.
        tabAdapter.setOnTabClickListener(i -> mViewPager.setCurrentItem(i));
    }

    private void bindTopUsers(FindTaInfo info) {
        // Three columns, so six interested users fill two rows.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        mRecyclerView.setLayoutManager(manager);

        FindTaTopAdapter adapter = new FindTaTopAdapter();
        mRecyclerView.setAdapter(adapter);

        adapter.setNewData(info.getInteresteds());

        // The button re-requests only the interested users and swaps them into this grid through
        // FindTaTopDataConsumer; tabs and pages are left untouched.
        mBtnRefresh.setOnClickListener(view -> {
            Disposable disposable = viewModel
                    .getInterestedUsers()
                    .subscribe(FindTaTopDataConsumer.of(adapter));
            mCompositeDisposable.add(disposable);
        });
    }

    @Override
    public void onFindViews() {
        // Views must be bound first, because the listener setup and loadData both touch the bound
        // fields.
        binder = ButterKnife.bind(this, mView);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields set by FindTaFragment_ViewBinding.
        binder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        loadData();
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_find_ta;
    }

    /**
     * Maps each tag to its display name, keeping list order for the tab adapter.
     */
    private List<String> getTabNames(List<TabInfo> list) {
        List<String> names = new ArrayList<>();
        for (TabInfo info : list) {
            names.add(info.getName());
        }
        return names;
    }
}
