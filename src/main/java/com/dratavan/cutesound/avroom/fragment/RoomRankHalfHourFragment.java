/*
 * Shows a room's half-hour ranking. The top three entries fill fixed podium views, the full list
 * goes into a RecyclerView, and a bottom panel shows the current room's own place. initiate sets
 * up the adapter, item clicks and the three rank labels, then loadRankData checks the network and
 * asks the presenter for data. The RoomRankHalfHourView callbacks showMyInfo, showRankList and
 * showMoreRank each update their own group of views. Entry clicks go through openUserRoom, while
 * tab clicks are only passed on as indexes 0 to 2 to the optional tab listener.
 */
package com.dratavan.cutesound.avroom.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.avroom.adapter.RoomRankHalfHourListAdapter;
import com.dratavan.cutesound.avroom.presenter.RoomRankHalfHourPresenter;
import com.dratavan.cutesound.base.BaseMvpFragment;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.room.bean.RoomRankHalfHourMeInfo;
import com.dratavan.xchat_android_core.room.bean.RoomRankHalfHourRankInfo;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 房间排行榜Fragment -- 半小时排行榜
 */
@CreatePresenter(RoomRankHalfHourPresenter.class)
public class RoomRankHalfHourFragment extends BaseMvpFragment<RoomRankHalfHourView, RoomRankHalfHourPresenter> implements View.OnClickListener, RoomRankHalfHourView{

    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.tv_room_rank_half_hour_tab)
    TextView mHalfHourTab;
    @BindView(R.id.tv_room_rank_week_star_tab)
    TextView mWeekStarTab;
    @BindView(R.id.tv_room_rank_in_room_tab)
    TextView mInsideRoomTab;
    /**
     * Clicking this panel opens the homepage for roomOwnerUid. The listener is set only after
     * showMyInfo receives non-null data.
     */
    @BindView(R.id.layout_room_rank_mine_info)
    LinearLayout mMineInfoLayout;
    /** 我的排名 -- 前三名以外 */
    @BindView(R.id.tv_room_rank_mine_ranking)
    TextView mMineRanking;
    /** 我的排名 -- 前三名 */
    @BindView(R.id.tv_room_rank_mine_ranking_top)
    TextView mMineRankingTop;
    /**
     * Made visible only when seqNo is 0, meaning the room is not on the list. It is hidden in
     * every other case, including null data.
     */
    @BindView(R.id.layout_room_rank_mine_ranking_not_on_the_list)
    LinearLayout mMineRankingNotOnTheList;
    @BindView(R.id.iv_room_rank_mine_avatar)
    CircleImageView mMineAvatar;
    @BindView(R.id.tv_room_rank_mine_title)
    TextView mMineTitle;
    @BindView(R.id.tv_room_rank_mine_value)
    TextView mMineValue;

    @BindView(R.id.layout_room_rank_top_2)
    RelativeLayout mTop2Layout;
    @BindView(R.id.iv_room_rank_top_2_avatar_default)
    ImageView mTop2AvatarDF;
    @BindView(R.id.iv_room_rank_top_2_avatar)
    CircleImageView mTop2Avatar;
    @BindView(R.id.tv_room_rank_top_2_title)
    TextView mTop2Title;
    @BindView(R.id.tv_room_rank_top_2_value)
    TextView mTop2Value;

    @BindView(R.id.layout_room_rank_top_1)
    RelativeLayout mTop1Layout;
    @BindView(R.id.iv_room_rank_top_1_avatar_default)
    ImageView mTop1AvatarDF;
    @BindView(R.id.iv_room_rank_top_1_avatar)
    CircleImageView mTop1Avatar;
    @BindView(R.id.tv_room_rank_top_1_title)
    TextView mTop1Title;
    @BindView(R.id.tv_room_rank_top_1_value)
    TextView mTop1Value;

    @BindView(R.id.layout_room_rank_top_3)
    RelativeLayout mTop3Layout;
    @BindView(R.id.iv_room_rank_top_3_avatar_default)
    ImageView mTop3AvatarDF;
    @BindView(R.id.iv_room_rank_top_3_avatar)
    CircleImageView mTop3Avatar;
    @BindView(R.id.tv_room_rank_top_3_title)
    TextView mTop3Title;
    @BindView(R.id.tv_room_rank_top_3_value)
    TextView mTop3Value;

    @BindView(R.id.recycler_room_rank_list)
    RecyclerView mRoomRankRecycler;
    @BindView(R.id.layout_no_data)
    LinearLayout mNoDataLayout;

    /**
     * Created in initiate. showMoreRank calls replaceData on it, so showMoreRank must not run
     * before initiate.
     */
    private RoomRankHalfHourListAdapter adapter;

    /**
     * Read from the fragment arguments in onAttach, and stays 0 when no arguments were set.
     */
    private long roomOwnerUid;

    /**
     * Stores the uid under "room_owner_uid", the same key onAttach reads back. A fragment created
     * without this factory keeps roomOwnerUid at 0.
     */
    public static RoomRankHalfHourFragment newInstance(long roomOwnerUid) {
        Bundle bundle = new Bundle();
        bundle.putLong("room_owner_uid", roomOwnerUid);
        RoomRankHalfHourFragment inside = new RoomRankHalfHourFragment();
        inside.setArguments(bundle);
        return inside;
    }

    @Override
    public void onFindViews() {

    }

    @Override
    public void onSetListener() {
        mHalfHourTab.setOnClickListener(this);
        mWeekStarTab.setOnClickListener(this);
        mInsideRoomTab.setOnClickListener(this);
    }

    @Override
    public void initiate() {
        adapter = new RoomRankHalfHourListAdapter(mContext, R.layout.item_room_rank_layout);
        mRoomRankRecycler.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRoomRankRecycler.setLayoutManager(manager);
        // 跳转个人首页
        adapter.setOnItemClickListener((adapter, view, position) -> {
            RoomRankHalfHourRankInfo data = (RoomRankHalfHourRankInfo) adapter.getItem(position);
            if (data != null && data.getUid() != 0){
                openUserRoom(data.getUid());
            }
        });

        // indexOf(" ") returns 5 here, the length of the prefix before the space. The white span
        // therefore covers characters 0 to 5, and the rank word after the space keeps the
        // TextView's own color. All three labels are split the same way.
        int championIndex = "当前半小时 冠军".indexOf(" ");
        championLabel = new SpannableString("当前半小时 冠军");
        championLabel.setSpan(new ForegroundColorSpan(Color.WHITE), 0, championIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int runnerUpIndex = "当前半小时 亚军".indexOf(" ");
        runnerUpLabel = new SpannableString("当前半小时 亚军");
        runnerUpLabel.setSpan(new ForegroundColorSpan(Color.WHITE), 0, runnerUpIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int thirdPlaceIndex = "当前半小时 季军".indexOf(" ");
        thirdPlaceLabel = new SpannableString("当前半小时 季军");
        thirdPlaceLabel.setSpan(new ForegroundColorSpan(Color.WHITE), 0, thirdPlaceIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Applied only to the mine value text, so rank labels and totals shown there use this
        // font.
        Typeface placeType = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINAlternateBold.ttf");
        mMineValue.setTypeface(placeType);

        loadRankData();
    }

    /**
     * Without a network connection, this shows the network error and returns before showLoading,
     * so the presenter is not asked for data.
     */
    private void loadRankData() {
        if (!NetworkUtil.isNetAvailable(mContext)) {
            showNetworkErr();
            return;
        }
        showLoading();
        getMvpPresenter().loadHalfHourRank();
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_room_rank_half_hour;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            roomOwnerUid = getArguments().getLong("room_owner_uid");
        }
    }

    /**
     * Notifies the item listener, if one is set, before the homepage for uid is opened.
     */
    private void openUserRoom(long uid) {
        if (itemClickListener != null) itemClickListener.onItemClicked();
        Navigator.openPersonalHomepage(mContext, uid);
    }

    /**
     * Null data hides all three rank views and clears the title and value, but leaves the avatar
     * and any earlier click listener as they were. Otherwise seqNo selects the layout: 0 shows the
     * not-on-list view with the formatted total, 1 to 3 go to highlightMineRank, and any other
     * value shows the plain number. For example, with seqNo 7, mMineRanking reads "7" and the
     * value shows the formatted total.
     */
    @Override
    public void showMyInfo(RoomRankHalfHourMeInfo data) {
        if (data == null){
            mMineRanking.setVisibility(View.GONE);
            mMineRankingTop.setVisibility(View.GONE);
            mMineRankingNotOnTheList.setVisibility(View.GONE);
            mMineTitle.setText("");
            mMineValue.setText("");
            return;
        }
        mMineInfoLayout.setOnClickListener(view -> openUserRoom(roomOwnerUid));
        // Both rank views get the number text, and the branches below only decide which one is
        // visible.
        mMineRanking.setText(String.valueOf(data.getSeqNo()));
        mMineRankingTop.setText(String.valueOf(data.getSeqNo()));
        ImageLoadUtils.loadAvatar(mContext, data.getAvatar(), mMineAvatar, true);
        mMineTitle.setText(data.getRoomTitle());
        if (data.getSeqNo() == 0){
            //未上榜
            mMineValue.setText(NumberFormatUtil.formatCount(data.getTotalNum()));
            mMineRankingTop.setVisibility(View.GONE);
            mMineRanking.setVisibility(View.GONE);
            mMineRankingNotOnTheList.setVisibility(View.VISIBLE);
        }else if (data.getSeqNo() == 1){
            //冠军
            highlightMineRank(1);
        }else if (data.getSeqNo() == 2){
            //亚军
            highlightMineRank(2);
        }else if (data.getSeqNo() == 3){
            //季军
            highlightMineRank(3);
        }else {
            mMineValue.setText(NumberFormatUtil.formatCount(data.getTotalNum()));
            mMineRankingTop.setVisibility(View.GONE);
            mMineRanking.setVisibility(View.VISIBLE);
            mMineRankingNotOnTheList.setVisibility(View.GONE);
        }
    }

    /**
     * For ranks 1 to 3, the top-rank view gets the matching shape background, and the value shows
     * the prepared label instead of the total. The background is set through post, so it is
     * applied later from the view's message queue rather than right away. A rank outside 1 to 3
     * changes no text or background and only switches visibility.
     */
    private void highlightMineRank(int rank) {
        if (rank == 1){
            mMineRankingTop.post(() -> mMineRankingTop.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_room_rank_top_1)));
            mMineValue.setText(championLabel);
        }else if (rank == 2){
            mMineRankingTop.post(() -> mMineRankingTop.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_room_rank_top_2)));
            mMineValue.setText(runnerUpLabel);
        }else if (rank == 3){
            mMineRankingTop.post(() -> mMineRankingTop.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_room_rank_top_3)));
            mMineValue.setText(thirdPlaceLabel);
        }
        mMineRankingTop.setVisibility(View.VISIBLE);
        mMineRanking.setVisibility(View.GONE);
        mMineRankingNotOnTheList.setVisibility(View.GONE);
    }

    @Override
    public void showRankList(List<RoomRankHalfHourRankInfo> data) {
        if (data == null){
            data = new ArrayList<>();
        }
       for (int i = 0; i < data.size(); i++){
           // Declared final so each click lambda below captures this entry's uid.
           final RoomRankHalfHourRankInfo rankInfo = data.get(i);
           if (rankInfo == null)
               return;
           if (i == 0){
               ImageLoadUtils.loadAvatar(mContext, rankInfo.getAvatar(), mTop1Avatar, true);
               mTop1Title.setText(rankInfo.getRoomTitle());
               mTop1Value.setText(NumberFormatUtil.formatCount(rankInfo.getTotalNum()));
               mTop1Layout.setOnClickListener(view -> openUserRoom(rankInfo.getUid()));
           }
           if (i == 1){
               ImageLoadUtils.loadAvatar(mContext, rankInfo.getAvatar(), mTop2Avatar, true);
               mTop2Title.setText(rankInfo.getRoomTitle());
               mTop2Value.setText(NumberFormatUtil.formatCount(rankInfo.getTotalNum()));
               mTop2Layout.setOnClickListener(view -> openUserRoom(rankInfo.getUid()));
           }
           if (i == 2){
               ImageLoadUtils.loadAvatar(mContext, rankInfo.getAvatar(), mTop3Avatar, true);
               mTop3Title.setText(rankInfo.getRoomTitle());
               mTop3Value.setText(NumberFormatUtil.formatCount(rankInfo.getTotalNum()));
               mTop3Layout.setOnClickListener(view -> openUserRoom(rankInfo.getUid()));
           }
       }
    }

    @Override
    public void showMoreRank(List<RoomRankHalfHourRankInfo> data) {
        if (data == null){
            data = new ArrayList<>();
        }
        adapter.replaceData(data);
        updateAppBarScroll(data.size());
        if (data.size() > 0){
            mRoomRankRecycler.setVisibility(View.VISIBLE);
            mNoDataLayout.setVisibility(View.GONE);
        }else {
            mRoomRankRecycler.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The first child of the app bar is the one whose flags change. With three or fewer rows it
     * gets no scroll flags and stays fixed. With more rows, SCROLL lets it scroll off and
     * ENTER_ALWAYS brings it back on any downward scroll. setLayoutParams is called again so the
     * edited params take effect.
     */
    private void updateAppBarScroll(int dataLen) {
        View appBarLayoutChild = mAppBarLayout.getChildAt(0);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) appBarLayoutChild.getLayoutParams();
        mRoomRankRecycler.post(() -> {
            if (dataLen <= 3){
                // 数据小于等于3个的时候禁止滚动事件
                params.setScrollFlags(0);
                appBarLayoutChild.setLayoutParams(params);
            }else {
                // SCROLL_FLAG_ENTER_ALWAYS 向下滚动时立即显示
                params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                appBarLayoutChild.setLayoutParams(params);
            }
        });
    }

    /**
     * Resets all three sections with null. The mine panel is hidden and cleared, and the list is
     * emptied with the no-data view shown. The podium views keep their previous content, since
     * showRankList changes nothing for an empty list.
     */
    @Override
    public void onLoadComplete() {
        showMyInfo(null);
        showRankList(null);
        showMoreRank(null);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_room_rank_half_hour_tab) {
            notifyTabSelected(0);
        } else if (id == R.id.tv_room_rank_week_star_tab) {
            notifyTabSelected(1);
        } else if (id == R.id.tv_room_rank_in_room_tab) {
            notifyTabSelected(2);
        }
    }

    /**
     * Tab clicks are dropped when no listener has been set.
     */
    private void notifyTabSelected(int position) {
        if (tabListener != null) {
            tabListener.onIndexSelected(position);
        }
    }

    private RankItemClickListener itemClickListener;

    public void setItemClickListener(RankItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private OnIndexSelectedListener tabListener;
    /**
     * The three labels are built once in initiate and read by highlightMineRank, so a rank of 1 to
     * 3 must not reach showMyInfo before initiate runs.
     */
    private SpannableString championLabel;
    private SpannableString runnerUpLabel;
    private SpannableString thirdPlaceLabel;

    public void setTabListener(OnIndexSelectedListener tabListener) {
        this.tabListener = tabListener;
    }

}
