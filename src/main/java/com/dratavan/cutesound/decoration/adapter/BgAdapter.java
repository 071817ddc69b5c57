/*
 * Binds BgInfo rows through the shared BaseAdapter. The row whose adapter position equals
 * selectedPosition shows its view_select overlay, and each row's tv_try_drive child is registered
 * for click callbacks.
 */
package com.dratavan.cutesound.decoration.adapter;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.xchat_android_core.decoration.backgroud.bean.BgInfo;

public class BgAdapter extends BaseAdapter<BgInfo> {

    private int selectedPosition;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index and redraws nothing, so rows on screen keep their old overlay until
     * they are rebound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public BgAdapter(int layoutResId, int contentViewId) {
        super(layoutResId,contentViewId);
    }

    @Override
    protected void convert(BindingViewHolder helper, BgInfo item) {
        super.convert(helper, item);
        helper.setVisible(R.id.view_select, selectedPosition == helper.getAdapterPosition()).addOnClickListener(R.id.tv_try_drive);
    }
}
