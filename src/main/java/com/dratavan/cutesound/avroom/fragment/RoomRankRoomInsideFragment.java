/*
 * Hosts two ranking pages in a `ViewPager` and keeps that pager in step with a two-button radio
 * group, in both directions. `initiate` builds or reuses the two child pages and sets this
 * fragment as their click listener. Clicks inside any page are passed up through `onItemClicked`
 * to the listener set by the parent. The three header text tabs do not move the pager; they only
 * report an index from 0 to 2 through `tabListener`.
 */
package com.dratavan.cutesound.avroom.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.adapter.FragmentListPagerAdapter;
import com.dratavan.cutesound.avroom.presenter.RoomRankRoomInsidePresenter;
import com.dratavan.cutesound.base.BaseMvpFragment;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(RoomRankRoomInsidePresenter.class)
public class RoomRankRoomInsideFragment extends BaseMvpFragment<RoomContributeTabView,
        RoomRankRoomInsidePresenter>
        implements View.OnClickListener, RankItemClickListener, RoomContributeTabView {
    @BindView(R.id.tv_room_rank_half_hour_tab)
    TextView mHalfHourTab;
    @BindView(R.id.tv_room_rank_week_star_tab)
    TextView mWeekStarTab;
    @BindView(R.id.tv_room_rank_in_room_tab)
    TextView mInsideRoomTab;
    @BindView(R.id.rg_room_rank_inside_room)
    RadioGroup mRadioGroup;
    @BindView(R.id.rb_room_rank_contribution)
    RadioButton mRadioButtonContribution;
    @BindView(R.id.rb_room_rank_charm)
    RadioButton mRadioButtonCharm;
    @BindView(R.id.vp_room_rank)
    ViewPager mViewPager;
    /**
     * Receives row clicks from the child pages; with no listener set, those clicks go no further.
     */
    private RankItemClickListener listener;
    /**
     * Receives the header tab index; with no listener set, tab clicks have no effect.
     */
    private OnIndexSelectedListener tabListener;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_room_rank_inside_room;
    }

    @Override
    public void onFindViews() {

    }

    @Override
    public void onSetListener() {
        // All three tabs share `onClick`, which tells them apart by view id.
        mHalfHourTab.setOnClickListener(this);
        mWeekStarTab.setOnClickListener(this);
        mInsideRoomTab.setOnClickListener(this);
    }

    @Override
    public void initiate() {
        // Radio button to page: contribution opens page 0 and charm opens page 1, without the
        // swipe animation.
        mRadioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            int id = radioGroup.getCheckedRadioButtonId();
            if (id == R.id.rb_room_rank_contribution) {
                mViewPager.setCurrentItem(0, false);
            } else if (id == R.id.rb_room_rank_charm) {
                mViewPager.setCurrentItem(1, false);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page to radio button: both buttons are set explicitly so a swipe always leaves
                // exactly one checked.
                if (position == 0) {
                    mRadioButtonContribution.setChecked(true);
                    mRadioButtonCharm.setChecked(false);
                } else if (position == 1) {
                    mRadioButtonContribution.setChecked(false);
                    mRadioButtonCharm.setChecked(true);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        List<Fragment> fragmentList = new ArrayList<>();
        // On first creation both pages are built, `isCharm` false first and true second. After
        // recreation the child manager already holds the restored fragments, and these are reused
        // so no page is duplicated; they are given this fragment as their listener again.
        if (getChildFragmentManager().getFragments() == null || getChildFragmentManager()
                .getFragments().size() == 0) {
            fragmentList.add(RoomRankRoomInsideSubFragment.newInstance(false, this));
            fragmentList.add(RoomRankRoomInsideSubFragment.newInstance(true, this));
        } else {
            // The restored fragments are cast to `RoomRankRoomInsideSubFragment`, so this manager
            // must hold only those pages.
            fragmentList = getChildFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                ((RoomRankRoomInsideSubFragment) fragment).setListener(this);
            }
        }
        // Pages are shown in list order, which is the index order the radio group expects.
        mViewPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(),
                fragmentList));
        // With two pages a limit of 2 keeps both alive, so switching pages does not rebuild either
        // one.
        mViewPager.setOffscreenPageLimit(2);
        // Page 0, contribution, is selected first; `onPageSelected` may not fire for it, so the
        // radio group's own initial state matters.
        mViewPager.setCurrentItem(0, false);
    }

    @Override
    public void onClick(View view) {
        // Maps half-hour, week-star and in-room to indices 0, 1 and 2.
        int i = view.getId();
        if (i == R.id.tv_room_rank_half_hour_tab) {
            notifyTabSelected(0);
        } else if (i == R.id.tv_room_rank_week_star_tab) {
            notifyTabSelected(1);
        } else if (i == R.id.tv_room_rank_in_room_tab) {
            notifyTabSelected(2);
        }
    }

    private void notifyTabSelected(int index) {
        if (tabListener != null) {
            tabListener.onIndexSelected(index);
        }
    }

    /**
     * Passes the click from a child page up to the parent's listener.
     */
    @Override
    public void onItemClicked() {
        if (listener != null)
            listener.onItemClicked();
    }

    public void setListener(RankItemClickListener listener) {
        this.listener = listener;
    }

    public void setTabListener(OnIndexSelectedListener tabListener) {
        this.tabListener = tabListener;
    }
}
