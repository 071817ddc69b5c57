/*
 * A modal dialog that asks how much family currency to contribute. It shows the currency name and
 * the total amount from the FamilyMoneyManagementInfo it is given. Views are bound in onCreate, so
 * the info must be supplied through the two-argument constructor before the dialog is shown. A
 * text watcher limits the input to at most two decimals, turns a lone "." into "0." and collapses
 * a leading zero. Confirm checks the amount and passes it to the listener. Neither button closes
 * the dialog, so the listener has to dismiss it.
 */
package com.dratavan.cutesound.family.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.family.bean.response.moneyManagement.FamilyMoneyManagementInfo;
import com.dratavan.xchat_android_library.utils.AmountFormatter;
import com.dratavan.xchat_android_library.utils.LoginDialogUtil;

public class ContributionDialog extends Dialog {

    /**
     * Read without a null check in initView, so the one-argument constructor alone leaves the
     * dialog unable to build its views.
     */
    private FamilyMoneyManagementInfo info;

    private TextView titleView;
    private TextView balanceTipView;
    private TextView balanceValueView;
    private TextView memberNameView;
    private EditText inputView;
    private TextView currencyNameView;
    private TextView cancelView;
    private TextView okView;

    /**
     * Optional. When it is null, both buttons only hide the keyboard.
     */
    private ContributionListener listener;

    public ContributionDialog(@NonNull Context context) {
        super(context, R.style.easy_dialog_style);
    }

    public ContributionDialog(Context context, FamilyMoneyManagementInfo familyMoneyManagementInfo) {
        this(context);
        this.info = familyMoneyManagementInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    private void initView(){
        // The back key and outside taps are ignored, so only the listener's callbacks can end the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_family_currency_contribution);

        titleView = (TextView) findViewById(R.id.tv_title);
        balanceTipView = (TextView) findViewById(R.id.tv_family_currency_balance_tip);
        balanceValueView = (TextView) findViewById(R.id.tv_family_currency_balance_value);
        memberNameView = (TextView) findViewById(R.id.tv_member_name);
        inputView = (EditText) findViewById(R.id.et_input);
        currencyNameView = (TextView) findViewById(R.id.tv_currency_name);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        okView = (TextView) findViewById(R.id.tv_ok);

        titleView.setText(String.format(getContext().getResources().getString(R.string.family_currency_contribution),
                info.getMoneyName()));
        balanceTipView.setText(String.format(getContext().getResources().getString(R.string.family_currency_contribution_balance_tip),
                info.getMoneyName()));
        // The count string takes two arguments: the formatted total amount, then the currency
        // name.
        balanceValueView.setText(String.format(getContext().getResources().getString(R.string.family_currency_count),
                AmountFormatter.formatAmount(info.getTotalAmount()),
                info.getMoneyName()));
        currencyNameView.setText(info.getMoneyName());

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the callback, so it does not stay open if the
                // listener dismisses the dialog.
                LoginDialogUtil.hideKeyboard(getContext(), inputView);
                if (listener != null) {
                    listener.onCancel(ContributionDialog.this);
                }
            }
        });

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginDialogUtil.hideKeyboard(getContext(), inputView);
                // Trimmed, so input made only of spaces counts as empty and shows the toast.
                String input = inputView.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    Toast.makeText(getContext(), "请输入正确的金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                double amount = Double.valueOf(input);
                // 0.01f widens to about 0.0099999998, so an entry of 0.01 passes while 0.009 is
                // rejected.
                if(amount<0.01f){
                    Toast.makeText(getContext(), "最低操作家族币不少于 0.01", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (listener != null) {
                    listener.onConfirm(ContributionDialog.this, amount);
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
                    // This counts the characters after the dot. For "12.345": length 6 - 1 - index
                    // 2 = 3 > 2, so the text is cut to "12.34" and the cursor moves to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        // setText runs onTextChanged again with the shortened text, which passes
                        // this check, so the nested call stops after one pass.
                        inputView.setText(s);
                        inputView.setSelection(s.length());
                    }
                }
                // substring(0) is the whole trimmed text, so this matches only input that is
                // exactly ".". It becomes "0." with the cursor after both characters.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    inputView.setText(s);
                    inputView.setSelection(2);
                }

                // A leading zero followed by anything other than a dot is cut back to "0". For
                // example, "05" becomes "0", while "0.5" is kept.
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

    /**
     * Read at click time, so it may be set before or after the dialog is shown.
     */
    public void setListener(ContributionListener listener) {
        this.listener = listener;
    }



    /**
     * onConfirm receives an amount of at least 0.01 that has been parsed from the trimmed input.
     */
    public interface ContributionListener {
        void onCancel(DialogInterface dialog);
        void onConfirm(DialogInterface dialog, double number);
    }
}
