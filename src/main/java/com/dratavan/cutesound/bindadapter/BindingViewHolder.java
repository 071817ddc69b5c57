package com.dratavan.cutesound.bindadapter;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;

/**
 * BaseAdapter 的 ViewHolder，可取回该行的数据绑定对象
 */
public class BindingViewHolder extends BaseViewHolder {

    /**
     * Returns the data-binding object stored on the row's item view, if any.
     */
    public BindingViewHolder(View view) {
        super(view);
    }

    public ViewDataBinding getBinding() {
        // Reads the item view's tag under the BaseQuickAdapter_databinding_support key, and
        // returns null when nothing was stored under that key.
        return (ViewDataBinding) itemView.getTag(R.id.BaseQuickAdapter_databinding_support);
    }
}
