/*
 * Binds a team settings screen from one TeamInfo value and one click listener. setTeamInfo and
 * setClickListener each store their value, raise their own dirty bit (0x1 and 0x2) and request a
 * rebind, while invalidateAll raises 0x4. On the next frame, executeBindings snapshots the bits
 * and reads TeamInfo plus the current family from FamilyModel. It then formats counts, role,
 * amount and join-auth state into strings and pushes them, together with the two switch states,
 * into the tagged views. The listener goes onto nine rows, both switches and the save button.
 * Nothing is observed, so later changes inside TeamInfo or the family appear only after a setter
 * or invalidateAll runs again.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.xchat_android_core.team.bean.TeamMemberInfo;
import com.dratavan.xchat_android_library.utils.AmountFormatter;

public class TeamSettingsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray viewIdToIndex = new android.util.SparseIntArray();
    @NonNull
    public final android.widget.Button saveButton;
    @NonNull
    public final android.widget.ImageView moreIcon;
    @NonNull
    public final android.widget.ImageView managersMoreIcon;
    @NonNull
    public final android.widget.ImageView groupStatsMoreIcon;
    @NonNull
    public final com.dratavan.cutesound.common.widget.CircleImageView teamIcon;
    @NonNull
    public final android.widget.ImageView teamIconMoreIcon;
    @NonNull
    public final android.widget.ImageView muteMemberMoreIcon;
    @NonNull
    public final android.widget.ImageView teamNameMoreIcon;
    @NonNull
    public final android.widget.LinearLayout manageContainer;
    @NonNull
    public final android.widget.TextView manageLabel;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView teamNameText;
    @NonNull
    private final android.widget.TextView managerCountText;
    @NonNull
    private final android.widget.TextView muteCountText;
    @NonNull
    private final android.widget.TextView groupAmountText;
    @NonNull
    private final android.widget.TextView memberRoleText;
    /**
     * Last value passed to setTeamInfo. It may be null, in which case executeBindings falls back
     * to zeros, false and null strings.
     */
    @Nullable
    private com.dratavan.xchat_android_core.team.bean.TeamInfo mTeamInfo;
    @NonNull
    public final android.widget.RelativeLayout iconRow;
    @NonNull
    public final android.widget.RelativeLayout officePositionRow;
    @NonNull
    public final android.widget.RelativeLayout managersRow;
    @NonNull
    public final android.widget.RelativeLayout muteMemberRow;
    @NonNull
    public final android.widget.RelativeLayout authenticationRow;
    @NonNull
    public final android.widget.RelativeLayout nameRow;
    @NonNull
    public final android.widget.RelativeLayout joinAuthRow;
    @NonNull
    public final android.widget.RelativeLayout statisticsRow;
    @NonNull
    public final android.widget.RelativeLayout memberRoleRow;
    @NonNull
    public final android.widget.RelativeLayout joinRow;
    @NonNull
    public final android.widget.RelativeLayout authRow;
    @NonNull
    public final com.dratavan.xchat_android_library.widget.IOSSwitchView joinAuthSwitch;
    @NonNull
    public final com.dratavan.xchat_android_library.widget.IOSSwitchView promptSwitch;
    @NonNull
    public final com.dratavan.cutesound.base.TitleBar titleBar;
    /**
     * Listener copied onto the twelve clickable views whenever bit 0x2 or 0x4 is set.
     */
    @Nullable
    private android.view.View.OnClickListener mClickListener;
    @NonNull
    public final android.widget.TextView managersLabel;
    @NonNull
    public final android.widget.TextView joinAuthText;
    @NonNull
    public final android.widget.TextView groupStatsText;
    @NonNull
    public final android.widget.TextView iconLabel;
    @NonNull
    public final android.widget.TextView joinAuthLabel;
    @NonNull
    public final android.widget.TextView memberCountText;
    @NonNull
    public final android.widget.TextView muteMemberLabel;
    @NonNull
    public final android.widget.TextView nameLabel;
    @NonNull
    public final android.view.View divider1;
    @NonNull
    public final android.view.View divider2;
    @NonNull
    public final android.view.View divider3;
    @NonNull
    public final android.view.View divider4;
    @NonNull
    public final android.view.View divider5;

    static {
        // Slots 21 to 42 are id-mapped and never have their tag cleared; slots 0 to 20 come from
        // binding tags.
        viewIdToIndex.put(R.id.title_bar, 21);
        viewIdToIndex.put(R.id.iv_more, 22);
        viewIdToIndex.put(R.id.rl_team_office_position, 23);
        viewIdToIndex.put(R.id.rl_team_authentication, 24);
        viewIdToIndex.put(R.id.ll_team_manage_label, 25);
        viewIdToIndex.put(R.id.ll_team_manage_container, 26);
        viewIdToIndex.put(R.id.tv_team_icon, 27);
        viewIdToIndex.put(R.id.iv_team_icon_more, 28);
        viewIdToIndex.put(R.id.v_div_1, 29);
        viewIdToIndex.put(R.id.tv_team_name, 30);
        viewIdToIndex.put(R.id.iv_team_name_more, 31);
        viewIdToIndex.put(R.id.v_div_2, 32);
        viewIdToIndex.put(R.id.tv_set_team_managers, 33);
        viewIdToIndex.put(R.id.iv_set_team_managers_more, 34);
        viewIdToIndex.put(R.id.v_div_3, 35);
        viewIdToIndex.put(R.id.tv_team_mute_member, 36);
        viewIdToIndex.put(R.id.iv_team_mute_member_more, 37);
        viewIdToIndex.put(R.id.v_div_4, 38);
        viewIdToIndex.put(R.id.tv_team_join_auth, 39);
        viewIdToIndex.put(R.id.v_div_5, 40);
        viewIdToIndex.put(R.id.tv_team_group_statistics, 41);
        viewIdToIndex.put(R.id.iv_team_group_statistics_more, 42);
    }

    public TeamSettingsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 43 slots in all. Every cast below must match the class of the view at that slot, or
        // construction throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 43, includedLayouts, viewIdToIndex);
        this.saveButton = (android.widget.Button) bindings[20];
        this.saveButton.setTag(null);
        this.moreIcon = (android.widget.ImageView) bindings[22];
        this.managersMoreIcon = (android.widget.ImageView) bindings[34];
        this.groupStatsMoreIcon = (android.widget.ImageView) bindings[42];
        this.teamIcon = (com.dratavan.cutesound.common.widget.CircleImageView) bindings[9];
        this.teamIcon.setTag(null);
        this.teamIconMoreIcon = (android.widget.ImageView) bindings[28];
        this.muteMemberMoreIcon = (android.widget.ImageView) bindings[37];
        this.teamNameMoreIcon = (android.widget.ImageView) bindings[31];
        this.manageContainer = (android.widget.LinearLayout) bindings[26];
        this.manageLabel = (android.widget.TextView) bindings[25];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.teamNameText = (android.widget.TextView) bindings[11];
        this.teamNameText.setTag(null);
        this.managerCountText = (android.widget.TextView) bindings[13];
        this.managerCountText.setTag(null);
        this.muteCountText = (android.widget.TextView) bindings[15];
        this.muteCountText.setTag(null);
        this.groupAmountText = (android.widget.TextView) bindings[19];
        this.groupAmountText.setTag(null);
        this.memberRoleText = (android.widget.TextView) bindings[3];
        this.memberRoleText.setTag(null);
        this.iconRow = (android.widget.RelativeLayout) bindings[7];
        this.iconRow.setTag(null);
        this.officePositionRow = (android.widget.RelativeLayout) bindings[18];
        this.officePositionRow.setTag(null);
        this.managersRow = (android.widget.RelativeLayout) bindings[4];
        this.managersRow.setTag(null);
        this.muteMemberRow = (android.widget.RelativeLayout) bindings[12];
        this.muteMemberRow.setTag(null);
        // authenticationRow and authRow are id-mapped and receive neither a tag reset nor a
        // listener.
        this.authenticationRow = (android.widget.RelativeLayout) bindings[24];
        this.nameRow = (android.widget.RelativeLayout) bindings[8];
        this.nameRow.setTag(null);
        this.joinAuthRow = (android.widget.RelativeLayout) bindings[16];
        this.joinAuthRow.setTag(null);
        this.statisticsRow = (android.widget.RelativeLayout) bindings[1];
        this.statisticsRow.setTag(null);
        this.memberRoleRow = (android.widget.RelativeLayout) bindings[14];
        this.memberRoleRow.setTag(null);
        this.joinRow = (android.widget.RelativeLayout) bindings[10];
        this.joinRow.setTag(null);
        this.authRow = (android.widget.RelativeLayout) bindings[23];
        this.joinAuthSwitch = (com.dratavan.xchat_android_library.widget.IOSSwitchView) bindings[17];
        this.joinAuthSwitch.setTag(null);
        this.promptSwitch = (com.dratavan.xchat_android_library.widget.IOSSwitchView) bindings[5];
        this.promptSwitch.setTag(null);
        this.titleBar = (com.dratavan.cutesound.base.TitleBar) bindings[21];
        this.managersLabel = (android.widget.TextView) bindings[33];
        this.joinAuthText = (android.widget.TextView) bindings[6];
        this.joinAuthText.setTag(null);
        this.groupStatsText = (android.widget.TextView) bindings[41];
        this.iconLabel = (android.widget.TextView) bindings[27];
        this.joinAuthLabel = (android.widget.TextView) bindings[39];
        this.memberCountText = (android.widget.TextView) bindings[2];
        this.memberCountText.setTag(null);
        this.muteMemberLabel = (android.widget.TextView) bindings[36];
        this.nameLabel = (android.widget.TextView) bindings[30];
        this.divider1 = (android.view.View) bindings[29];
        this.divider2 = (android.view.View) bindings[32];
        this.divider3 = (android.view.View) bindings[35];
        this.divider4 = (android.view.View) bindings[38];
        this.divider5 = (android.view.View) bindings[40];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Writes 0x4 alone, which falls inside both the 0x5 and 0x6 masks. The next pass therefore
     * recomputes every text and re-applies the listener.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Variable id 23 selects TeamInfo and id 6 the click listener. Any other id returns
            // false, and a value of the wrong type throws ClassCastException.
            if (23 == variableId) {
                setTeamInfo((com.dratavan.xchat_android_core.team.bean.TeamInfo) variable);
            }
            else if (6 == variableId) {
                setClickListener((android.view.View.OnClickListener) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Null is allowed and resets the displayed team data to defaults on the next pass. Bit 0x1 is
     * OR-ed in, so other pending bits stay.
     */
    public void setTeamInfo(@Nullable com.dratavan.xchat_android_core.team.bean.TeamInfo TeamInfo) {
        this.mTeamInfo = TeamInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    /**
     * Returns the stored reference itself. Changes a caller makes through it are not shown until
     * some later call raises a dirty bit.
     */
    @Nullable
    public com.dratavan.xchat_android_core.team.bean.TeamInfo getTeamInfo() {
        return mTeamInfo;
    }
    /**
     * Bit 0x2 drives only the listener block, so changing the listener does not recompute any
     * text.
     */
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Every value is first computed into locals and then applied in later blocks, so a pass that
     * only changes the listener leaves all texts and switches untouched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter running during this pass raises new bits
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when teamInfo is null: counts and role are 0, both switch states are
        // false, and the texts are null.
        int role = 0;
        int memberCount = 0;
        boolean promt = false;
        String teamAmount = null;
        double totalAmount = 0;
        com.dratavan.xchat_android_core.team.bean.TeamInfo teamInfo = mTeamInfo;
        java.lang.String teamInfoGetIcon = null;
        java.lang.String teamInfoGetName = null;
        int teamInfoGetManagerCount = 0;
        java.lang.String screenAmountScreenAmountTeamInfoGetTotalAmountGroupAmount = null;
        boolean verify = false;
        java.lang.String teamInfoGetRoleTeamMemberInfoGetTeamMemberRoleNameTeamInfoGetRole = null;
        java.lang.String joinAuthState = null;
        java.lang.String managerCountValueOfTeamInfoGetManagerCount = null;
        int disabledCount = 0;
        com.dratavan.xchat_android_core.family.bean.FamilyInfo myFamily = null;
        java.lang.String memberCountContextGetResourcesGetStringRMemberCountMemberCount = null;
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.String muteCountValueOfTeamInfoGetDisabledCount = null;
        java.lang.String teamInfoGetMoneyName = null;

        // 0x5 covers a new TeamInfo (0x1) or a full invalidation (0x4); a listener-only change
        // (0x2) skips all formatting. On every such pass the family is fetched from FamilyModel,
        // even when teamInfo is null.
        if ((dirtyFlags & 0x5L) != 0) {



                    // read FamilyModel.Instance().getMyFamily()
                    myFamily = com.dratavan.xchat_android_core.family.model.FamilyModel.Instance().getMyFamily();


                // Every TeamInfo read is inside this null check, so a null value leaves the
                // defaults above in place.
                if(teamInfo != null) {
                    // read teamInfo.getTotalAmount()
                    totalAmount = teamInfo.getTotalAmount();
                    // read teamInfo.getManagerCount()
                    teamInfoGetManagerCount = teamInfo.getManagerCount();
                    // read teamInfo.isVerify()
                    verify = teamInfo.isVerify();
                    // read teamInfo.getIcon()
                    teamInfoGetIcon = teamInfo.getIcon();
                    // read teamInfo.getName()
                    teamInfoGetName = teamInfo.getName();
                    // read teamInfo.isPromt()
                    promt = teamInfo.isPromt();
                    // read teamInfo.getRole()
                    role = teamInfo.getRole();
                    // read teamInfo.getDisabledCount()
                    disabledCount = teamInfo.getDisabledCount();
                    // read teamInfo.getMemberCount()
                    memberCount = teamInfo.getMemberCount();
                }
            // This test repeats the enclosing mask. It records in the local copy which branch
            // verify took, 0x10 for true and 0x8 for false, and no later test in this method reads
            // those two bits.
            if((dirtyFlags & 0x5L) != 0) {
                if(verify) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // With no family or no money name, the suffix is the empty string, so the amount
                // text is the formatted total alone. Each of the three count texts fills its
                // resource pattern with one count through String.format; a pattern with one %d and
                // a manager count of 3 puts 3 in that place, or 0 when teamInfo is null. The role
                // text comes from TeamMemberInfo.getTeamMemberRoleName(role).
                if(myFamily != null) {
                    // read FamilyModel.Instance().getMyFamily().getMoneyName()
                    teamInfoGetMoneyName = myFamily.getMoneyName();
                }

                // read AmountFormatter.format(totalAmount)
                teamAmount = AmountFormatter.format(totalAmount);
                // read String.format(managerCountText.getResources().getString(R.string.text_team_manager_count), teamInfoGetManagerCount)
                managerCountValueOfTeamInfoGetManagerCount = String.format(managerCountText.getResources().getString(R.string.text_team_manager_count), teamInfoGetManagerCount);
                // read TeamMemberInfo.getTeamMemberRoleName(role)
                teamInfoGetRoleTeamMemberInfoGetTeamMemberRoleNameTeamInfoGetRole = TeamMemberInfo.getTeamMemberRoleName(role);
                // read String.format(muteCountText.getResources().getString(R.string.text_team_mute_member_count), teamInfoGetDisabledCount)
                muteCountValueOfTeamInfoGetDisabledCount = String.format(muteCountText.getResources().getString(R.string.text_team_mute_member_count), disabledCount);
                // read String.format(memberCountText.getResources().getString(R.string.text_team_member_count), teamInfoGetMemberCount)
                memberCountContextGetResourcesGetStringRMemberCountMemberCount = String.format(memberCountText.getResources().getString(R.string.text_team_member_count), memberCount);

                // read teamAmount + teamInfoGetMoneyName
                screenAmountScreenAmountTeamInfoGetTotalAmountGroupAmount = teamAmount + (teamInfoGetMoneyName != null ? teamInfoGetMoneyName : "");
        }

        // verify picks the on or off string from joinAuthText's resources. With a null teamInfo,
        // verify is false, so the off string is chosen.
        if ((dirtyFlags & 0x5L) != 0) {

                // read verify ? context.getResources().getString(R.string.text_team_join_auth_on) : context.getResources().getString(R.string.text_team_join_auth_off)
                joinAuthState = ((verify) ? (joinAuthText.getResources().getString(R.string.text_team_join_auth_on)) : (joinAuthText.getResources().getString(R.string.text_team_join_auth_off)));
        }
        // 0x6 matches a listener change or a full invalidation, so a TeamInfo-only change (0x1)
        // leaves the listeners as they are. A null listener is passed through unchanged.
        if ((dirtyFlags & 0x6L) != 0) {

                    this.saveButton.setOnClickListener(clickListener);
                    this.iconRow.setOnClickListener(clickListener);
                    this.officePositionRow.setOnClickListener(clickListener);
                    this.managersRow.setOnClickListener(clickListener);
                    this.muteMemberRow.setOnClickListener(clickListener);
                    this.nameRow.setOnClickListener(clickListener);
                    this.joinAuthRow.setOnClickListener(clickListener);
                    this.statisticsRow.setOnClickListener(clickListener);
                    this.memberRoleRow.setOnClickListener(clickListener);
                    this.joinRow.setOnClickListener(clickListener);
                    this.joinAuthSwitch.setOnClickListener(clickListener);
                    this.promptSwitch.setOnClickListener(clickListener);
        }
        // Applies the values computed above. joinAuthSwitch and joinAuthText both come from the
        // same verify value, so they agree after each pass.
        if ((dirtyFlags & 0x5L) != 0) {

                // The icon goes through the project's ViewAdapter with a string that is null when
                // teamInfo is null.
                ViewAdapter.setNomalUrl(this.teamIcon, teamInfoGetIcon);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.teamNameText, teamInfoGetName);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.managerCountText, managerCountValueOfTeamInfoGetManagerCount);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.muteCountText, muteCountValueOfTeamInfoGetDisabledCount);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.groupAmountText, screenAmountScreenAmountTeamInfoGetTotalAmountGroupAmount);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.memberRoleText, teamInfoGetRoleTeamMemberInfoGetTeamMemberRoleNameTeamInfoGetRole);
                // Both switches receive false when teamInfo is null.
                ViewAdapter.setIsOn(this.joinAuthSwitch, verify);
                ViewAdapter.setIsOn(this.promptSwitch, promt);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.joinAuthText, joinAuthState);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.memberCountText, memberCountContextGetResourcesGetStringRMemberCountMemberCount);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
