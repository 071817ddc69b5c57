/*
 * Lists family games in a four-column grid below a search header, with pull-to-refresh and paging
 * through the presenter's refreshGames and loadMoreGames Singles. Tapping a game opens its link in
 * a web view, but only when FamilyModel returns a family for the current user; otherwise a toast
 * is shown. When the activity is created, it also fetches the family's simple info and closes
 * itself if games are turned off for that family. The first page loads on resume only while the
 * adapter holds no data, so coming back to the screen keeps the list already shown.
 */
package com.dratavan.cutesound.family.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.family.contract.GameListView;
import com.dratavan.cutesound.family.presenter.FamilyGameListPresenter;
import com.dratavan.cutesound.family.view.adapter.FamilyGameListAdapter;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.xchat_android_core.family.bean.FamilyGameInfo;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_core.family.model.FamilyModel;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

@CreatePresenter(FamilyGameListPresenter.class)
public class FamilyGameListActivity extends BaseMvpActivity<GameListView, FamilyGameListPresenter> implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, GameListView {

    private SwipeRefreshLayout refreshLayout;

    private RecyclerView gameRecyclerView;

    private FamilyGameListAdapter gameAdapter;

    public static void start(Activity context) {
        context.startActivity(new Intent(context, FamilyGameListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_game_list);
        initTitleBar(getString(R.string.family_games));

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(this);

        gameRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The grid uses a span count of 4, so four games sit in each row.
        gameRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        gameAdapter = new FamilyGameListAdapter(this, null);
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_search_header, null, false);
        gameAdapter.addHeaderView(headerView);
        gameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FamilyGameInfo gameInfo = (FamilyGameInfo) adapter.getData().get(position);
                // Only members of a family may open its games
                if (FamilyModel.Instance().getMyFamily() != null) {
                    // The game's link is opened in the shared web view activity.
                    FamilyGameInfo familyGameInfo = (FamilyGameInfo) adapter.getData().get(position);
                    CommonWebViewActivity.start(FamilyGameListActivity.this, familyGameInfo.getLink());
                }else {
                    toast("没在此家族,不能玩该家族的游戏哦~");
                }

            }
        });
        gameAdapter.setEnableLoadMore(true);
        gameAdapter.setOnLoadMoreListener(this, gameRecyclerView);
        gameRecyclerView.setAdapter(gameAdapter);
        // This runs once per creation. A family without open games leaves the screen as soon as
        // the info arrives.
        loadFamilyInfo();
    }

    /**
     * With no family, nothing is fetched and the screen stays open. Item taps then fall into the
     * toast branch.
     */
    private void loadFamilyInfo() {
        if (FamilyModel.Instance().getMyFamily() == null) {
            return;
        }
        FamilyModel.Instance().loadFamilySimpleInfo(FamilyModel.Instance().getMyFamily().getFamilyId())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SingleObserver<FamilyInfo>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(FamilyInfo familyInfo) {
                        onFamilyInfoLoaded(familyInfo);
                    }

                    private void onFamilyInfoLoaded(FamilyInfo familyInfo) {
                        // The toast is shown before finish(), so the message still appears as the
                        // screen closes.
                        if (!familyInfo.isOpenGame()) {
                            toast("已关闭家族游戏.");
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter's data being empty is the trigger. A resume after games are listed sends no
        // request.
        if (CollectionUtils.isEmpty(gameAdapter.getData())) {
            // The spinner is shown by hand here because no swipe gesture started this load. Both
            // callbacks below turn it off.
            refreshLayout.setRefreshing(true);
            getMvpPresenter().refreshGames().subscribe(new SingleObserver<List<FamilyGameInfo>>() {

                @Override
                public void onSubscribe(Disposable disposable) {
                    mCompositeDisposable.add(disposable);
                }

                @Override
                public void onSuccess(List<FamilyGameInfo> familyGameInfos) {
                    onGamesLoaded(familyGameInfos);
                }

                // Unlike onRefresh, success here does not call hideStatus, and an empty result
                // calls showNoData.
                private void onGamesLoaded(List<FamilyGameInfo> familyGameInfos) {
                    refreshLayout.setRefreshing(false);
                    if (!CollectionUtils.isEmpty(familyGameInfos))
                        gameAdapter.setNewData(familyGameInfos);
                    else showNoData();
                }

                @Override
                public void onError(Throwable throwable) {
                    // A failure here only shows a toast. It does not show the network error state
                    // that onRefresh shows.
                    refreshLayout.setRefreshing(false);
                    toast(throwable.getMessage());
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        getMvpPresenter().refreshGames().subscribe(new SingleObserver<List<FamilyGameInfo>>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void onSuccess(List<FamilyGameInfo> familyGameInfos) {
                onGamesLoaded(familyGameInfos);
            }

            // A non-empty result hides any status view before replacing the data, which clears an
            // earlier no-data or network-error state. An empty result shows the no-data state and
            // leaves the adapter's old list.
            private void onGamesLoaded(List<FamilyGameInfo> familyGameInfos) {
                refreshLayout.setRefreshing(false);
                if (!CollectionUtils.isEmpty(familyGameInfos)) {
                    hideStatus();
                    gameAdapter.setNewData(familyGameInfos);
                } else showNoData();
            }

            @Override
            public void onError(Throwable throwable) {
                refreshLayout.setRefreshing(false);
                // The network error state is shown together with the error text.
                showNetworkErr();
                toast(throwable.getMessage());
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        getMvpPresenter().loadMoreGames().subscribe(new SingleObserver<List<FamilyGameInfo>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mCompositeDisposable.add(disposable);

            }

            @Override
            public void onSuccess(List<FamilyGameInfo> familyGameInfos) {
                onMoreGamesLoaded(familyGameInfos);
            }

            // An empty page ends paging, and the true argument to BaseQuickAdapter's loadMoreEnd
            // hides the footer. A non-empty page is appended to the list.
            private void onMoreGamesLoaded(List<FamilyGameInfo> familyGameInfos) {
                if (CollectionUtils.isEmpty(familyGameInfos)) {
                    gameAdapter.loadMoreEnd(true);
                } else {
                    gameAdapter.loadMoreComplete();
                    gameAdapter.addData(familyGameInfos);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Completing instead of ending lets the next scroll to the bottom ask for the same
                // page again.
                gameAdapter.loadMoreComplete();
                toast(throwable.getMessage());
            }
        });
    }

}
