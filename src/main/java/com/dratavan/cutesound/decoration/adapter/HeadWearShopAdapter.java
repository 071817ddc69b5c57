/*
 * Lists shop headwear through BaseAdapter, showing the view overlay only on the row whose adapter
 * position equals selectedPosition. markOwned sets one item's status.
 */
package com.dratavan.cutesound.decoration.adapter;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

public class HeadWearShopAdapter extends BaseAdapter<HeadWearInfo> {

    private int selectedPosition;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Storing a new index redraws nothing; rows must be rebound for the overlay to move.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }


    public HeadWearShopAdapter(int layoutResId, int contentViewId) {
        super(layoutResId,contentViewId);
    }

    @Override
    protected void convert(BindingViewHolder helper, HeadWearInfo item) {
        super.convert(helper, item);
        helper.setVisible(R.id.view, selectedPosition == helper.getAdapterPosition());
    }

    /**
     * Sets status 1 on the entry found by indexOf, so matching uses HeadWearInfo.equals. A
     * headwear id of 0 or less, empty data or no match is ignored, and only the changed row is
     * rebound.
     */
    public void markOwned(HeadWearInfo headWearInfo){
        if (headWearInfo.getHeadwearId()<=0||CollectionUtils.isEmpty(mData))
            return;
        int index=mData.indexOf(headWearInfo);
        if (index==-1)
            return;
        mData.get(index).setStatus(1);
        notifyItemChanged(index);
    }
}
