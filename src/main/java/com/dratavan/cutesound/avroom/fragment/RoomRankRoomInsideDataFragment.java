/*
 * Shows one ranking list, chosen by the `isCharm` flag and the `subType` period string taken from
 * the fragment arguments. `initiate` builds the list adapter and calls `loadData`, which asks the
 * presenter for data with those two values. The view methods then fill the screen:
 * `showContributors` fills the three header slots from the first three entries,
 * `appendContributors` puts the whole list in the recycler, switches between list and empty
 * layout, and sets whether the header scrolls. Tapping a row or a header slot first notifies the
 * parent listener, then posts a `ShowUserInfoDialog` event on `RxBus`.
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

import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.adapter.RoomRankRoomInsideListAdapter;
import com.dratavan.cutesound.avroom.presenter.RoomRankRoomInsideDataPresenter;
import com.dratavan.cutesound.base.BaseMvpFragment;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.room.bean.RoomContributeUserInfo;
import com.dratavan.xchat_android_core.room.bean.ShowUserInfoDialog;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;
import com.dratavan.xchat_android_library.bus.RxBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@CreatePresenter(RoomRankRoomInsideDataPresenter.class)
public class RoomRankRoomInsideDataFragment extends BaseMvpFragment<RoomContributeView,
        RoomRankRoomInsideDataPresenter>
        implements RoomContributeView {

    @BindView(R.id.recycler_room_rank_list)
    RecyclerView mRoomRankRecycler;
    @BindView(R.id.layout_no_data)
    LinearLayout mNoDataLayout;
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
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    /**
     * Picks the list kind; it is passed to the adapter, to the presenter and to `getValueUnit`,
     * and is overwritten from the arguments in `onCreate`.
     */
    private boolean isCharm = false;
    /**
     * Period sent to the presenter; the parent builds pages with `"day"`, `"week"` and `"total"`.
     */
    private String subType = "day";
    private RoomRankRoomInsideListAdapter adapter;
    /**
     * Held only in this field, not in the arguments bundle, so after recreation it stays null
     * until a parent calls `setListener` again.
     */
    private RankItemClickListener listener;

    /**
     * Flag and period go into the arguments so they survive recreation; the listener is set
     * directly and does not.
     */
    public static RoomRankRoomInsideDataFragment newInstance(boolean isCharm, String subType,
                                                             RankItemClickListener listener) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCharm", isCharm);
        bundle.putString("subType", subType);
        RoomRankRoomInsideDataFragment fragment = new RoomRankRoomInsideDataFragment();
        fragment.setArguments(bundle);
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the defaults stay in effect: `false` and `"day"`.
        if (getArguments() != null) {
            isCharm = getArguments().getBoolean("isCharm", false);
            subType = getArguments().getString("subType", "day");
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_room_rank_inside_room_data_list;
    }

    @Override
    public void onFindViews() {

    }

    @Override
    public void onSetListener() {

    }

    @Override
    public void initiate() {
        // The adapter gets `isCharm` too, so the rows and the header use the same list kind.
        adapter = new RoomRankRoomInsideListAdapter(mContext, isCharm);
        mRoomRankRecycler.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRoomRankRecycler.setLayoutManager(manager);
        // `getItem` can return null for a position with no entry, so the click is ignored in that
        // case.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            RoomContributeUserInfo userInfo = adapter.getItem(position);
            if (userInfo != null) {
                showUserInfo(String.valueOf(userInfo.getUid()));
            }
        });
        // Runs after the adapter is attached, so results arriving later always have a list to
        // fill.
        loadData();
    }

    private void loadData() {
        // With no network no request is sent and the loading state is never shown.
        if (!NetworkUtil.isNetAvailable(mContext)) {
            showNetworkErr();
            return;
        }
        showLoading();
        getMvpPresenter().loadData(isCharm, subType);
    }

    /**
     * The parent is told first, then the event carries the uid as a string to whatever subscribes
     * to `ShowUserInfoDialog` on `RxBus`.
     */
    private void showUserInfo(String uid) {
        if (listener != null) {
            listener.onItemClicked();
        }
        ShowUserInfoDialog showUserInfoDialog = new ShowUserInfoDialog(uid, -2);
        RxBus.getInstance().post(showUserInfoDialog);
    }

    @Override
    public void showContributors(List<RoomContributeUserInfo> contributeUserInfoList) {
        // A null list is treated as empty, so the loop does not run and the header slots keep
        // their previous contents.
        if (contributeUserInfoList == null) contributeUserInfoList = new ArrayList<>();
        for (int i = 0; i < contributeUserInfoList.size(); i++) {
            RoomContributeUserInfo userInfo = contributeUserInfoList.get(i);
            // Stops at the first null entry: with entries A, null, C, only slot 1 is filled and
            // slot 3 is not reached.
            if (userInfo == null) {
                return;
            }
            // Index 0, 1 and 2 fill header slots 1, 2 and 3; entries from index 3 on are skipped
            // here and appear only in the recycler.
            if (i == 0) {
                ImageLoadUtils.loadAvatar(mContext, userInfo.getAvatar(), mTop1Avatar, true);
                mTop1Title.setText(userInfo.getNick());
                // `"%s %s"` joins the formatted gold amount and the unit label with one space.
                mTop1Value.setText(String.format(Locale.CHINA, "%s %s",
                        NumberFormatUtil.formatCount(userInfo.getGoldAmount()),
                        getValueUnit()));
                // The lambda captures this iteration's `userInfo`, so each slot opens its own user
                // even after later calls refill the slots.
                mTop1Layout.setOnClickListener(v -> showUserInfo(String.valueOf(userInfo.getUid())));
            }
            if (i == 1) {
                ImageLoadUtils.loadAvatar(mContext, userInfo.getAvatar(), mTop2Avatar, true);
                mTop2Title.setText(userInfo.getNick());
                mTop2Value.setText(String.format(Locale.CHINA, "%s %s",
                        NumberFormatUtil.formatCount(userInfo.getGoldAmount()),
                        getValueUnit()));
                mTop2Layout.setOnClickListener(v -> showUserInfo(String.valueOf(userInfo.getUid())));
            }
            if (i == 2) {
                ImageLoadUtils.loadAvatar(mContext, userInfo.getAvatar(), mTop3Avatar, true);
                mTop3Title.setText(userInfo.getNick());
                mTop3Value.setText(String.format(Locale.CHINA, "%s %s",
                        NumberFormatUtil.formatCount(userInfo.getGoldAmount()),
                        getValueUnit()));
                mTop3Layout.setOnClickListener(v -> showUserInfo(String.valueOf(userInfo.getUid())));
            }
        }
    }

    /**
     * Same unit rule as the `isCharm` flag: charm ranking uses the first label, contribution the
     * second.
     */
    private String getValueUnit() {
        return isCharm ? "魅力值" : "贡献值";
    }

    @Override
    public void appendContributors(List<RoomContributeUserInfo> contributeUserInfoList) {
        if (contributeUserInfoList == null) contributeUserInfoList = new ArrayList<>();
        // `replaceData` swaps in the whole list rather than adding to it, so each call shows only
        // the latest data.
        adapter.replaceData(contributeUserInfoList);
        // The header scroll rule depends only on the list size: 3 rows keep it fixed, 4 rows let
        // it scroll.
        adjustAppBarScroll(contributeUserInfoList.size());
        if (contributeUserInfoList.size() > 0) {
            mRoomRankRecycler.setVisibility(View.VISIBLE);
            mNoDataLayout.setVisibility(View.GONE);
        } else {
            mRoomRankRecycler.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.VISIBLE);
        }
    }

    private void adjustAppBarScroll(int listCount) {
        // Takes the first child of the app bar, which carries the scroll flags; its params are
        // read now and changed in the posted task.
        View _child = mAppBarLayout.getChildAt(0);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) _child.getLayoutParams();
        // Posting to the recycler delays the change until the current UI work has finished, so it
        // runs after the new list is set.
        mRoomRankRecycler.post(() -> {
            // 列表不超过3条时,头部不随列表滚动
            if (listCount <= 3) {
                params.setScrollFlags(0);
                _child.setLayoutParams(params);
            } else {
                // With more than three rows the header scrolls away with the list and comes back
                // as soon as the list scrolls the other way.
                params.setScrollFlags(
                        AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS |
                                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                );
                _child.setLayoutParams(params);
            }
        });
    }

    @Override
    public void showEmpty() {
        // Null goes through both paths as an empty list: the header slots are left alone, the
        // recycler is emptied, the empty layout is shown, and the header stays fixed because 0 ≤
        // 3.
        showContributors(null);
        appendContributors(null);
    }

    public void setListener(RankItemClickListener listener) {
        this.listener = listener;
    }
}
