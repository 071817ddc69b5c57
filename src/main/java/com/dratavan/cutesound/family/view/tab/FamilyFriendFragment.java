/*
 * Shows a paged, pull-to-refresh list of UserInfo entries inside FamilySelectFriendActivity and
 * hands the tapped UserInfo straight to that activity's user dialog. FamilyFriendListPresenter,
 * created from the annotation, is asked to refresh or to load the next page, and it replies
 * through the FriendListView callbacks. A first page replaces the adapter data and later pages are
 * appended. onReloadData refreshes even when data is already shown, unlike onResume.
 */
package com.dratavan.cutesound.family.view.tab;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseMvpFragment;
import com.dratavan.cutesound.family.contract.FriendListView;
import com.dratavan.cutesound.family.presenter.FamilyFriendListPresenter;
import com.dratavan.cutesound.family.view.activity.FamilySelectFriendActivity;
import com.dratavan.cutesound.family.view.adapter.FamilyFriendListAdapter;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;

@CreatePresenter(value = FamilyFriendListPresenter.class)
public class FamilyFriendFragment extends BaseMvpFragment<FriendListView, FamilyFriendListPresenter> implements FriendListView {

    private SwipeRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private FamilyFriendListAdapter adapter;

    /**
     * This field is package-private. It is set only for a FamilySelectFriendActivity host and is
     * used unchecked by the click handler.
     */
    FamilySelectFriendActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FamilySelectFriendActivity) {
            activity = (FamilySelectFriendActivity) context;
        }
    }

    public static Fragment newInstance() {
        return new FamilyFriendFragment();
    }

    @Override
    public void onFindViews() {
        refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh);
        recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
    }

    @Override
    public void onSetListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe gesture shows the spinner, and showFriends or showMessage hides it.
                getMvpPresenter().refresh();
            }
        });
    }

    @Override
    public void initiate() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter starts empty, which makes the first onResume load data.
        adapter = new FamilyFriendListAdapter(getContext(), null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // List items are already UserInfo objects, so they are passed on as they are, with
                // no copying of fields.
                UserInfo userInfo = (UserInfo) adapter.getData().get(position);
                activity.showUserDialog(userInfo);
            }
        });

        // Reaching the bottom of recyclerView calls loadNextPage. The answer arrives in
        // showMoreFriends or showLoadMoreMessage.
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
        // The fetch happens only while the list is empty, so loaded pages are kept across resume.
        if (CollectionUtils.isEmpty(adapter.getData())) {
            refreshLayout.setRefreshing(true);
            getMvpPresenter().refresh();
        }
    }

    @Override
    public void onReloadData() {
        super.onReloadData();
        // The reload hook always shows the spinner and refreshes, whatever data is currently
        // present.
        refreshLayout.setRefreshing(true);
        getMvpPresenter().refresh();
    }

    @Override
    public void showFriends(List<UserInfo> userInfos) {
        refreshLayout.setRefreshing(false);
        // An empty or null page shows the no-friends view and leaves earlier adapter items in
        // place.
        if (!CollectionUtils.isEmpty(userInfos)) {
            adapter.setNewData(userInfos);
        } else {
            showNoData(getString(R.string.no_frenids_text));
        }
    }

    @Override
    public void showMessage(String message) {
        refreshLayout.setRefreshing(false);
        showNetworkErr();
        toast(message);
    }

    @Override
    public void showMoreFriends(List<UserInfo> userInfos) {
        // The load-more state is closed first. An empty page then disables load-more and ends
        // paging with the footer hidden.
        adapter.loadMoreComplete();
        if (!CollectionUtils.isEmpty(userInfos)) {
            adapter.addData(userInfos);
        } else {
            adapter.setEnableLoadMore(false);
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void showLoadMoreMessage(String message) {
        adapter.loadMoreComplete();
        // The footer is put into its failed state and the message is shown as a toast.
        adapter.loadMoreFail();
        toast(message);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_family_friend_list;
    }

}
