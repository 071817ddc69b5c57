/*
 * Lists the user's bank cards so one can be removed behind a payment password. Tapping a row's
 * button remembers that card's record id and opens a password fragment. A PasswordEvent received
 * on the main thread then sends the id and password to the presenter's unbindCard, and a
 * successful unbind toasts and reloads the list. The activity stays registered on the default
 * EventBus from onCreate until onDestroy, and selectedRecordId is the only state carried from the
 * tap to the event.
 */
package com.dratavan.erban.bank_card.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.common.util.log.LogUtil;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.ui.widget.password.PassWordFragment;
import com.dratavan.erban.bank_card.adapter.BankCardListAdapter;
import com.dratavan.erban.bank_card.presenter.BankCardPresenter;
import com.dratavan.xchat_android_core.pay.bean.BankCardBean;
import com.dratavan.xchat_android_core.pay.bean.BankCardListResp;
import com.dratavan.xchat_android_core.pay.bean.PasswordEvent;
import com.dratavan.xchat_android_core.pay.view.IBankCardView;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.yueda.kime.R;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(BankCardPresenter.class)
public class BankCardListUnbindActivity extends BaseMvpActivity<IBankCardView, BankCardPresenter>
        implements IBankCardView {
    @BindView(R.id.qh)
    public ImageView addBankCardIcon;
    @BindView(R.id.aue)
    public View addBankCardBackground;
    @BindView(R.id.ai0)
    public TextView addBankCardTextView;
    @BindView(R.id.qi)
    public ImageView addBankCardArrow;
    @BindView(R.id.aas)
    public RecyclerView recyclerView;

    public BankCardListAdapter adapter;

    /**
     * Taken from the runtime class, so log lines name whichever class actually runs.
     */
    private final String tag = getClass().getSimpleName();
    public static void start(Context context) {
        Intent starter = new Intent(context, BankCardListUnbindActivity.class);
        context.startActivity(starter);
    }

    /**
     * Set on each tap before the password is asked for; it stays 0 if no row was tapped, and a
     * later tap overwrites it.
     */
    public int selectedRecordId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as BankCardListActivity, which is why the add-card views exist here and are
        // hidden below.
        setContentView(R.layout.ab);
        ButterKnife.bind(this);

        initTitleBar(getString(R.string.ym));

        hideAddBankCardViews();

        adapter = new BankCardListAdapter();
        adapter.setMode(2);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            BankCardBean bankCardBean = (BankCardBean) adapter.getItem(position);

            if (bankCardBean == null) return;
            int id = view.getId();
            switch (id) {
                case R.id.ais:
                    selectedRecordId = bankCardBean.getRecordId();
                    // The activity then waits for a PasswordEvent, handled in
                    // onGetPaymentPassword.
                    PassWordFragment.newInstace().show(getSupportFragmentManager(), "PassWordFragment");
                    break;
                default:
                    break;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);


        // Registered before the first load, so any PasswordEvent posted while the screen exists
        // reaches this activity.
        EventBus.getDefault().register(this);
        // Cards load once here rather than in onResume; later reloads happen only after a
        // successful unbind.
        loadBankCards();
    }



    private void loadBankCards() {
        getDialogManager().showProgressDialog(this);
        getMvpPresenter().loadBankCards();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void hideAddBankCardViews() {
        addBankCardIcon.setVisibility(View.GONE);
        addBankCardBackground.setVisibility(View.GONE);
        addBankCardArrow.setVisibility(View.GONE);
        addBankCardTextView.setVisibility(View.GONE);
    }

    @Override
    public void onGetBankCardSuccess(BankCardListResp resp) {
        getDialogManager().dismissDialog();
        if (resp == null) return;
        List<BankCardBean> beans = resp.getList();
        if (!CollectionUtils.isEmpty(beans)) {
            adapter.setNewData(beans);
        } else {
            // There is no add-card limit check here, unlike the main list; an empty or null list
            // clears the rows.
            adapter.setNewData(null);
        }
    }

    @Override
    public void onUnbindBankCardSuccess() {
        getDialogManager().dismissDialog();
        toast(R.string.a1u);
        // The progress dialog is dismissed before the reload shows a new one.
        loadBankCards();
    }


    @Override
    public void onError(int code, String message) {
        getDialogManager().dismissDialog();
        // The toast is posted 500 ms later on the icon view's message queue, so it runs on the UI
        // thread after the dismissal.
        addBankCardIcon.postDelayed(() -> {
            toast(message);
        }, 500);
        LogUtil.e(tag, String.format(Locale.getDefault(), "on bank card list page error, code: %s, msg: %s", code, message));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPaymentPassword(PasswordEvent passwordEvent) {
        getDialogManager().showProgressDialog(this);
        // The record id is sent as a string; the result arrives in onUnbindBankCardSuccess or
        // onError.
        getMvpPresenter().unbindCard(String.valueOf(selectedRecordId), passwordEvent.getPassword());

    }
}
