/*
 * Shows a team's members in a server-paged list and lets the user act on them according to the
 * operation type in the launch intent. init reads the intent, builds the adapter, wires the
 * refresh layout callbacks and starts the first load. loadMembers is the single fetch path, and
 * every refresh, load-more and team-change reload shares its pageIndex and loading flag.
 * onOperationClick opens confirm dialogs built with this activity; the remove, manager and mute
 * methods then call the server and patch the row and counters in place. With operation type 0,
 * tapping a row finishes the screen and returns that member.
 */
package com.dratavan.cutesound.team.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.f.d;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.TeamMemberListBinding;
import com.dratavan.cutesound.base.BaseBindingActivity;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.team.common.TeamPlaceholder;
import com.dratavan.cutesound.team.adapter.TeamMemberListAdapter;
import com.dratavan.cutesound.team.data.TeamViewModel;
import com.dratavan.cutesound.team.bean.NimTeamMember;
import com.dratavan.xchat_android_core.family.bean.FamilyMemberInfo;
import com.dratavan.xchat_android_core.team.bean.TeamInfo;
import com.dratavan.xchat_android_core.team.bean.TeamMemberInfo;
import com.dratavan.xchat_android_core.team.model.TeamModel;
import com.dratavan.xchat_android_library.annotation.ContentLayout;
import com.dratavan.xchat_android_library.bus.RxBusHelper;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员列表
 *
 */
@ContentLayout(layout = R.layout.activity_team_member_list)
public class TeamMemberListActivity extends BaseBindingActivity<TeamMemberListBinding>
        implements BaseQuickAdapter.OnItemClickListener, TeamMemberListAdapter.OperationListener {
    /**
     * Launches the list for a result with request code 16; the context is cast to Activity, so it
     * must be one or a ClassCastException is thrown.
     */
    public static void start(Context context, String teamId, String extraId, int operationType) {
        Intent intent = new Intent(context, TeamMemberListActivity.class);
        intent.putExtra("KEY_OPERATION_TYPE", operationType);
        intent.putExtra("EXTRA_ID", extraId);
        intent.putExtra("EXTRA_TEAM_ID", teamId);
        ((Activity) context).startActivityForResult(intent, 16);
    }

    private TeamViewModel memberModel;

    private TeamMemberListAdapter memberAdapter;
    /**
     * Read from KEY_OPERATION_TYPE with default 0 and passed to the adapter; 0 makes a row tap
     * return the member, and 1 can add the title-bar actions.
     */
    private int operationType;
    /**
     * Team id sent with every server call here: paging, adding, kicking, manager and mute
     * requests.
     */
    private String extraId;
    /**
     * Team id used for TeamModel's cached TeamInfo, for NIM's local team query and as the tid of a
     * returned member.
     */
    private String teamId;
    private TeamInfo teamInfo;
    /**
     * Page the next load asks for; each load sets it and it moves up by one only after a non-empty
     * page, so after page 1 succeeds it is 2 and load-more requests page 2.
     */
    private int pageIndex = 1;
    /**
     * While a request is in flight, loadMembers returns at once, so a reload asked for
     * mid-request, including one from a team change event, is dropped rather than queued.
     */
    private boolean loading = false;

    private TitleBar.Action addMemberAction = new TitleBar.Action() {
        @Override
        public int getDrawable() {
            return R.drawable.ic_family_member_add;
        }

        @Override
        public String getText() {
            return null;
        }

        @Override
        public void performAction(View view) {
            AddMemberActivity.startWithTeamId(TeamMemberListActivity.this, teamId);
        }
    };

    /**
     * Opens the search screen with the cached team's tid and the same operation type, so search
     * results allow the same actions.
     */
    private TitleBar.Action searchAction = new TitleBar.Action() {
        @Override
        public int getDrawable() {
            return R.drawable.ic_family_list_search;
        }

        @Override
        public String getText() {
            return null;
        }

        @Override
        public void performAction(View view) {
            TeamMemberSearchListActivity.start(TeamMemberListActivity.this, teamInfo.getTid(), operationType);
        }
    };

    @Override
    protected void init() {
        initTitleBar(getString(R.string.title_team_member_list));
        memberModel = new TeamViewModel();

        operationType = getIntent().getIntExtra("KEY_OPERATION_TYPE", 0);
        extraId = getIntent().getStringExtra("EXTRA_ID");
        teamId = getIntent().getStringExtra("EXTRA_TEAM_ID");

        // The search and add buttons appear only for operation type 1 when the cached role for
        // teamId is 1 or 2; the cache must hold this team or the lookup call throws.
        if (operationType == 1 && (TeamModel.get().getTeamInfoCache(teamId).getRole() == 1||
                TeamModel.get().getTeamInfoCache(teamId).getRole() == 2)) {
            mBinding.titleBar.addAction(searchAction);
            mBinding.titleBar.addAction(addMemberAction);
        }

        memberAdapter = new TeamMemberListAdapter(this, operationType);
        mBinding.memberRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mBinding.memberRecycler.setAdapter(memberAdapter);
        memberAdapter.setOperationListener(this);
        memberAdapter.setOnItemClickListener(this);
        // Change animations are off, so rows redrawn by notifyItemChanged after a role or mute
        // change update in place without a crossfade.
        mBinding.memberRecycler.getItemAnimator().setChangeDuration(0);
        ((SimpleItemAnimator) mBinding.memberRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        // The cached count shows until the first response replaces it with the server's count.
        showMemberCount(String.valueOf(TeamModel.get().getTeamInfoCache(teamId).getMemberCount()));

        teamInfo = TeamModel.get().getTeamInfoCache(teamId);

        showLoading();

        mBinding.setClickListener(this);

        mBinding.refreshLayout.a(true);
        // The first callback restarts at page 1 and the second loads pageIndex; with no network
        // they only call l() or m(), and the second also stops at m() while the list is empty, so
        // paging never runs before page 1 has rows.
        mBinding.refreshLayout.a(new d() {
            @Override
            public void a_(h refreshLayout) {
                if (!NetworkUtil.isNetAvailable(TeamMemberListActivity.this)) {
                    mBinding.refreshLayout.l();
                } else {
                    TeamMemberListActivity.this.reloadMembers();
                }
            }

            @Override
            public void a(h refreshLayout) {
                if (!NetworkUtil.isNetAvailable(TeamMemberListActivity.this)) {
                    mBinding.refreshLayout.m();
                } else {
                    if (CollectionUtils.isEmpty(memberAdapter.getData())) {
                        mBinding.refreshLayout.m();
                        return;
                    }
                    loadMembers(pageIndex);
                }
            }
        });

        // After the first load, a posted TeamPlaceholder reloads from page 1; the search screen
        // posts one after a removal.
        reloadMembers();
        observeTeamChanges();
    }

    private void observeTeamChanges() {
        RxBusHelper.subscribe(TeamPlaceholder.class, mCompositeDisposable, new Consumer<TeamPlaceholder>() {
            @Override
            public void accept(TeamPlaceholder message) throws Exception {
                onTeamChanged(message);
            }

            public void onTeamChanged(TeamPlaceholder message) throws Exception {
                reloadMembers();
            }

        });
    }
    private void reloadMembers() {
        loadMembers(1);
    }
    /**
     * Fetches one page for extraId, bound to the activity lifecycle; the callback clears loading
     * first on both outcomes, then page 1 replaces the adapter data and later pages append.
     */
    private void loadMembers(int index) {
        if (loading) {
            return;
        }

        pageIndex = index;
        loading = true;
        memberModel.queryTeamMembers(extraId, String.valueOf(pageIndex))
                .compose(bindToLifecycle())
                .subscribe((data, error) -> {
                    loading = false;
                    if (error != null) {
                        toast(error.getMessage());
                        // If page 1 fails while rows are already shown, the old rows stay and only
                        // l() is called; otherwise showLoadEnd decides.
                        if (pageIndex == 1 && !CollectionUtils.isEmpty(memberAdapter.getData())) {
                            mBinding.refreshLayout.l();
                        } else {
                            showLoadEnd();
                        }
                    } else {
                        List<TeamMemberInfo> teamMemberList = data.getMemberList();
                        if (!CollectionUtils.isEmpty(teamMemberList)) {
                            hideStatus();

                            if (pageIndex == 1) {
                                memberAdapter.setNewData(teamMemberList);
                                mBinding.refreshLayout.l();
                            } else {
                                memberAdapter.addData(teamMemberList);
                                mBinding.refreshLayout.m();
                            }
                            pageIndex++;

                        } else {
                            // An empty page leaves pageIndex unchanged, so the next load-more asks
                            // for the same page again.
                            showLoadEnd();
                        }
                        // The server total replaces the shown count on every successful response,
                        // empty or not.
                        showMemberCount(String.valueOf(data.getCount()));
                    }
                });
    }

    private void showMemberCount(String str) {
        mBinding.memberCountText.setText(getString(R.string.family_member_label2, str));
    }

    /**
     * pageIndex still holds the page that failed or came back empty, so 1 means there are no
     * members at all and the no-data state is shown.
     */
    private void showLoadEnd() {
        if (pageIndex == 1) {
            showNoData();
            mBinding.refreshLayout.l();
        } else {
            mBinding.refreshLayout.m();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Request code 100 returns the picked members. Their uids are sent as strings, and the
        // list reloads from page 1 on success. Failures are logged and shown to the user.
        if (requestCode == 100) {
            ArrayList<FamilyMemberInfo> selectedMemberList = (ArrayList<FamilyMemberInfo>) data.getSerializableExtra("EXTRA_SELECTED_MEMBER");
            if (selectedMemberList != null) {
                List<String> erbanList = new ArrayList<>();
                for (FamilyMemberInfo member : selectedMemberList) {
                    erbanList.add(String.valueOf(member.getUid()));
                }
                memberModel.addMembers(extraId, erbanList.toArray(new String[erbanList.size()]))
                        .subscribe((data1, error) -> {
                            if (error != null) {
                                error.printStackTrace();
                                toast(error.getMessage());
                            } else {
                                reloadMembers();
                            }
                        });
            }
        }
    }

    /**
     * The parameter shadows the field and names the row action: 1 removes, 2 toggles manager
     * status, 3 mutes after confirmation or unmutes at once; any other value does nothing.
     */
    @Override
    public void onOperationClick(int position, TeamMemberInfo member, int operationType) {
        switch (operationType) {
            case 1:
                getDialogManager().showConfirmDialog(new String[]{"移出后将收不到群消息，确认移出", member.getNick(), "吗?"},
                        new MemberRemoveCallback(this, member, position));
                break;
            case 2:
                // A member who is not ROLE_TEAM_MANAGER is offered promotion and a manager is
                // offered demotion; the choice reaches the callback as grantManager.
                boolean grantManager = member.getRole() != TeamMemberInfo.ROLE_TEAM_MANAGER;
                String[] text = grantManager ? new String[]{"成为管理员后将拥有修改群名称的权限，确定设置", member.getNick(), "为群管理吗？"} : new String[]{"取消管理员后将不再拥有修改群名称的权限，确定取消", member.getNick(), "为群管理吗？"};
                getDialogManager().showConfirmDialog(text, new MemberSettingCallback(this, member, grantManager, position));
                break;
            case 3:
                if (!member.isDisable()) {
                    getDialogManager().showConfirmDialog(new String[]{"禁言后将不能在群里发言，确定要禁言", member.getNick(), "吗?"},
                            new MemberDialogCallback(this, member, position));
                } else {
                    setMemberDisabled(member, false, position);
                }
                break;
        }
    }

    /**
     * On success the row at pos is removed, and the count is read again from NIM's local team for
     * teamId instead of being decremented.
     */
    final void removeMember(TeamMemberInfo member, int pos) {
        memberModel.kickOutTeamMember(extraId, String.valueOf(member.getUid()))
                .compose(bindToLifecycle())
                .subscribe((res, error) -> {
                    if (error != null) {
                        error.printStackTrace();
                        toast(error.getMessage());
                    } else {
                        memberAdapter.remove(pos);
                        showMemberCount(String.valueOf(NIMClient.getService(TeamService.class).queryTeamBlock(teamId).getMemberCount()));
                    }
                });
    }

    /**
     * On success the role becomes 2 when granted or 3 when revoked, the manager count moves by
     * one, and only row pos is redrawn.
     */
    final void setManager(TeamMemberInfo member, boolean grantManager, int pos) {
        memberModel.setTeamManager(extraId, String.valueOf(member.getUid()), grantManager)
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

    @SuppressLint("CheckResult")
    private void setMemberDisabled(TeamMemberInfo member, boolean disable, int pos) {
        memberModel.muteTeamMember(extraId, String.valueOf(member.getUid()), disable)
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
     * The pick carries the member's uid as NIM account, teamId as tid and type 2; a null item
     * still finishes with RESULT_OK but with no extras.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (operationType == 0) {
            Intent intent = new Intent();
            TeamMemberInfo teamMemberInfo = (TeamMemberInfo) adapter.getItem(position);
            if (teamMemberInfo != null) {
                NimTeamMember info = new NimTeamMember();
                info.setTid(teamId);
                info.setAccount(String.valueOf(teamMemberInfo.getUid()));
                info.setTeamNick(teamMemberInfo.getTeamNick());
                intent.putExtra("data", info);
                intent.putExtra("type", 2);
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
