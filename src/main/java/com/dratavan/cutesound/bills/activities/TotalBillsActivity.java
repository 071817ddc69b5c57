/*
 * Hub screen with six bill rows, each of which opens its own bills activity when tapped. onCreate
 * sets the layout, finds the rows, and then registers this activity as the click listener for all
 * of them. onClick chooses the target activity by the tapped view's id.
 */
package com.dratavan.cutesound.bills.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.bills.widget.BillItemView;

/**
 * 文件描述：总账单页面
 *
 */
public class TotalBillsActivity extends BaseActivity implements View.OnClickListener{

    private BillItemView incomeItem;
    private BillItemView expendItem;
    private BillItemView chatItem;
    private BillItemView chargeItem;
    private BillItemView withdrawItem;
    private BillItemView redItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, because findViewById looks up the rows in this
        // layout.
        setContentView(R.layout.activity_total_bills);
        initTitleBar(getString(R.string.bill_title));
        bindViews();
        initExtras();
        // Listeners are attached only after bindViews, because they are set on the fields that
        // bindViews fills.
        setClickListeners();
    }

    private void bindViews() {
        incomeItem = findViewById(R.id.bill_item_income);
        expendItem = findViewById(R.id.bill_item_expend);
        chatItem = findViewById(R.id.bill_item_chat);
        chargeItem = findViewById(R.id.bill_item_charge);
        withdrawItem = findViewById(R.id.bill_item_withdraw);
        redItem = findViewById(R.id.bill_item_red);
    }

    private void setClickListeners() {
        incomeItem.setOnClickListener(this);
        expendItem.setOnClickListener(this);
        chatItem.setOnClickListener(this);
        chargeItem.setOnClickListener(this);
        withdrawItem.setOnClickListener(this);
        redItem.setOnClickListener(this);
    }

    private void initExtras() {
    }

    @Override
    public void onClick(View v) {
        // Each row id maps to exactly one activity started with a plain Intent. Any other id falls
        // through and does nothing.
        switch (v.getId()) {
            case R.id.bill_item_charge:
                startActivity(new Intent(this, ChargeBillsActivity.class));
                break;
            case R.id.bill_item_chat:
                startActivity(new Intent(this, ChatBillsActivity.class));
                break;
            case R.id.bill_item_expend:
                startActivity(new Intent(this, BillGiftExpendActivity.class));
                break;
            case R.id.bill_item_income:
                startActivity(new Intent(this, BillGiftInComeActivity.class));
                break;
            case R.id.bill_item_red:
                startActivity(new Intent(this, RedBagBillsActivity.class));
                break;
            case R.id.bill_item_withdraw:
                startActivity(new Intent(this, WithdrawBillsActivity.class));
                break;
            default:
                break;
        }
    }
}
