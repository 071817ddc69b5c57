/*
 * Shows the user's bank cards in a list, offers an add-card entry while the server's bind limit is
 * not reached, and lets the user act on a non-default card after an OK/cancel dialog. Every
 * onResume shows a progress dialog and asks the presenter to load cards, and each IBankCardView
 * callback dismisses that dialog first. A confirmed dialog goes through BankCardUnbindCallback to
 * unbindBankCard. The result arrives in onSetDefaultSuccess with the row position that was passed
 * in. The title bar action opens a menu leading to BankCardListUnbindActivity.
 */
package com.dratavan.erban.bank_card.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.common.util.log.LogUtil;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.ui.widget.ButtonItem;
import com.dratavan.erban.bank_card.adapter.BankCardListAdapter;
import com.dratavan.erban.bank_card.presenter.BankCardPresenter;
import com.dratavan.xchat_android_core.pay.bean.BankCardBean;
import com.dratavan.xchat_android_core.pay.bean.BankCardListResp;
import com.dratavan.xchat_android_core.pay.view.IBankCardView;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils;
import com.yueda.kime.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

@CreatePresenter(BankCardPresenter.class)
public class BankCardListActivity extends BaseMvpActivity<IBankCardView, BankCardPresenter>
        implements View.OnClickListener, IBankCardView {

    @BindView(R.id.ah3)
    public TitleBar titleBar;
    @BindView(R.id.aas)
    public RecyclerView recyclerView;
    @BindView(R.id.aue)
    public View addBankCardBackground;
    @BindView(R.id.qh)
    public ImageView addBankCardIcon;
    @BindView(R.id.qi)
    public ImageView addBankCardArrow;
    @BindView(R.id.ai0)
    public TextView addBankCardTextView;

    /**
     * Created in onCreate; its data list is replaced on each load and edited in place by
     * onSetDefaultSuccess.
     */
    private BankCardListAdapter adapter;

    public static void start(Context context) {
        Intent starter = new Intent(context, BankCardListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab);
        ButterKnife.bind(this);
        TitleBar.ImageAction imageAction = new TitleBar.ImageAction(R.drawable.a_2) {
            @Override
            public void performAction(View view) {
                showOptionsDialog();
            }
        };
        initTitleBar(getString(R.string.ym));
        titleBar.addAction(imageAction);

        adapter = new BankCardListAdapter();
        // Mode 1 here; BankCardListUnbindActivity builds the same adapter with mode 2.
        adapter.setMode(1);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            BankCardBean bankCardBean = (BankCardBean) adapter.getItem(position);
            if (bankCardBean == null) return;
            switch (view.getId()) {
                case R.id.qu:
                case R.id.air:
                    // Only a card that is not already the default opens the dialog, and the
                    // callback keeps the bean and position so the later result can be matched to
                    // this row. The case falls into default, which only breaks.
                    if (!bankCardBean.isDefaultPaymentCard()) {
                        getDialogManager().showOkCancelDialog(getString(R.string.a0q), new BankCardUnbindCallback(this, bankCardBean, position));
                    }
                default:
                    break;
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        addBankCardBackground.setOnClickListener(this);
        addBankCardIcon.setOnClickListener(this);
        addBankCardArrow.setOnClickListener(this);

        // Hidden until the first load reports how many cards may be bound.
        setAddBankCardVisible(false);
    }

    /**
     * Called from BankCardUnbindCallback.onOk. The record id goes to the presenter's
     * setDefaultCard as a string, and the position is passed through so onSetDefaultSuccess can
     * find the same row.
     */
    final void unbindBankCard(BankCardBean bean, int position) {
        getDialogManager().showProgressDialog(this);
        getMvpPresenter().setDefaultCard(String.valueOf(bean.getRecordId()), position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not just in onCreate, refreshes the list after returning from the
        // add-card or unbind screens.
        loadBankCards();
    }

    private void loadBankCards() {
        // Any open dialog is closed first, so the progress dialog is the only one showing and the
        // next dismissDialog closes it.
        if (getDialogManager().isDialogShowing()) getDialogManager().dismissDialog();
        getDialogManager().showProgressDialog(this);
        getMvpPresenter().loadBankCards();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aue:
            case R.id.qh:
            case R.id.qi:
                AddBankCardAgreementActivity.start(this);
                break;
            default:
        }
    }

    private void showOptionsDialog() {
        // The menu has a single entry, which opens the unbind screen.
        ButtonItem buttonItem = new ButtonItem(getString(R.string.a04), () -> BankCardListUnbindActivity.start(this));
        buttonItem.setTextColor(ContextCompat.getColor(this, R.color.aa));
        List<ButtonItem> buttonItems = new ArrayList<>();
        buttonItems.add(buttonItem);
        // show dialog
        ConfirmDialog dlg = getDialogManager();
        if (dlg != null) {
            dlg.showButtonItemsDialog(buttonItems, "取消");
        }
    }

    @Override
    public void onGetBankCardSuccess(BankCardListResp resp) {
        getDialogManager().dismissDialog();
        // A null response leaves the list and the add entry as they were, though the progress
        // dialog is already gone.
        if (resp == null) return;
        List<BankCardBean> beans = resp.getList();
        if (!CollectionUtils.isEmpty(beans)) {
            adapter.setNewData(beans);
        } else {
            // An empty or null list clears the adapter, so no stale rows stay.
            adapter.setNewData(null);
        }
        // Example: maxBindNum 3 with 2 cards shows the add entry; with 3 cards it is hidden; a
        // null list counts as 0 cards.
        setAddBankCardVisible(resp.getMaxBindNum() > (beans == null ? 0 : beans.size()));
    }

    private void setAddBankCardVisible(boolean visible) {
        addBankCardBackground.setVisibility(visible ? View.VISIBLE : View.GONE);
        addBankCardIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        addBankCardArrow.setVisibility(visible ? View.VISIBLE : View.GONE);
        addBankCardTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(int code, String message) {
        getDialogManager().dismissDialog();
        toast(message);
        // The code is logged but only the message is shown to the user.
        LogUtil.e("BankCardListActivity", String.format(Locale.getDefault(), "on bank card list page error, code: %s, msg: %s", code, message));
    }

    @Override
    public void onSetDefaultSuccess(int indexInList) {
        getDialogManager().dismissDialog();
        ToastUtils.show(this, R.string.a1t);

        // move the default flag from the previous default card to the chosen one
        List<BankCardBean> beans = adapter.getData();
        // indexInList is the position captured when the dialog opened, so this assumes the list
        // has not been reloaded since.
        BankCardBean travelBean = beans.get(indexInList);
        // Example: A is the default and the user chose C at index 2; A is cleared, C is set and B
        // is untouched. The else keeps a card that was default at the start of the pass from being
        // set again in the same pass.
        for (BankCardBean bean : beans) {
            if (bean.isDefaultPaymentCard()) {
                bean.setDefaultFlag(BankCardBean.CARD_NOT_DEFAULT_PAY);
            } else if (Objects.equals(bean.getRecordId(), travelBean.getRecordId())) {
                bean.setDefaultFlag(BankCardBean.CARD_DEFAULT_PAY);
            }
        }
        // Flags are changed in place, so the whole list is redrawn rather than fetched again.
        adapter.notifyDataSetChanged();
    }
}
