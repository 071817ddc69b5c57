/*
 * List adapter whose rows are data-binding layouts. getItemView inflates each row through
 * DataBindingUtil and stores the binding as a tag on the row's root. convert binds the item into
 * the variable brid and registers the configured child click ids.
 */
package com.dratavan.cutesound.bindadapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.R;

public class BaseAdapter<T> extends BaseQuickAdapter<T, BindingViewHolder> {
    @Nullable
    private int[] clickIds;
    /**
     * Generated binding-variable id that receives each item.
     */
    private int brid;

    public BaseAdapter(@LayoutRes int layoutResId, int brid) {
        this(layoutResId, brid, null);
    }

    public BaseAdapter(@LayoutRes int layoutResId, int brid, @Nullable int[] clickIds) {
        super(layoutResId);
        this.clickIds = clickIds;
        this.brid = brid;
    }


    @Override
    protected void convert(BindingViewHolder helper, T item) {

        if (clickIds != null) {
            for (int clickId : clickIds) {
                // Each id is registered for child-click callbacks; a null clickIds registers none.
                helper.addOnClickListener(clickId);
            }
        }
        ViewDataBinding binding = helper.getBinding();
        binding.setVariable(brid, item);
        // Applies the binding now, so the row shows this item before it is measured rather than on
        // a later frame.
        binding.executePendingBindings();
    }


    @Override
    protected View getItemView(@LayoutRes int layoutResId, ViewGroup parent) {


        ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
        // Layouts without a data-binding root give no binding, so the row falls back to plain
        // inflation.
        if (binding == null) {
            return super.getItemView(layoutResId, parent);
        }
        View view = binding.getRoot();
        view.setTag(R.id.BaseQuickAdapter_databinding_support, binding);
        return view;
    }
}
