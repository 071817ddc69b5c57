/*
 * Shows a user's bank cards as rows whose controls depend on a mode value. Each row is the nested
 * ViewHolder, whose fields are filled by binding, and convert hands every card to bindCardView.
 * That method sets a cycling background, the logo, the name, a shortened number and the controls
 * for the current mode. Tappable views are registered per row, so the list owner receives those
 * taps through the base adapter's child-click handling.
 */
package com.dratavan.erban.bank_card.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.pay.bean.BankCardBean;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.yueda.kime.R;

import java.util.Arrays;

public class BankCardListAdapter extends BaseQuickAdapter<BankCardBean, BaseViewHolder> {

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.g2)
        View layout;

        @BindView(R.id.qt)
        ImageView icon;

        @BindView(R.id.aip)
        TextView name;

        @BindView(R.id.qu)
        ImageView setDefaultView;

        @BindView(R.id.air)
        TextView setDefaultTextView;

        @BindView(R.id.aiq)
        TextView number;

        @BindView(R.id.ais)
        TextView unbindView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    // 0: plain list, 1: choose default card, 2: manage (unbind) cards
    private int mode = 0;

    private BankCardListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BankCardListAdapter() {
        this(R.layout.iw);
    }

    /**
     * Must return the nested ViewHolder, because convert casts every holder to it; it inflates the
     * same layout that the public constructor passes up.
     */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getItemView(R.layout.iw, parent));
    }

    @Override
    protected void convert(BaseViewHolder helper, BankCardBean item) {
        bindCardView((ViewHolder) helper, item);
    }

    protected void bindCardView(ViewHolder holder, BankCardBean data) {
        int pos = holder.getAdapterPosition();

        int backRes = getBackgroundRes(pos);

        //设置银行卡背景
        holder.layout.setBackgroundResource(backRes);

        //设置银行卡logo
        ImageLoadUtils.loadCircleImage(mContext, data.getBankLogo(), holder.icon, R.drawable.agv);

        //设置银行卡名字
        holder.name.setText(data.getBankName());

        //设置银行卡号
        holder.number.setText(formatCardNo(data.getBankCardNo()));

        // Mode 1 shows the default icon and label, selecting the icon only when getDefaultFlag is
        // 1. Mode 2 swaps those for the unbind label. Any other mode changes no visibility and
        // adds no click targets.
        switch (mode) {
            case 1:
                holder.setDefaultView.setVisibility(View.VISIBLE);
                holder.setDefaultTextView.setVisibility(View.VISIBLE);
                holder.setDefaultTextView.setText(data.isDefaultPaymentCard() ? "默认支付" : "设为默认");
                holder.unbindView.setVisibility(View.GONE);
                holder.setDefaultView.setSelected(isDefaultFlag(data.getDefaultFlag()));
                holder.addOnClickListener(holder.setDefaultTextView.getId());
                holder.addOnClickListener(holder.setDefaultView.getId());
                break;
            case 2:
                holder.setDefaultView.setVisibility(View.GONE);
                holder.setDefaultTextView.setVisibility(View.GONE);
                holder.unbindView.setVisibility(View.VISIBLE);
                holder.addOnClickListener(holder.unbindView.getId());
                break;
            case 0:
            default:
                break;
        }
    }

    /**
     * Only stores the mode, so rows that are already bound keep their old controls until they are
     * bound again.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Rows cycle through three backgrounds: position 0 gets la, 1 gets l5, 2 gets ky and 3 starts
     * over with la. A holder with no position yet (-1) gives -1 % 3 = -1, which falls to the
     * default la.
     */
    public int getBackgroundRes(int pos) {
        int res;
        switch (pos % 3) {
            case 1:
                res = R.drawable.l5;
                break;

            case 2:
                res = R.drawable.ky;
                break;

            case 0:
            default:
                res = R.drawable.la;
                break;
        }
        return res;
    }

    /**
     * A spaced number such as "6222 0000 1234" gives its last group, "1234". An unspaced one such
     * as "6222000012345678" splits into a single group, so the whole string comes back. The
     * four-character tail is used only when CollectionUtils.isEmpty reports the split as empty.
     */
    public String formatCardNo(String bankCardNo) {
        if(TextUtils.isEmpty(bankCardNo)) return "";
        String[] noArr = bankCardNo.split(" ");
        return CollectionUtils.isEmpty(Arrays.asList(noArr)) ?
                bankCardNo.length() >= 4 ? bankCardNo.substring(bankCardNo.length() - 4) : bankCardNo : noArr[noArr.length - 1];
    }

    /**
     * Only flag 1 means default; 2 and every other value mean not default.
     */
    private boolean isDefaultFlag(int defaultFlag) {
        boolean isDefault;
        switch (defaultFlag) {
            case 1:
                isDefault = true;
                break;
            case 2:
            default:
                isDefault = false;
                break;
        }
        return isDefault;
    }
}
