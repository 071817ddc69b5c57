/*
 * Shows backgrounds through BaseAdapter. The selection overlay follows selectedPosition, each row
 * registers a tv_try_drive click, and iv_dynaic appears only for items with a non-empty effect.
 * refreshExpiry rewrites one entry's expiry and status.
 */
package com.dratavan.cutesound.decoration.adapter;

import android.text.TextUtils;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.xchat_android_core.decoration.backgroud.bean.BgInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

public class MyBgAdapter extends BaseAdapter<BgInfo> {

    private int selectedPosition;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public MyBgAdapter(int layoutResId, int contentViewId) {
        super(layoutResId,contentViewId);
    }

    @Override
    protected void convert(BindingViewHolder helper, BgInfo item) {
        super.convert(helper, item);
        helper.setVisible(R.id.view_select, selectedPosition == helper.getAdapterPosition()).addOnClickListener(R.id.tv_try_drive).setVisible(R.id.iv_dynaic, !TextUtils.isEmpty(item.getEffect()));
    }


    /**
     * An id of 0 or less, empty data or no indexOf match leaves the list unchanged.
     */
    public void refreshExpiry(BgInfo bgInfo){
        if (bgInfo.getId()<=0||CollectionUtils.isEmpty(mData))
            return;
        int index=mData.indexOf(bgInfo);
        if (index==-1)
            return;
        // The new expiry comes from the argument's own fields, not the stored entry's. With status
        // 1, expireDays 3 and days 7 it becomes 10; any other status gives just days, here 7.
        // comeFrom and status are then both set to 1.
        if (bgInfo.getStatus()==1)
            mData.get(index).setExpireDays(bgInfo.getExpireDays()+bgInfo.getDays());
        else
            mData.get(index).setExpireDays(bgInfo.getDays());
        mData.get(index).setComeFrom(1);
        mData.get(index).setStatus(1);
        notifyItemChanged(index);
    }
}
