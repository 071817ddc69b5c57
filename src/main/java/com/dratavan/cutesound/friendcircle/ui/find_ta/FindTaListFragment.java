/*
 * A lazily loaded, paged list of users for one find tab. The tab id arrives through the arguments
 * bundle, and the first request runs when the page first becomes visible to the user. Pages hold
 * 15 users. A pull resets to page 1 and replaces the list. Load-more increments the page and
 * appends, and undoes the increment if the request fails. The adapter shares the items list, so
 * results are written into that list and then announced to the adapter.
 */
package com.dratavan.cutesound.friendcircle.ui.find_ta;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.empty.EmptyViewFactory;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmFragment;
import com.dratavan.cutesound.databinding.CommonListBinding;
import com.dratavan.xchat_android_core.user.bean.NewUserInfo;
import com.dratavan.xchat_android_library.annotation.ContentLayout;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

@ContentLayout(R.layout.fragment_find_ta_list)
public class FindTaListFragment extends BaseVmFragment<CommonListBinding, BaseViewModel> {

    /**
     * Sent to the server as the type parameter; -1 when no arguments were supplied.
     */
    private int tabId;
    private FindTaListAdapter adapter;
    /**
     * Makes sure the automatic first load happens only once, however often the tab becomes
     * visible.
     */
    private boolean loaded = false;
    /**
     * The same list object is handed to FindTaListAdapter, so clearing or adding here changes the
     * adapter's data directly.
     */
    private List<NewUserInfo> items = new ArrayList<>();
    /**
     * 1-based page number, advanced by load-more and reset to 1 by a pull.
     */
    private int page = 1;

    FindTaViewModel viewModel = new FindTaViewModel();

    /**
     * The tab type travels in the arguments under tab_id so it survives fragment recreation.
     */
    public static FindTaListFragment newInstance(int tabId) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab_id", tabId);
        FindTaListFragment fragment = new FindTaListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read in onAttach so tabId is set before any visibility callback can trigger loadList.
        if (getArguments() != null) {
            tabId = getArguments().getInt("tab_id");
        } else {
            tabId = -1;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first time the page is shown, it loads page 1 as a refresh; later visibility changes
        // do nothing.
        if (isVisibleToUser && !loaded) {
            loaded = true;
            loadList(true);
        }
    }

    @Override
    public void initiate() {

    }

    @Override
    protected BaseViewModel creatModel() {
        return new BaseViewModel();
    }

    /**
     * With refresh true the result replaces the list; otherwise it is appended as the next page.
     * The lifecycle transformer ties the request to the fragment's lifecycle.
     */
    @SuppressLint("CheckResult")
    private void loadList(final boolean refresh) {
        viewModel
                .getFindList(tabId, page)
                .compose(bindToLifecycle())
                .subscribe(new SingleObserver<List<NewUserInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<NewUserInfo> s) {
                        onListLoaded(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (refresh) {
                            mBinding.refreshLayout.setRefreshing(false);
                        } else {
                            // Undoes the page++ done in onLoadMoreRequested, so the next load-more
                            // asks for the same page again.
                            page--;
                            adapter.loadMoreFail();
                        }
                    }

                    public void onListLoaded(List<NewUserInfo> userInfos) {
                        if (refresh) {
                            // A refresh starts from empty before adding the new page; a load-more
                            // keeps earlier pages.
                            items.clear();
                        }
                        items.addAll(userInfos);
                        if (refresh) {
                            mBinding.refreshLayout.setRefreshing(false);
                            // 15 matches the pageSize sent by getFindList. A full first page means
                            // more may follow, so load-more stays on. A shorter page, such as 9
                            // users, marks the end at once.
                            if (items.size() >= 15) {
                                adapter.setNewData(items);
                                adapter.setEnableLoadMore(true);
                            } else {
                                // The adapter already holds items, so a notification is enough
                                // here.
                                adapter.notifyDataSetChanged();
                                adapter.loadMoreEnd(false);
                            }
                        } else {
                            // A short or null page on load-more means the server has nothing
                            // further.
                            if (userInfos == null || userInfos.size() < 15) {
                                adapter.loadMoreEnd(false);
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }
                    }
                });
    }

    @Override
    public void onFindViews() {
        mBinding.commonList.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new FindTaListAdapter(items);
        // The empty view shows when the list has no rows, including after a refresh that returned
        // nothing.
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(getActivity(), 4));
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances before requesting; the error path of loadList steps it back.
                page++;
                loadList(false);
            }
        }, mBinding.commonList);
        adapter.setEnableLoadMore(true);
        mBinding.commonList.setAdapter(adapter);
        mBinding.refreshLayout.setOnRefreshListener(() -> {
            // A pull always restarts from page 1 and replaces the list.
            page = 1;
            loadList(true);
        });
    }

    @Override
    public void onSetListener() {

    }
}
