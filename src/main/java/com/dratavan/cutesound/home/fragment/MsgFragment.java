/*
 * Message tab: a child list of recent conversations plus shortcut rows for friends, likes,
 * mentions and comments, the last three with a count badge. ButterKnife binds the views in
 * onCreateView and releases them in onDestroyView. Badge counts come from two sources, both
 * passing through showCounts: a bus subscription set up in initiate, and a fresh request each time
 * the fragment is shown again.
 */
package com.dratavan.cutesound.home.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.coorchice.library.SuperTextView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseFragment;
import com.dratavan.cutesound.ui.im.adapter.MsgListInfoVM;
import com.dratavan.cutesound.ui.im.avtivity.FriendListActivity;
import com.dratavan.cutesound.ui.im.avtivity.MsgListActivity;
import com.dratavan.cutesound.ui.im.recent.RecentListFragment;
import com.dratavan.xchat_android_core.friendscircle.FCModel;
import com.dratavan.xchat_android_core.friendscircle.bean.MsgCounter;

/**
 * 描述:消息界面
 */
public class MsgFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.stv_like_msg_count)
    SuperTextView stvLikeMsgCount;
    @BindView(R.id.stv_at_msg_count)
    SuperTextView stvAtMsgCount;
    @BindView(R.id.stv_comment_msg_count)
    SuperTextView stvCommentMsgCount;




    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_msg;
    }

    @Override
    @SuppressLint("CheckResult")
    public void initiate() {
        RecentListFragment recentListFragment = new RecentListFragment();
        // The recent list is hosted as a child fragment in fl_container. commitAllowingStateLoss
        // lets the commit go through even after state has been saved.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_container, recentListFragment)
                .commitAllowingStateLoss();


        // Any MsgCounter posted on the bus updates the badges until the view is destroyed.
        com.dratavan.xchat_android_library.bus.RxBus.getInstance().toObservable(MsgCounter.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(msgCounter -> {
                    showCounts(msgCounter);
                });
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated here rather than through getRootLayoutId, so ButterKnife can bind the badge
        // fields and click handlers before the view is returned.
        mView = inflater.inflate(R.layout.fragment_msg, container, false);
        unbinder = ButterKnife.bind(this, mView);

        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the badge fields to null, which onHiddenChanged checks before it requests
        // counts.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_friends, R.id.tv_like, R.id.tv_at_me, R.id.tv_comment})
    public void onViewClicked(View view) {
        // Opening a message list clears its badge at once; the friends row has no badge.
        switch (view.getId()) {
            case R.id.tv_at_me:
                MsgListActivity.start(mContext, MsgListInfoVM.MSG_TYPE_AT);
                setCountText(stvAtMsgCount, 0);
                break;
            case R.id.tv_comment:
                MsgListActivity.start(mContext, MsgListInfoVM.MSG_TYPE_COMMENT);
                setCountText(stvCommentMsgCount, 0);
                break;
            case R.id.tv_friends:
                startActivity(new Intent(mContext, FriendListActivity.class));
                break;
            case R.id.tv_like:
                MsgListActivity.start(mContext, MsgListInfoVM.MSG_TYPE_LIKE);
                setCountText(stvLikeMsgCount, 0);
                break;
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Counts are fetched only when the fragment becomes visible and its views are still bound.
        if (!hidden && stvAtMsgCount != null) {
            FCModel.get().getMsgCounter()
                    .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe(msgCounter -> {
                        showCounts(msgCounter);
                    });
        }
    }

    private void showCounts(MsgCounter msgCounter) {
        setCountText(stvAtMsgCount, msgCounter.getAtCount());
        setCountText(stvCommentMsgCount, msgCounter.getCommentCount());
        setCountText(stvLikeMsgCount, msgCounter.getLikeCount());
    }

    private void setCountText(TextView tv, int count) {
        // A badge shows at most 99: a count of 150 displays "99", 5 displays "5", and 0 or less
        // hides the badge.
        if (count > 99) count = 99;
        if (count > 0) {
            tv.setText(String.valueOf(count));
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }
}
