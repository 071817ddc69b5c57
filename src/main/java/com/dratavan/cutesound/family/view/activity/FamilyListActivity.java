/*
 * Shows the weekly family ranking as a list under a search header, and a tap on a row opens that
 * family's home page. The presenter is asked for data on resume only when the adapter is empty,
 * and again on every pull to refresh. Both paths handle the result the same way: a non-empty list
 * replaces the rows, and a null or empty one shows the no-data state. Errors stop the spinner,
 * show the network-error state and toast the message. Load-more is off, so the list holds only
 * what one request returned.
 */
package com.dratavan.cutesound.family.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.family.contract.FamilyApplyView;
import com.dratavan.cutesound.family.presenter.FamilyListPresenter;
import com.dratavan.cutesound.family.view.adapter.FamilyWeeklyRankBoardAdapter;
import com.dratavan.cutesound.ui.widget.recyclerview.decoration.ColorDecoration;
import com.dratavan.xchat_android_core.family.bean.response.RankingFamilyInfo;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 家族列表页
 */
@CreatePresenter(FamilyListPresenter.class)
public class FamilyListActivity extends BaseMvpActivity<FamilyApplyView, FamilyListPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, FamilyApplyView {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private FamilyWeeklyRankBoardAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, FamilyListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_list);
        initTitleBar(getString(R.string.family_weekly_rank_board));
        // The title bar's image action opens family search and does not depend on the list data.
        mTitleBar.addAction(new TitleBar.ImageAction(R.drawable.ic_family_list_search) {
            @Override
            public void performAction(View view) {
                FamilySearchActivity.start(FamilyListActivity.this);
            }
        });

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Each addItemDecoration call stacks another divider, so one is added only when the list
        // has none yet.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new ColorDecoration(getResources().getColor(R.color.color_F1F1F1), 0, 1, false));
        }

        // The adapter starts with no data. The header is added once here and is not part of
        // getData.
        adapter = new FamilyWeeklyRankBoardAdapter(this, null);
        View header = LayoutInflater.from(this).inflate(R.layout.layout_search_header, null, false);
        adapter.addHeaderView(header);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // BaseQuickAdapter reports the position within its data, not counting the header,
                // so this index points straight at the ranking entry.
                RankingFamilyInfo info = (RankingFamilyInfo) adapter.getData().get(position);
                FamilyHomeActivity.start(FamilyListActivity.this, info.getId());
            }
        });
        // The ranking is only fetched as a whole, never page by page.
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading only when empty means that coming back from a family page reuses the loaded
        // list. A failed first load leaves the list empty, so the next resume tries again.
        if (CollectionUtils.isEmpty(adapter.getData())) {
            refreshLayout.setRefreshing(true);
            getMvpPresenter().getRankingList()
                    .subscribe(new SingleObserver<List<RankingFamilyInfo>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            mCompositeDisposable.add(d);
                        }

                        @Override
                        public void onSuccess(List<RankingFamilyInfo> rankingFamilyInfos) {
                            onRankingLoaded(rankingFamilyInfos);
                        }

                        @Override
                        public void onError(Throwable e) {
                            refreshLayout.setRefreshing(false);
                            showNetworkErr();
                            toast(e.getMessage());
                        }

                        public void onRankingLoaded(List<RankingFamilyInfo> infoList) {
                            refreshLayout.setRefreshing(false);
                            if (infoList != null && infoList.size() > 0) {
                                hideStatus();
                                // setNewData replaces the rows, and notifyDataSetChanged then
                                // redraws every row, the header included.
                                adapter.setNewData(infoList);
                                adapter.notifyDataSetChanged();
                            } else {
                                showNoData();
                            }
                        }
                    });
        }
    }

    @Override
    public void onRefresh() {
        // Unlike onResume this always fetches. The swipe gesture already shows the spinner, so it
        // is not set here.
        getMvpPresenter().getRankingList()
                .subscribe(new SingleObserver<List<RankingFamilyInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(List<RankingFamilyInfo> rankingFamilyInfos) {
                        onRankingLoaded(rankingFamilyInfos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.setRefreshing(false);
                        showNetworkErr();
                        toast(e.getMessage());
                    }

                    public void onRankingLoaded(List<RankingFamilyInfo> infoList) {
                        refreshLayout.setRefreshing(false);
                        // On refresh, an empty response shows the no-data state without clearing
                        // rows already in the adapter.
                        if (infoList != null && infoList.size() > 0) {
                            hideStatus();
                            adapter.setNewData(infoList);
                            adapter.notifyDataSetChanged();
                        } else {
                            showNoData();
                        }
                    }
                });
    }
}
