/*
 * Screen that lists the user's blacklist. It shows a loading state, builds the RecyclerView with
 * BlackListAdapter and asks the presenter to load. The presenter answers through
 * onGetBlackListInfoSuccess or onGetBlackListInfoFail, which swap the status view for data, an
 * empty view or a network error. onReloadDate runs the same load again.
 */
package com.dratavan.cutesound.ui.im.avtivity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.BackRecyclerBinding;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;

@CreatePresenter(BlackListManagePresenter.class)
public class BlackListManageActivity extends BaseMvpActivity<IBlackListManageView, BlackListManagePresenter>
        implements View.OnClickListener, IBlackListManageView {

    private BackRecyclerBinding manageBinding;
    private BlackListAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BlackListManageActivity.class);
        // An existing instance on top is reused, and any activities above an existing instance are
        // cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manageBinding = DataBindingUtil.setContentView(this, R.layout.activity_friend_black_list_manage);
        initView();
    }

    private void initView() {
        // Each load path shows loading first; the success or fail callback replaces it.
        showLoading();
        manageBinding.ivBack.setOnClickListener(this);

        manageBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the RecyclerView so its touch handler can walk the visible rows.
        adapter = new BlackListAdapter(manageBinding.recyclerView);
        manageBinding.recyclerView.setAdapter(adapter);

        getMvpPresenter().getMyBlackListUsers();
    }

    @Override
    public void onReloadDate() {
        super.onReloadDate();
        showLoading();
        getMvpPresenter().getMyBlackListUsers();
    }

    @Override
    public void onClick(View v) {
        // Only the back icon registers this listener, so any click closes the screen.
        finish();
    }

    @Override
    public void onGetBlackListInfoSuccess(List<NimUserInfo> nimUserInfos) {
        // A null or empty result shows the empty view and leaves the adapter's data as it was.
        if (CollectionUtils.isEmpty(nimUserInfos)) {
            showNoData();
        } else {
            hideStatus();
            adapter.setNewData(nimUserInfos);
        }
    }

    @Override
    public void onGetBlackListInfoFail(Throwable e) {
        showNetworkErr();
        toast("获取黑名单失败");
    }
}
