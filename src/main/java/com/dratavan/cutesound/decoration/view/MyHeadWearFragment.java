/*
 * Lists the user's owned HeadWearInfo items in a three-column grid inside a MyDecorationActivity,
 * and lets a tap equip or re-buy one. initiate sets up an owned-list HeadWearListViewModel, the
 * adapter, refresh and the first load. A tap on an unused, unexpired item equips it through the
 * view model, marks it as the only used entry, tells the host, and refreshes the current user's
 * info. A tap on an expired item opens a confirm dialog that buys it through HeadwearModel. After
 * every load, the last visibility hint is replayed so the host shows the item in use.
 */
package com.dratavan.cutesound.decoration.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.netease.nim.uikit.common.ui.recyclerview.decoration.SpacingDecoration;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.LoadListBinding;
import com.dratavan.cutesound.base.BaseBindingFragment;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.decoration.service.HeadWearListViewModel;
import com.dratavan.cutesound.decoration.adapter.MyHeadWearAdapter;
import com.dratavan.cutesound.ui.widget.marqueeview.Utils;
import com.dratavan.cutesound.utils.rx.ToastErrorConsumer;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.decoration.headwear.HeadwearModel;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_library.annotation.ContentLayout;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.functions.Consumer;

/**
 * 我的头饰
 */
@ContentLayout(R.layout.fragment_rexylerview_bind)
public class MyHeadWearFragment extends BaseBindingFragment<LoadListBinding>
{
    private MyDecorationActivity activity;
    /**
     * Holds the last hint so that loadHeadWears can replay it once data arrives. Without it, a
     * fragment made visible before loading finished would never report its used item.
     */
    private boolean userVisible;
    private MyHeadWearAdapter adapter;
    private HeadWearListViewModel headWearViewModel;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.activity = (MyDecorationActivity) activity;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (isVisibleToUser && activity != null)
        {
            activity.setTabType(1);
            // Reporting stops at the first item marked used. A non-empty list with no used item
            // reports nothing, and an empty list sends null.
            if (adapter != null && !CollectionUtils.isEmpty(adapter.getData()))
            {
                for (HeadWearInfo headwear : adapter.getData())
                {
                    if (headwear.isUsed())
                    {
                        activity.showHeadWearInfo(headwear);
                        return;
                    }
                }
            } else if (adapter != null && CollectionUtils.isEmpty(adapter.getData())){
                activity.showHeadWearInfo((HeadWearInfo) null);
            }
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void initiate()
    {
        // Reads the color from the host activity, so initiate must run after onAttach.
        mBinding.swipeRefresh.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_F5F5F5));
        headWearViewModel = new HeadWearListViewModel();
        // This is the one setting that differs from the shop's use of the same view model, which
        // sets a store uid instead.
        headWearViewModel.setOwnedList(true);
        mBinding.setViewModel(headWearViewModel);
        adapter = new MyHeadWearAdapter(R.layout.item_my_head_wear, 9);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            HeadWearInfo clickItem = this.adapter.getData().get(position);
            // Tap rules: an item already in use is ignored, an expired item opens the purchase
            // dialog, and any other item is equipped.
            if (clickItem.isUsed())        // 指定
            {
                return;
            }
            if (clickItem.getStatus() == HeadWearInfo.STATUS_OUT_OF_DATE)
            {    // 过期
                showPurchaseDialog(clickItem);
            } else
            {
                // The id is turned into a String by concatenating it with an empty literal.
                headWearViewModel.equipHeadWear("" + clickItem.getHeadwearId())
                        .subscribe((s, e1) -> {
                            // On failure the list is left unchanged and nothing is shown.
                            if (e1 != null)
                            {
                                return;
                            }
                            // The loop compares by id, so every entry matching the clicked id
                            // becomes used and all others are cleared, leaving one active headwear
                            // in the grid.
                            for (int i = 0; i < this.adapter.getData().size(); i++)
                            {
                                if (clickItem.getHeadwearId() == this.adapter.getData().get(i).getHeadwearId())
                                {
                                    this.adapter.getData().get(i).setUsed(true);
                                } else
                                {
                                    this.adapter.getData().get(i).setUsed(false);
                                }
                            }
                            this.adapter.notifyDataSetChanged();
                            activity.showHeadWearInfo(clickItem);
                            // Re-requests the current user's info after a successful equip.
                            UserModel.get().requestUserInfo(AuthModel.get().getCurrentUid());
                        });
            }



        });
        // Load-more is disabled, so the swipe refresh is the only way to reload, always from the
        // first page.
        adapter.setEnableLoadMore(false);
        mBinding.swipeRefresh.setOnRefreshListener(() -> {
            loadHeadWears(false);
        });
        mBinding.recyclerView.setAdapter(adapter);
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        int dp5 = Utils.dip2px(mContext, 10);
        mBinding.recyclerView.addItemDecoration(new SpacingDecoration(dp5, dp5, true));

        loadHeadWears(false);


    }

    private void loadHeadWears(boolean isLoadMore)
    {
        // doAfterTerminate runs after success or error. An empty adapter then shows the no-data
        // state, and the stored hint is replayed to update the host.
        headWearViewModel.loadData(isLoadMore)
                .compose(bindToLifecycle())
                .doAfterTerminate(() -> {
                    // 假设这里从服务器没有请求出数据(下面这个判断)
                    if (CollectionUtils.isEmpty(adapter.getData()))
                    {
                        showNoData();
                    }
                    setUserVisibleHint(userVisible);
                })
                .subscribe();
    }

    public void showPurchaseDialog(HeadWearInfo headWear)
    {
        // A null item, or an id of zero or less, opens no dialog.
        if (headWear == null || headWear.getHeadwearId() <= 0)
            return;
        String tips;
        // Status 1 builds the renewal text with getRenewPrice. Any other status builds the
        // re-purchase text with getPrice. Both include getDays.
        if (headWear.getStatus() == 1)
        {
            tips = "您将续费“" + headWear.getHeadwearName() + "”\n" + headWear.getRenewPrice() + "金币有效期" + headWear.getDays() + "天";
        } else
        {
            tips = "您将再次购买“" + headWear.getHeadwearName() + "”\n" + headWear.getPrice() + "金币有效期" + headWear.getDays() + "天";
        }
        SpannableString msgSpan = new SpannableString(tips);
        // The colored span runs from just after the closing quotation mark through the 币
        // character. For a renewal with price 100 and 30 days, it covers the line break, 100 and
        // 金币, leaving the name and the validity text uncolored.
        msgSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pink_ff4362)), tips.indexOf("”") + 1, tips.indexOf("币") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        getDialogManager().showConfirm("购买提示",
                msgSpan,
                "确定", "取消", new ConfirmDialog.ConfirmDialogListener()
                {
                    @Override
                    public void onCancel()
                    {
                        getDialogManager().dismiss();
                    }

                    @Override
                    @SuppressLint("CheckResult")
                    public void onOk()
                    {
                        // Errors go to ToastErrorConsumer before the lifecycle binding. Only
                        // success reaches the consumer below.
                        HeadwearModel.get().buyHeadWear(headWear.getHeadwearId(), "2")
                                .doOnError(new ToastErrorConsumer(true))
                                .compose(bindToLifecycle())
                                .subscribe(new Consumer<String>()
                                {
                                    @Override
                                    public void accept(String response) throws Exception
                                    {
                                        onSuccess(response);
                                    }

                                    public void onSuccess(String msg) throws Exception
                                    {
                                        // The adapter updates the expiry on the same HeadWearInfo
                                        // object. The success message is then chosen by that
                                        // object's status as read after this call.
                                        adapter.refreshExpiry(headWear);
                                        if (headWear.getStatus() == 1)
                                        {
                                            getDialogManager().showMessage("续费成功");
                                        } else
                                        {
                                            getDialogManager().showMessage("购买成功");
                                        }
                                    }
                                });
                    }
                });
    }

}
