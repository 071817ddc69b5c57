/*
 * Shows one of three message lists (likes, @-mentions or comments), chosen by the "msg_list_type"
 * extra, which also picks the title and the empty-state text. RVDelegate ties the adapter,
 * RecyclerView and refresh layout together with a page size of 20. Pull-to-refresh and onStart
 * request a reload with isRefresh true, and load-more requests the next page with false. The
 * presenter answers through showListData or loadFail; both stop the refresh spinner and hand the
 * data or error to the delegate. Tapping an item opens the referenced work, and tapping the avatar
 * opens the sender's homepage.
 */
package com.dratavan.cutesound.ui.im.avtivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.friendcircle.ui.FCWorksActivity;
import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.ui.im.adapter.MsgListAdapter;
import com.dratavan.cutesound.ui.im.adapter.MsgListInfoVM;
import com.dratavan.cutesound.ui.im.presenter.MsgListPresenter;
import com.dratavan.cutesound.ui.utils.RVDelegate;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import java.util.List;

@CreatePresenter(MsgListPresenter.class)
public class MsgListActivity extends BaseMvpActivity<IMsgListView, MsgListPresenter> implements
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener,
        IMsgListView {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private RVDelegate<MsgListInfoVM> rvDelegate;
    //消息类型，1点赞，2@我的，3评论
    private int msgListType = 1;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, MsgListActivity.class);
        // The key must match the one read in onCreate.
        intent.putExtra("msg_list_type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_list);
        ButterKnife.bind(this);
        // A missing extra falls back to the like list.
        if (getIntent() != null)
            msgListType = getIntent().getIntExtra("msg_list_type", MsgListInfoVM.MSG_TYPE_LIKE);
        // A type other than the three known ones sets no title.
        if (msgListType == MsgListInfoVM.MSG_TYPE_LIKE)
            initTitleBar("赞");
        else if (msgListType == MsgListInfoVM.MSG_TYPE_AT)
            initTitleBar("@我的");
        else if (msgListType == MsgListInfoVM.MSG_TYPE_COMMENT)
            initTitleBar("评论");
        initRecyclerView();
        refreshLayout.setOnRefreshListener(() -> getMvpPresenter().getMsgList(true, msgListType));
        // The activity attaches itself to the presenter explicitly before the first request in
        // onStart.
        getMvpPresenter().attachMvpView(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The list reloads each time the activity becomes visible again, for example after
        // returning from an opened work.
        showLoading();
        getMvpPresenter().getMsgList(true, msgListType);

    }

    private void initRecyclerView() {
        // The adapter starts empty and is also given the list type.
        MsgListAdapter adapter = new MsgListAdapter(null, msgListType);
        rvDelegate = new RVDelegate.Builder<MsgListInfoVM>()
                .setAdapter(adapter)
                .setRecyclerView(mRecyclerView)
                .setDataStatus(this)
                .setPageSize(20)
                .setRefreshLayout(refreshLayout)
                .setLayoutManager(new LinearLayoutManager(context))
                .build();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(() -> getMvpPresenter().getMsgList(false, msgListType), mRecyclerView);
    }

    @Override
    public void showListData(boolean isRefresh, List<MsgListInfoVM> followerInfoVms) {
        // The spinner is stopped only if a pull-to-refresh started it.
        if (refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);
        rvDelegate.loadData(followerInfoVms, isRefresh);
    }

    @Override
    public void loadFail(boolean isRefresh) {
        if (refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);
        rvDelegate.loadErr(isRefresh);
    }

    @Override
    public void showNoData() {
        // An unknown type makes this method show nothing.
        if (msgListType == MsgListInfoVM.MSG_TYPE_LIKE)
            super.showNoData("暂时没有收到赞哦");
        else if (msgListType == MsgListInfoVM.MSG_TYPE_AT)
            super.showNoData("暂时没有被@哦");
        else if (msgListType == MsgListInfoVM.MSG_TYPE_COMMENT)
            super.showNoData("暂时没有收到评论");
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MsgListInfoVM msgListInfoVM = (MsgListInfoVM) adapter.getItem(position);
        // A null item or one whose referenced content is deleted shows the deleted-content toast
        // instead.
        if (msgListInfoVM != null && !msgListInfoVM.isRefIsDeleted()) {
            // The flag is false only for a work reference outside the comment list. For example, a
            // like on a work passes false, while the same work in the comment list passes true.
            FCWorksActivity.start(this, msgListInfoVM.getWorksId(), msgListInfoVM.getRefType() == MsgListInfoVM.REF_TYPE_WORKS && msgListType != MsgListInfoVM.MSG_TYPE_COMMENT ? false :true);
        } else {
            ToastUtils.show("该内容已被删除~");
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MsgListInfoVM msgListInfoVM = (MsgListInfoVM) adapter.getItem(position);
        if (msgListInfoVM == null)
            return;
        // Only the avatar child is handled, and it opens the homepage of the message's source
        // user.
        switch (view.getId()) {
            case R.id.iv_user_avatar:
                Navigator.openPersonalHomepage(this, msgListInfoVM.getSourceUid());
                break;
            default:
                break;
        }
    }
}
