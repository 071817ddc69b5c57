/*
 * Hosts three ranking pages for one list kind in a nested `ViewPager` and keeps the pager in step
 * with a three-button radio group, in both directions. The `isCharm` flag from the arguments is
 * passed to every `RoomRankRoomInsideDataFragment` page, and the pages differ only in their period
 * string. All setup happens in `onSetListener`; `initiate` is empty. Row clicks from the pages
 * come in through `onItemClicked` and are passed on to this fragment's own listener.
 */
package com.dratavan.cutesound.avroom.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.adapter.FragmentListPagerAdapter;
import com.dratavan.cutesound.avroom.presenter.RoomRankRoomInsideSubPresenter;
import com.dratavan.cutesound.base.BaseMvpFragment;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(RoomRankRoomInsideSubPresenter.class)
public class RoomRankRoomInsideSubFragment extends BaseMvpFragment<RoomRankTabView,
        RoomRankRoomInsideSubPresenter>
        implements RankItemClickListener, RoomRankTabView {

    @BindView(R.id.rg_room_rank_inside_room_sub)
    RadioGroup mRadioGroup;
    @BindView(R.id.rb_room_rank_day)
    RadioButton mRadioButtonDay;
    @BindView(R.id.rb_room_rank_month)
    RadioButton mRadioButtonMonth;
    @BindView(R.id.rb_room_rank_all)
    RadioButton mRadioButtonAll;
    @BindView(R.id.vp_room_rank_inside_room_sub)
    ViewPager mViewPager;
    /**
     * Read from the arguments in `onCreate` and passed to each data page when it is first built.
     */
    private boolean isCharm = false;
    private RankItemClickListener listener;

    /**
     * The flag goes into the arguments and survives recreation; the listener is set directly and
     * must be set again by the parent afterwards.
     */
    public static RoomRankRoomInsideSubFragment newInstance(boolean isCharm,
                                                            RankItemClickListener listener) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCharm", isCharm);
        RoomRankRoomInsideSubFragment fragment = new RoomRankRoomInsideSubFragment();
        fragment.setArguments(bundle);
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, `isCharm` stays `false`.
        if (getArguments() != null) {
            isCharm = getArguments().getBoolean("isCharm", false);
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_room_rank_inside_room_sub;
    }

    @Override
    public void onFindViews() {

    }

    @Override
    public void onSetListener() {
        // Radio button to page, without animation: the day, month and all buttons open pages 0, 1
        // and 2.
        mRadioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            int id = radioGroup.getCheckedRadioButtonId();
            if (id == R.id.rb_room_rank_day) {
                mViewPager.setCurrentItem(0, false);
            } else if (id == R.id.rb_room_rank_month) {
                mViewPager.setCurrentItem(1, false);
            } else if (id == R.id.rb_room_rank_all) {
                mViewPager.setCurrentItem(2, false);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page to radio button: all three buttons are set explicitly for each position, so
                // a swipe leaves exactly one checked.
                if (position == 0) {
                    mRadioButtonDay.setChecked(true);
                    mRadioButtonMonth.setChecked(false);
                    mRadioButtonAll.setChecked(false);
                } else if (position == 1) {
                    mRadioButtonDay.setChecked(false);
                    mRadioButtonMonth.setChecked(true);
                    mRadioButtonAll.setChecked(false);
                } else if (position == 2) {
                    mRadioButtonDay.setChecked(false);
                    mRadioButtonMonth.setChecked(false);
                    mRadioButtonAll.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        List<Fragment> fragmentList = new ArrayList<>();
        // On first creation the three data pages are built. Their order fixes the page indices: 0
        // is `"day"`, 1 is `"week"`, 2 is `"total"`. After recreation the restored child fragments
        // are reused instead, and given this fragment as their listener again.
        if (getChildFragmentManager().getFragments() == null || getChildFragmentManager()
                .getFragments().size() == 0) {
            fragmentList.add(RoomRankRoomInsideDataFragment.newInstance(isCharm, "day", this));
            fragmentList.add(RoomRankRoomInsideDataFragment.newInstance(isCharm, "week", this));
            fragmentList.add(RoomRankRoomInsideDataFragment.newInstance(isCharm, "total", this));
        } else {
            // The restored fragments are cast to `RoomRankRoomInsideDataFragment`, so this manager
            // must hold only those pages.
            fragmentList = getChildFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                ((RoomRankRoomInsideDataFragment) fragment).setListener(this);
            }
        }
        // Pages are shown in list order, so the button-to-index mapping above always matches the
        // order in which they were built.
        mViewPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(),
                fragmentList));
        // With three pages a limit of 3 keeps all of them alive; all three are built right away,
        // and each one starts its own load.
        mViewPager.setOffscreenPageLimit(3);
        // Page 0 is shown first; the day button must start checked in the layout, because this
        // call may not trigger `onPageSelected`.
        mViewPager.setCurrentItem(0, false);
    }

    /**
     * Left empty because the pager and radio setup already runs in `onSetListener`.
     */
    @Override
    public void initiate() {

    }

    /**
     * One link in the click chain: data page, then this fragment, then the parent's listener.
     */
    @Override
    public void onItemClicked() {
        if (listener != null)
            listener.onItemClicked();
    }

    public void setListener(RankItemClickListener listener) {
        this.listener = listener;
    }
}
