/*
 * Hosts four tabs of recommendation cards, each a RecommendListFragment built with type 1 to 4 in
 * tab order. Callers open it through start or startAtIndex, which pass the starting tab as the
 * "index" extra. initViews reads that extra after the views are bound, then wires the ViewPager,
 * the tab strip and a help action, and selects the tab. Tab clicks and a successful result with
 * request code 8888 both move the pager.
 */
package com.dratavan.cutesound.recommend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.common.TabPagerAdapter;
import com.dratavan.cutesound.decoration.view.cartab.CarTabAdapter;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.ui.widget.magicindicator.MagicIndicator;
import com.dratavan.cutesound.ui.widget.magicindicator.ViewPagerHelper;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.home.bean.TabInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的推荐位
 */
public class MyRecommendActivity extends BaseActivity implements CarTabAdapter.OnTabClickListener {

    @BindView(R.id.view_indicator)
    MagicIndicator viewIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * The order must match createFragments: position i shows label i and the fragment of type i+1.
     */
    private String[] tabTitles = {"未使用", "使用中", "已使用", "已过期"};
    /**
     * Starting pager position from the "index" extra, or 0 when the extra is absent.
     */
    private int tabIndex;

    public static void start(Context context) {
        startAtIndex(context, 0);
    }

    /**
     * index is a 0-based pager position, so 2 opens the third tab (已使用).
     */
    public static void startAtIndex(Context context, int index) {
        Intent intent = new Intent(context, MyRecommendActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_recommend);
        // Must run before initViews, which dereferences viewpager and viewIndicator.
        ButterKnife.bind(this);
        initViews();
    }

    @SuppressLint("CheckResult")
    public void initViews() {
        Intent intent = getIntent();
        tabIndex = intent.getIntExtra("index", 0);
        // Each TabInfo pairs position i with its label, for example (1, 使用中), so the tab strip and
        // the pager share positions.
        List<TabInfo> titles = new ArrayList<>(2);
        for (int i = 0; i < tabTitles.length; i++) {
            titles.add(new TabInfo(i, tabTitles[i]));
        }

        initTitleBar("我的推荐位");

        // Keeps up to two pages on each side of the current one alive. From the first tab, tabs
        // two and three stay loaded.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), createFragments(), tabTitles));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        CarTabAdapter adapter = new CarTabAdapter(this, titles, 3);
        adapter.setOnTabClickListener(this);
        commonNavigator.setAdapter(adapter);
        viewIndicator.setNavigator(commonNavigator);
        // Keeps the indicator in step with swipes. onSelect covers the other direction, from a tab
        // tap to a page.
        ViewPagerHelper.bind(viewIndicator, viewpager);
        // Runs after setAdapter, because a pager with no adapter has no page to select.
        viewpager.setCurrentItem(tabIndex);

        // Adds a title bar action drawn with the help icon and no text. It opens the
        // recommendation help URL in the web view activity.
        mTitleBar.addAction(new TitleBar.Action() {

            @Override
            public void performAction(View view) {
                CommonWebViewActivity.start(MyRecommendActivity.this, UriProvider.getRecommendHelpUrl());
            }

            @Override
            public int getDrawable() {
                return R.drawable.ic_recommend_help;
            }

            @Override
            public String getText() {
                return null;
            }
        });
    }

    // 使用推荐卡成功后切到“使用中”
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result leaves the current tab unchanged.
        if (requestCode == 8888 && resultCode == RESULT_OK) {
            viewpager.setCurrentItem(1);
        }
    }

    /**
     * Types 1 to 4 line up with tabTitles positions 0 to 3. RecommendListFragment uses the type to
     * choose its adapter and its query.
     */
    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(RecommendListFragment.newInstance(1));
        fragments.add(RecommendListFragment.newInstance(2));
        fragments.add(RecommendListFragment.newInstance(3));
        fragments.add(RecommendListFragment.newInstance(4));
        return fragments;
    }

    @Override
    public void onSelect(int position) {
        viewpager.setCurrentItem(position);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}
}
