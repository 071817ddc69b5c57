/*
 * Shows a family currency account: a header with the balance, income and expenditure, and below it
 * a paged list of bill entries for one month. The summary arrives as a Single from the presenter
 * that this activity subscribes to. Bills are requested through the presenter, and their results
 * come back through the BillView methods showBills, showMessage and showLoading. selectedMonth is
 * shared state: a millisecond timestamp held as a string, reset to the current time on create and
 * on each refresh, replaced by the month picked in the date dialog, and passed to every bill
 * request.
 */
package com.dratavan.cutesound.family.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jay.widget.StickyHeadersLinearLayoutManager;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.empty.EmptyViewFactory;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.family.contract.BillView;
import com.dratavan.cutesound.family.presenter.FamilyCurrencyPresenter;
import com.dratavan.cutesound.family.view.adapter.FamilyCurrencyBillAdapter;
import com.dratavan.cutesound.family.view.dialog.ContributionDialog;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.family.bean.VMBillItemInfo;
import com.dratavan.xchat_android_core.family.bean.response.moneyManagement.FamilyMoneyManagementInfo;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;
import com.dratavan.xchat_android_library.utils.AmountFormatter;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * The annotation names FamilyCurrencyPresenter as the presenter type, and the methods below reach
 * it through getMvpPresenter().
 */
@CreatePresenter(FamilyCurrencyPresenter.class)
public class FamilyCurrencyActivity extends BaseMvpActivity<BillView, FamilyCurrencyPresenter>
        implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        OnDateSetListener, BillView {

    private TextView labelView;
    private TextView balanceView;
    private ImageView helpIcon;
    private TextView transferButton;
    private TextView incomeView;
    private TextView expenditureView;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView billRecyclerView;
    private FamilyCurrencyBillAdapter billAdapter;

    /**
     * Kept after onCreate so that each header tap can build a new picker dialog with the same
     * settings. onDestroy clears it.
     */
    protected TimePickerDialog.Builder pickerBuilder;
    /**
     * Holds milliseconds since the epoch as a decimal string, not a formatted month. For example,
     * the current time gives a string such as "1700000000000", and bill loading and paging both
     * send it as given.
     */
    private String selectedMonth;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FamilyCurrencyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_currency);
        initTitleBar("");
        // The header is inflated with no parent and later handed to the adapter, so its child
        // views are looked up on headerView rather than on the activity's content view.
        View headerView = LayoutInflater.from(FamilyCurrencyActivity.this)
                .inflate(R.layout.header_famiy_currency_bill, null, false);
        labelView = headerView.findViewById(R.id.tv_family_currency_label);
        balanceView = headerView.findViewById(R.id.tv_family_currency_balance);
        transferButton = headerView.findViewById(R.id.tv_action);
        incomeView = headerView.findViewById(R.id.tv_family_currency_income);
        expenditureView = headerView.findViewById(R.id.tv_family_currency_expenditure);
        helpIcon = headerView.findViewById(R.id.iv_family_currency_help);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(this);
        billRecyclerView = findViewById(R.id.rv_family_currency);
        // With no item animator, setNewData and notifyDataSetChanged redraw the list without
        // change animations.
        billRecyclerView.setItemAnimator(null);
        billRecyclerView.setLayoutManager(new StickyHeadersLinearLayoutManager<FamilyCurrencyBillAdapter>(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with null data, so the empty view set below shows until the first
        // page of bills arrives.
        billAdapter = new FamilyCurrencyBillAdapter(this, null);
        billAdapter.addHeaderView(headerView);
        billAdapter.setEnableLoadMore(true);
        billAdapter.setEmptyView(EmptyViewFactory.createEmptyView(context, 4));
        billAdapter.setOnLoadMoreListener(this, billRecyclerView);
        billAdapter.setOnBillHeaderClickListener(new FamilyCurrencyBillAdapter.OnBillHeaderClickListener() {
            @Override
            public void onBillHeaderClick() {
                // pickerBuilder is assigned only after this listener is registered, but a tap can
                // only happen after onCreate returns, so the builder is set by then. A new dialog
                // is built on every tap.
                FamilyCurrencyActivity.this.pickerBuilder.build().show(getSupportFragmentManager(), "year_month");
            }
        });
        billRecyclerView.setAdapter(billAdapter);
        // Type.YEAR_MONTH limits the picker to a year and a month. setCallBack(this) sends the
        // chosen time to onDateSet.
        pickerBuilder = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH)
                .a("日期选择")
                .a(getResources().getColor(R.color.line_background))
                .b(getResources().getColor(R.color.timetimepicker_default_text_color))
                .c(getResources().getColor(R.color.black))
                .setCallBack(this);

        // The initial bill request in onResume uses the current time.
        selectedMonth = String.valueOf(System.currentTimeMillis());
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // The picked month is stored first so that later load-more requests page through the same
        // month.
        selectedMonth = String.valueOf(millseconds);
        getMvpPresenter().loadBills(selectedMonth);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads only while getMoneyManagementInfo() returns null. Once it returns a value, a later
        // resume sends neither the summary request nor the bill request.
        if (getMvpPresenter().getMoneyManagementInfo() == null) {
            // The spinner is turned on by hand here. It is turned off only by a first-page
            // showBills or by showMessage.
            refreshLayout.setRefreshing(true);
            getMvpPresenter().loadMoneyManagementInfo().subscribe(new SingleObserver<FamilyMoneyManagementInfo>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    mCompositeDisposable.add(disposable);
                }

                @Override
                public void onSuccess(FamilyMoneyManagementInfo familyMoneyManagementInfo) {
                    onSummaryLoaded(familyMoneyManagementInfo);
                }

                private void onSummaryLoaded(FamilyMoneyManagementInfo moneyManagementInfo) {
                    showSummary(moneyManagementInfo);
                }

                @Override
                public void onError(Throwable throwable) {
                    // A failed summary shows only the error text and leaves the spinner state to
                    // the bill request.
                    toast(throwable.getMessage());
                }
            });
            // Bills are requested alongside the summary, without waiting for it to finish.
            getMvpPresenter().loadBills(selectedMonth);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(pickerBuilder != null) {
            // Detaching the callback stops the builder from keeping a reference to this finished
            // activity.
            pickerBuilder.setCallBack((OnDateSetListener) null);
            pickerBuilder = null;
        }
    }

    /**
     * Fills the header from one summary. Each amount is followed by the currency name, and only
     * the number is bold. For example, a formatted income of "120" and a name "coins" give
     * "120coins", with bold over indices 0 to 3. The last branch decides the title, whether the
     * help icon shows, and what the action button says and does.
     */
    private void showSummary(FamilyMoneyManagementInfo moneyManagementInfo) {
        String moneyName = moneyManagementInfo.getMoneyName();
        String incomeAmount = AmountFormatter.format(moneyManagementInfo.getIncomeAndCost().getIncome());
        String expenditureAmount = AmountFormatter.format(moneyManagementInfo.getIncomeAndCost().getCost());
        // One bold span object is attached to both the income string and the expenditure string.
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        labelView.setText(String.format(getString(R.string.family_currency_balance_label), moneyName));
        SpannableString incomeSpan = new SpannableString(incomeAmount + moneyName);
        incomeSpan.setSpan(boldSpan, 0, incomeAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        incomeView.setText(incomeSpan);
        SpannableString expenditureSpan = new SpannableString(expenditureAmount + moneyName);
        expenditureSpan.setSpan(boldSpan, 0, expenditureAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        expenditureView.setText(expenditureSpan);
        balanceView.setText(AmountFormatter.format(moneyManagementInfo.getTotalAmount()));
        // When getPosition() returns 10, the screen gets the currency title, a visible help link
        // and a transfer button that opens the member list with argument 2. Any other value gets
        // the personal title and a contribution button.
        if (moneyManagementInfo.getPosition() == 10) {
            mTitleBar.setTitle(R.string.family_currency);
            helpIcon.setVisibility(View.VISIBLE);
            helpIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonWebViewActivity.start(FamilyCurrencyActivity.this, UriProvider.getFamilyCurrencyHelpUrl());
                }
            });
            // The cast requires the tv_action background to be a GradientDrawable. Any other
            // drawable type would throw a ClassCastException here.
            GradientDrawable drawable = (GradientDrawable) transferButton.getBackground();
            drawable.setColor(getResources().getColor(R.color.white));
            transferButton.setText(String.format(getString(R.string.family_currency_transfer), moneyName));
            transferButton.setTextColor(getResources().getColor(R.color.color_FF4362));
            transferButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FamilyMemberListActivity.start(FamilyCurrencyActivity.this, 2);
                }
            });
        } else {
            mTitleBar.setTitle(R.string.family_my_currency);
            // INVISIBLE rather than GONE keeps the icon's space in the header layout.
            helpIcon.setVisibility(View.INVISIBLE);
            transferButton.setText(String.format(getString(R.string.family_currency_contribution), moneyName));
            transferButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showContributeDialog();
                }
            });
        }
    }

    /**
     * A pageIndex of 1 marks a first page. It stops the spinner and replaces the list only if the
     * page has items, so an empty first page leaves the previous bills in place. For later pages,
     * a positive offset ends the loading state and redraws the whole list. An offset of 0 or less
     * ends paging, and the true argument to BaseQuickAdapter's loadMoreEnd hides the end footer.
     */
    @Override
    public void showBills(List<VMBillItemInfo> billItemInfos, int pageIndex, int offset) {
        if (pageIndex == 1) {
            refreshLayout.setRefreshing(false);
            if (!CollectionUtils.isEmpty(billItemInfos))
                billAdapter.setNewData(billItemInfos);
        } else {
            if (offset > 0) {
                billAdapter.loadMoreComplete();
                billAdapter.notifyDataSetChanged();
            } else {
                billAdapter.loadMoreEnd(true);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Paging keeps the month that is currently selected.
        getMvpPresenter().loadMoreBills(selectedMonth);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh drops any picked month and returns to the current time, then reloads
        // both the summary and the bills. SwipeRefreshLayout has already shown its spinner from
        // the gesture.
        selectedMonth = String.valueOf(System.currentTimeMillis());
        getMvpPresenter().loadMoneyManagementInfo().subscribe(new SingleObserver<FamilyMoneyManagementInfo>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void onSuccess(FamilyMoneyManagementInfo familyMoneyManagementInfo) {
                onSummaryLoaded(familyMoneyManagementInfo);
            }

            private void onSummaryLoaded(FamilyMoneyManagementInfo moneyManagementInfo) {
                showSummary(moneyManagementInfo);
            }

            @Override
            public void onError(Throwable throwable) {
                toast(throwable.getMessage());
            }
        });
        getMvpPresenter().loadBills(selectedMonth);
    }

    @Override
    public void showMessage(String message) {
        // This is the second of the two places that stop the spinner. Failures reported through
        // the view land here.
        refreshLayout.setRefreshing(false);
        toast(message);
    }

    @Override
    public void showLoading() {
        // Runs a full refresh, so selectedMonth is also reset to the current time.
        onRefresh();
    }

    /**
     * This method is only reached from the contribution button that showSummary wires up, so a
     * summary has already been loaded at least once. The dialog receives whatever summary the
     * presenter holds now.
     */
    private void showContributeDialog() {
        ContributionDialog contributionDialog = new ContributionDialog(this, getMvpPresenter().getMoneyManagementInfo());
        contributionDialog.setListener(new ContributionDialog.ContributionListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(DialogInterface dialog, double value) {
                // The dialog is closed before the request is sent, so the success or error toast
                // appears with the dialog already gone.
                dialog.dismiss();
                getMvpPresenter().contribute(value).subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    public void onSuccess(String datas) {
                        onContributed(datas);
                    }

                    private void onContributed(String data) {
                        // A successful contribution only shows a toast. The header totals stay as
                        // they are until the next refresh.
                        toast("贡献成功");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        toast(throwable.getMessage());
                    }
                });
            }
        });
        contributionDialog.show();
    }
}
