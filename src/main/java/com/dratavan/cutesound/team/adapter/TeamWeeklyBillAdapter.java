/*
 * Binds rows of a team transaction list, where each TeamTransactionRecordInfo shows avatar, nick,
 * source, amount with a currency name, and a formatted time. Both convert overloads cast and call
 * bindItem, and a tap on the avatar opens a UserInfoDialog for that record's uid. The currency
 * suffix comes from FamilyModel's current family, which must be loaded before rows bind.
 */
package com.dratavan.cutesound.team.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.ui.widget.UserInfoDialog;
import com.dratavan.xchat_android_core.family.model.FamilyModel;
import com.dratavan.xchat_android_core.team.bean.TeamTransactionRecordInfo;
import com.dratavan.xchat_android_library.utils.AmountFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TeamWeeklyBillAdapter extends BaseAdapter {

    private Context context;
    /**
     * One formatter is shared by all rows; the pattern gives a two-digit month and day followed by
     * a 24-hour time, in the default time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss");

    public TeamWeeklyBillAdapter(int layoutResId, int variableId, Context context) {
        super(layoutResId, variableId);
        this.context = context;
    }

    public TeamWeeklyBillAdapter(Context context) {
        this(R.layout.item_team_weekly_bill_transcation_record, 24, context);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem((BindingViewHolder)helper, (TeamTransactionRecordInfo) item);
    }

    @Override
    protected void convert(BindingViewHolder helper, Object item) {
        bindItem(helper, (TeamTransactionRecordInfo)item);
    }

    protected void bindItem(BindingViewHolder helper, TeamTransactionRecordInfo item) {
        // A null item returns before any view is touched, so a recycled row keeps the previous
        // record's content.
        if (item == null) {
            return;
        }

        CircleImageView avatarImageView = (CircleImageView) helper.getView(R.id.civ_img);
        TextView nickNameTextView = (TextView) helper.getView(R.id.tv_nick);
        TextView incomeTypeTextView = (TextView) helper.getView(R.id.tv_from);
        TextView moneyTextView = (TextView) helper.getView(R.id.tv_data);
        TextView timeTextView = (TextView) helper.getView(R.id.tv_time);
        GlideApp.with(context)
                .load_4(item.getAvatar())
                .placeholder(R.drawable.default_avatar)
                .dontAnimate()
                .into(avatarImageView);
        avatarImageView.setOnClickListener( view -> {
            new UserInfoDialog(context, item.getUid(), null).show();
        });
        nickNameTextView.setText(item.getNick());
        incomeTypeTextView.setText(item.getSource());
        // The formatted amount and the currency name are joined with no separator; getMyFamily
        // must return non-null here.
        moneyTextView.setText(AmountFormatter.formatAmount(item.getAmount()) + FamilyModel.Instance().getMyFamily().getMoneyName());
        // getTime is passed to Date(long), so it is read as milliseconds since the epoch.
        timeTextView.setText(dateFormat.format(new Date(item.getTime())));

        // Hides the divider on the last row only; the empty-list guard stops a missing item's -1
        // index from matching.
        if (mData != null && mData.size() > 0) {
            if (mData.indexOf(item) == (mData.size() - 1)) {
                helper.getView(R.id.diver).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.diver).setVisibility(View.VISIBLE);
            }
        }
    }
}
