/*
 * Shows one family's home page and the actions a viewer can take from it. The family id arrives as
 * the "KEY_EXTRA_1" extra and is loaded through the presenter. bindFamilyInfo then switches the
 * views between a non-member layout and a member layout, and the patriarch gets extra controls.
 * Click handlers, menus and dialogs either open other screens or call presenter methods that
 * return Singles; most of those subscriptions are added to mCompositeDisposable. Later handlers
 * read the presenter's getFamilyInfo() rather than a local copy. In-app sharing is split across
 * calls: the friend picker is launched first, and the share message is sent from onActivityResult.
 */
package com.dratavan.cutesound.family.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.decoration.view.SelectFriendActivity;
import com.dratavan.cutesound.family.presenter.FamilyHomePresenter;
import com.dratavan.cutesound.family.view.adapter.FamilyGamesAdapter;
import com.dratavan.cutesound.family.view.adapter.FamilyGroupAdapter;
import com.dratavan.cutesound.family.view.adapter.FamilyMemberAdapter;
import com.dratavan.cutesound.family.view.dialog.FamilyDisbandDialog;
import com.dratavan.cutesound.family.view.dialog.FamilyExitDialog;
import com.dratavan.cutesound.family.view.dialog.FamilyJoinDialog;
import com.dratavan.cutesound.family.view.dialog.FamilyMoreMenuDialog;
import com.dratavan.cutesound.home.view.FamilyHomeView;
import com.dratavan.cutesound.team.view.CreateTeamMessageActivity;
import com.dratavan.cutesound.team.view.NimTeamMessageActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.ui.widget.ShareDialog;
import com.dratavan.cutesound.ui.widget.marqueeview.Utils;
import com.dratavan.cutesound.ui.widget.recyclerview.decoration.ColorDecoration;
import com.dratavan.cutesound.ui.widget.recyclerview.layoutmanager.FullyLinearLayoutManager;
import com.dratavan.cutesound.user.PersonalHomepageActivity;
import com.dratavan.xchat_android_core.family.bean.FamilyGameInfo;
import com.dratavan.xchat_android_core.family.bean.FamilyGroupInfo;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_core.family.bean.FamilyMemberInfo;
import com.dratavan.xchat_android_core.family.model.FamilyModel;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.share.ShareModel;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;
import com.dratavan.xchat_android_library.utils.AmountFormatter;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * @Description:家族首页
 */
@CreatePresenter(FamilyHomePresenter.class)
public class FamilyHomeActivity extends BaseMvpActivity<FamilyHomeView, FamilyHomePresenter> implements View.OnClickListener, FamilyHomeView, ShareDialog.OnShareDialogItemClick {

    private RoundedImageView coverImage;

    private ImageView ivFamilyBg;

    private TextView nameText;

    private TextView idText;

    private TextView memberCountText;

    private TextView manageText;

    private LinearLayout myCurrencyLayout;

    private TextView myCurrencyText;

    private LinearLayout patriarchLayout;

    private CircleImageView patriarchAvatar;

    private TextView patriarchName;

    private LinearLayout gamesLayout;

    private RecyclerView gameList;
    /**
     * Horizontal games adapter; it starts empty and is filled by bindFamilyInfo only when games
     * are both present and enabled.
     */
    private FamilyGamesAdapter gamesAdapter;

    private TextView allMemberText;

    private LinearLayout memberLayout;

    private TextView memberTitle;

    private RecyclerView memberList;

    private FamilyMemberAdapter memberAdapter;

    private TextView groupTitle;

    private LinearLayout groupLayout;

    private TextView createGroupText;

    private RecyclerView groupList;

    private FamilyGroupAdapter groupAdapter;

    private LinearLayout noGroupLayout;

    private RelativeLayout joinLayout;

    private NestedScrollView scrollView;

    /**
     * Rebuilt each time a share action is tapped; onInAppSharingItemClick dismisses it before
     * opening the friend picker.
     */
    private ShareDialog shareDialog;

    /**
     * Read from "KEY_EXTRA_1" in onCreate and replaced in onNewIntent; onResume uses it for the
     * first load.
     */
    private String familyId;

    /**
     * Preference key that controls whether the family guide still needs to be shown. When the key
     * is absent, isFirstInFamily treats it as true. The key is not tied to a family id, so it is
     * shared by every family this screen shows.
     */
    private final String firstInFamilyKey = "share_pref_is_first_in_family";

    /**
     * Puts the id under "KEY_EXTRA_1", the same key that onCreate and onNewIntent read back.
     */
    public static void start(Context context, String familyId) {
        Intent intent = new Intent(context, FamilyHomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_EXTRA_1", familyId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new family id replaces the old one and is loaded right here. onResume only loads while
        // the presenter has no FamilyInfo, so once the first family has loaded it would not
        // refetch for the new id.
        familyId = intent.getStringExtra("KEY_EXTRA_1");
        showLoading();
        requestFamily(familyId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the id is read here. The load itself waits for onResume, which runs after onCreate
        // while no FamilyInfo exists yet.
        familyId = getIntent().getStringExtra("KEY_EXTRA_1");
        setContentView(R.layout.activity_family_home);
        // The title starts empty; bindFamilyInfo sets either the family name or the "my family"
        // string, depending on membership.
        initTitleBar("");

        ivFamilyBg = (ImageView) findViewById(R.id.iv_family_bg);
        scrollView = (NestedScrollView) findViewById(R.id.sv_scroll_view);
        coverImage = (RoundedImageView) findViewById(R.id.iv_cover);
        nameText = (TextView) findViewById(R.id.tv_name);
        idText = (TextView) findViewById(R.id.tv_id);
        memberCountText = (TextView) findViewById(R.id.tv_member_count);
        manageText = (TextView) findViewById(R.id.tv_family_manage);
        myCurrencyLayout = (LinearLayout) findViewById(R.id.ll_my_family_currency);
        myCurrencyText = (TextView) findViewById(R.id.tv_my_family_currency);
        patriarchLayout = (LinearLayout) findViewById(R.id.ll_family_patriarch);
        patriarchAvatar = (CircleImageView) findViewById(R.id.civ_patriarch_avatar);
        patriarchName = (TextView) findViewById(R.id.tv_patriarch_name);
        gamesLayout = (LinearLayout) findViewById(R.id.ll_family_games);
        gameList = (RecyclerView) findViewById(R.id.rv_family_game_list);
        allMemberText = (TextView) findViewById(R.id.tv_all_member);
        memberLayout = (LinearLayout) findViewById(R.id.ll_family_member);
        memberTitle = (TextView) findViewById(R.id.tv_family_member_title);
        memberList = (RecyclerView) findViewById(R.id.rv_family_member_list);
        groupLayout = (LinearLayout) findViewById(R.id.ll_family_group);
        groupTitle = (TextView) findViewById(R.id.tv_family_group_title);
        createGroupText = (TextView) findViewById(R.id.tv_create_group);
        groupList = (RecyclerView) findViewById(R.id.rv_family_group_list);
        noGroupLayout = (LinearLayout) findViewById(R.id.ll_no_group);
        joinLayout = (RelativeLayout) findViewById(R.id.rl_join_family);

        // Games and members scroll horizontally, with a transparent ColorDecoration sized from 20
        // dp converted to pixels.
        gameList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        gameList.addItemDecoration(new ColorDecoration(Color.TRANSPARENT, Utils.dip2px(this, 20.0F), 0, false));
        // Passing null data means the list starts empty until setNewData is called after a load.
        gamesAdapter = new FamilyGamesAdapter(this, null);
        gamesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Game links open only while the loaded info says the viewer is in this family.
                // Everyone else gets a toast, even though the game row is visible.
                if (getMvpPresenter().getFamilyInfo().getEnterStatus() == FamilyInfo.STATUS_IN_FAMILY) {
                    FamilyGameInfo info = (FamilyGameInfo) adapter.getData().get(position);
                    CommonWebViewActivity.start(FamilyHomeActivity.this, info.getLink());
                } else {
                    toast("没在此家族,不能玩该家族的游戏哦~");
                }
            }
        });
        gameList.setAdapter(gamesAdapter);

        memberList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        memberList.addItemDecoration(new ColorDecoration(Color.TRANSPARENT, Utils.dip2px(this, 20.0F), 0, false));
        memberAdapter = new FamilyMemberAdapter(this, null);
        memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a member opens that member's personal homepage by uid.
                FamilyMemberInfo info = (FamilyMemberInfo) adapter.getData().get(position);
                PersonalHomepageActivity.ActivityLauncher.start(FamilyHomeActivity.this, info.getUid());
            }
        });
        memberList.setAdapter(memberAdapter);

        // The group list is vertical and uses FullyLinearLayoutManager, with 1-unit dividers in
        // the color_F1F1F1 resource.
        groupList.setLayoutManager(new FullyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        groupList.addItemDecoration(new ColorDecoration(getResources().getColor(R.color.color_F1F1F1), 0, 1, false));
        groupAdapter = new FamilyGroupAdapter(this, null);
        // The join button on a row goes through onGroupClick's membership and verification rules.
        // Tapping the row itself opens the team chat for that group's tid directly.
        groupAdapter.setListener(new FamilyGroupAdapter.FamilyGroupItemListener() {

            @Override
            public void onJoinClick(FamilyGroupInfo info) {
                FamilyHomeActivity.this.onGroupClick(info);
            }

            @Override
            public void onItemClick(FamilyGroupInfo info) {
                NimTeamMessageActivity.start(FamilyHomeActivity.this, info.getTid());
            }
        });
        groupList.setAdapter(groupAdapter);
    }

    /**
     * Visibility and the click listener are switched together, so a hidden manage view never
     * routes clicks to onClick.
     */
    private void setManageVisible(boolean isVisible) {
        if (isVisible) {
            manageText.setVisibility(View.VISIBLE);
            manageText.setOnClickListener(this);
        } else {
            manageText.setVisibility(View.GONE);
            manageText.setOnClickListener(null);
        }
    }

    /**
     * Fills every section from one FamilyInfo, and a null argument leaves the views untouched. The
     * header, games and groups are filled for everyone. The middle branch picks between a
     * non-member layout and a member layout, and the member layout then splits again on the
     * patriarch position.
     */
    private void bindFamilyInfo(FamilyInfo familyInfo) {
        if (familyInfo == null) {
            return;
        }
        //BG
        if (!TextUtils.isEmpty(familyInfo.getBackground())) {
            // A custom background URL is used when present; otherwise the bundled bg_family_home
            // image is loaded.
            GlideApp.with(this)
                    .load(familyInfo.getBackground())
                    .dontAnimate()
                    .into(ivFamilyBg);
        } else {
            GlideApp.with(this)
                    .load(R.mipmap.bg_family_home)
                    .dontAnimate()
                    .into(ivFamilyBg);
        }
        // The family icon shows default_cover until the image loads.
        GlideApp.with(this)
                .load(familyInfo.getFamilyIcon())
                .placeholder(R.drawable.default_cover)
                .into(coverImage);
        nameText.setText(familyInfo.getFamilyName());
        idText.setText(familyInfo.getFamilyId());
        memberCountText.setText(String.valueOf(familyInfo.getMemberCount()));

        // The games section needs a non-empty list and isOpenGame() both to be true. When it is
        // hidden, the adapter keeps whatever data it held before.
        if (!CollectionUtils.isEmpty(familyInfo.getGames()) && familyInfo.isOpenGame()) {
            gamesLayout.setVisibility(View.VISIBLE);
            gamesAdapter.setNewData(familyInfo.getGames());
        } else {
            gamesLayout.setVisibility(View.GONE);
        }

        if (familyInfo.getEnterStatus() == FamilyInfo.STATUS_NOT_IN_FAMILY) { // 不是家族成员
            // 管理
            setManageVisible(false);
            // 我的家族币
            myCurrencyLayout.setVisibility(View.GONE);
            // 族长信息
            patriarchLayout.setVisibility(View.VISIBLE);
            // 族员列表
            memberLayout.setVisibility(View.GONE);
            // 加入按钮
            joinLayout.setVisibility(View.VISIBLE);
            // The join row routes to onClick, which calls joinFamily with the presenter's current
            // info.
            joinLayout.setOnClickListener(this);

            mTitleBar.setTitle(familyInfo.getFamilyName());
            // Existing actions are cleared first, so binding again after onNewIntent does not
            // stack duplicate share icons.
            mTitleBar.removeAllActions();
            mTitleBar.addAction(new TitleBar.ImageAction(R.drawable.ic_share) {

                @Override
                public void performAction(View view) {
                    shareDialog = new ShareDialog(FamilyHomeActivity.this);
                    shareDialog.setOnShareDialogItemClick(FamilyHomeActivity.this);
                    shareDialog.show();
                }
            });

            createGroupText.setVisibility(View.GONE);

            // The patriarch row is shown only to non-members. The leader is captured by the click
            // listener so the row opens that leader's homepage.
            FamilyMemberInfo leader = familyInfo.getLeader();
            GlideApp.with(this)
                    .load(leader.getIcon())
                    .placeholder(R.drawable.default_cover)
                    .into(patriarchAvatar);
            patriarchName.setText(leader.getName());
            patriarchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonalHomepageActivity.ActivityLauncher.start(FamilyHomeActivity.this, leader.getUid());
                }
            });


        } else { // 是家族成员
            // 我的家族币
            myCurrencyLayout.setVisibility(View.VISIBLE);
            // In this branch the currency row is clickable and is set visible here, but the
            // isOpenMoney check further down decides its final visibility.
            myCurrencyLayout.setOnClickListener(this);
            // 族长信息
            patriarchLayout.setVisibility(View.GONE);
            // 族员列表
            memberLayout.setVisibility(View.VISIBLE);
            allMemberText.setOnClickListener(this);
            // 加入按钮
            joinLayout.setVisibility(View.GONE);

            // Members see the "my family" title string in place of the family name, plus a
            // more-menu action that only this branch adds.
            mTitleBar.setTitle(getString(R.string.family_mine));
            mTitleBar.removeAllActions();
            mTitleBar.addAction(new TitleBar.ImageAction(R.drawable.ic_share) {

                @Override
                public void performAction(View view) {
                    shareDialog = new ShareDialog(FamilyHomeActivity.this);
                    shareDialog.setOnShareDialogItemClick(FamilyHomeActivity.this);
                    shareDialog.show();
                }
            });
            mTitleBar.addAction(new TitleBar.ImageAction(R.drawable.ic_more) {

                @Override
                public void performAction(View view) {
                    showMoreMenu(view);
                }
            });

            // Only the patriarch position gets the manage entry, the create-group entry and the
            // first-time guide; every other member position gets neither entry.
            if (familyInfo.getPosition() == FamilyInfo.LEVEL_PATRIARCH) {
                // 管理
                setManageVisible(true);
                // 创群
                createGroupText.setVisibility(View.VISIBLE);
                createGroupText.setOnClickListener(this);

                // Opens the guide at most once per install-wide preference flag, see
                // showFamilyGuide.
                showFamilyGuide();
            } else {
                // 管理
                setManageVisible(false);
                // 创群
                createGroupText.setVisibility(View.GONE);
                createGroupText.setOnClickListener(null);
            }

            // 我的家族币
            if (familyInfo.isOpenMoney()) {
                // The currency text fills family_currency_count with the AmountFormatter result of
                // the family money, followed by the money name.
                myCurrencyLayout.setVisibility(View.VISIBLE);
                myCurrencyText.setText(String.format(getResources().getString(R.string.family_currency_count),
                        AmountFormatter.format(familyInfo.getFamilyMoney()), familyInfo.getMoneyName()));
            } else {
                myCurrencyLayout.setVisibility(View.GONE);
            }

            // 族员列表
            memberTitle.setText(String.format(getResources().getString(R.string.family_member_title),
                    String.valueOf(familyInfo.getMemberCount())));
            // Replaces the member strip's data; the title above uses family_member_title with the
            // member count as a string.
            memberAdapter.setNewData(familyInfo.getMembers());
        }

        // 群列表
        groupTitle.setText(String.format(getResources().getString(R.string.family_group_title),
                String.valueOf(familyInfo.getGroups() == null ? 0 : familyInfo.getGroups().size())));
        // The group title falls back to 0 when getGroups() is null. An empty or null list swaps
        // the RecyclerView for the no-group layout without clearing the adapter.
        if (!CollectionUtils.isEmpty(familyInfo.getGroups())) {
            noGroupLayout.setVisibility(View.GONE);
            groupList.setVisibility(View.VISIBLE);
            groupAdapter.setNewData(familyInfo.getGroups());
        } else {
            noGroupLayout.setVisibility(View.VISIBLE);
            groupList.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the more menu from the presenter's current info, anchored to the tapped title-bar
     * view. It has three branches: exit, disband and invite.
     */
    private void showMoreMenu(View view) {
        FamilyInfo familyInfo = getMvpPresenter().getFamilyInfo();
        FamilyMoreMenuDialog dialog = new FamilyMoreMenuDialog(this, familyInfo, view);
        dialog.setListener(new FamilyMoreMenuDialog.FamilyMoreMenuListener() {

            @Override
            public void onExit(DialogInterface dialogInterface, FamilyInfo familyInfo) {
                // The menu closes before the exit confirmation opens, so only one dialog is on
                // screen.
                dialogInterface.dismiss();

                FamilyExitDialog dialog = new FamilyExitDialog(FamilyHomeActivity.this, null);
                dialog.setListener(new FamilyExitDialog.FamilyExitListener() {

                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                    }

                    @Override
                    public void onConfirm(DialogInterface dialogInterface, FamilyInfo familyInfo) {
                        dialogInterface.dismiss();

                        // On success the exit is toasted and the screen finishes. On error the
                        // server message is shown and the page stays as it was.
                        getMvpPresenter().exitFamily().subscribe(new SingleObserver<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                mCompositeDisposable.add(d);
                            }

                            @Override
                            public void onSuccess(String message) {
                                toast("退出家族成功.");
                                finish();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                Toast.makeText(FamilyHomeActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
                dialog.show();
            }

            @Override
            public void onDisband(DialogInterface dialogInterface, FamilyInfo familyInfo) {
                dialogInterface.dismiss();

                // The disband dialog is shown with no listener attached here.
                FamilyDisbandDialog dialog = new FamilyDisbandDialog(FamilyHomeActivity.this);
                dialog.show();
            }

            @Override
            public void onInvite(DialogInterface dialogInterface, FamilyInfo familyInfo) {
                // Opens a friend picker, and the chosen uid is sent to inviteFamily. The menu is
                // dismissed right after the picker starts.
                FamilySelectFriendActivity.start(FamilyHomeActivity.this, new FamilySelectFriendActivity.OnFriendSelectedListener() {
                    @Override
                    public void onFriendSelected(Activity activity, long targetUid) {
                        getMvpPresenter().inviteFamily(targetUid).subscribe(new SingleObserver<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                mCompositeDisposable.add(d);
                            }

                            @Override
                            public void onSuccess(String s) {
                                toast("邀请成功.");
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                toast(throwable.getMessage());
                            }
                        });
                    }
                });
                dialogInterface.dismiss();
            }


        });
        dialog.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume with no loaded info fetches. Coming back from the screens opened
        // here does not refresh the page.
        if (getMvpPresenter().getFamilyInfo() == null) {
            showLoading();
            requestFamily(familyId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles request code 101 with RESULT_OK. The target uid and session type (1 when the
        // extra is missing) are handed to IMNetEaseManager with the current FamilyInfo to send a
        // family-sharing message.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            String targetUid = data.getStringExtra("EXTRA_TARGET_UID");
            data.getStringExtra("EXTRA_TARGET_NAME");
            int sessionTypeEnum = data.getIntExtra("EXTRA_SESSION_TYPE", 1);
            IMNetEaseManager.get().sendSharingFamilyMessage(sessionTypeEnum, targetUid, getMvpPresenter().getFamilyInfo());
        }
    }

    @Override
    public void showFamilyInfo(FamilyInfo familyInfo) {
        // Clears the loading state started by showLoading before drawing the data.
        hideStatus();
        bindFamilyInfo(familyInfo);
    }

    /**
     * Toasts the tip and then closes the screen; requestFamily uses this for load errors.
     */
    public void finishWithToast(String tip) {
        toast(tip);
        finish();
    }

    @Override
    public void showMessage(String msg) {
        requestFamily(msg);
    }

    @Override
    public void closeScreen() {
        finish();
    }

    /**
     * Each load is added to mCompositeDisposable. Success draws the page through showFamilyInfo.
     * Failure removes the loading state and finishes the screen with the error message, so a
     * family that fails to load never leaves an empty page open.
     */
    private void requestFamily(String familyId) {
        getMvpPresenter().loadFamilyInfo(familyId).subscribe(new SingleObserver<FamilyInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onSuccess(FamilyInfo familyInfo) {
                showFamilyInfo(familyInfo);
            }

            @Override
            public void onError(Throwable throwable) {
                hideStatus();
                finishWithToast(throwable.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Compares the clicked id with the views registered to this listener in bindFamilyInfo and
        // setManageVisible. Views whose listener was cleared never reach this method.
        int id = v.getId();
        if (id == manageText.getId()) {
            FamilyManageActivity.start(this);
        } else if (id == myCurrencyLayout.getId()) {
            FamilyCurrencyActivity.start(this);
        } else if (id == allMemberText.getId()) {
            // Opens the member list screen with the argument 1.
            FamilyMemberListActivity.start(this, 1);
        } else if (id == createGroupText.getId()) {
            CreateTeamMessageActivity.start(this);
        } else if (id == joinLayout.getId()) {
            joinFamily(getMvpPresenter().getFamilyInfo());
        }
    }

    /**
     * Joining is refused while FamilyModel already reports a family of the user's own. With
     * VERIFY_ON a reason dialog is shown first; otherwise applyJoinFamily is called at once with a
     * null reason. Success only shows a toast, and the page is not reloaded.
     */
    private void joinFamily(FamilyInfo familyInfo) {
        if (FamilyModel.Instance().getMyFamily() != null) {
            toast("需要退出当前家族才可以加入!");
            return;
        }
        if (familyInfo.getVerifyType() == FamilyInfo.VERIFY_ON) {
            // The presenter's info is the same object onClick passed in as familyInfo.
            showJoinFamilyDialog(getMvpPresenter().getFamilyInfo());
        } else {
            getMvpPresenter().applyJoinFamily(null)
                    .subscribe(new SingleObserver<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            mCompositeDisposable.add(d);
                        }

                        @Override
                        public void onSuccess(String s) {
                            toast("加入成功.");
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            toast(throwable.getMessage());
                        }
                    });
        }
    }

    private void showJoinFamilyDialog(FamilyInfo familyInfo) {
        FamilyJoinDialog dialog = new FamilyJoinDialog(this);
        String tip = getResources().getString(R.string.family_join_tip);
        // The family name is wrapped in double quotes so the quotes can mark the bold range. For
        // example, with a formatted tip of Join "Abc"?, indexOf gives 5 and lastIndexOf gives 9,
        // so the span [5, 10) bolds "Abc" including both quotes.
        tip = String.format(tip, ("\"" + familyInfo.getFamilyName() + "\""));
        SpannableString result = new SpannableString(tip);
        result.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), tip.indexOf("\""), tip.lastIndexOf("\"") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog.setTip(result);
        dialog.setHint(getResources().getString(R.string.family_join_hint));
        dialog.setListener(new FamilyJoinDialog.FamilyJoinListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }

            @Override
            public void onConfirm(DialogInterface dialogInterface, String reason) {
                // The dialog closes before the request, and the reason the user typed is sent as
                // the application text.
                dialogInterface.dismiss();
                getMvpPresenter().applyJoinFamily(reason)
                        .subscribe(new SingleObserver<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                mCompositeDisposable.add(d);
                            }

                            @Override
                            public void onSuccess(String s) {
                                toast("申请成功.");
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                toast(throwable.getMessage());
                            }
                        });
            }
        });
        dialog.show();
    }

    /**
     * Decides how a group join happens from the viewer's family status. A member joins an
     * unverified group at once with an empty reason, or writes a reason when the group needs
     * verification. A non-member is refused while already in a family. Otherwise a non-member gets
     * the invite dialog when either the family or the group needs verification, and joins directly
     * with a null reason when neither does. Any other status does nothing.
     */
    private void onGroupClick(final FamilyGroupInfo group) {
        if (getMvpPresenter().getFamilyInfo().getEnterStatus() == FamilyInfo.STATUS_IN_FAMILY) {
            if (group.isVerify()) {
                showGroupJoinDialog(group);
            } else {
                getMvpPresenter().joinFamilyGroup(String.valueOf(group.getId()), "")
                        .subscribe(new SingleObserver<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                mCompositeDisposable.add(d);
                            }

                            @Override
                            public void onSuccess(String s) {
                                toast("加入群成功.");
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                toast(throwable.getMessage());
                            }
                        });
            }
        } else if (getMvpPresenter().getFamilyInfo().getEnterStatus() == FamilyInfo.STATUS_NOT_IN_FAMILY) {
            if (FamilyModel.Instance().getMyFamily() != null) {
                toast("需要退出当前家族才可以加入!");
                return;
            }
            if (getMvpPresenter().getFamilyInfo().getVerifyType() == FamilyInfo.VERIFY_ON || group.isVerify()) {
                showGroupInviteDialog(group);
            } else {
                getMvpPresenter().joinFamilyGroup(String.valueOf(group.getId()), null)
                        .subscribe(new SingleObserver<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                mCompositeDisposable.add(d);
                            }

                            @Override
                            public void onSuccess(String s) {
                                toast("加入群成功.");
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                toast(throwable.getMessage());
                            }
                        });
            }
        }
    }

    /**
     * Same layout as the family join dialog, but the bold quoted text is the group name and the
     * hint is family_group_join_hint; the typed reason goes to joinFamilyGroup.
     */
    private void showGroupJoinDialog(FamilyGroupInfo group) {
        FamilyJoinDialog dialog = new FamilyJoinDialog(this);
        String tip = getResources().getString(R.string.family_join_tip);
        tip = String.format(tip, ("\"" + group.getName() + "\""));
        SpannableString result = new SpannableString(tip);
        result.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), tip.indexOf("\""), tip.lastIndexOf("\"") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog.setTip(result);
        dialog.setHint(getResources().getString(R.string.family_group_join_hint));
        dialog.setListener(new FamilyJoinDialog.FamilyJoinListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }

            @Override
            public void onConfirm(DialogInterface dialogInterface, String reason) {
                dialogInterface.dismiss();
                // The group id is passed as a string, and the success toast says the application
                // was made, not that the user joined.
                getMvpPresenter().joinFamilyGroup(String.valueOf(group.getId()), reason)
                        .subscribe(new SingleObserver<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                mCompositeDisposable.add(d);
                            }

                            @Override
                            public void onSuccess(String s) {
                                toast("申请成功");
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                toast(throwable.getMessage());
                            }
                        });
            }
        });
        dialog.show();
    }

    /**
     * Used for non-members. The tip from family_group_join_tip_1 bolds the family name, not the
     * group name, while the request still targets this group's id.
     */
    private void showGroupInviteDialog(FamilyGroupInfo group) {
        FamilyJoinDialog dialog = new FamilyJoinDialog(this);
        String tip = getResources().getString(R.string.family_group_join_tip_1);
        tip = String.format(tip, ("\"" + getMvpPresenter().getFamilyInfo().getFamilyName() + "\""));
        SpannableString result = new SpannableString(tip);
        result.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), tip.indexOf("\""), tip.lastIndexOf("\"") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog.setTip(result);
        dialog.setHint(getResources().getString(R.string.family_group_join_hint));
        dialog.setListener(new FamilyJoinDialog.FamilyJoinListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }

            @Override
            public void onConfirm(DialogInterface dialogInterface, String reason) {
                dialogInterface.dismiss();
                // The reason entered here goes with the group join request even though the user is
                // not in the family.
                getMvpPresenter().joinFamilyGroup(String.valueOf(group.getId()), reason)
                        .subscribe(new SingleObserver<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                mCompositeDisposable.add(d);
                            }

                            @Override
                            public void onSuccess(String s) {
                                toast("申请成功");
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                toast(throwable.getMessage());
                            }
                        });
            }
        });
        dialog.show();
    }

    @Override
    public void onInAppSharingItemClick() {
        // The share dialog is dismissed before the friend picker opens; the pick comes back
        // through onActivityResult.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        SelectFriendActivity.startInvitePickForResult(this);
    }

    @Override
    public void onSharePlatformClick(Platform platform) {
        // Platform sharing is skipped while no info is loaded. The share Single is bound to the
        // DESTROY event instead of being added to mCompositeDisposable, and its success message is
        // toasted as returned.
        FamilyInfo familyInfo = getMvpPresenter().getFamilyInfo();
        if (familyInfo != null) {
            ShareModel.get().shareFamily(platform,
                    familyInfo.getFamilyId(),
                    familyInfo.getFamilyIcon(),
                    familyInfo.getFamilyName())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new SingleObserver<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(String s) {
                            toast(s);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            toast(throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * Starts the guide screen only while the flag is still true, then stores false, so later binds
     * and reloads skip it.
     */
    private void showFamilyGuide() {
        if (!isFirstInFamily()) {
            return;
        }
        FamilyGuideActivity.start(this);
        setFirstInFamily(false);
    }

    private boolean isFirstInFamily() {
        // Boolean true is the default returned when the key has never been written.
        return (boolean) SharedPreferenceUtils.get(firstInFamilyKey, new Boolean(true));
    }

    private void setFirstInFamily(boolean isFirst) {
        SharedPreferenceUtils.put(firstInFamilyKey, new Boolean(isFirst));
    }
}
