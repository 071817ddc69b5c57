/*
 * Supplies FCMainFragment pages to a ViewPager and caches every fragment it creates by position,
 * so getItem and getFragment hand back the same instance for a given position.
 */
package com.dratavan.cutesound.friendcircle.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import com.dratavan.cutesound.friendcircle.ui.FCMainFragment;

public class FCMainPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Keyed by page position; nothing here removes an entry, so a fragment stays cached after the
     * state adapter drops its view.
     */
    private SparseArray<FCMainFragment> fragments = new SparseArray<>();

    public FCMainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    public FCMainFragment getFragment(int position) {
        FCMainFragment fragment = fragments.get(position);
        if (fragment == null) {
            fragment = FCMainFragment.newInstance(position);
            fragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Reports Integer.MAX_VALUE pages, so paging is effectively unbounded; fragments are only
        // built for positions actually requested.
        return Integer.MAX_VALUE;
    }
}
