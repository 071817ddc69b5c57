/*
 * Shows one ranking list for the current room: the charm list or the contribution list, depending
 * on the arguments. newInstance stores the type and the charm flag in the arguments, and
 * onInitArguments copies them into fields. initiate must run after that, because it configures the
 * adapter and starts loadData using those fields. loadData moves the screen between network error,
 * loading, reload and content, and onReloadData runs it again. Clicking a row posts a
 * ShowUserInfoDialog event on RxBus carrying that row's uid.
 */
package com.dratavan.cutesound.avroom.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.adapter.RoomConsumeListAdapter;
import com.dratavan.cutesound.base.BaseFragment;
import com.dratavan.cutesound.ui.widget.DividerItemDecoration;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomContributeUserInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.ShowUserInfoDialog;
import com.dratavan.xchat_android_core.room.model.RoomCharmModel;
import com.dratavan.xchat_android_core.room.model.RoomContributeListModel;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.bus.RxBus;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;

/**
 * 房间贡献榜
 */

public class RoomContributeFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Chooses both the request made in loadData and the adapter's display mode; it stays false
     * when no arguments were given.
     */
    private boolean isCharm;
    private RoomConsumeListAdapter consumeAdapter;
    private View emptyView;
    /**
     * Passed unchanged as the ranking type to whichever request loadData makes.
     */
    private String type;

    public RoomContributeFragment() {
    }

    /**
     * @param type    榜单类型
     * @param isCharm true=魅力榜；false=房间贡献榜
     */
    public static RoomContributeFragment newInstance(String type, boolean isCharm) {
        RoomContributeFragment f = new RoomContributeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putBoolean("isCharm", isCharm);
        // Stored in the arguments rather than only in fields, so Android restores them when it
        // recreates the fragment.
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onFindViews() {
        // Looks up the same id as the @BindView annotation, so the field is set even if no binding
        // has run.
        mRecyclerView = mView.findViewById(R.id.recycler_view);
    }

    @Override
    public void onSetListener() {

    }

    @Override
    protected void onInitArguments(Bundle bundle) {
        super.onInitArguments(bundle);
        if (bundle != null) {
            type = bundle.getString("type");
            isCharm = bundle.getBoolean("isCharm");
        }
    }

    @Override
    public void initiate() {
        // Inflated without a parent, and attached to the adapter only when a load returns no
        // rankings.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.fragment_no_data, null, false);
        TextView textView = emptyView.findViewById(R.id.no_data_text);
        textView.setText(R.string.text_room_contribute_no_data);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        consumeAdapter = new RoomConsumeListAdapter(mContext);
        consumeAdapter.setCharmMode(isCharm);
        mRecyclerView.setAdapter(consumeAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1, 2, R.color.app_bg));
        consumeAdapter.setOnItemClickListener(this);

        loadData();
    }

    /**
     * 加载榜单数据
     */
    @SuppressLint("CheckResult")
    public void loadData() {
        // When offline, no request is made and the list stays hidden until a later successful load
        // calls showContent.
        if (!NetworkUtil.isNetAvailable(mContext)) {
            showNetworkErr();
            mRecyclerView.setVisibility(View.GONE);
            return;
        }
        showLoading();
        RoomInfo info = AvRoomDataManager.get().mCurrentRoomInfo;
        // With no current room, nothing is requested and the loading state stays up. The charm
        // request sends the room's uid as a string with page 1 and size 10; the contribution
        // request sends only page 1.
        if (info != null) {
            (isCharm ? RoomCharmModel.get().getRoomCharmList(info.getUid() + "", 1, 10, type) : RoomContributeListModel.get().getSingleRoomRanking(1, type))
                    .compose(RxHelper.handleBeanData())
                    .compose(bindToLifecycle())
                    .subscribe((result, throwable) -> {
                        // Any error switches to the reload state, whose retry goes through
                        // onReloadData back into loadData.
                        if (throwable != null) {
                            showReload();
                        } else {
                            // A null or empty rankings list still shows content, but with the
                            // no-data view instead of rows.
                            if (result.getRankings() != null && result.getRankings().size() > 0) {
                                showContent();
                                consumeAdapter.setNewData(result.getRankings());
                            } else {
                                showContent();
                                consumeAdapter.setEmptyView(emptyView);
                            }
                        }
                    });
        }
    }

    @Override
    public void onReloadData() {
        loadData();
    }

    private void showContent() {
        mRecyclerView.setVisibility(View.VISIBLE);
        hideStatus();
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.common_single_recycler_view;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<RoomContributeUserInfo> roomContributeUserInfos = consumeAdapter.getData();
        // Guards the lookup below, where position indexes directly into the adapter's current
        // data.
        if (CollectionUtils.isEmpty(roomContributeUserInfos)) {
            return;
        }
        RoomContributeUserInfo userInfo = roomContributeUserInfos.get(position);
        RxBus.getInstance().post(new ShowUserInfoDialog(userInfo.getUid() + "", -2));
    }
}
