/*
 * Shows a week-star ranking screen with three gift tabs over a three-page ViewPager, where each
 * page is a RoomRankWeekStarSubFragment holding one gift's rank list, plus a row with the current
 * user's own rank. initiate builds or reuses the pages and asks RoomRankWeekStarPresenter to load.
 * The presenter answers through showWeekStarGifts, showWeekStarRanks and showWeekStarMe, each
 * keyed by page index 0 to 2. The user's per-page rows are kept in mineRankInfos, so a page
 * change, by swipe or by gift-tab tap, restyles the tabs and shows the matching row. Taps on the
 * top tabs and on rank items are passed to listeners the host sets.
 */
package com.dratavan.cutesound.avroom.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.adapter.FragmentListPagerAdapter;
import com.dratavan.cutesound.avroom.presenter.RoomRankWeekStarPresenter;
import com.dratavan.cutesound.base.BaseMvpFragment;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.room.bean.RoomContributeUserInfo;
import com.dratavan.xchat_android_core.room.bean.RoomRankWeekStarGiftInfo;
import com.dratavan.xchat_android_core.room.bean.RoomRankWeekStarMeInfo;
import com.dratavan.xchat_android_core.room.bean.RoomRankWeekStarRankInfo;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(RoomRankWeekStarPresenter.class)
public class RoomRankWeekStarFragment extends BaseMvpFragment<RoomWeekStarView, RoomRankWeekStarPresenter> implements View.OnClickListener, RankItemClickListener, RoomWeekStarView {

    @BindView(R.id.tv_room_rank_half_hour_tab)
    TextView mHalfHourTab;
    @BindView(R.id.tv_room_rank_week_star_tab)
    TextView mWeekStarTab;
    @BindView(R.id.tv_room_rank_in_room_tab)
    TextView mInsideRoomTab;

    @BindView(R.id.layout_room_rank_gift_1)
    LinearLayout mGift1Layout;
    @BindView(R.id.iv_room_rank_gift_1)
    ImageView mGift1Image;
    @BindView(R.id.tv_room_rank_gift_1)
    TextView mGift1Text;

    @BindView(R.id.layout_room_rank_gift_2)
    LinearLayout mGift2Layout;
    @BindView(R.id.iv_room_rank_gift_2)
    ImageView mGift2Image;
    @BindView(R.id.tv_room_rank_gift_2)
    TextView mGift2Text;

    @BindView(R.id.layout_room_rank_gift_3)
    LinearLayout mGift3Layout;
    @BindView(R.id.iv_room_rank_gift_3)
    ImageView mGift3Image;
    @BindView(R.id.tv_room_rank_gift_3)
    TextView mGift3Text;

    @BindView(R.id.vp_room_rank)
    ViewPager mViewPager;

    @BindView(R.id.layout_room_rank_mine_info)
    LinearLayout mMineInfoLayout;
    @BindView(R.id.tv_room_rank_mine_ranking)
    TextView mMineRanking;
    @BindView(R.id.tv_room_rank_mine_ranking_top)
    TextView mMineRankingTop;
    @BindView(R.id.layout_room_rank_mine_ranking_not_on_the_list)
    LinearLayout mMineRankingNotOnTheList;
    @BindView(R.id.iv_room_rank_mine_avatar)
    CircleImageView mMineAvatar;
    @BindView(R.id.tv_room_rank_mine_title)
    TextView mMineTitle;
    @BindView(R.id.tv_room_rank_mine_value)
    TextView mMineValue;
    /**
     * These are assigned in initiate, from fresh or reused pages. While they are null,
     * showWeekStarRanks skips the matching page.
     */
    private RoomRankWeekStarSubFragment firstRankFragment;
    private RoomRankWeekStarSubFragment secondRankFragment;
    private RoomRankWeekStarSubFragment thirdRankFragment;
    /**
     * Receives both item clicks relayed from the pages and taps on the user's own row; it may be
     * null and is checked before each call.
     */
    private RankItemClickListener clickListener;
    /**
     * Told index 0, 1 or 2 when one of the three top tabs is tapped; while null those taps do
     * nothing.
     */
    private OnIndexSelectedListener tabListener;
    /**
     * The user's own rank for each page, keyed by page index, as given to showWeekStarMe; null
     * before that or after an empty result.
     */
    private SparseArray<RoomRankWeekStarMeInfo> mineRankInfos;



    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_room_rank_week_star;
    }

    @Override
    public void onFindViews() {
        // Attaching this fragment as the presenter's view lets the presenter's results reach the
        // show methods below.
        getMvpPresenter().attachMvpView(this);
    }

    @Override
    public void onSetListener() {
        mHalfHourTab.setOnClickListener(this);
        mWeekStarTab.setOnClickListener(this);
        mInsideRoomTab.setOnClickListener(this);
        mGift1Layout.setOnClickListener(this);
        mGift2Layout.setOnClickListener(this);
        mGift3Layout.setOnClickListener(this);
        // Both swiping and the gift-tab taps in onClick end up in onPageSelected, which keeps the
        // tab styling and the user's row matched to the visible page.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateGiftTabs(position);
                refreshMineRank(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Notifies clickListener first and then opens the homepage of the signed-in user, whose
        // uid comes from AuthModel.
        mMineInfoLayout.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClicked();
            }
            Navigator.openPersonalHomepage(mContext, AuthModel.get().getCurrentUid());
        });
    }

    /**
     * Gives the tab at position the selected background and white text and the other two the
     * normal background and grey text; a position outside 0 to 2 changes nothing. Each change is
     * posted to the view's own message queue rather than applied at once.
     */
    private void updateGiftTabs(int position) {
        if (position == 0) {
            mGift1Layout.post(() -> mGift1Layout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_room_rank_week_star_sub_tab_button_selected)));
            mGift2Layout.post(() -> mGift2Layout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_room_rank_week_star_sub_tab_button_normal)));
            mGift3Layout.post(() -> mGift3Layout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_room_rank_week_star_sub_tab_button_normal)));
            mGift1Text.post(() -> mGift1Text.setTextColor(Color.parseColor("#FFFFFF")));
            mGift2Text.post(() -> mGift2Text.setTextColor(Color.parseColor("#999999")));
            mGift3Text.post(() -> mGift3Text.setTextColor(Color.parseColor("#999999")));
        } else if (position == 1) {
            mGift1Layout.post(() -> mGift1Layout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_room_rank_week_star_sub_tab_button_normal)));
            mGift2Layout.post(() -> mGift2Layout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_room_rank_week_star_sub_tab_button_selected)));
            mGift3Layout.post(() -> mGift3Layout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_room_rank_week_star_sub_tab_button_normal)));
            mGift1Text.post(() -> mGift1Text.setTextColor(Color.parseColor("#999999")));
            mGift2Text.post(() -> mGift2Text.setTextColor(Color.parseColor("#FFFFFF")));
            mGift3Text.post(() -> mGift3Text.setTextColor(Color.parseColor("#999999")));
        } else if (position == 2) {
            mGift1Layout.post(() -> mGift1Layout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_room_rank_week_star_sub_tab_button_normal)));
            mGift2Layout.post(() -> mGift2Layout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_room_rank_week_star_sub_tab_button_normal)));
            mGift3Layout.post(() -> mGift3Layout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_room_rank_week_star_sub_tab_button_selected)));
            mGift1Text.post(() -> mGift1Text.setTextColor(Color.parseColor("#999999")));
            mGift2Text.post(() -> mGift2Text.setTextColor(Color.parseColor("#999999")));
            mGift3Text.post(() -> mGift3Text.setTextColor(Color.parseColor("#FFFFFF")));
        }
    }

    /**
     * Picks the user's row for a page. With entries at keys 0, 1 and 2 and position 4, the size is
     * 3, so position becomes 2. With an empty array, position becomes -1. SparseArray.get returns
     * null for a key it lacks, so that case clears the row like the null case.
     */
    private void refreshMineRank(int position) {
        if (mineRankInfos == null) {
            showMineRank((RoomRankWeekStarMeInfo) null);
            return;
        }
        // Clamp the page index to the available entries
        if (position < 0) {
            position = 0;
        }
        if (position >= mineRankInfos.size()) {
            position = mineRankInfos.size() - 1;
        }
        showMineRank(mineRankInfos.get(position));
    }

    /**
     * Sets up the pager before requesting data, because showWeekStarRanks writes into the three
     * page fields. The reuse branch casts every child fragment and reads indices 0, 1 and 2, so it
     * needs at least three children, all of type RoomRankWeekStarSubFragment.
     */
    @Override
    public void initiate() {
        List<Fragment> fragments = new ArrayList<>();
        // Pages already held by the child fragment manager are reused, and given this fragment as
        // their click listener again. Only the else branch creates new ones; both branches record
        // them in the three fields.
        if (getChildFragmentManager().getFragments() != null && getChildFragmentManager().getFragments().size() != 0) {
            fragments = getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                ((RoomRankWeekStarSubFragment) fragment).setClickListener(this);
            }
            firstRankFragment = (RoomRankWeekStarSubFragment) fragments.get(0);
            secondRankFragment = (RoomRankWeekStarSubFragment) fragments.get(1);
            thirdRankFragment = (RoomRankWeekStarSubFragment) fragments.get(2);
        } else {
            firstRankFragment = RoomRankWeekStarSubFragment.newInstance(new ArrayList<RoomContributeUserInfo>(), this);
            fragments.add(firstRankFragment);
            secondRankFragment = RoomRankWeekStarSubFragment.newInstance(new ArrayList<RoomContributeUserInfo>(), this);
            fragments.add(secondRankFragment);
            thirdRankFragment = RoomRankWeekStarSubFragment.newInstance(new ArrayList<RoomContributeUserInfo>(), this);
            fragments.add(thirdRankFragment);
        }
        mViewPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), fragments));
        // With three pages, a limit of 3 keeps all of them alive, so rank lists set on pages that
        // are not visible are kept.
        mViewPager.setOffscreenPageLimit(3);
        // Jumps to the first page without a scroll animation.
        mViewPager.setCurrentItem(0, false);

        // The bold DIN font from the app's assets is used only for the user's value text.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINAlternateBold.ttf");
        mMineValue.setTypeface(typeface);
        requestRankData();
    }

    /**
     * Without a network connection, the screen shows the network error and the presenter is not
     * called. Otherwise results come back later through the show methods.
     */
    private void requestRankData() {
        if (!NetworkUtil.isNetAvailable(mContext)) {
            showNetworkErr();
            return;
        }
        getMvpPresenter().loadWeekStar();
    }


    /**
     * The three top tabs map to indices 0 to 2 for tabListener. The three gift tabs select pager
     * pages 0 to 2, and selecting a different page runs onPageSelected.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_room_rank_half_hour_tab: {
                dispatchTabSelected(0);
                break;
            }
            case R.id.tv_room_rank_week_star_tab: {
                dispatchTabSelected(1);
                break;
            }
            case R.id.tv_room_rank_in_room_tab: {
                dispatchTabSelected(2);
                break;
            }
            case R.id.layout_room_rank_gift_1: {
                setCurrentPage(0);
                break;
            }
            case R.id.layout_room_rank_gift_2: {
                setCurrentPage(1);
                break;
            }
            case R.id.layout_room_rank_gift_3: {
                setCurrentPage(2);
                break;
            }
        }
    }

    private void dispatchTabSelected(int position) {
        if (tabListener != null) {
            tabListener.onIndexSelected(position);
        }
    }

    private void setCurrentPage(int currentPage) {
        mViewPager.setCurrentItem(currentPage, false);
    }

    /**
     * Fills the gift tabs from the entries at keys 0, 1 and 2. The switch then clears the names of
     * tabs with no entry. For example, a size of 1 fills tab 1 and blanks the text of tabs 2 and
     * 3. A null argument counts as empty, which blanks all three names.
     */
    @Override
    public void showWeekStarGifts(SparseArray<RoomRankWeekStarGiftInfo> gifts) {
        if (gifts == null) {
            gifts = new SparseArray<>();
        }
        RoomRankWeekStarGiftInfo gift;
        for (int i = 0; i < gifts.size(); i++) {
            gift = gifts.get(i);
            if (i == 0) {
                ImageLoadUtils.loadImage(mContext, gift.getPicUrl(), mGift1Image);
                mGift1Text.setText(gift.getGiftName());
            }
            if (i == 1) {
                ImageLoadUtils.loadImage(mContext, gift.getPicUrl(), mGift2Image);
                mGift2Text.setText(gift.getGiftName());
            }
            if (i == 2) {
                ImageLoadUtils.loadImage(mContext, gift.getPicUrl(), mGift3Image);
                mGift3Text.setText(gift.getGiftName());
            }
        }
        switch (gifts.size()) {
            case 0:
                mGift1Text.setText("");
                mGift2Text.setText("");
                mGift3Text.setText("");
                break;
            case 1:
                mGift2Text.setText("");
                mGift3Text.setText("");
                break;
            case 2:
                mGift3Text.setText("");
                break;
        }
    }

    /**
     * Hands each page its list by key. The switch then passes null to pages beyond the given
     * count. For example, a size of 2 fills pages 1 and 2 and sends null to page 3. A page whose
     * field is still null is skipped in both steps, and a null argument clears every page.
     */
    @Override
    public void showWeekStarRanks(SparseArray<List<RoomRankWeekStarRankInfo>> ranks) {
        if (ranks == null) {
            ranks = new SparseArray<>();
        }
        List<RoomRankWeekStarRankInfo> rankItems;
        for (int i = 0; i < ranks.size(); i++) {
            rankItems = ranks.get(i);
            if (i == 0 && firstRankFragment != null) {
                firstRankFragment.setRankList(rankItems);
            }
            if (i == 1 && secondRankFragment != null) {
                secondRankFragment.setRankList(rankItems);
            }
            if (i == 2 && thirdRankFragment != null) {
                thirdRankFragment.setRankList(rankItems);
            }
        }
        switch (ranks.size()) {
            case 0:
                if (firstRankFragment != null) {
                    firstRankFragment.setRankList((List<RoomRankWeekStarRankInfo>) null);
                }
                if (secondRankFragment != null) {
                    secondRankFragment.setRankList((List<RoomRankWeekStarRankInfo>) null);
                }
                if (thirdRankFragment != null) {
                    thirdRankFragment.setRankList((List<RoomRankWeekStarRankInfo>) null);
                }
                break;
            case 1:
                if (secondRankFragment != null) {
                    secondRankFragment.setRankList((List<RoomRankWeekStarRankInfo>) null);
                }
                if (thirdRankFragment != null) {
                    thirdRankFragment.setRankList((List<RoomRankWeekStarRankInfo>) null);
                }
                break;
            case 2:
                if (thirdRankFragment != null) {
                    thirdRankFragment.setRankList((List<RoomRankWeekStarRankInfo>) null);
                }
                break;
        }
    }

    @Override
    public void showWeekStarMe(SparseArray<RoomRankWeekStarMeInfo> meInfos) {
        // The row for the page currently selected is shown. Later page
        // changes pick the matching entry through refreshMineRank.
        this.mineRankInfos = meInfos;
        // A null meInfos, as sent by showWeekStarEmpty, goes through the null branch of
        // refreshMineRank and clears the row.
        refreshMineRank(mViewPager.getCurrentItem());
    }

    /**
     * A null meInfo hides all three rank views and blanks the title and value, leaving the avatar
     * as it was. Otherwise seqNo picks the view. A seqNo of 0 shows the not-on-the-list block. A
     * seqNo of 1 to 3 shows the top badge with that rank's background. Any other value, such as 7,
     * shows the plain number "7".
     */
    private void showMineRank(RoomRankWeekStarMeInfo meInfo) {
        if (meInfo == null) {
            mMineRankingNotOnTheList.setVisibility(View.GONE);
            mMineRankingTop.setVisibility(View.GONE);
            mMineRanking.setVisibility(View.GONE);
            mMineTitle.setText("");
            mMineValue.setText("");
        } else {
            mMineRanking.setText(String.valueOf(meInfo.getSeqNo()));
            mMineRankingTop.setText(String.valueOf(meInfo.getSeqNo()));
            ImageLoadUtils.loadAvatar(mContext, meInfo.getAvatar(), mMineAvatar, true);
            mMineTitle.setText(meInfo.getNick());
            mMineValue.setText(NumberFormatUtil.formatCount(meInfo.getTotalNum()));
            if (meInfo.getSeqNo() == 0) {
                mMineRankingNotOnTheList.setVisibility(View.VISIBLE);
                mMineRankingTop.setVisibility(View.GONE);
                mMineRanking.setVisibility(View.GONE);
            } else if (meInfo.getSeqNo() == 1) {
                setTopRankBackground(1);
            } else if (meInfo.getSeqNo() == 2) {
                setTopRankBackground(2);
            } else if (meInfo.getSeqNo() == 3) {
                setTopRankBackground(3);
            } else {
                mMineRankingNotOnTheList.setVisibility(View.GONE);
                mMineRankingTop.setVisibility(View.GONE);
                mMineRanking.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only the background change is posted; the three visibility changes apply at once. A rankNo
     * outside 1 to 3 changes visibility only.
     */
    private void setTopRankBackground(int rankNo) {
        if (rankNo == 1) {
            mMineRankingTop.post(() -> mMineRankingTop.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_room_rank_top_1)));
        } else if (rankNo == 2) {
            mMineRankingTop.post(() -> mMineRankingTop.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_room_rank_top_2)));
        } else if (rankNo == 3) {
            mMineRankingTop.post(() -> mMineRankingTop.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_room_rank_top_3)));
        }
        mMineRankingNotOnTheList.setVisibility(View.GONE);
        mMineRankingTop.setVisibility(View.VISIBLE);
        mMineRanking.setVisibility(View.GONE);
    }

    /**
     * Each show method treats null as an empty result, so this clears the gift names, every page's
     * list and the user's row.
     */
    @Override
    public void showWeekStarEmpty() {
        showWeekStarGifts((SparseArray<RoomRankWeekStarGiftInfo>) null);
        showWeekStarRanks(null);
        showWeekStarMe(null);
    }

    /**
     * Relays a click from a page's rank item to the host's listener.
     */
    @Override
    public void onItemClicked() {
        if (clickListener != null) {
            clickListener.onItemClicked();
        }
    }

    /**
     * The same listener serves both taps on the user's own row and item clicks from the pages.
     */
    public void setMineClickListener(RankItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Receives the index of whichever top tab is tapped.
     */
    public void setTabListener(OnIndexSelectedListener listener) {
        this.tabListener = listener;
    }

}
