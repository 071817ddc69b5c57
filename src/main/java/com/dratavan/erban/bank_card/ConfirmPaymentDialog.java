/*
 * Shows a payment confirmation dialog anchored to the bottom of the screen for an amount passed
 * through newInstance. The user can pick one of the cards held by UnionPayModel's current order,
 * and the chosen card is reported to a PaymentSelectListener when the pay button is tapped.
 * onCreateView binds the views, prepares the arrow animators, fills in the amount and then picks a
 * default card, which also builds the card list opened from layoutSelectWay. selectedCard and
 * amount are the shared state: updateConfirmButton enables paying only while both are valid, and
 * updateSelectedBank refreshes the card row whenever selectedCard changes.
 */
package com.dratavan.erban.bank_card;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.erban.bank_card.adapter.ConfirmPaymentSelectBankAdapter;
import com.dratavan.xchat_android_core.pay.bean.BankCardBean;
import com.dratavan.xchat_android_core.pay.model.UnionPayModel;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.yueda.kime.R;

import java.util.List;

/**
 * <p>支付确认界面对话框</p>
 * 
 */
public class ConfirmPaymentDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Bundle key for the amount, written in newInstance and read back in onAttach.
     */
    private static final String CONFIRM_PAYMENT_AMOUNT = "confirm_payment_amount";

    // UI widgets
    @BindView(R.id.rg)
    ImageView ivClose;
    @BindView(R.id.aic)
    TextView tvAmount;
    @BindView(R.id.ug)
    ImageView ivSelectedBankImg;
    @BindView(R.id.aqs)
    TextView tvSelectedBankName;
    @BindView(R.id.ua)
    ImageView ivSelect;
    @BindView(R.id.x2)
    LinearLayout layoutSelectWay;
    @BindView(R.id.ec)
    Button btnPay;

    /**
     * Built in showBankSelectPopup only when the order has cards; otherwise it stays null, so
     * showSelectWayPopup and dismissSelectWayPopup do nothing.
     */
    private com.zyyoona7.lib.a selectWayPopup;
    /**
     * Set only through setListener and not kept in the arguments, so a dialog recreated by the
     * system has no listener and the pay click only dismisses.
     */
    private PaymentSelectListener listener;
    private Context context;
    Unbinder unbinder;

    /**
     * Null until loadDefaultCard or a list tap sets it; the pay button stays disabled while it is
     * null.
     */
    private BankCardBean selectedCard;
    private double amount;

    /**
     * These rotate ivSelect to 180 degrees when the card list is shown and on to 360 from the
     * callback registered in showBankSelectPopup, each over 600 ms.
     */
    private ObjectAnimator rotateHalfAnimator, rotateFullAnimator;

    /**
     * The amount goes into the arguments bundle so it survives recreation; a null listener is
     * simply not set.
     */
    public static ConfirmPaymentDialog newInstance(double amount, PaymentSelectListener listener) {

        Bundle bundle = new Bundle();
        bundle.putDouble(CONFIRM_PAYMENT_AMOUNT, amount);

        ConfirmPaymentDialog dialog = new ConfirmPaymentDialog();
        dialog.setArguments(bundle);
        if (listener != null) {
            dialog.setListener(listener);
        }
        return dialog;
    }

    public ConfirmPaymentDialog() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (getArguments() != null) {
            // Read here, before onCreateView, so updateAmountText and updateConfirmButton see the
            // real amount; without arguments it stays 0 and paying is disabled.
            amount = getArguments().getDouble(CONFIRM_PAYMENT_AMOUNT);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.e9);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.sj)));
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            DisplayMetrics dm = new DisplayMetrics();
            // The real metrics are read first as a fallback; when the activity's window manager
            // exists, its getMetrics call overwrites dm with the size available to the app.
            window.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            // prefer the activity's display metrics when available
            if (getActivity() != null && getActivity().getWindowManager() != null) {
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            }
            // Full display width, a fixed 400 dp height and bottom gravity make the dialog a
            // bottom sheet; for example, on a 1080 px wide display lp.width becomes 1080.
            lp.width = dm.widthPixels;
            lp.height = ScreenUtil.dip2px(400);
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.em, container);
        unbinder = ButterKnife.bind(this, view);

        // Order matters: the animators and listeners exist before any click, and the amount is set
        // before loadDefaultCard so its final updateConfirmButton call sees both the amount and
        // the card.
        initAnimators();
        bindClickListeners();
        updateAmountText();
        loadDefaultCard();

        return view;
    }

    private void initAnimators() {
        rotateHalfAnimator = ObjectAnimator.ofFloat(ivSelect, "rotation", 180);
        rotateHalfAnimator.setDuration(600);

        rotateFullAnimator = ObjectAnimator.ofFloat(ivSelect, "rotation", 360);
        rotateFullAnimator.setDuration(600);
    }

    private void bindClickListeners() {
        ivClose.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        layoutSelectWay.setOnClickListener(this);
    }

    private void updateAmountText() {
        tvAmount.setText(String.format("", amount));
        updateConfirmButton();
    }

    /**
     * Returns without building the list or choosing a card when there is no order or its card list
     * is empty, which leaves the pay button disabled.
     */
    private void loadDefaultCard() {
        if (UnionPayModel.getInstance().getUnionPayOrder() == null
                || CollectionUtils.isEmpty(UnionPayModel.getInstance().getUnionPayOrder().getCardInfos())) {
            return;
        }

        List<BankCardBean> datas = UnionPayModel.getInstance().getUnionPayOrder().getCardInfos();
        showBankSelectPopup(datas);

        // default selected bank card
        for (BankCardBean card : datas) {
            // The loop does not stop at the first match, so the last card flagged as default wins;
            // for cards [A default, B, C default], C is chosen. A card kept from an earlier view
            // is replaced only by such a match.
            if (card != null && card.isDefaultPaymentCard()) {
                selectedCard = card;
            }
        }

        // no any default card, default select the first one
        if (selectedCard == null) {
            // Reached only when no default card was found. datas is non-empty here because of the
            // early return, so get(0) is in range, but a null first entry leaves selectedCard
            // null.
            BankCardBean firstCard = datas.get(0);
            if (firstCard != null) {
                selectedCard = firstCard;
            }
        }

        updateSelectedBank();
    }

    private void showBankSelectPopup(List<BankCardBean> datas) {
        selectWayPopup = new com.zyyoona7.lib.a(context)
                .a(R.layout.en)
                .a(true)
                .b(false)
                .b(UIUtil.dip2px(context, 280))
                .c(UIUtil.dip2px(context, 200))
                .a();
        RecyclerView popRlListView = (RecyclerView) selectWayPopup.d(R.id.a87);
        popRlListView.setLayoutManager(new LinearLayoutManager(context));
        ConfirmPaymentSelectBankAdapter adapter = new ConfirmPaymentSelectBankAdapter(R.layout.j3, datas);
        popRlListView.setAdapter(adapter);
        // A tap stores the card, refreshes the row and closes the list; an item that is not a
        // BankCardBean only closes it.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Object c = adapter1.getItem(position);
            if (c instanceof BankCardBean) {
                selectedCard = (BankCardBean) c;
                updateSelectedBank();
            }
            dismissSelectWayPopup();
        });

        // The callback handed to selectWayPopup runs rotateFullAnimator, turning ivSelect on from
        // 180 to 360 degrees.
        selectWayPopup.a(() -> {
            if (rotateFullAnimator != null) {
                rotateFullAnimator.start();
            }
        });
    }

    private void updateSelectedBank() {
        if (selectedCard == null) {
            return;
        }

        String cardNo = selectedCard.getBankCardNo();
        // Keeps only the last four digits: "6222021234567890" gives "7890", while a null, empty or
        // shorter number gives "".
        String lastFourCardNo = TextUtils.isEmpty(cardNo) || cardNo.length() < 4 ?
                "" : cardNo.substring(cardNo.length() - 4);

        String bankName = TextUtils.isEmpty(selectedCard.getBankName()) ?
                "" : selectedCard.getBankName();

        tvSelectedBankName.setText(String.format("", bankName, lastFourCardNo));
        ImageLoadUtils.loadImage(context, selectedCard.getBankLogo(), ivSelectedBankImg);

        // A change of card can enable the pay button, so its state is recomputed here.
        updateConfirmButton();
    }

    private void updateConfirmButton() {
        // For example, an amount of 12.5 with a card enables the button, while an amount of 0 or
        // no card disables it.
        if (amount > 0 && selectedCard != null) {
            btnPay.setEnabled(true);
        } else {
            btnPay.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rg) {
            dismiss();
        } else if (id == R.id.ec) {
            if (listener != null) {
                // The listener is notified only when a card is chosen, but the dialog closes
                // either way.
                if (selectedCard != null) {
                    listener.onSelectFinish(selectedCard);
                }
            }
            dismiss();
        }  else if (id == R.id.x2) {
            showSelectWayPopup();
        }
    }

    private void showSelectWayPopup() {
        if (selectWayPopup != null) {
            // Anchored to layoutSelectWay with offsets of -15 and 15 dp converted to pixels; the
            // half-turn animator starts at the same time.
            selectWayPopup.a(layoutSelectWay, 2, 4, UIUtil.dip2px(context, -15), UIUtil.dip2px(context, 15));

            if (rotateHalfAnimator != null) {
                rotateHalfAnimator.start();
            }
        }
    }

    private void dismissSelectWayPopup() {
        if (selectWayPopup != null) {
            selectWayPopup.e();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; calling unbind a second time would throw from the binding's
        // unbind.
        unbinder.unbind();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the fragment only when none with this tag is present, so repeated calls don't stack
        // dialogs. commitAllowingStateLoss lets the add go through even after the host's state was
        // saved.
        if (manager.findFragmentByTag(tag) == null) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        }
    }

    public void setListener(PaymentSelectListener listener) {
        this.listener = listener;
    }

    public interface PaymentSelectListener {

        void onSelectFinish(BankCardBean bankCard);
    }
}
