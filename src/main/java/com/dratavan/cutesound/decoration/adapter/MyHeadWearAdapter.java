/*
 * Shows headwear through BaseAdapter. Used items get both the view overlay and the iv_select icon,
 * and tv_no_user shows only on the first row. refreshExpiry updates one entry's expiry and status.
 */
package com.dratavan.cutesound.decoration.adapter;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

public class MyHeadWearAdapter extends BaseAdapter<HeadWearInfo> {

    public MyHeadWearAdapter(int layoutResId, int contentViewId) {
        super(layoutResId,contentViewId);
    }

    @Override
    protected void convert(BindingViewHolder helper, HeadWearInfo item) {
        super.convert(helper, item);
        // Marking follows each item's used flag rather than a stored position, so several rows are
        // marked if several items report used.
        helper.setVisible(R.id.view, item.isUsed()).setVisible(R.id.iv_select, item.isUsed()).setVisible(R.id.tv_no_user,(helper.getAdapterPosition()==0));
    }


    public void refreshExpiry(HeadWearInfo bgInfo){
        if (bgInfo.getHeadwearId()<=0||CollectionUtils.isEmpty(mData))
            return;
        int index=mData.indexOf(bgInfo);
        if (index==-1)
            return;
        // Uses the argument's status and expireDays: status 1 with expireDays 2 and days 30 gives
        // 32, and any other status gives 30. comeFrom and status on the stored entry then become
        // 1.
        if (bgInfo.getStatus()==1)
            mData.get(index).setExpireDays(bgInfo.getExpireDays()+bgInfo.getDays());
        else
            mData.get(index).setExpireDays(bgInfo.getDays());
        mData.get(index).setComeFrom(1);
        mData.get(index).setStatus(1);
        notifyItemChanged(index);
    }
}
