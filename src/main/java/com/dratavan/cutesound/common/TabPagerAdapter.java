/*
 * Serves a fixed list of fragments to a ViewPager and gives each page the title at the same index.
 */
package com.dratavan.cutesound.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的Fragment适配器，标题与Fragment一一对应
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;
    private final String[] mTitles;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        // Both the list and the array are kept as passed, not copied, so later changes to them
        // affect the adapter.
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragments alone, not from the titles.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null array, or a titles array shorter than the fragment list, gives null titles for
        // the extra pages instead of throwing.
        return mTitles != null && position < mTitles.length ? mTitles[position] : null;
    }
}
