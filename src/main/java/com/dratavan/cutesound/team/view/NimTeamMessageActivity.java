/*
 * Shows a team chat screen built around one TeamMessageFragment, which fragment() creates and
 * every other method reaches through the messageFragment field. start opens the screen with the
 * account and team customization in the intent. onCreate wires the views and the manage-icon
 * click, registers the team, member and contact observers (onDestroy removes them), and listens
 * for TeamEvent bus events. Each onStart rebuilds the input panel from family settings. Each
 * onResume reloads the team and re-subscribes to @-mention strings. The team field is set only by
 * updateTeamUI and is read by the observers and the manage click.
 */
package com.dratavan.cutesound.team.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.ImageAction;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nim.uikit.common.activity.ToolBarOptions;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.family.view.activity.FamilyHomeActivity;
import com.dratavan.cutesound.team.data.TeamViewModel;
import com.dratavan.cutesound.ui.im.actions.FamilyGameAction;
import com.dratavan.cutesound.ui.im.actions.LuckyMoneyAction;
import com.dratavan.cutesound.ui.im.avtivity.BaseMessageActivity;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.DragLayout;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_core.family.model.FamilyModel;
import com.dratavan.xchat_android_core.team.bean.TeamEvent;
import com.dratavan.xchat_android_core.team.model.TeamModel;
import com.dratavan.xchat_android_library.bus.RxBus;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NimTeamMessageActivity extends BaseMessageActivity {

    private Team team;
    private View invalidTeamTip;
    private TextView invalidTeamText;
    private ImageView teamManageIcon;
    private DragLayout avatarLayout;
    private ImageView avatarImage;

    private TeamMessageFragment messageFragment;
    private TeamViewModel teamInfoRepo;

    /**
     * The activity reads "account" and "customization" back from these extras through the intent
     * bundle that fragment() hands to the message fragment. CLEAR_TOP with SINGLE_TOP reuses a
     * running instance at the top of the task instead of stacking a second chat screen.
     */
    public static void start(Context context, String account) {
        Intent intent = new Intent();
        intent.putExtra("account", account);
        intent.putExtra("customization", NimUIKitImpl.commonTeamSessionCustomization);
        intent.setClass(context, NimTeamMessageActivity.class);
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        intent.addFlags(flags);
        context.startActivity(intent);
    }

    /**
     * Looks up the views that updateTeamUI later toggles. The family avatar is loaded once here,
     * so a family icon changed while the screen is open shows only after the activity is
     * recreated.
     */
    protected void initViews() {
        invalidTeamTip = findViewById(R.id.invalid_team_tip);
        invalidTeamText = findViewById(R.id.invalid_team_text);
        teamManageIcon = findViewById(R.id.iv_team_member_list);
        avatarLayout = findViewById(R.id.avatar_image_layout);
        avatarImage = findViewById(R.id.avatar_image);
        // Re-reads the current family on each click rather than capturing it, so a family joined
        // or left after the screen opened is honoured; with no family the click does nothing.
        avatarLayout.setOnClickListener(v -> {
            if (FamilyModel.Instance().getMyFamily() != null) {
                FamilyHomeActivity.start(this, FamilyModel.Instance().getMyFamily().getFamilyId());
            }
        });
        if (FamilyModel.Instance().getMyFamily() != null) {
            ImageLoadUtils.loadAvatar(getApplicationContext(),
                    FamilyModel.Instance().getMyFamily().getFamilyIcon(),
                    avatarImage, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Created before the first onResume, because refreshTeamInfo uses teamInfoRepo.
        teamInfoRepo = new TeamViewModel();
        setupTeamManageClick();
        // Paired with registerObservers(false) in onDestroy; skipping either side leaves the
        // observers attached to the NIM kit after the activity is gone.
        registerObservers(true);
        // Delete and quit events re-resolve the team so the invalid-team tip and icons follow the
        // new state. Update-message events redraw a single row. Any other operation is ignored.
        // The subscription ends at DESTROY.
        RxBus.getInstance().toObservable(TeamEvent.class)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    switch (t.getOperation()) {
                        case TeamEvent.OP_DELETE_TEAM:
                        case TeamEvent.OP_QUIT_TEAM:
                        {
                            refreshTeamInfo();
                        }
                        break;
                        case TeamEvent.OP_UPDATE_MSG: {
                            // Finds the row by the event's message uuid and refreshes only that
                            // view holder instead of reloading the whole list.
                            MessageListPanelEx messageListPanelEx = messageFragment.getMessageListPanel();
                            int index = messageListPanelEx.getItemIndex(t.getMsgUuid());
                            messageListPanelEx.refreshViewHolderByIndex(index);
                        }
                        break;

                    }
                });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so changes to the family's money and game switches take effect on
        // return to the screen.
        loadFamilyInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerObservers(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshTeamInfo();
        setupAtMentionListener();
    }

    /**
     * 加载家族简略信息,根据是否开启红包和游戏重新加载输入面板
     */
    private void loadFamilyInfo() {
        // A user with no family keeps whatever input panel the fragment was built with.
        if (FamilyModel.Instance().getMyFamily() == null) return;
        FamilyModel.Instance().loadFamilySimpleInfo(FamilyModel.Instance().getMyFamily().getFamilyId())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SingleObserver<FamilyInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(FamilyInfo familyInfo) {
                        // Both branches build a fresh panel with stickers and the image action.
                        // The game action is added only when money is also on. For example,
                        // openMoney=true with openGame=true gives image, lucky money and game;
                        // openMoney=false gives image only, whatever openGame says.
                        if (familyInfo.isOpenMoney()) {
                            SessionCustomization customization = new SessionCustomization();
                            List<BaseAction> actionList = new ArrayList<>();
                            actionList.add(new ImageAction());
                            actionList.add(new LuckyMoneyAction());
                            if (familyInfo.isOpenGame()) {
                                actionList.add(new FamilyGameAction());
                            }
                            customization.actions = actionList;
                            customization.withSticker = true;
                            messageFragment.reloadInputPanel(customization);
                        } else {
                            SessionCustomization customization = new SessionCustomization();
                            List<BaseAction> actionList = new ArrayList<>();
                            actionList.add(new ImageAction());
                            customization.actions = actionList;
                            customization.withSticker = true;
                            messageFragment.reloadInputPanel(customization);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load only shows the error text, and the existing input panel
                        // stays in place.
                        Toast.makeText(NimTeamMessageActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

    }


    /**
     * Bound until PAUSE and re-subscribed in each onResume, so each resumed period has exactly one
     * listener and a backgrounded screen does not react. A string ending in "@" opens the member
     * list, but only once the app-side team cache for this session has been filled by
     * refreshTeamInfo.
     */
    private void setupAtMentionListener() {
        RxBus.getInstance().toObservable(String.class)
                .compose(bindUntilEvent(ActivityEvent.PAUSE))
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    if (t != null && !Objects.equals(t, "") && t.endsWith("@")
                            && TeamModel.get().getTeamInfoCache(sessionId) != null) {
                        TeamMemberListActivity.start(this, sessionId,
                                TeamModel.get().getTeamInfoCache(sessionId).getId(), 0);
                    }
                });
    }

    /**
     * The click reads the team field, which only updateTeamUI assigns, so it depends on a team
     * having been loaded first.
     */
    public void setupTeamManageClick() {
        teamManageIcon.setOnClickListener(v -> {
            NimTeamManagementActivity.start(this, team.getId());
        });
    }

    /**
     * Runs two independent lookups. The NIM team drives the UI: it comes from the local provider
     * when cached, otherwise from a remote fetch whose failure closes the screen. The
     * TeamViewModel result is stored in TeamModel as the current team and in the per-session cache
     * that the @-mention listener reads.
     */
    private void refreshTeamInfo() {
        Team teamById = NimUIKit.getTeamProvider().getTeamById(sessionId);
        if (teamById != null) {
            updateTeamUI(teamById);
        } else {
            NimUIKit.getTeamProvider().fetchTeamById(sessionId, new SimpleCallback<Team>() {
                @Override
                public void onResult(boolean success, Team result, int code) {
                    if (success && result != null) {
                        updateTeamUI(result);
                    } else {
                        showLoadFailure();
                    }
                }
            });
        }

        teamInfoRepo.getTeamInfo(this.sessionId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((team, throwable) ->{
                    if (team != null) {
                        TeamModel.get().setCurrentTeamInfo(team);
                        TeamModel.get().setTeamInfoCache(sessionId, team);
                    }
                });
    }

    /**
     * Closes the activity, because the screen cannot work without its team.
     */
    private void showLoadFailure() {
        Toast.makeText(this, "获取群组信息失败!", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Stores the team and hands it to the fragment, then builds the title from its name and member
     * count; a team "Fans" with 12 members shows "Fans(12人)". When the user is not in the team,
     * the invalid tip is shown and the manage icon and family avatar are hidden; when the user is
     * in it, the reverse. The tip text depends on whether the team type is Normal.
     */
    private void updateTeamUI(Team team) {
        if (team == null) {
            return;
        }
        this.team = team;
        messageFragment.setTeam(this.team);
        setTitle(this.team == null ? sessionId : this.team.getName()
                + "(" + this.team.getMemberCount() + "人)");
        invalidTeamText.setText(this.team.getType() == TeamTypeEnum.Normal ? R.string.normal_team_invalid_tip : R.string.team_invalid_tip);
        invalidTeamTip.setVisibility(this.team.isMyTeam() ? View.GONE : View.VISIBLE);
        teamManageIcon.setVisibility(this.team.isMyTeam() ? View.VISIBLE : View.GONE);
        avatarLayout.setVisibility(this.team.isMyTeam() ? View.VISIBLE : View.GONE);
    }

    /**
     * Also pushes the title to the toolbar, so the toolbar shows the team name instead of the
     * default set in initToolBar.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        getToolBar().setTitle(title);
    }

    /**
     * Updates are ignored until a team has been loaded. Only the first entry whose id matches the
     * open team is applied. A removal of the open team is passed to updateTeamUI so the tip and
     * icons reflect the removed team's state.
     */
    TeamDataChangedObserver teamDataObserver = new TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            if (team == null) return;

            for (Team t : teams) {
                if (t.getId().equals(team.getId())) {
                    updateTeamUI(t);
                    break;
                }
            }
        }

        @Override
        public void onRemoveTeam(Team team) {
            if (team == null) return;
            if (NimTeamMessageActivity.this.team != null
                    && team.getId().equals(NimTeamMessageActivity.this.team.getId())) {
                updateTeamUI(team);
            }
        }
    };

    /**
     * Member changes re-render the message list; removals are only logged.
     */
    TeamMemberDataChangedObserver teamMemberObserver = new TeamMemberDataChangedObserver() {
        @Override
        public void onUpdateTeamMember(List<TeamMember> members) {
            messageFragment.refreshMessageList();
        }

        @Override
        public void onRemoveTeamMember(List<TeamMember> member) {
            Log.e("NimTeamMessageActivity", "onRemoveTeamMember() called with: member = [" + member + "]");
        }
    };

    /**
     * Every friend or blacklist change re-renders the whole message list.
     */
    ContactChangedObserver contactObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            messageFragment.refreshMessageList();
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            messageFragment.refreshMessageList();
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            messageFragment.refreshMessageList();
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            messageFragment.refreshMessageList();
        }
    };

    /**
     * The same flag drives all three registrations, so they are always attached and detached
     * together.
     */
    private void registerObservers(boolean register) {
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamDataObserver, register);
        NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(teamMemberObserver, register);
        NimUIKit.getContactChangedObservable().registerObserver(contactObserver, register);
    }

    @Override
    protected MessageFragment fragment() {
        // The "type" is added to the intent's own extras, so the fragment sees the account, the
        // customization and the session type in one bundle. If the intent has no extras, the
        // fragment gets null arguments.
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            arguments.putSerializable("type", SessionTypeEnum.Team);
        }
        messageFragment = new TeamMessageFragment();
        messageFragment.setArguments(arguments);
        messageFragment.setContainerId(R.id.message_fragment_container);
        return messageFragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_team_message;
    }

    @Override
    protected void initToolBar() {
        ToolBarOptions options = new NimToolBarOptions();
        // This placeholder title stays until updateTeamUI calls setTitle with the team name.
        options.titleString = "群聊";
        setToolBar(R.id.toolbar, options);
    }
}
