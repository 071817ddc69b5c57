/*
 * Binds rows of a member picker list, where each row shows a FamilyMemberInfo with an add icon
 * whose selected state mirrors the item's isSelect flag, and passes taps to an
 * OnMemberSelectListener. Both convert overloads lead to bindItem, which runs BaseAdapter's
 * convert first and then sets the icon, the tap handler and the divider. The adapter never changes
 * isSelect itself, so the icon only changes when the item is bound again after its flag has
 * changed.
 */
package com.dratavan.cutesound.team.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.xchat_android_core.family.bean.FamilyMemberInfo;

import java.util.List;

public class AddTeamMemberAdapter extends BaseAdapter {

    /**
     * Read when a row is tapped, not when it is bound, so a listener set after binding still
     * receives taps; while it is null, taps do nothing.
     */
    private OnMemberSelectListener listener;
    protected Context context;


    public AddTeamMemberAdapter(Context context) {
        this(R.layout.item_add_team_member, 16, context);
    }

    public AddTeamMemberAdapter(int layoutResId, int variableId, Context context) {
        super(layoutResId, variableId);
        this.context = context;
    }

    /**
     * Casts both the holder and the item, so the list must hold FamilyMemberInfo and the holder
     * must be a BindingViewHolder, or a ClassCastException is thrown.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem((BindingViewHolder)helper, (FamilyMemberInfo) item);
    }

    @Override
    protected void convert(BindingViewHolder helper, Object item) {
        bindItem(helper, (FamilyMemberInfo)item);
    }

    protected void bindItem(BindingViewHolder baseViewHolder, FamilyMemberInfo user) {
        super.convert(baseViewHolder, user);
        ImageView addMemberIv = (ImageView) baseViewHolder.getView(R.id.iv_member_add);
        addMemberIv.setSelected(user.isSelect());

        // isSelect is checked at tap time: a selected member triggers onMemberDeselect and an
        // unselected one triggers onMemberSelect.
        baseViewHolder.getView(R.id.ll_member_layout).setOnClickListener(view -> {
            if (listener != null) {
                if (user.isSelect()) {
                    listener.onMemberDeselect(user);
                } else {
                    listener.onMemberSelect(user);
                }
            }
        });

        // indexOf compares with equals and returns the first match; in a 3-item list the item at
        // index 2 hides its divider, while indexes 0 and 1 show it.
        if (mData.indexOf(user) == (mData.size() - 1)) {
            baseViewHolder.getView(R.id.diver).setVisibility(View.GONE);
        } else {
            baseViewHolder.getView(R.id.diver).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public List<FamilyMemberInfo> getData() {
        return mData;
    }

    public void setListener(OnMemberSelectListener listener) {
        this.listener = listener;
    }

    public interface OnMemberSelectListener {
        void onMemberSelect(FamilyMemberInfo info);
        void onMemberDeselect(FamilyMemberInfo info);
    }
}
