/*
 * Shows one week-star ranking: the first three entries in fixed podium slots and the rest in a
 * RecyclerView, with a no-data view when the rest is empty. The list arrives through the
 * arguments, is read in onCreate and bound in initiate through setRankList, which callers may also
 * call later with a fresh list. Tapping a bound podium slot, or a list row with a nonzero uid,
 * notifies the optional RankItemClickListener and then opens that user's homepage.
 */
package com.dratavan.cutesound.avroom.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.avroom.adapter.RoomRankWeekStarListAdapter;
import com.dratavan.cutesound.avroom.presenter.RoomRankWeekStarSubPresenter;
import com.dratavan.cutesound.base.BaseMvpFragment;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.room.bean.RoomContributeUserInfo;
import com.dratavan.xchat_android_core.room.bean.RoomRankWeekStarRankInfo;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@CreatePresenter(RoomRankWeekStarSubPresenter.class)
public class RoomRankWeekStarSubFragment extends BaseMvpFragment<RoomWeekStarTabView, RoomRankWeekStarSubPresenter> implements RoomWeekStarTabView {
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;

    /*************** 星榜 *****************/
    @BindView(R.id.layout_room_rank_top_2)
    RelativeLayout mTop2Layout;
    @BindView(R.id.iv_room_rank_top_2_avatar_default)
    ImageView mTop2AvatarDF;
    @BindView(R.id.iv_room_rank_top_2_avatar)
    CircleImageView mTop2Avatar;
    @BindView(R.id.tv_room_rank_top_2_nick)
    TextView mTop2Nick;
    @BindView(R.id.tv_room_rank_top_2_id)
    TextView mTop2ID;
    @BindView(R.id.tv_room_rank_top_2_value)
    TextView mTop2Value;

    @BindView(R.id.layout_room_rank_top_1)
    RelativeLayout mTop1Layout;
    @BindView(R.id.iv_room_rank_top_1_avatar_default)
    ImageView mTop1AvatarDF;
    @BindView(R.id.iv_room_rank_top_1_avatar)
    CircleImageView mTop1Avatar;
    @BindView(R.id.tv_room_rank_top_1_nick)
    TextView mTop1Nick;
    @BindView(R.id.tv_room_rank_top_1_id)
    TextView mTop1ID;
    @BindView(R.id.tv_room_rank_top_1_value)
    TextView mTop1Value;

    @BindView(R.id.layout_room_rank_top_3)
    RelativeLayout mTop3Layout;
    @BindView(R.id.iv_room_rank_top_3_avatar_default)
    ImageView mTop3AvatarDF;
    @BindView(R.id.iv_room_rank_top_3_avatar)
    CircleImageView mTop3Avatar;
    @BindView(R.id.tv_room_rank_top_3_nick)
    TextView mTop3Nick;
    @BindView(R.id.tv_room_rank_top_3_id)
    TextView mTop3ID;
    @BindView(R.id.tv_room_rank_top_3_value)
    TextView mTop3Value;
    @BindView(R.id.recycler_room_rank_list)
    RecyclerView mRoomRankRecycler;
    /**
     * Created in initiate, so setRankList must not run before the views are bound and initiate has
     * run.
     */
    private RoomRankWeekStarListAdapter rankAdapter;
    @BindView(R.id.layout_no_data)
    LinearLayout mNoDataLayout;

    /**
     * Starts empty; onCreate replaces it with the arguments' list, which may be null, and
     * setRankList treats null as no data.
     */
    private List<RoomRankWeekStarRankInfo> rankList = new ArrayList<>();
    /**
     * Kept only in this field, not in the arguments; openUserProfile skips it when null.
     */
    private RankItemClickListener clickListener;

    public static RoomRankWeekStarSubFragment newInstance(ArrayList<RoomContributeUserInfo> rankList, RankItemClickListener listener) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("dataList", rankList);
        RoomRankWeekStarSubFragment fragment = new RoomRankWeekStarSubFragment();
        fragment.setArguments(bundle);
        fragment.setClickListener(listener);
        return fragment;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_room_rank_week_star_data_list;
    }

    @Override
    public void onFindViews() {

    }

    @Override
    public void onSetListener() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read in onCreate, which comes before initiate, so initiate can bind it.
            rankList = (List) getArguments().getParcelableArrayList("dataList");
        }
    }

    @Override
    public void initiate() {
        rankAdapter = new RoomRankWeekStarListAdapter(mContext, R.layout.item_room_rank_layout);
        mRoomRankRecycler.setAdapter(rankAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRoomRankRecycler.setLayoutManager(linearLayoutManager);
        // Rows whose item is null or whose uid is 0 ignore the click.
        rankAdapter.setOnItemClickListener((adapter, view, position) -> {
            RoomRankWeekStarRankInfo item = rankAdapter.getItem(position);
            if (item != null)
                if (item.getUid() != 0)
                    openUserProfile(item.getUid());
        });

        setRankList(rankList);
    }

    /**
     * The listener is told first, then the homepage opens for the uid.
     */
    private void openUserProfile(long uid) {
        if (clickListener != null) {
            clickListener.onItemClicked();
        }
        Navigator.openPersonalHomepage(mContext, uid);
    }

    /**
     * Splits the list into up to three podium entries and the rest, both as subList views of the
     * passed list. For example 5 entries give podium entries 0 to 2 and a rest of 2; 2 entries
     * fill two podium slots and leave the rest null, which shows the no-data view.
     */
    public void setRankList(List<RoomRankWeekStarRankInfo> rankList) {
        this.rankList = rankList;
        if (rankList != null && rankList.size() > 0) {
            List<RoomRankWeekStarRankInfo> topThree = rankList.size() >= 3 ? rankList.subList(0, 3) : rankList;
            List<RoomRankWeekStarRankInfo> other = rankList.size() >= 3 ? rankList.subList(3, rankList.size()) : null;
            bindTopThree(topThree);
            bindRankList(other);
        } else {
            bindTopThree(null);
            bindRankList(null);
        }
    }

    private void bindTopThree(List<RoomRankWeekStarRankInfo> topThree) {
        // Only as many slots as the list has entries are bound; slots it does not reach keep what
        // they showed before.
        if (topThree == null) {
            topThree = new ArrayList<>();
        }
        for (int i = 0; i < topThree.size(); i++) {
            RoomRankWeekStarRankInfo rankInfo = topThree.get(i);
            // A null entry stops the loop, so that slot and all later ones keep their previous
            // content.
            if (rankInfo == null) return;
            if (i == 0) {
                ImageLoadUtils.loadAvatar(mContext, rankInfo.getAvatar(), mTop1Avatar, true);
                mTop1Nick.setText(rankInfo.getNick());
                // The ID line is "ID:" followed by the number, formatted with Locale.CHINA.
                mTop1ID.setText(String.format(Locale.CHINA, "ID:%s", rankInfo.getErbanNo()));
                mTop1Value.setText(NumberFormatUtil.formatCount(rankInfo.getTotalNum()));
                // Podium clicks skip the nonzero-uid check that list rows have; a later bind
                // replaces this listener.
                mTop1Layout.setOnClickListener(view -> {
                    openUserProfile(rankInfo.getUid());
                });
            }
            if (i == 1) {
                ImageLoadUtils.loadAvatar(mContext, rankInfo.getAvatar(), mTop2Avatar, true);
                mTop2Nick.setText(rankInfo.getNick());
                mTop2ID.setText(String.format(Locale.CHINA, "ID:%s", rankInfo.getErbanNo()));
                mTop2Value.setText(NumberFormatUtil.formatCount(rankInfo.getTotalNum()));
                mTop2Layout.setOnClickListener(view -> {
                    openUserProfile(rankInfo.getUid());
                });
            }
            if (i == 2) {
                ImageLoadUtils.loadAvatar(mContext, rankInfo.getAvatar(), mTop3Avatar, true);
                mTop3Nick.setText(rankInfo.getNick());
                mTop3ID.setText(String.format(Locale.CHINA, "ID:%s", rankInfo.getErbanNo()));
                mTop3Value.setText(NumberFormatUtil.formatCount(rankInfo.getTotalNum()));
                mTop3Layout.setOnClickListener(view -> {
                    openUserProfile(rankInfo.getUid());
                });
            }
        }
    }

    private void bindRankList(List<RoomRankWeekStarRankInfo> rankList) {
        // Null means there are no entries after the podium, handled as an empty list.
        if (rankList == null) {
            rankList = new ArrayList<>();
        }
        rankAdapter.replaceData(rankList);
        // The count passed is the size of the rest, after the top three: a total of 7 gives 4 and
        // lets the header scroll, while 6 gives 3 and pins it.
        updateAppBarScroll(rankList.size());
        // Either the list or the no-data view is shown, never both.
        if (rankList.size() > 0) {
            mRoomRankRecycler.setVisibility(View.VISIBLE);
            mNoDataLayout.setVisibility(View.GONE);
        } else {
            mRoomRankRecycler.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.VISIBLE);
        }
    }

    // The header only scrolls away when the list holds more than three entries.
    private void updateAppBarScroll(int count) {
        View mContent = mAppBarLayout.getChildAt(0);
        AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) mContent.getLayoutParams();
        // The layout params are read now but applied in a posted task, on a later turn of the main
        // thread.
        mRoomRankRecycler.post(() -> {
            if (count <= 3) {
                // Flag 0 pins the header; SCROLL with ENTER_ALWAYS lets it scroll away and come
                // back on any downward scroll. setLayoutParams re-applies the changed flags.
                lp.setScrollFlags(0);
                mContent.setLayoutParams(lp);
            } else {
                lp.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                mContent.setLayoutParams(lp);
            }
        });
    }

    /**
     * Also used by newInstance; may be called later to swap or clear the listener.
     */
    public void setClickListener(RankItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
