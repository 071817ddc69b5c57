/*
 * Renders a family-currency bill as a mixed list of date headers, transaction rows and an
 * empty-tip row. Each VMBillItemInfo carries a type and a payload. The constructor maps each type
 * to a layout. convert goes to bindItem, which casts the payload by type and binds headers or
 * transactions; empty-tip rows just show their layout. Date headers are reported as sticky through
 * StickyHeaders, and a tap on a header's date goes to the listener set with
 * setOnBillHeaderClickListener.
 */
package com.dratavan.cutesound.family.view.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jay.widget.StickyHeaders;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.ui.widget.UserInfoDialog;
import com.dratavan.xchat_android_core.family.bean.BillDateDivInfo;
import com.dratavan.xchat_android_core.family.bean.TransactionRecordInfo;
import com.dratavan.xchat_android_core.family.bean.VMBillItemInfo;
import com.dratavan.xchat_android_library.utils.AmountFormatter;

import java.util.List;

public class FamilyCurrencyBillAdapter extends BaseMultiItemQuickAdapter<VMBillItemInfo, BaseViewHolder> implements StickyHeaders {

    private Context context;
    /**
     * Optional; header taps are dropped while it is null. The click handlers read this field when
     * clicked, so setting it after binding still works.
     */
    private OnBillHeaderClickListener listener;

    public FamilyCurrencyBillAdapter(Context context, @Nullable List<VMBillItemInfo> data) {
        super(data);
        this.context = context;
        // 1: bill date header, 2: transaction record, 3: empty
        this.addItemType(VMBillItemInfo.TYPE_DATE_DIV, R.layout.item_family_currency_bill_date);
        this.addItemType(VMBillItemInfo.TYPE_TRANSACTION_RECORD, R.layout.item_family_currency_transaction_record);
        this.addItemType(VMBillItemInfo.TYPE_EMPTY_TIP, R.layout.item_family_currency_empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, VMBillItemInfo item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, VMBillItemInfo billItemInfo) {
        // The payload must match the item type. For example, a BillDateDivInfo under
        // TYPE_TRANSACTION_RECORD makes the cast throw ClassCastException. Any other type, such as
        // TYPE_EMPTY_TIP, gets no binding beyond its layout.
        if (billItemInfo.getItemType() == VMBillItemInfo.TYPE_DATE_DIV) {
            bindBillDate(holder, (BillDateDivInfo) billItemInfo.getData());
        } else if (billItemInfo.getItemType() == VMBillItemInfo.TYPE_TRANSACTION_RECORD) {
            bindTransaction(holder, (TransactionRecordInfo) billItemInfo.getData());
        }
    }

    private void bindBillDate(BaseViewHolder holder, BillDateDivInfo billDateDivInfo) {
        if (billDateDivInfo == null) {
            return;
        }
        String moneyName = billDateDivInfo.getMoneyName();

        TextView tvDate = holder.getView(R.id.tv_date);
        TextView tvSummary = holder.getView(R.id.tv_summary);

        tvDate.setText(billDateDivInfo.getDate());
        // The summary pattern takes four arguments in this order: formatted expense, currency
        // name, formatted income, and the same currency name again.
        tvSummary.setText(String.format(context.getResources().getString(R.string.family_currency_bill_summary), AmountFormatter.format(billDateDivInfo.getExpend()), moneyName, AmountFormatter.format(billDateDivInfo.getIncome()), moneyName));

        // A fresh handler is attached on every bind, so a recycled header row never keeps an older
        // one.
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onBillHeaderClick();
                }
            }
        });
    }

    private void bindTransaction(BaseViewHolder holder, TransactionRecordInfo transactionRecordInfo) {
        if (transactionRecordInfo == null) {
            return;
        }
        CircleImageView civAvatar = holder.getView(R.id.civ_img);
        TextView tvDesc = holder.getView(R.id.tv_desc);
        TextView tvFrom = holder.getView(R.id.tv_from);
        TextView tvData = holder.getView(R.id.tv_data);
        TextView tvDate = holder.getView(R.id.tv_time);

        GlideApp.with(this.context).load_4(transactionRecordInfo.getAvatar()).placeholder(R.drawable.default_avatar).dontAnimate().into(civAvatar);
        // The avatar opens a UserInfoDialog only for a uid above 0; a uid of 0 or below makes the
        // tap do nothing.
        civAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (transactionRecordInfo.getUid() > 0) {
                    new UserInfoDialog(context, transactionRecordInfo.getUid(), null).show();
                }
            }
        });
        tvDesc.setText(transactionRecordInfo.getTitle());
        tvFrom.setText(transactionRecordInfo.getDesc());
        // The currency name follows the formatted amount directly, with no separator.
        tvData.setText(AmountFormatter.format(transactionRecordInfo.getData()) + transactionRecordInfo.getMoneyName());
        // Zero and positive amounts use color_FF4362 and negative ones use color_333333; for
        // example, -50 is drawn in color_333333.
        if (transactionRecordInfo.getData() >= 0) {
            tvData.setTextColor(context.getResources().getColor(R.color.color_FF4362));
        } else {
            tvData.setTextColor(context.getResources().getColor(R.color.color_333333));
        }
        tvDate.setText(transactionRecordInfo.getDate());
    }

    @Override
    public boolean isStickyHeader(int position) {
        // Compares against the literal 1, which the constructor's note gives as the date-header
        // type, so this check must follow any change to TYPE_DATE_DIV.
        return getItemViewType(position) == 1;
    }


    public void setOnBillHeaderClickListener(OnBillHeaderClickListener listener) {
        this.listener = listener;
    }

    public interface OnBillHeaderClickListener {
        void onBillHeaderClick();
    }
}
