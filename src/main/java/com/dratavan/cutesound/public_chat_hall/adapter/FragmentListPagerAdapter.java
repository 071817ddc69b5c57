/*
 * Pager adapter that serves fragments in list order from the list given to setFragments; before
 * any list is set, it reports zero pages.
 */
package com.dratavan.cutesound.public_chat_hall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    public FragmentListPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    public void setFragments(List<Fragment> fragments) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list change
        // the pages served.
        this.fragments = fragments;
    }
}
