/*
 * Supplies a one-page pager whose only page shows withdrawal bills. getItem first looks in a list
 * that it creates lazily but never adds to, so page 0 gets a new WithdrawBillsFragment on each
 * call.
 */
package com.dratavan.cutesound.bills.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dratavan.cutesound.base.BaseFragment;
import com.dratavan.cutesound.bills.list.WithdrawBillsFragment;

import java.util.ArrayList;
import java.util.List;

public class BillPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;

    public BillPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        int size = fragments.size();
        BaseFragment fragment = null;
        // The size check keeps get() from going out of range; with the list left empty it does not
        // pass.
        if (size > 0 && size > position) {
            fragment = fragments.get(position);
        }
        // A position other than 0 with no stored fragment returns null; getCount of 1 keeps the
        // pager from asking for one.
        if (position == 0 && fragment == null) {
            fragment = new WithdrawBillsFragment();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 1;
    }
}
