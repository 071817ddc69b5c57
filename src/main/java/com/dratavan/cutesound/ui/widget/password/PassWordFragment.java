/*
 * Dialog that collects a 6-digit payment password and submits it as soon as the sixth digit is
 * typed. The layout is built in code, and a text watcher triggers submit. submit dismisses the
 * dialog and then hands the password to the host activity according to its type, falling back to a
 * PasswordEvent on the default EventBus. The amount argument is only used for the gold exchange
 * host.
 */
package com.dratavan.cutesound.ui.widget.password;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.ui.exchange.gold.activity.ExchangeGoldActivity;
import com.dratavan.cutesound.ui.wallet.ProxyChargeActivity;
import com.dratavan.cutesound.ui.wallet.RedPacketWithdrawActivity;
import com.dratavan.cutesound.ui.withdraw.WithdrawActivity;
import com.dratavan.xchat_android_core.pay.bean.PasswordEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 输入 6 位支付密码。输满后交给打开它的界面：兑换金币、提现、红包提现和代充直接提交，其余界面收到 PasswordEvent
 */
public class PassWordFragment extends DialogFragment {

    private static final int PASSWORD_LENGTH = 6;

    /**
     * Without an amount, 0 is stored, and that is what the exchange call would receive.
     */
    public static PassWordFragment newInstace() {
        return newInstace(0L);
    }

    /**
     * @param amount 兑换金币时的钻石数量
     */
    public static PassWordFragment newInstace(long amount) {
        PassWordFragment fragment = new PassWordFragment();
        Bundle args = new Bundle();
        // Kept in the arguments bundle so the value survives the fragment being recreated.
        args.putLong("amount", amount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int pad = ScreenUtil.dip2px(20);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(getContext());
        title.setText("请输入支付密码");
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        EditText input = new EditText(getContext());
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter stops input past six digits, so 6 is the largest length the watcher
        // ever sees.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        input.setGravity(Gravity.CENTER);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submits the moment the sixth digit arrives; shorter input does nothing, and
                // there is no confirm button.
                if (s.length() == PASSWORD_LENGTH) {
                    submit(s.toString());
                }
            }
        });
        root.addView(input);
        return root;
    }

    private void submit(String password) {
        // The host is read before dismiss, so the dispatch below still has it after the dialog
        // starts closing.
        Activity activity = getActivity();
        dismiss();
        // Checked in order against the known hosts. The exchange host also gets the stored amount
        // as a decimal string, so 500 becomes "500". Any other host, including a null one, gets
        // the event instead.
        if (activity instanceof ExchangeGoldActivity) {
            ((ExchangeGoldActivity) activity).getMvpPresenter().exchangeGold(password, String.valueOf(getArguments().getLong("amount")));
        } else if (activity instanceof WithdrawActivity) {
            ((WithdrawActivity) activity).commit(password);
        } else if (activity instanceof RedPacketWithdrawActivity) {
            ((RedPacketWithdrawActivity) activity).commit(password);
        } else if (activity instanceof ProxyChargeActivity) {
            ((ProxyChargeActivity) activity).commit(password);
        } else {
            EventBus.getDefault().post(new PasswordEvent().setPassword(password));
        }
    }
}
