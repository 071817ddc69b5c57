/*
 * Shows the user's own backgrounds in a three-column grid, keeps the host MyDecorationActivity's
 * detail panel in step with the selected item, and runs the renew or buy-again flow. initiate
 * builds the view model and adapter and starts the first load. Each refresh, once it ends, replays
 * setUserVisibleHint with the last stored visibility, so the panel reflects the new data. Item
 * clicks move the selection and show that item, while child clicks hand the item to the activity
 * to apply. confirmPurchase shows a priced confirm dialog, then calls BackgroundModel.buyBg and
 * reports the result.
 */
package com.dratavan.cutesound.decoration.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.netease.nim.uikit.common.ui.recyclerview.decoration.SpacingDecoration;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.databinding.LoadListBinding;
import com.dratavan.cutesound.base.BaseBindingFragment;
import com.dratavan.cutesound.decoration.adapter.MyBgAdapter;
import com.dratavan.cutesound.decoration.service.BgListViewModel;
import com.dratavan.cutesound.ui.pay.activity.ChargeActivity;
import com.dratavan.cutesound.ui.widget.marqueeview.Utils;
import com.dratavan.cutesound.utils.rx.ToastErrorConsumer;
import com.dratavan.xchat_android_core.decoration.backgroud.BackgroundModel;
import com.dratavan.xchat_android_core.decoration.backgroud.bean.BgInfo;
import com.dratavan.xchat_android_core.decoration.headwear.throwable.HeadwearPulledOffShelvesException;
import com.dratavan.xchat_android_core.utils.net.BalanceNotEnoughExeption;
import com.dratavan.xchat_android_library.annotation.ContentLayout;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

@ContentLayout(value = R.layout.fragment_rexylerview_bind)
public class MyBgFragment extends BaseBindingFragment<LoadListBinding> {

    private BgListViewModel model;
    private MyBgAdapter adapter;
    private MyDecorationActivity activity;
    /**
     * Last visibility passed to setUserVisibleHint, kept so refresh can replay it after a load
     * ends.
     */
    private boolean visible;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MyDecorationActivity; any other Activity makes this cast throw
        // ClassCastException.
        this.activity = (MyDecorationActivity) activity;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        // activity is null until onAttach, so a hint that arrives before attachment only records
        // the visibility.
        if (isVisibleToUser && activity != null) {
            activity.setTabType(3);
            if (adapter != null && !CollectionUtils.isEmpty(adapter.getData())) {
                // Guards against a selection left past the end after the list shrinks: with
                // selection 4 and three items, the selection resets to 0 before the lookup below.
                if (adapter.getSelectedPosition() >= adapter.getData().size()) {
                    adapter.setSelectedPosition(0);
                }
                activity.showBgInfo(adapter.getData().get(adapter.getSelectedPosition()));
            } else if (adapter != null && CollectionUtils.isEmpty(adapter.getData())) {
                activity.showBgInfo(null);
            }
        }
    }

    @Override
    public void initiate() {
        model = new BgListViewModel();
        model.setByUser(true);
        mBinding.setViewModel(model);
        adapter = new MyBgAdapter(R.layout.item_my_bg, 2);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            BgInfo bgInfo = adapter.getData().get(position);
            adapter.setSelectedPosition(position);
            // Full rebind, so the previously selected cell is redrawn as well as the new one.
            adapter.notifyDataSetChanged();
            activity.showBgInfo(bgInfo);
        });
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            BgInfo bgInfo = adapter.getItem(position);
            activity.applyBackground(bgInfo);
        });
        adapter.setEnableLoadMore(false);
        mBinding.swipeRefresh.setOnRefreshListener(() -> refresh(false));
        mBinding.recyclerView.setAdapter(adapter);
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        int space = Utils.dip2px(mContext, 10);
        mBinding.recyclerView.addItemDecoration(new SpacingDecoration(space, space, true));
        // Initial load without a loading indicator; swipe-to-refresh makes the same call.
        refresh(false);
    }

    private void refresh(boolean showLoading) {
        model.loadData(showLoading)
                .compose(bindToLifecycle())
                .doAfterTerminate(() -> {
                    if (CollectionUtils.isEmpty(adapter.getData())) {
                        showNoData();
                    }
                    setUserVisibleHint(visible);
                })
                .subscribe();
    }

    public void confirmPurchase(final BgInfo bgInfo) {
        // Without a positive id there is nothing to buy, so no dialog is shown.
        if (bgInfo == null || bgInfo.getId() <= 0) {
            return;
        }

        String text = "";
        // Status 1 selects the renew wording and renew price; any other status offers buying again
        // at the full price.
        if (bgInfo.getStatus() == 1) {
            text = "您将续费“" + bgInfo.getName() + "”" + "\n" + bgInfo.getRenewPrice()
                    + "金币有效期" + bgInfo.getDays() + "天";
        } else {
            text = "您将再次购买“" + bgInfo.getName() + "”" + "\n" + bgInfo.getPrice()
                    + "金币有效期" + bgInfo.getDays() + "天";
        }
        SpannableString spannableString = new SpannableString(text);
        // Colors from just after the closing quote through the coin unit, which is the price part
        // on the second line. For a name X priced 30, the span covers the newline, 30 and the coin
        // word.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pink_ff4362)), text.indexOf("”") + 1,
                text.indexOf("币") + 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        getDialogManager().showOkCancelDialog("购买提示", spannableString, "确定", "取消", new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {
                getDialogManager().dismissDialog();
            }

            @SuppressLint("CheckResult")
            @Override
            public void onOk() {
                //购买
                BackgroundModel.get().buyBg(bgInfo.getId() + "")
                        .doOnError(new ToastErrorConsumer(true))
                        .compose(bindToLifecycle())
                        .subscribe((aVoid, throwable) -> {
                            // Errors have already passed through ToastErrorConsumer in doOnError;
                            // here they are sorted by type into dialogs or a toast, and the return
                            // skips the success steps.
                            if (throwable != null) {
                                if (throwable instanceof BalanceNotEnoughExeption) {
                                    getDialogManager().showOkDialog("余额不足，请充值", true, new ConfirmDialog.DialogOkListener() {
                                        @Override
                                        public void onOk() {
                                            ChargeActivity.start(getContext());
                                        }
                                    });
                                } else if (throwable instanceof HeadwearPulledOffShelvesException) {
                                    getDialogManager().showTipDialog("该背景已下架，无法购买！", true,
                                            (ConfirmDialog.ConfirmDialogListener) null);
                                } else {
                                    toast(throwable.getMessage());
                                }
                                return;
                            }
                            // Only a successful purchase updates that item's expiry in the
                            // adapter, and the message follows the same status check as the dialog
                            // text.
                            adapter.refreshExpiry(bgInfo);
                            if (bgInfo.getStatus() == 1) {
                                getDialogManager().showMessage("续费成功");
                            } else {
                                getDialogManager().showMessage("购买成功");
                            }
                        });
            }
        });
    }
}
