/*
 * Shows a paged, pull-to-refresh list of AttentionInfo entries inside FamilySelectFriendActivity
 * and passes a tapped entry to that activity as a user dialog. The presenter named in the
 * annotation does the loading: the fragment asks it to refresh or load the next page, and it
 * answers through the AttentionView callbacks. A first page replaces the adapter data and later
 * pages are appended to it. onSetListener and initiate use the views looked up in onFindViews, so
 * that lookup has to run before either of them.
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
import com.dratavan.cutesound.family.contract.AttentionView;
import com.dratavan.cutesound.family.presenter.FamilyAttentionPresenter;
import com.dratavan.cutesound.family.view.activity.FamilySelectFriendActivity;
import com.dratavan.cutesound.family.view.adapter.FamilyAttentionListAdapter;
import com.dratavan.xchat_android_core.user.bean.AttentionInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;

@CreatePresenter(value = FamilyAttentionPresenter.class)
public class FamilyAttentionFragment extends BaseMvpFragment<AttentionView, FamilyAttentionPresenter> implements AttentionView {
    private SwipeRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private FamilyAttentionListAdapter adapter;

    /**
     * Set in onAttach only when the host is a FamilySelectFriendActivity. For any other host it
     * stays null, and the item click handler uses it without a check.
     */
    private FamilySelectFriendActivity activity;

    public static Fragment newInstance() {
        return new FamilyAttentionFragment();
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
        recyclerView = (RecyclerView) getView().findViewById(R.id.user_live_recyclerView);
    }

    @Override
    public void onSetListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe gesture shows the spinner by itself; showAttentions or showMessage
                // hides it when the presenter answers.
                getMvpPresenter().refresh();
            }
        });

    }

    @Override
    public void initiate() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no data, so the first onResume finds it empty and starts the
        // initial refresh.
        adapter = new FamilyAttentionListAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only uid, nick and avatar are copied into a fresh UserInfo, so the dialog gets
                // just these three fields from this list.
                AttentionInfo attentionInfo = (AttentionInfo) adapter.getData().get(position);
                UserInfo userInfo = new UserInfo();
                userInfo.setUid(attentionInfo.getUid());
                userInfo.setNick(attentionInfo.getNick());
                userInfo.setAvatar(attentionInfo.getAvatar());
                activity.showUserDialog(userInfo);
            }
        });

        // Binding load-more to recyclerView makes reaching the list end call loadNextPage. The
        // result comes back through showMoreAttentions or showLoadMoreMessage.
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
        // The list is fetched only while it is empty, so coming back to the fragment keeps pages
        // already loaded. The spinner is turned on by hand because no swipe started this refresh.
        if (CollectionUtils.isEmpty(adapter.getData())) {
            refreshLayout.setRefreshing(true);
            getMvpPresenter().refresh();
        }
    }

    @Override
    public void showAttentions(List<AttentionInfo> attentionInfos) {
        refreshLayout.setRefreshing(false);
        // An empty or null page shows the no-data view without calling setNewData, so any items
        // already in the adapter stay there.
        if (!CollectionUtils.isEmpty(attentionInfos)) {
            adapter.setNewData(attentionInfos);
        } else {
            showNoData(getString(R.string.no_attention_text));
        }
    }

    @Override
    public void showMessage(String message) {
        refreshLayout.setRefreshing(false);
        showNetworkErr();
        toast(message);
    }

    @Override
    public void showMoreAttentions(List<AttentionInfo> attentionInfos) {
        // The pending load-more state is always closed first. An empty page then calls
        // loadMoreEnd(true), which stops further paging and hides the end-of-list footer.
        adapter.loadMoreComplete();
        if (!CollectionUtils.isEmpty(attentionInfos)) {
            adapter.addData(attentionInfos);
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void showLoadMoreMessage(String message) {
        adapter.loadMoreComplete();
        // loadMoreFail switches the footer to its failed state, so the user can try the page
        // again.
        adapter.loadMoreFail();
        toast(message);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_family_attention;
    }
}
