/*
 * Hosts two prize record lists in a view pager with a segmented tab bar, ordered by "time" and by
 * "worth". The two controls are kept in step in both directions. The tab listener's first callback
 * moves the pager, and the pager's page-selected callback moves the tab.
 */
package com.dratavan.cutesound.avroom.goldbox;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseBindingFragment;
import com.dratavan.cutesound.common.TabPagerAdapter;
import com.dratavan.cutesound.databinding.TabPagerBinding;
import com.dratavan.xchat_android_library.annotation.ContentLayout;

import java.util.ArrayList;
import java.util.List;

@ContentLayout(layout = R.layout.fragment_box_prize_record)
public class PrizeRecordTabFragment extends BaseBindingFragment<TabPagerBinding> {

    public static PrizeRecordTabFragment newInstance() {
        Bundle bundle = new Bundle();
        PrizeRecordTabFragment f = new PrizeRecordTabFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void initiate() {
        // The fragment order must match the tabs array, because one position index drives both
        // controls.
        List<Fragment> pageFragments = new ArrayList<>();
        pageFragments.add(PrizeRecordListFragment.newInstance("time"));
        pageFragments.add(PrizeRecordListFragment.newInstance("worth"));
        String[] tabs = new String[]{"时间", "奖品价值"};

        mBinding.setClickListener(this);

        mBinding.segTabLayout.setTabData(tabs);

        // The child fragment manager makes the page fragments owned by this fragment.
        mBinding.viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), pageFragments, tabs));
        mBinding.segTabLayout.setOnTabSelectListener(new com.flyco.tablayout.a.a() {
            @Override
            public void a(int position) {
                // The first callback moves the pager to the given position; the second one does
                // nothing.
                mBinding.viewPager.setCurrentItem(position);
            }

            @Override
            public void b(int position) {

            }
        });
        mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // This keeps the tab bar in sync when the user swipes between pages.
                mBinding.segTabLayout.setCurrentTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

}
