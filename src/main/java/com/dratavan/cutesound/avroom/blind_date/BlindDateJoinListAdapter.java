/*
 * Lists users who joined, each wrapped in a JoinItem that carries a selected flag; multi-select is
 * switched on or off by the constructor flag. When editable, tapping a row flips its flag, rebinds
 * that row and passes every selected item to the listener. When not editable, the checkbox is
 * hidden and rows ignore taps. mergeSelection builds fresh items from a newly fetched user list
 * and keeps the flags of matching old items, and retainSelected shrinks the shown data to the
 * checked rows.
 */
package com.dratavan.cutesound.avroom.blind_date;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class BlindDateJoinListAdapter extends BaseQuickAdapter<BlindDateJoinListAdapter.JoinItem, BaseViewHolder> {
    private SelectionChangeListener selectionListener;
    /**
     * Fixed at construction; every bind reads it to decide whether the checkbox shows and whether
     * rows respond to taps.
     */
    private boolean editable = false;

    public BlindDateJoinListAdapter(boolean canBeEdite) {
        super(R.layout.list_item_blind_join_list);
        editable = canBeEdite;
    }

    @Override
    protected void convert(BaseViewHolder helper, JoinItem item) {
        bindItem(helper, item);
    }

    protected void bindItem(final BaseViewHolder holder, final JoinItem config) {
        Context context = holder.itemView.getContext();
        UserInfo mChatRoomUser = config.user;

        ImageView avatar = holder.getView(R.id.ic_avatar);
        ImageLoadUtils.loadAvatar(context, mChatRoomUser.getAvatar(), avatar);

        holder.setText(R.id.tv_name, mChatRoomUser.getNick());

        // Gender 1 shows the boy icon, and every other value shows the girl icon.
        if(mChatRoomUser.getGender() == 1) {
            holder.setImageResource(R.id.iv_gender, R.drawable.ic_boy);
        }else {
            holder.setImageResource(R.id.iv_gender, R.drawable.ic_girl);
        }
        if(config.selected) {
            holder.setImageResource(R.id.iv_check, R.drawable.ic_checkbox_checked);
        }else {
            holder.setImageResource(R.id.iv_check, R.drawable.ic_checkbox);
        }

        if(editable) {
            // With BaseQuickAdapter's setGone, true means visible, so the checkbox appears only in
            // editable mode.
            holder.setGone(R.id.iv_check, true);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag lives on the data item rather than the view, so it survives view
                    // recycling and is what getSelectedItems reads.
                    config.selected = !config.selected;
                    notifyItemChanged(holder.getLayoutPosition());
                    if(selectionListener != null){
                        selectionListener.onSelectionChanged(getSelectedItems());
                    }
                }
            });
        }else {
            holder.setGone(R.id.iv_check, false);
            holder.itemView.setOnClickListener(null);
        }


    }

    /**
     * Replaces the adapter data with only the checked items. Unchecked users drop out of the list
     * until new data is set.
     */
    public void retainSelected() {
        List<JoinItem> selectedItems = new ArrayList<>();
        for(JoinItem item:getData()) {
            if(item.selected) {
                selectedItems.add(item);
            }
        }
        setNewData(selectedItems);
    }

    /**
     * Builds a new list on each call, in display order, and it is empty when nothing is checked.
     */
    public List<JoinItem> getSelectedItems() {
        List<JoinItem> selectedItems = new ArrayList<>();
        for(JoinItem item:getData()) {
            if(item.selected) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    public void setOnSelectionChangeListener(SelectionChangeListener selectionChangeListener) {
        this.selectionListener = selectionChangeListener;
    }

    public static class JoinItem {
        UserInfo user;
        Boolean selected = false;

        public JoinItem(UserInfo user) {
            this.user = user;
        }
    }

    interface SelectionChangeListener {
        void onSelectionChanged(List<JoinItem> items);
    }

    /**
     * A null netList yields null rather than an empty list, while a null oldList leaves every item
     * unselected. The result follows netList's order and size, with matches found by
     * UserInfo.equals. For example, old [A checked, B] and net [B, C] give [B unchecked, C
     * unchecked], so A is dropped even though it was checked.
     */
    public static List<JoinItem> mergeSelection(List<JoinItem> oldList, List<UserInfo> netList) {
        if(netList == null) {
            return null;
        }
        List<JoinItem> mergedList = new ArrayList<>();
        for(UserInfo user:netList) {
            JoinItem item = new JoinItem(user);
            if(oldList != null) {
                // The loop does not stop at the first match, so if oldList holds the same user
                // twice, the last match's flag wins.
                for(JoinItem old:oldList) {
                    if(user.equals(old.user)) {
                        item.selected = old.selected;
                    }
                }
            }
            mergedList.add(item);
        }
        return mergedList;
    }
}
