/*
 * Binds team rows, each showing a TeamInfo's icon and name. Both convert overloads cast to
 * BindingViewHolder and TeamInfo and pass to bindItem, which runs BaseAdapter's convert before
 * loading the avatar and setting the name. Taps on the row container are not handled here but
 * registered as child clicks, so the owning screen receives them through the adapter's item-child
 * click listener.
 */
package com.dratavan.cutesound.team.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.team.bean.TeamInfo;

public class TeamListAdapter extends BaseAdapter {

    private Context context;
    private int selectedPosition = 0;

    public TeamListAdapter(int layoutResId, int variableId, Context context) {
        super(layoutResId, variableId);
        this.context = context;
    }

    public TeamListAdapter(Context context) {
        this(R.layout.item_team_list, 23, context);
    }

    /**
     * Requires a BindingViewHolder and TeamInfo items; any other type throws ClassCastException.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem((BindingViewHolder) helper, (TeamInfo) item);
    }

    @Override
    protected void convert(BindingViewHolder helper, Object item) {
        bindItem(helper, (TeamInfo) item);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    protected void bindItem(BindingViewHolder baseViewHolder, TeamInfo teamInfo) {
        super.convert(baseViewHolder, teamInfo);
        ImageView imgImageView = (ImageView) baseViewHolder.getView(R.id.iv_avatar);
        TextView teamFamilyNameTv = (TextView) baseViewHolder.getView(R.id.tv_team_name);
        baseViewHolder.addOnClickListener(R.id.ll_container);
        ImageLoadUtils.loadAvatar(context, teamInfo.getIcon(), imgImageView, true);
        teamFamilyNameTv.setText(teamInfo.getName());
    }
}
