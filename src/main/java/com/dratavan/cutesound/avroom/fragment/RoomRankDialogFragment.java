/*
 * Bottom-sheet dialog that holds the three ranking pages in a pager built in code. Each page gets
 * this fragment as its tab listener, so a tab tap on any page comes back to onIndexSelected and
 * moves the pager. Each page also gets it as its click listener, so a tap on a user calls
 * onItemClicked and closes the dialog. The room owner uid goes through the arguments to the
 * half-hour page only. The window is styled in onStart, once the dialog has a window.
 */
package com.dratavan.cutesound.avroom.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dratavan.cutesound.avroom.adapter.FragmentListPagerAdapter;
import com.dratavan.cutesound.avroom.widget.RoomRankWrapViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's rankings at the bottom of the screen: half-hour rank, week star and in-room rank.
 * Each page has the three tab labels and switches the page through them; tapping a user closes
 * the dialog, since the tap opens the user's page.
 */
public class RoomRankDialogFragment extends AppCompatDialogFragment implements OnIndexSelectedListener, RankItemClickListener {

    /**
     * Set in onCreateView; page callbacks can only arrive after the pages exist, so it is already
     * set by then.
     */
    private RoomRankWrapViewPager viewPager;

    /**
     * The uid is kept in the arguments rather than in a field, so it is still there when the
     * fragment is recreated from saved state.
     */
    public static RoomRankDialogFragment newInstance(long roomOwnerUid) {
        RoomRankDialogFragment fragment = new RoomRankDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("room_owner_uid", roomOwnerUid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title feature has to be requested before any content is set, so it is done here when
        // the dialog is built, before the view is attached.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The pager has no layout file, so it gets a generated id to have a unique, non-zero id.
        viewPager = new RoomRankWrapViewPager(inflater.getContext());
        viewPager.setId(View.generateViewId());
        // Only the half-hour page reads the owner uid; the week-star and in-room pages are created
        // without arguments.
        RoomRankHalfHourFragment halfHour = RoomRankHalfHourFragment.newInstance(getArguments().getLong("room_owner_uid"));
        halfHour.setTabListener(this);
        halfHour.setItemClickListener(this);
        RoomRankWeekStarFragment weekStar = new RoomRankWeekStarFragment();
        weekStar.setTabListener(this);
        weekStar.setMineClickListener(this);
        RoomRankRoomInsideFragment inside = new RoomRankRoomInsideFragment();
        inside.setTabListener(this);
        inside.setListener(this);
        List<Fragment> pages = new ArrayList<>();
        pages.add(halfHour);
        pages.add(weekStar);
        pages.add(inside);
        viewPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), pages));
        // A limit of 3 covers both neighbours of any page, so all three pages stay alive and
        // switching tabs never rebuilds one.
        viewPager.setOffscreenPageLimit(3);
        return viewPager;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Transparent background, full width and bottom gravity make the dialog sit flush at
            // the bottom of the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onIndexSelected(int position) {
        // Jumps without the slide animation, since the switch comes from a tab label rather than a
        // swipe.
        viewPager.setCurrentItem(position, false);
    }

    @Override
    public void onItemClicked() {
        // Allowing state loss lets the tap close the dialog even if the host has already saved its
        // state, for example while the user page is opening.
        dismissAllowingStateLoss();
    }
}
