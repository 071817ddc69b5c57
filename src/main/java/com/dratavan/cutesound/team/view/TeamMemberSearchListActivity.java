/*
 * Searches a team's members by keyword and lets the user act on the matches with the same adapter
 * and operations as the member list screen. init reads the id and operation type from the intent,
 * loads the cached TeamInfo and wires the search box. The IME action and the cancel text both run
 * searchMembers, and the clear icon empties the box. Server calls use the cached team's getId(),
 * while the intent id serves the cache lookup and a returned member's tid. A successful removal
 * posts TeamPlaceholder so the list screen reloads, and with operation type 0 a tapped result is
 * returned to the caller.
 */
package com.dratavan.cutesound.team.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.SearchBinding;
import com.dratavan.cutesound.base.BaseBindingActivity;
import com.dratavan.cutesound.team.common.TeamPlaceholder;
import com.dratavan.cutesound.team.adapter.TeamMemberListAdapter;
import com.dratavan.cutesound.team.data.TeamViewModel;
import com.dratavan.cutesound.team.bean.NimTeamMember;
import com.dratavan.xchat_android_core.team.bean.TeamInfo;
import com.dratavan.xchat_android_core.team.bean.TeamMemberInfo;
import com.dratavan.xchat_android_core.team.model.TeamModel;
import com.dratavan.xchat_android_library.annotation.ContentLayout;
import com.dratavan.xchat_android_library.bus.RxBusHelper;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.Iterator;

/**
 * 群成员搜索列表
 *
 */
@ContentLayout(layout = R.layout.activity_team_member_search_list)
public class TeamMemberSearchListActivity extends BaseBindingActivity<SearchBinding>
        implements BaseQuickAdapter.OnItemClickListener, TeamMemberListAdapter.OperationListener {
    /**
     * Starts for a result with request code 16 from an Activity context; the list screen passes
     * the cached team's tid, stored under EXTRA_ID.
     */
    public static void start(Context context, String teamId, int operationType) {
        Intent intent = new Intent(context, TeamMemberSearchListActivity.class);
        intent.putExtra("KEY_OPERATION_TYPE", operationType);
        intent.putExtra("EXTRA_ID", teamId);
        ((Activity) context).startActivityForResult(intent, 16);
    }
    private TeamViewModel memberModel;
    private TeamMemberListAdapter memberAdapter;
    private int operationType;
    private String teamId;
    private TeamInfo teamInfo;
    @Override
    protected void init() {
        memberModel = new TeamViewModel();
        operationType = getIntent().getIntExtra("KEY_OPERATION_TYPE", 0);
        teamId = getIntent().getStringExtra("EXTRA_ID");

        // The team must be in the cache: its getId() is sent with every search and member
        // operation below.
        teamInfo = TeamModel.get().getTeamInfoCache(teamId);

        memberAdapter = new TeamMemberListAdapter(this, operationType);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mBinding.recyclerView.setAdapter(memberAdapter);
        memberAdapter.setOperationListener(this);
        memberAdapter.setOnItemClickListener(this);

        // The search header is added as an adapter header above the results.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_search_header, null, false);
        memberAdapter.addHeaderView(view);

        // The watcher only toggles the clear icon, so nothing is searched while typing.
        mBinding.searchEdit.addTextChangedListener(searchTextWatcher);
        mBinding.searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The IME search action or Enter runs the search and is consumed. As with the search
        // button, the keyboard hides once a query has started and stays up for an empty keyword.
        mBinding.searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if ((actionId == EditorInfo.IME_ACTION_SEARCH
                    || (null != event && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                //处理事件
                boolean isEmpty = searchMembers(v.getText().toString());
                if (!isEmpty) {
                    hideIME();
                }
                return true;
            }
            return false;
        });
        // Hidden at first because the box starts empty; the watcher shows it once text is entered.
        mBinding.clearIcon.setVisibility(View.GONE);
        mBinding.setClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // cancelText runs a search like the IME action and keeps the keyboard up for an empty
        // keyword; clearing the text lets the watcher hide the clear icon.
        int id = view.getId();
        if (id == mBinding.backIcon.getId()) {
            hideIME();
            finish();
        } else if (id == mBinding.cancelText.getId()) {
            boolean isEmpty = searchMembers(mBinding.searchEdit.getText().toString());
            if (isEmpty) return;
            hideIME();
        } else if (id == mBinding.clearIcon.getId()) {
            mBinding.searchEdit.setText("");
        }
    }

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s.toString())) {
                mBinding.clearIcon.setVisibility(View.GONE);
            } else {
                mBinding.clearIcon.setVisibility(View.VISIBLE);}
        }
    };

    /** 搜索成员 **/
    @SuppressLint("CheckResult")
    private boolean searchMembers(String keyword) {

        // Returns true only for an empty keyword, after a prompt toast, and false once a page-1
        // query has been sent, which callers use to decide whether to hide the keyboard. Matches
        // replace the adapter list, no matches show the no-data state and an error shows the page
        // error.
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(TeamMemberSearchListActivity.this, "请输入搜索内容!", Toast.LENGTH_SHORT).show();
            return true;
        }
        showLoading();
        memberModel.queryErbanNo(teamInfo.getId(), keyword, 1)
                .compose(bindToLifecycle())
                .subscribe((data, error) -> {
                    hideStatus();
                    if (error != null) {
                        error.printStackTrace();
                        showPageError(0);
                    } else {
                        if (!CollectionUtils.isEmpty(data)) {
                            memberAdapter.setNewData(data);
                        } else {
                            showNoData();
                        }
                    }
                });
        return false;
    }

    @Override
    public void onOperationClick(int position, TeamMemberInfo member, int operationType) {
        // Same dispatch as the list screen, except that the removal confirm callback gets no
        // position and removeMember finds the row by member id.
        switch (operationType) {
            case 1:
                getDialogManager().showConfirmDialog(new String[]{"移出后将收不到群消息，确认移出", member.getNick(), "吗?"},
                        new SearchMemberRemoveCallback(this, member));
                break;
            case 2:
                boolean grantManager = member.getRole() != TeamMemberInfo.ROLE_TEAM_MANAGER;
                String[] text = grantManager ? new String[]{"成为管理员后将拥有修改群名称的权限，确定设置", member.getNick(), "为群管理吗？"} : new String[]{"取消管理员后将不再拥有修改群名称的权限，确定取消", member.getNick(), "为群管理吗？"};
                getDialogManager().showConfirmDialog(text, new SearchMemberSettingCallback(this, member, grantManager, position));
                break;
            case 3:
                if (!member.isDisable()) {
                    getDialogManager().showConfirmDialog(new String[]{"禁言后将不能在群里发言，确定要禁言", member.getNick(), "吗?"},
                            new SearchMemberDialogCallback(this, member, position));
                } else {
                    setMemberDisabled(member, false, position);
                }
                break;
        }
    }

    /**
     * On success, posts TeamPlaceholder, which makes the list screen reload from page 1, then
     * deletes the first result whose getId() matches and redraws the whole list.
     */
    final void removeMember(TeamMemberInfo member) {
        memberModel.kickOutTeamMember(teamInfo.getId(), String.valueOf(member.getUid()))
                .compose(bindToLifecycle())
                .subscribe((res, error) -> {
                    if (error == null) {
                        toast("成功移出群");
                        RxBusHelper.post(new TeamPlaceholder());
                        Iterator<TeamMemberInfo> ite = memberAdapter.getData().iterator();
                        while(ite.hasNext())
                        {
                            TeamMemberInfo net = ite.next();
                            if (net.getId().equals(member.getId()))
                            {
                                ite.remove();
                                break;
                            }
                        }
                        memberAdapter.notifyDataSetChanged();
                    } else {
                        error.printStackTrace();
                        toast(error.getMessage());
                    }
                });
    }

    /**
     * Same local update as the list screen: role 2 or 3, manager count up or down by one, row pos
     * redrawn.
     */
    final void setManager(TeamMemberInfo member, boolean grantManager, int pos) {
        memberModel.setTeamManager(teamInfo.getId(), String.valueOf(member.getUid()), grantManager)
                .compose(bindToLifecycle())
                .subscribe((res, error) -> {
                    if (error != null) {
                        error.printStackTrace();
                        toast(error.getMessage());
                    } else {
                        member.setRole(grantManager ? 2 : 3);
                        teamInfo.setManagerCount(grantManager ? teamInfo.getManagerCount() + 1 : teamInfo.getManagerCount() - 1);
                        memberAdapter.notifyItemChanged(pos);
                    }
                });
    }

    final void muteMember(TeamMemberInfo member, int pos) {
        setMemberDisabled(member, true, pos);
    }

    /**
     * Unmuting calls this directly from onOperationClick without a dialog; on success the disabled
     * count moves by one in the same direction as the flag.
     */
    @SuppressLint("CheckResult")
    private void setMemberDisabled(TeamMemberInfo member, boolean disable, int pos) {
        memberModel.muteTeamMember(teamInfo.getId(), String.valueOf(member.getUid()), disable)
                .compose(bindToLifecycle())
                .subscribe((res, error) -> {
                    if (error != null) {
                        error.printStackTrace();
                        toast("操作失败");
                    } else {
                        member.setDisable(disable);
                        teamInfo.setDisabledCount(disable ? teamInfo.getDisabledCount() + 1 : teamInfo.getDisabledCount() - 1);
                        memberAdapter.notifyItemChanged(pos);
                    }
                });
    }

    /**
     * Unlike the list screen, the member's own account is returned rather than its uid, and no
     * type extra is added; a null item still returns RESULT_OK with an empty intent.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (operationType == 0) {
            Intent intent = new Intent();
            TeamMemberInfo teamMemberInfo = (TeamMemberInfo) adapter.getItem(position);
            if (teamMemberInfo != null) {
                NimTeamMember info = new NimTeamMember();
                info.setTid(teamId);
                info.setAccount(teamMemberInfo.getAccount());
                info.setTeamNick(teamMemberInfo.getTeamNick());
                intent.putExtra("data", info);
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
