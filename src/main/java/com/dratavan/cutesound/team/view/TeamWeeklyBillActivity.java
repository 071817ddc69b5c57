/*
 * Shows a team's weekly currency bill as a paged list with a summary header, and a title bar
 * action that opens the search screen for the same team. start passes the team id through the
 * "EXTRA_ID" extra. onResume and pull-to-refresh reset page to 1. Each successful load fills the
 * header, then replaces the rows on page 1 or appends them on later pages, and moves page forward.
 * updateLoadState then settles the swipe layout and, on an empty first page, shows the no-data
 * view.
 */
package com.dratavan.cutesound.team.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.f.d;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseBindingActivity;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.databinding.ActivityFamilyCurrencyBinding;
import com.dratavan.cutesound.team.adapter.TeamWeeklyBillAdapter;
import com.dratavan.cutesound.team.data.TeamViewModel;
import com.dratavan.xchat_android_core.family.model.FamilyModel;
import com.dratavan.xchat_android_core.team.bean.TeamTransactionRecordInfo;
import com.dratavan.xchat_android_library.annotation.ContentLayout;
import com.dratavan.xchat_android_library.utils.AmountFormatter;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;

@ContentLayout(layout = R.layout.activity_team_weekly_bill)
public class TeamWeeklyBillActivity extends BaseBindingActivity<ActivityFamilyCurrencyBinding> implements d {

    public static void start(Context context, String teamId) {
        Intent intent = new Intent(context, TeamWeeklyBillActivity.class);
        intent.putExtra("EXTRA_ID", teamId);
        context.startActivity(intent);
    }

    private TeamWeeklyBillAdapter adapter;
    private TeamViewModel repository;
    private String teamId;
    private View emptyView;
    private View headerView;
    /**
     * Next page to request, starting at 1. It only moves forward after a load that returned rows,
     * so after a successful first page it is 2.
     */
    private int page = 1;

    @Override
    protected void init() {
        initTitleBar(getString(R.string.title_team_statistics));
        mBinding.titleBar.addAction(new TitleBar.Action() {

            @Override
            public int getDrawable() {
                return R.drawable.ic_family_list_search;
            }

            @Override
            public String getText() {
                return null;
            }

            @Override
            public void performAction(View view) {
                // Reads teamId when tapped, not when the action is built, so the value assigned a
                // few lines below is the one used.
                TeamWeeklyBillSearchActivity.start(TeamWeeklyBillActivity.this, teamId);
            }
        });
        this.teamId = getIntent().getStringExtra("EXTRA_ID");
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new TeamWeeklyBillAdapter(this);
        adapter.setEnableLoadMore(true);
        mBinding.recyclerView.setAdapter(adapter);
        // This class is registered here as the refresh layout's listener, and it receives its a
        // and a_ callbacks.
        mBinding.swipeRefresh.a(this);
        repository = new TeamViewModel();
        mBinding.setClickListener(this);
        emptyView = LayoutInflater.from(this).inflate(R.layout.fragment_no_data,null,false);
        // Give the no-data view full width, with height wrapping its content, so it can sit below
        // the header.
        RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyView.setLayoutParams(relLayoutParams);
        headerView = LayoutInflater.from(this).inflate(R.layout.header_team_currency_bill,null,false);
        adapter.setHeaderView(headerView);
        // Keeps the header visible even when the empty view is shown.
        adapter.setHeaderAndEmpty(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen comes back to the front, for example on return
        // from the search screen.
        refresh();
    }

    /**
     * Resets paging so the next load replaces the rows instead of appending to them.
     */
    private void refresh() {
        page = 1;
        loadBills();
    }

    private void loadBills() {
        // Requests the current page with lifecycle binding, so no result is delivered after the
        // activity ends. The result is handled on the main thread.
        repository.queryTeamTransactionRecords(teamId, page)
                .compose(bindToLifecycle())
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((teamTransactionInfo, throwable) -> {
                    if (throwable != null) {
                        throwable.printStackTrace();
                        Toast.makeText(this, String.valueOf(throwable.getMessage()), Toast.LENGTH_SHORT).show();
                        // Because page only moves forward on success, the current value tells
                        // whether a first load (l()) or a later one (m()) failed.
                        if (page == 1) {
                            mBinding.swipeRefresh.l();
                        } else {
                            mBinding.swipeRefresh.m();
                        }
                        return;
                    } else {
                        // The header is updated from every successful page, not only the first, so
                        // later pages refresh the week and total amounts too.
                        showSummary(AmountFormatter.format(teamTransactionInfo.getWeekAmount()),
                                AmountFormatter.format(teamTransactionInfo.getTotalAmount()));
                        List<TeamTransactionRecordInfo> bills = teamTransactionInfo.getWeekRecords();
                        // Rows arrived, so load-more is switched back on in case an earlier empty
                        // first page had turned it off.
                        if (!CollectionUtils.isEmpty(bills)) {
                            adapter.setEnableLoadMore(true);
                            mBinding.swipeRefresh.a(true);
                            if (page == 1) {
                                adapter.setNewData(bills);
                                mBinding.swipeRefresh.l();
                            } else {
                                adapter.addData(bills);
                                mBinding.swipeRefresh.m();
                            }
                            // Example: with page 1 returning rows, the rows are set, page becomes
                            // 2, and the next load-more asks for page 2.
                            page++;
                        } else if (page == 1) {
                            // Clears the rows from an earlier load, so updateLoadState can show
                            // the empty view.
                            adapter.setNewData(null);
                        }
                    }
                    // Only reached on success, because the error branch returns first.
                    updateLoadState();
                });
    }

    /**
     * page is still 1 only when the first page came back empty. In that case the empty view is
     * attached and load-more is switched off. Otherwise m() is called.
     */
    private void updateLoadState() {
        if (page == 1) {
            mBinding.swipeRefresh.l();
            adapter.setEmptyView(emptyView);
            adapter.setEnableLoadMore(false);
            mBinding.swipeRefresh.a(false);
        } else {
            mBinding.swipeRefresh.m();
        }
    }

    public void showSummary(String balance, String income) {
        // Assumes FamilyModel already holds the user's family. The name it gives is added to the
        // weekly-bill title and to the end of the income text.
        String moneyName = FamilyModel.Instance().getMyFamily().getMoneyName();
        TextView weeklyBill = headerView.findViewById(R.id.tv_team_currency_weekly_bill);
        weeklyBill.setText(getString(R.string.text_team_currency_weekly_bill,moneyName));
        TextView currencyBalance = headerView.findViewById(R.id.tv_team_currency_balance);
        currencyBalance.setText(balance);
        TextView currencyIncome = headerView.findViewById(R.id.tv_team_currency_income);
        // Example: an income of "1,200" with a money name "X" shows as "1,200X".
        currencyIncome.setText(income+moneyName);
    }

    // Load more
    @Override
    public void a(h refreshLayout) {
        // With no network, m() is called and no request is sent.
        if (!NetworkUtil.isNetAvailable(this)) {
            mBinding.swipeRefresh.m();
            return;
        }
        // Loading more is skipped when nothing is listed yet, so a later page is never fetched
        // while the rows are empty.
        if (CollectionUtils.isEmpty(adapter.getData())) {
            mBinding.swipeRefresh.m();
            return;
        }
        loadBills();
    }

    // Refresh
    @Override
    public void a_(h refreshLayout) {
        // With no network, l() is called and the current rows stay in place.
        if (!NetworkUtil.isNetAvailable(this)) {
            mBinding.swipeRefresh.l();
            return;
        }
        refresh();
    }
}
