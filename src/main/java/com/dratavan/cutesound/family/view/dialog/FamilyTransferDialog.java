/*
 * A dialog that cannot be cancelled by back or outside taps and transfers family currency to one
 * member. It shows the family's balance, the member's name and the currency name. Views are bound
 * in the constructor, so info and member must not be null. On confirm, it rejects a transfer to
 * the current user, then an empty amount, then an amount below 0.01, and only then calls
 * onTransfer. The input watcher applies the same two-decimal and leading-zero rules as
 * ContributionDialog. Neither button dismisses the dialog; the listener must.
 */
package com.dratavan.cutesound.family.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_core.family.bean.FamilyMemberInfo;
import com.dratavan.xchat_android_library.utils.AmountFormatter;
import com.dratavan.xchat_android_library.utils.LoginDialogUtil;

public class FamilyTransferDialog extends Dialog {

    /**
     * Supplies the currency name and the balance shown, through getFamilyMoney.
     */
    private FamilyInfo info;
    /**
     * The recipient. Its name is shown, and its uid is compared with the current user's on
     * confirm.
     */
    private FamilyMemberInfo member;

    private TextView titleView;
    private TextView balanceTipView;
    private TextView balanceValueView;
    private TextView memberNameView;
    private EditText inputView;
    private TextView currencyNameView;
    private TextView cancelView;
    private TextView okView;

    private FamilyTransferListener listener;

    public FamilyTransferDialog(@NonNull Context context, FamilyInfo info, FamilyMemberInfo member) {
        super(context, R.style.easy_dialog_style);
        this.info = info;
        this.member = member;
        initView();
    }

    private void initView() {
        // Back and outside taps are ignored, so the dialog ends only through the listener.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_family_currency_transfer);
        titleView = (TextView) findViewById(R.id.tv_title);
        balanceTipView = (TextView) findViewById(R.id.tv_family_currency_balance_tip);
        balanceValueView = (TextView) findViewById(R.id.tv_family_currency_balance_value);
        memberNameView = (TextView) findViewById(R.id.tv_member_name);
        inputView = (EditText) findViewById(R.id.et_input);
        currencyNameView = (TextView) findViewById(R.id.tv_currency_name);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        okView = (TextView) findViewById(R.id.tv_ok);

        titleView.setText(String.format(getContext().getResources().getString(R.string.family_currency_transfer),
                info.getMoneyName()));
        balanceTipView.setText(String.format(getContext().getResources().getString(R.string.family_currency_transfer_label1),
                info.getMoneyName()));
        // The count string takes the formatted family balance first, then the currency name.
        balanceValueView.setText(String.format(getContext().getResources().getString(R.string.family_currency_count),
                AmountFormatter.formatAmount(info.getFamilyMoney()), info.getMoneyName()));
        memberNameView.setText(member.getName());
        currencyNameView.setText(info.getMoneyName());

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the callback, so it does not stay open if the
                // listener dismisses the dialog.
                LoginDialogUtil.hideKeyboard(getContext(), inputView);
                if (listener != null) {
                    listener.onCancel(FamilyTransferDialog.this);
                }
            }
        });

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginDialogUtil.hideKeyboard(getContext(), inputView);
                // The self-transfer check runs before the amount checks, so choosing oneself shows
                // this toast even when the amount is empty.
                if(member.getUid()==AuthModel.get().getCurrentUid()){
                    Toast.makeText(getContext(), "不可以给自己转让哦~", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Trimmed, so input made only of spaces counts as empty.
                if (TextUtils.isEmpty(inputView.getText().toString().trim())) {
                    Toast.makeText(getContext(), "请输入正确的金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                double amount = Double.valueOf(inputView.getText().toString().trim());
                // 0.01f widens to about 0.0099999998, so 0.01 is accepted and 0.009 is rejected.
                if(amount<0.01f){
                    Toast.makeText(getContext(), "最低操作家族币不少于 0.01", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (listener != null) {
                    // The listener receives the same member object the dialog was built with.
                    listener.onTransfer(FamilyTransferDialog.this, member, amount);
                }
            }
        });

        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // For "3.1415": length 6 - 1 - dot index 1 = 4 > 2, so the text is cut to
                    // "3.14" with the cursor at the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        // This setText runs the watcher again with "3.14", which passes, so the
                        // nested call ends there.
                        inputView.setText(s);
                        inputView.setSelection(s.length());
                    }
                }
                // Only text that is exactly "." after trimming is turned into "0.", with the
                // cursor placed after both characters.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    inputView.setText(s);
                    inputView.setSelection(2);
                }

                // "007" collapses to "0", because its second character is not a dot. "0.07" is
                // left as it is.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        inputView.setText(s.subSequence(0, 1));
                        inputView.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public void setListener(FamilyTransferListener listener) {
        this.listener = listener;
    }

    /**
     * onTransfer receives an amount of at least 0.01 that has been parsed from the trimmed input.
     */
    public interface FamilyTransferListener {
        void onCancel(DialogInterface dialog);

        void onTransfer(DialogInterface dialog, FamilyMemberInfo member, double amount);
    }
}
