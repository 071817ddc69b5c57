/*
 * Shows a paged, pull-to-refresh list of FansInfo entries inside FamilySelectFriendActivity and
 * passes a tapped entry to that activity as a user dialog. FamilyFansListPresenter, created from
 * the annotation, does the loading: refresh and loadNextPage requests go to it, and its results
 * come back through the FansListView callbacks. A first page replaces the adapter data, later
 * pages are appended, and an empty later page turns paging off.
 */
package com.dratavan.cutesound.family.view.tab;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseMvpFragment;
import com.dratavan.cutesound.family.contract.FansListView;
import com.dratavan.cutesound.family.presenter.FamilyFansListPresenter;
import com.dratavan.cutesound.family.view.activity.FamilySelectFriendActivity;
import com.dratavan.cutesound.family.view.adapter.FamilyFansViewAdapter;
import com.dratavan.xchat_android_core.user.bean.FansInfo;
import com.dratavan.xchat_android_core.user.bean.FansListInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

@CreatePresenter(value = FamilyFansListPresenter.class)
public class FamilyFansFragment extends BaseMvpFragment<FansListView, FamilyFansListPresenter> implements FansListView {

    private SwipeRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private FamilyFansViewAdapter adapter;
    /**
     * Set only when the host is a FamilySelectFriendActivity, and the item click handler calls it
     * without a null check.
     */
    private FamilySelectFriendActivity activity;

    public static Fragment newInstance() {
        return new FamilyFansFragment();
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);

        if (context instanceof FamilySelectFriendActivity) {
            activity = (FamilySelectFriendActivity) context;
        }
    }

    @Override
    public void onFindViews() {
        refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh);
        recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
    }

    @Override
    public void onSetListener() {
        // The swipe shows its own spinner. showFans or showMessage clears it.
        refreshLayout.setOnRefreshListener(() -> getMvpPresenter().refresh());
    }

    @Override
    public void initiate() {
        // mContext comes from the base fragment, whereas the other list fragments pass
        // getContext() here.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // With no initial data, onResume sees an empty list and starts the first refresh.
        adapter = new FamilyFansViewAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only uid, nick and avatar go into a new UserInfo for the dialog.
                FansInfo fansInfo = (FansInfo) adapter.getData().get(position);
                UserInfo userInfo = new UserInfo();
                userInfo.setUid(fansInfo.getUid());
                userInfo.setNick(fansInfo.getNick());
                userInfo.setAvatar(fansInfo.getAvatar());
                activity.showUserDialog(userInfo);
            }
        });
        // Paging is tied to recyclerView scrolling. Each request goes to loadNextPage, and the
        // answer comes back in showMoreFans or showLoadMoreMessage.
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getMvpPresenter().loadNextPage();
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched only while the adapter holds no data, so pages already loaded
        // survive a pause and resume.
        if (CollectionUtils.isEmpty(adapter.getData())) {
            refreshLayout.setRefreshing(true);
            getMvpPresenter().refresh();
        }
    }


    @Override
    public void showFans(FansListInfo fansListInfo) {
        refreshLayout.setRefreshing(false);
        // Any first page, even an empty one, replaces the adapter contents, and no no-data view is
        // shown here.
        adapter.setNewData(fansListInfo.getFansList());
    }

    @Override
    public void showMessage(String message) {
        refreshLayout.setRefreshing(false);
        showNetworkErr();
        toast(message);
    }

    @Override
    public void showMoreFans(FansListInfo fansListInfo) {
        adapter.loadMoreComplete();
        // An empty later page disables load-more so the listener stops firing, then ends paging
        // with the end footer hidden.
        if (!CollectionUtils.isEmpty(fansListInfo.getFansList())) {
            adapter.addData(fansListInfo.getFansList());
        } else {
            adapter.setEnableLoadMore(false);
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void showLoadMoreMessage(String message) {
        // Marks the footer as failed so the user can try the page again, and shows no message.
        adapter.loadMoreComplete();
        adapter.loadMoreFail();
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_family_fans_list;
    }
}
