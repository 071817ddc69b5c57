/*
 * Searches a team's weekly bill records by the typed keyword and shows the matches as a paged
 * list. start passes the team id through "EXTRA_ID". Pressing the cancel view checks the keyword
 * and, if it is not empty, shows loading and loads page 1. The refresh layout's callbacks refresh
 * or page through the same keyword. searchWatcher shows the clear icon only while the field has
 * text.
 */
package com.dratavan.cutesound.team.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.f.d;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseBindingActivity;
import com.dratavan.cutesound.databinding.ActivityFamilyCurrencySearchBinding;
import com.dratavan.cutesound.team.adapter.TeamWeeklyBillAdapter;
import com.dratavan.cutesound.team.data.TeamViewModel;
import com.dratavan.xchat_android_core.team.bean.TeamTransactionRecordInfo;
import com.dratavan.xchat_android_library.annotation.ContentLayout;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;

@ContentLayout(layout = R.layout.activity_team_weekly_bill_search)
public class TeamWeeklyBillSearchActivity extends BaseBindingActivity<ActivityFamilyCurrencySearchBinding> implements d {

    public static void start(Context context, String teamId) {
        Intent intent = new Intent(context, TeamWeeklyBillSearchActivity.class);
        intent.putExtra("EXTRA_ID", teamId);
        context.startActivity(intent);
    }

    private TeamWeeklyBillAdapter adapter;
    private TeamViewModel repository;
    private String teamId;
    /**
     * Next page to request. It only moves forward after a load that returned rows.
     */
    private int page = 1;

    @Override
    protected void init() {
        this.teamId = getIntent().getStringExtra("EXTRA_ID");
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new TeamWeeklyBillAdapter(this);
        adapter.setEnableLoadMore(true);
        mBinding.recyclerView.setAdapter(adapter);
        // This class is registered here as the refresh layout's listener, and it receives its a
        // and a_ callbacks.
        mBinding.refreshLayout.a(this);
        repository = new TeamViewModel();

        View header = LayoutInflater.from(this).inflate(R.layout.layout_search_header, null, false);
        adapter.addHeaderView(header);
        // searchWatcher is assigned by its field initializer when the object is built, so it is
        // not null here.
        mBinding.etSearch.addTextChangedListener(searchWatcher);
        mBinding.etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Starts hidden because the field is empty at first. afterTextChanged keeps it in step
        // with the text later.
        mBinding.ivClear.setVisibility(View.GONE);
        mBinding.setClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == mBinding.ivBack.getId()) {
            // 返回按钮
            hideIME();
            finish();
        } else if (id == mBinding.tvCancel.getId()) {
            String keyword = mBinding.etSearch.getText().toString();
            // The cancel view runs the search. With an empty keyword, checkKeyword shows a toast
            // and the keyboard stays open.
            if (checkKeyword(keyword)) {
                return;
            }
            hideIME();
        } else if (id == mBinding.ivClear.getId()) {
            // 清空搜索内容
            mBinding.etSearch.setText("");
        }
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Whitespace counts as text, so a single space still shows the clear icon.
            if (TextUtils.isEmpty(s.toString())) {
                mBinding.ivClear.setVisibility(View.GONE);
            } else {
                mBinding.ivClear.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Returns true only for an empty keyword, which blocks the search. Otherwise it starts a fresh
     * search from page 1 and returns false.
     */
    private boolean checkKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(this, "请输入搜索内容!", Toast.LENGTH_SHORT).show();
            return true;
        }
        showLoading();
        refresh();
        return false;
    }

    private void refresh() {
        page = 1;
        // The keyword is read from the field on every call, so load-more uses whatever text is in
        // the field at that moment.
        loadSearchResults();
    }

    private void loadSearchResults() {
        // Requests matching records for the current page with lifecycle binding, and handles the
        // result on the main thread.
        repository.searchTeamTransactionRecords(teamId, mBinding.etSearch.getText().toString() , page)
                .compose(bindToLifecycle())
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((teamTransactionInfo, throwable) -> {
                    if (throwable != null) {
                        throwable.printStackTrace();
                        Toast.makeText(this, String.valueOf(throwable.getMessage()), Toast.LENGTH_SHORT).show();
                        // A first-page failure hides the loading status shown by checkKeyword. A
                        // later-page failure only calls m().
                        if (page == 1) {
                            hideStatus();
                            mBinding.refreshLayout.l();
                        } else {
                            mBinding.refreshLayout.m();
                        }
                        return;
                    } else {
                        List<TeamTransactionRecordInfo> bills = teamTransactionInfo.getWeekRecords();
                        // hideStatus is only called when rows arrive. An empty first page is left
                        // to updateLoadState, which shows the no-data state instead.
                        if (!CollectionUtils.isEmpty(bills)) {
                            hideStatus();
                            if (page == 1) {
                                adapter.setNewData(bills);
                                mBinding.refreshLayout.l();
                            } else {
                                adapter.addData(bills);
                                mBinding.refreshLayout.m();
                            }
                            // Example: a keyword whose first page returns rows sets page to 2, and
                            // the next load-more asks for page 2.
                            page++;
                        }
                    }
                    updateLoadState();
                });
    }

    /**
     * page is still 1 only when the first page returned no rows. In that case no-data is shown,
     * while the earlier adapter rows are left in place. Otherwise m() is called.
     */
    private void updateLoadState() {
        if (page == 1) {
            showNoData();
            mBinding.refreshLayout.l();
        } else {
            mBinding.refreshLayout.m();
        }
    }

    // Load more
    @Override
    public void a(h refreshLayout) {
        // With no network, m() is called and no request is sent.
        if (!NetworkUtil.isNetAvailable(this)) {
            mBinding.refreshLayout.m();
            return;
        }
        // Loading more is skipped when nothing is listed yet.
        if (CollectionUtils.isEmpty(adapter.getData())) {
            mBinding.refreshLayout.m();
            return;
        }
        loadSearchResults();
    }

    // Refresh
    @Override
    public void a_(h refreshLayout) {
        // With no network, l() is called and the current results stay in place.
        if (!NetworkUtil.isNetAvailable(this)) {
            mBinding.refreshLayout.l();
            return;
        }
        refresh();
    }
}
