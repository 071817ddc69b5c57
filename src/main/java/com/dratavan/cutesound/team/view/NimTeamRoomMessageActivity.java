/*
 * Shows a team chat inside a room layout. It shares the flow of the standard team chat screen: one
 * TeamMessageFragment from fragment(), observers registered in onCreate and removed in onDestroy,
 * family-based input panel rebuilt in onStart, and team reload plus @-mention listening in
 * onResume. It differs by drawing its own title bar with a back button, having no manage icon or
 * family avatar, and opting out of the dark and immersive status-bar styles. It also closes itself
 * when the chat-room event stream reports event code 2.
 */
package com.dratavan.cutesound.team.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.ImageAction;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.team.data.TeamViewModel;
import com.dratavan.cutesound.ui.im.actions.FamilyGameAction;
import com.dratavan.cutesound.ui.im.actions.LuckyMoneyAction;
import com.dratavan.cutesound.ui.im.avtivity.BaseMessageActivity;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_core.family.model.FamilyModel;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.team.bean.TeamEvent;
import com.dratavan.xchat_android_core.team.model.TeamModel;
import com.dratavan.xchat_android_library.bus.RxBus;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NimTeamRoomMessageActivity extends BaseMessageActivity {

    private Team team;
    private View invalidTeamTip;
    private TextView invalidTeamText;
    private TextView toolbarTitle;

    private TeamMessageFragment messageFragment;
    private TeamViewModel teamInfoRepo;

    /**
     * Mirrors the standard screen's launcher but targets this class. CLEAR_TOP with SINGLE_TOP
     * keeps a single instance of it on top of the task.
     */
    public static void start(Context context, String account) {
        Intent intent = new Intent();
        intent.putExtra("account", account);
        intent.putExtra("customization", NimUIKitImpl.commonTeamSessionCustomization);
        intent.setClass(context, NimTeamRoomMessageActivity.class);
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        intent.addFlags(flags);
        context.startActivity(intent);
    }

    @Override
    public boolean blackStatusBar() {
        return false;
    }

    @Override
    protected boolean needSteepStateBar() {
        return false;
    }

    /**
     * This layout has its own back button and title view instead of the kit toolbar, which
     * initToolBar leaves unset.
     */
    protected void initViews() {
        invalidTeamTip = findViewById(R.id.invalid_team_tip);
        invalidTeamText = findViewById(R.id.invalid_team_text);
        toolbarTitle = findViewById(R.id.tv_toolbar_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        teamInfoRepo = new TeamViewModel();
        // Must be matched by the unregister call in onDestroy so the kit does not hold observers
        // of a dead activity.
        registerObservers(true);
        // Delete and quit events re-resolve the team, update-message events redraw the row with
        // the event's message uuid, and other operations are ignored. The subscription ends at
        // DESTROY.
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
                            MessageListPanelEx messageListPanelEx = messageFragment.getMessageListPanel();
                            int index = messageListPanelEx.getItemIndex(t.getMsgUuid());
                            messageListPanelEx.refreshViewHolderByIndex(index);
                        }
                        break;

                    }
                });

        // bindToLifecycle, called from onCreate, disposes this subscription at onDestroy. Only
        // events whose code equals 2 close the screen.
        IMNetEaseManager.get().getChatRoomEventObservable()
                .compose(bindToLifecycle())
                .filter((Predicate<RoomEvent>) roomEvent -> roomEvent.getEvent() == 2)
                .subscribe((Consumer<RoomEvent>) roomEvent -> finish());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Repeats on every start, so family switch changes show when the user comes back.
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
        // Without a family, the input panel keeps the configuration the fragment started with.
        if (FamilyModel.Instance().getMyFamily() == null) return;
        FamilyModel.Instance().loadFamilySimpleInfo(FamilyModel.Instance().getMyFamily().getFamilyId())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SingleObserver<FamilyInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(FamilyInfo familyInfo) {
                        // Image and stickers are always present, and lucky money is added when
                        // money is on. The game action needs both flags: money=true and game=false
                        // gives image and lucky money, while money=false gives image only.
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
                        Toast.makeText(NimTeamRoomMessageActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

    }


    /**
     * Re-subscribed on each onResume and disposed at PAUSE, so only the visible screen reacts. A
     * non-empty string ending in "@" opens the member list, provided refreshTeamInfo has already
     * cached this session's team info.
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
     * The NIM team, taken from the local provider or fetched remotely, updates the UI, and a
     * failed fetch closes the screen. Separately, the TeamViewModel result fills TeamModel's
     * current team and session cache, and errors from that lookup are dropped.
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

    private void showLoadFailure() {
        Toast.makeText(this, "获取群组信息失败!", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Keeps the team for the observers, passes it to the fragment, and sets a title such as
     * "Fans(12人)" for 12 members. Only the invalid-team tip depends on membership here, shown when
     * the user is not in the team; the tip text depends on whether the team type is Normal.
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
    }

    /**
     * Writes only to the layout's title view, not the activity title. The null guard makes a call
     * that arrives before initViews a no-op.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
    }

    /**
     * Nothing happens until the first team is loaded. After that, the first matching id in an
     * update batch is applied, and removal of the open team is passed to updateTeamUI.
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
            if (NimTeamRoomMessageActivity.this.team != null
                    && team.getId().equals(NimTeamRoomMessageActivity.this.team.getId())) {
                updateTeamUI(team);
            }
        }
    };

    /**
     * Member updates redraw the message list, while removals are only logged.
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
     * Each friend or blacklist change reloads the message list.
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
     * The boolean registers all three observers when true and unregisters all of them when false.
     */
    private void registerObservers(boolean register) {
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamDataObserver, register);
        NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(teamMemberObserver, register);
        NimUIKit.getContactChangedObservable().registerObserver(contactObserver, register);
    }

    @Override
    protected MessageFragment fragment() {
        // Tags the launch extras with the Team session type before they become the fragment's
        // arguments; an intent without extras leaves the arguments null.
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
        return R.layout.activity_team_room_message;
    }

    /**
     * Left empty because initViews wires the layout's own back button and title view.
     */
    @Override
    protected void initToolBar() {

    }
}
