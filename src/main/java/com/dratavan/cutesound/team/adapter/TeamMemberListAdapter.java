/*
 * Binds team member rows: avatar, nick, erban number, gender, charm and experience level badges, a
 * role badge and one operation button. operationType is fixed per adapter and picks the button's
 * icon. The member's role, the viewer's own role read from TeamModel's current team, and whether
 * the row is the logged-in user decide whether the button is visible. A tap on the button reports
 * the holder's live position, the member and operationType to the OperationListener, leaving the
 * action itself to the caller.
 */
package com.dratavan.cutesound.team.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.team.bean.TeamMemberInfo;
import com.dratavan.xchat_android_core.team.model.TeamModel;

public class TeamMemberListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Fixed at construction; 1, 2 and 3 choose the button icon in bindItem, and any other value
     * hides the button on every row.
     */
    private int operationType;
    private OperationListener operationListener;

    public TeamMemberListAdapter(Context context, int operationType) {
        this(R.layout.item_team_member_list, 16, context, operationType);
    }

    public TeamMemberListAdapter(int layoutResId, int variableId, Context context, int operationType) {
        super(layoutResId, variableId);
        this.context = context;
        this.operationType = operationType;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem((BindingViewHolder) helper, (TeamMemberInfo) item);
    }

    @Override
    protected void convert(BindingViewHolder helper, Object item) {
        bindItem(helper, (TeamMemberInfo) item);
    }

    protected void bindItem(BindingViewHolder baseViewHolder, TeamMemberInfo teamMemberInfo) {
        baseViewHolder.getBinding();

        HeadImageView imgImageView = (HeadImageView) baseViewHolder.getView(R.id.iv_avatar);
        ImageView posImage = (ImageView) baseViewHolder.getView(R.id.iv_user_office_position);
        TextView nameTextView = (TextView) baseViewHolder.getView(R.id.tv_name);
        TextView erbanNoTextView = (TextView) baseViewHolder.getView(R.id.tv_erban_id);
        // An empty avatar loads the default_avatar drawable directly, and the same drawable serves
        // as placeholder and error image, so a recycled row shows it while the new avatar loads or
        // after a failed load.
        GlideApp.with(context)
                .load_10(TextUtils.isEmpty(teamMemberInfo.getAvatar()) ? R.drawable.default_avatar : teamMemberInfo.getAvatar())
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .into(imgImageView);
        nameTextView.setText(teamMemberInfo.getNick());
        // The erban number is converted to a string and inserted into the family_member_erban_id
        // format resource.
        erbanNoTextView.setText(context.getString(R.string.family_member_erban_id, String.valueOf(teamMemberInfo.getErbanNo())));
        ImageView operationImageButton = (ImageView) baseViewHolder.getView(R.id.btn_member_operation);
        ImageView userGenderImageView = (ImageView) baseViewHolder.getView(R.id.iv_user_gander);
        // Gender 0 hides the icon, 1 shows icon_man and any other value shows icon_women, so 2
        // gives icon_women.
        if (teamMemberInfo.getGender() != 0) {
            userGenderImageView.setVisibility(View.VISIBLE);
            userGenderImageView.setImageResource(teamMemberInfo.getGender() == 1 ? R.drawable.icon_man : R.drawable.icon_women);
        } else {
            userGenderImageView.setVisibility(View.GONE);
        }

        UserLevelVo level = teamMemberInfo.getUserLevelVo();
        ImageView charmLevel = (ImageView) baseViewHolder.getView(R.id.iv_user_charm_level);
        // Each level badge is shown only when the level object exists and its own URL is
        // non-empty, so a member can show one badge without the other.
        if (level == null || TextUtils.isEmpty(level.getCharmUrl())) {
            charmLevel.setVisibility(View.GONE);
        } else {
            ImageLoadUtils.loadImage(mContext, level.getCharmUrl(), charmLevel);
            charmLevel.setVisibility(View.VISIBLE);
        }

        ImageView userLevelImageView = (ImageView) baseViewHolder.getView(R.id.iv_user_level);
        if (level == null || TextUtils.isEmpty(level.getExperUrl())) {
            userLevelImageView.setVisibility(View.GONE);
        } else {
            userLevelImageView.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(mContext, level.getExperUrl(), userLevelImageView);
        }

        // Read on every bind, so a role change in TeamModel's current team appears once rows are
        // bound again; getCurrentTeamInfo must return non-null here.
        int currentRole = TeamModel.get().getCurrentTeamInfo().getRole();

        // Owners get the boss badge and no button. Managers and members get the button unless the
        // row is the logged-in user or currentRole equals 3. A role outside these three constants
        // leaves badge and button visibility as the recycled view had them.
        switch (teamMemberInfo.getRole()) {
            case TeamMemberInfo.ROLE_TEAM_OWNER:
                posImage.setVisibility(View.VISIBLE);
                posImage.setImageResource(R.drawable.icon_family_office_position_boss);
                operationImageButton.setVisibility(View.GONE);
                break;
            case TeamMemberInfo.ROLE_TEAM_MANAGER:
                posImage.setVisibility(View.VISIBLE);
                posImage.setImageResource(R.drawable.icon_family_office_position_manager);
                operationImageButton.setVisibility(teamMemberInfo.getUid() == AuthModel.get().getCurrentUid() || currentRole == 3 ? View.GONE : View.VISIBLE);
                break;
            case TeamMemberInfo.ROLE_TEAM_MEMBER:
                posImage.setVisibility(View.GONE);
                operationImageButton.setVisibility(teamMemberInfo.getUid() == AuthModel.get().getCurrentUid() || currentRole == 3 ? View.GONE : View.VISIBLE);
                break;
        }
        // Runs after the role switch and, for types 1 to 3, changes only the icon, so visibility
        // stays as the role switch set it; the default branch overrides it to GONE.
        switch (operationType) {
            case 1:
                operationImageButton.setImageResource(R.drawable.ic_family_member_remove);
                break;
            case 2:

                // With type 2, a manager row gets ic_family_member_remove_manager and a plain
                // member row gets ic_family_member_set_manager; an owner row also gets an icon,
                // but its button is already hidden.
                if (teamMemberInfo.getRole() == TeamMemberInfo.ROLE_TEAM_MANAGER) {
                    operationImageButton.setImageResource(R.drawable.ic_family_member_remove_manager);
                } else {
                    operationImageButton.setImageResource(R.drawable.ic_family_member_set_manager);
                }
                break;
            case 3:
                // Type 3 follows isDisable: a disabled member shows ic_family_member_remove_quiet,
                // and every other member shows ic_family_member_set_quiet.
                if (teamMemberInfo.isDisable())
                    operationImageButton.setImageResource(R.drawable.ic_family_member_remove_quiet);
                else
                    operationImageButton.setImageResource(R.drawable.ic_family_member_set_quiet);
                break;
            default:
                operationImageButton.setVisibility(View.GONE);
        }
        // The size check keeps an empty list from matching: indexOf returns -1 for a missing item,
        // which would equal size - 1 when size is 0.
        if (mData != null && mData.size() > 0) {
            if (mData.indexOf(teamMemberInfo) == (mData.size() - 1)) {
                baseViewHolder.getView(R.id.diver).setVisibility(View.GONE);
            } else {
                baseViewHolder.getView(R.id.diver).setVisibility(View.VISIBLE);
            }
        }

        // getAdapterPosition is read at tap time, so it follows inserts and removals made since
        // binding, and RecyclerView reports NO_POSITION (-1) for a holder no longer in the
        // adapter; operationListener must be set before any button is tapped.
        operationImageButton.setOnClickListener(v -> {
            operationListener.onOperationClick(baseViewHolder.getAdapterPosition(), teamMemberInfo, operationType);
        });
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public interface OperationListener {
        void onOperationClick(int position, TeamMemberInfo info, int operationType);
    }
}
