/*
 * Shows blacklisted users through the data-binding base adapter and reports taps on each row's
 * remove view to an OnRemoveClickListener.
 */
package com.dratavan.cutesound.avroom.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.cutesound.databinding.UserManageBinding;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

public class RoomBlackAdapter extends BaseAdapter {
    private OnRemoveClickListener removeListener;

    public RoomBlackAdapter(int layoutResId, int brId) {
        super(layoutResId, brId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Both convert overloads cast to UserInfo and BindingViewHolder, so only UserInfo items
        // and binding holders work here.
        UserInfo user = (UserInfo) item;
        bindUser((BindingViewHolder) helper, user);
    }

    @Override
    protected void convert(BindingViewHolder helper, Object item) {
        UserInfo user = (UserInfo) item;
        bindUser(helper, user);
    }

    /**
     * The listener is read at click time, so setting it after binding still works; with null, taps
     * do nothing.
     */
    public void setRemoveListener(OnRemoveClickListener l) {
        removeListener = l;
    }

    /**
     * remove black listener
     */
    public interface OnRemoveClickListener {
        void onRemoveClick(UserInfo info);
    }

    /**
     * 绑定用户信息
     */
    protected void bindUser(BindingViewHolder helper, final UserInfo info) {
        // The base binds the item first; the click listener is then replaced on each bind, so a
        // recycled row reports its current user.
        super.convert(helper, info);
        ((UserManageBinding) helper.getBinding()).removeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (removeListener != null) removeListener.onRemoveClick(info);
            }
        });
    }


}
