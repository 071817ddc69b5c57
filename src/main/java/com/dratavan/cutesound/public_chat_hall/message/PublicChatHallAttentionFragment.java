/*
 * Shows the users the logged-in user follows, loaded 15 per request, with pull-to-refresh switched
 * off. initiate creates the adapter once and asks for page 1, and the load-more callback raises
 * page and asks for more. The response observer passes the page field on to showAttentionList or
 * showLoadError, so one field drives requesting, appending and stepping back after a failure.
 * onReloadData starts again from page 1.
 */
package com.dratavan.cutesound.public_chat_hall.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.CheckBox;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseFragment;
import com.dratavan.cutesound.public_chat_hall.bean.AttentionItem;
import com.dratavan.cutesound.public_chat_hall.adapter.PublicChatHallAttentionListAdapter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.user.AttentionModel;
import com.dratavan.xchat_android_core.user.bean.AttentionInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注列表Fragment;
 */

public class PublicChatHallAttentionFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private PublicChatHallAttentionListAdapter adapter;
    /**
     * The adapter's initial backing list; it is cleared when a non-empty page 1 arrives.
     */
    private List<AttentionItem> attentionItems = new ArrayList<>();
    /**
     * A 1-based page cursor. It is raised before each load-more request and lowered after a failed
     * one.
     */
    private int page = 1;

    public static PublicChatHallAttentionFragment newInstance() {
        return new PublicChatHallAttentionFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_public_chat_hall_attention;
    }

    @Override
    public void onFindViews() {
        recyclerView = mView.findViewById(R.id.recycler_view);
        swipeRefreshLayout = mView.findViewById(R.id.swipe_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }


    @Override
    public void onSetListener() {
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void initiate() {
        // Only the first call creates the adapter and loads page 1. Later calls reuse the adapter
        // but set its listeners again and attach it to the RecyclerView again.
        if (adapter == null) {
            adapter = new PublicChatHallAttentionListAdapter(attentionItems);
            showLoading();
            loadAttentionList();
        }

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            Log.e("PCHAttentionFragment", "onSetListener: on item click in attention fragment---container");
            // The clicked child view must be, or contain, cb_friend; otherwise the lookup returns
            // null.
            CheckBox checkBox = view.findViewById(R.id.cb_friend);
            checkBox.setChecked(!checkBox.isChecked());
        });

        adapter.setOnLoadMoreListener(() -> {
            // The cursor is raised before the request so the next page is fetched; a failure
            // lowers it again.
            page++;
            loadAttentionList();
        }, recyclerView);

        recyclerView.setAdapter(adapter);
    }


    /**
     * 加载关注列表;
     */
    private void loadAttentionList() {
        // Requests the field page, 15 items per page, for the current uid. page is read again when
        // the response comes back.
        AttentionModel.get().getAttentionList(AuthModel.get().getCurrentUid(), page, 15).
                subscribe(new SingleObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        // This is an unchecked cast. A wrong outer type fails here, while a wrong
                        // element type fails only when the list is iterated.
                        handleAttentionList((List<AttentionInfo>) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adds the subscription to the fragment's composite disposable so it is
                        // disposed together with the others.
                        mCompositeDisposable.add(d);
                    }

                    public void handleAttentionList(List<AttentionInfo> attentionInfos) {
                        showAttentionList(attentionInfos, page);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoadError(e.getMessage(), page);
                    }
                });
    }

    /**
     * 显示列表;
     *
     * @param attentionInfos
     * @param page
     */
    public void showAttentionList(List<AttentionInfo> attentionInfos, int page) {
        this.page = page;
        // An empty result means no follows at all on page 1, or no more data on later pages.
        if (!CollectionUtils.isEmpty(attentionInfos)) {
            List<AttentionItem> items = new ArrayList<>();
            for (AttentionInfo info : attentionInfos) {
                AttentionItem item = new AttentionItem();
                item.setAttentionInfo(info);
                items.add(item);
            }
            // Page 1 clears the old items and replaces the adapter data with the new ones.
            if (this.page == 1) {
                hideStatus();
                swipeRefreshLayout.setRefreshing(false);
                attentionItems.clear();
                adapter.setNewData(items);
                // Fewer than 15 results on the first page turns load-more off; for example, 4
                // follows gives a single page.
                if (attentionInfos.size() < 15) {
                    adapter.setEnableLoadMore(false);
                }
            } else {
                // A later page finishes the load-more state and appends its items after the ones
                // already shown.
                adapter.loadMoreComplete();
                adapter.addData(items);
            }
        } else {
            if (this.page == 1) {
                swipeRefreshLayout.setRefreshing(false);
                showNoData(getString(R.string.no_attention_text));
            } else {
                // A later page that comes back empty tells the adapter the data has ended.
                adapter.loadMoreEnd(true);
            }
        }
    }

    /**
     * 加载关注列表出错.
     *
     * @param message
     * @param page
     */
    public void showLoadError(String message, int page) {
        this.page = page;
        if (this.page == 1) {
            swipeRefreshLayout.setRefreshing(false);
            // A page-1 failure shows the network error state instead of the list.
            showNetworkErr();
        } else {
            // Steps back a failed later page so a retry asks for it again. For example, page 2
            // fails, the cursor returns to 1, and the next load-more asks for 2.
            this.page--;
            adapter.loadMoreFail();
            toast(message);
        }
    }

    @Override
    public void onReloadData() {
        super.onReloadData();
        // Reset before the request so the result replaces the list instead of being appended.
        page = 1;
        showLoading();
        loadAttentionList();
    }
}
