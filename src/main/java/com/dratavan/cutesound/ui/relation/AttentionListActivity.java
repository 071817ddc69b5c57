/*
 * Shows the signed-in user's follow list in pages of 15 fetched from AttentionModel, with
 * pull-to-refresh and load-more on a RecyclerView. Every load goes through onRefreshing, which
 * reads mPage and hands the result to onGetAttentionList or onGetAttentionListFail. Page 1
 * replaces the adapter data, while later pages are appended to it. Swipe refresh and the status
 * view's retry both reset mPage to 1 before loading. Unfollowing an entry asks for confirmation,
 * calls PraiseModel.praise with false, and on success removes that entry through onCanceledPraise.
 */
package com.dratavan.cutesound.ui.relation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.decoration.view.SelectFriendActivity;
import com.dratavan.cutesound.ui.relation.adapter.AttentionListAdapter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.im.friend.IMFriendModel;
import com.dratavan.xchat_android_core.praise.PraiseModel;
import com.dratavan.xchat_android_core.user.AttentionModel;
import com.dratavan.xchat_android_core.user.bean.AttentionInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注列表
 */

public class AttentionListActivity extends BaseActivity {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView mRecylcerView;
    private AttentionListActivity mActivity;
    private AttentionListAdapter adapter;
    private List<AttentionInfo> mAttentionInfoList = new ArrayList<>();
    /**
     * 1-based page number of the current request; load-more increments it, refresh and retry reset
     * it to 1, and a failed later page rolls it back.
     */
    private int mPage = 1;
    private SelectFriendActivity friendActivity;//礼物赠送的activity

    public static void start(Context context) {
        Intent intent = new Intent(context, AttentionListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_attention);
        initTitleBar(getString(R.string.my_attention));
        // initView must run before setListener, which hands mRecylcerView to the load-more
        // listener, and setListener must run before initData, which attaches the adapter
        // setListener creates.
        initView();
        setListener();
        initData();
    }

    private void setListener() {
        swipeRefreshLayout.setOnRefreshListener(onRefreshLisetener);
        adapter = new AttentionListAdapter(mAttentionInfoList);
        adapter.setRylListener(new AttentionListAdapter.onClickListener() {
            @Override
            public void rylListeners(AttentionInfo info) {
                // Clicks on the entry with uid 90000000 are ignored, here and in findHimListeners.
                if (90000000L == info.getUid()) {
                    return;
                }

                Navigator.openPersonalHomepage(mActivity,info.getUid());
            }

            @Override
            public void sendListener(AttentionInfo info) {
            }

            @Override
            public void findHimListeners(AttentionInfo info) {
                if (90000000L == info.getUid()) {
                    return;
                }
                // A room opens only when the entry reports one; otherwise the click does nothing.
                if (info.getUserInRoom() != null) {
                    AVRoomActivity.start(mActivity, info.getUserInRoom().getUid());
                }
            }

            @Override
            public void onCancelClick(AttentionInfo chatRoomMember) {
                String hint = "确定取消关注？";
                // Friend status is looked up by the uid as a string so the dialog can warn that
                // unfollowing also ends the friendship.
                if (IMFriendModel.get().isMyFriend("" + chatRoomMember.getUid())) {
                    hint = "取消关注将不再是好友关系，确定取消关注？";
                }
                getDialogManager().showOkCancelDialog(hint, true, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onCancel() {
                        getDialogManager().dismissDialog();
                    }

                    @Override
                    public void onOk() {
                        getDialogManager().dismissDialog();
                        // onCanceledPraise dismisses this dialog after a successful unfollow when
                        // the adapter has entries; the error branch dismisses it and shows the
                        // error message.
                        getDialogManager().showProgressDialog(AttentionListActivity.this, "请稍后...");
                        PraiseModel.get().praise(chatRoomMember.getUid(), false).subscribe(s -> {
                            onCanceledPraise(chatRoomMember.getUid());
                        }, e -> {
                            getDialogManager().dismissDialog();
                            toast(e.getMessage());
                        });
                    }
                });
            }
        });
        // Load-more advances to the next page before fetching; if that page fails,
        // onGetAttentionListFail steps mPage back.
        adapter.setOnLoadMoreListener(() -> {
            mPage++;
            onRefreshing();
        }, mRecylcerView);
    }

    private void initData() {
        mRecylcerView.setAdapter(adapter);
        // A non-empty page 1 hides the loading status and an empty one replaces it with the
        // no-data view; a failed page 1 shows the network error instead.
        showLoading();
        onRefreshing();
    }


    private void initView() {
        mActivity = this;
        mRecylcerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        mRecylcerView.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    private void onRefreshing() {
        // Requests 15 entries for the current user, with errors routed to onGetAttentionListFail
        // through doOnError. Both handlers read mPage when the result arrives, not when the
        // request was made.
        AttentionModel.get().getAttentionList(AuthModel.get().getCurrentUid(), mPage, 15)
                .doOnError(e -> onGetAttentionListFail(e.getMessage(), mPage))
                .subscribe(list -> onGetAttentionList(list, mPage));
    }

    public void onGetAttentionList(List<AttentionInfo> list, int pageCount) {
        mPage = pageCount;
        if (!CollectionUtils.isEmpty(list)) {
            // Page 1 ends the refresh spinner and replaces whatever the adapter showed, while
            // later pages close the load-more footer and append.
            if (mPage == 1) {
                hideStatus();
                swipeRefreshLayout.setRefreshing(false);
                mAttentionInfoList.clear();
                adapter.setNewData(list);
                // Only a full first page keeps load-more on; for example, 12 entries means there
                // is no second page, so load-more is switched off.
                if (list.size() < 15) {
                    adapter.setEnableLoadMore(false);
                }
            } else {
                adapter.loadMoreComplete();
                adapter.addData(list);
            }
        } else {
            // An empty page 1 shows the no-data status, while an empty later page marks the end of
            // the list.
            if (mPage == 1) {
                showNoData(getString(R.string.no_attention_text));
            } else {
                adapter.loadMoreEnd(true);
            }
        }
    }

    public void onGetAttentionListFail(String error, int page) {
        mPage = page;
        // A failed first page shows the network error. A failed later page steps mPage back: if
        // page 3 fails, mPage is left at 2, so the next load-more asks for page 3 again.
        if (mPage == 1) {
            swipeRefreshLayout.setRefreshing(false);
            showNetworkErr();
        } else {
            adapter.loadMoreFail();
            mPage--;
            toast(error);
        }
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshLisetener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Pull-to-refresh always restarts from page 1.
            mPage = 1;
            onRefreshing();
        }
    };

    /**
     * Removes only the first adapter row whose uid matches the unfollowed user. The success toast
     * and the dialog dismissal happen only when the adapter has data.
     */
    public void onCanceledPraise(long uid) {
        List<AttentionInfo> data = adapter.getData();
        if (!CollectionUtils.isEmpty(data)) {
            for (AttentionInfo chatRoomMember : data) {
                if (chatRoomMember.getUid() == uid) {
                    adapter.remove(data.indexOf(chatRoomMember));
                    break;
                }
            }
            toast("取消关注成功");
            getDialogManager().dismissDialog();
        }
    }

    @Override
    public View.OnClickListener getLoadListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry from the status view shows the loading status and reloads page 1.
                mPage = 1;
                showLoading();
                onRefreshing();
            }
        };
    }
}
