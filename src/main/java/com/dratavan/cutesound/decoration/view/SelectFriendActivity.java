/*
 * Lets the user pick a friend, a followed user or a fan, plus a group tab in one pick case, either
 * to gift a decoration or to hand a chosen user back to the caller. The "isCar" extra sets
 * sourceType: 1, 2 and 3 gift the headwear, car or background passed along with it, while 4, used
 * by the for-result starters, is a pick mode whose sub-mode is KEY_SECOND_OPERATOR. confirmGift
 * and sendGiftDirect take the chosen user. In gift modes confirmGift asks for confirmation and
 * sendGift posts the item through DecorationSendViewModel; in pick mode both return uid and name
 * as the activity result and finish.
 */
package com.dratavan.cutesound.decoration.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseBindingActivity;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.common.TabPagerAdapter;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.databinding.ViewPagerIndicatorBinding;
import com.dratavan.cutesound.decoration.service.DecorationSendViewModel;
import com.dratavan.cutesound.decoration.view.cartab.CarTabAdapter;
import com.dratavan.cutesound.home.fragment.AttentionFragment;
import com.dratavan.cutesound.team.view.TeamListFragment;
import com.dratavan.cutesound.ui.im.friend.FriendListFragment;
import com.dratavan.cutesound.ui.relation.FansListFragment;
import com.dratavan.cutesound.ui.search.SearchActivity;
import com.dratavan.cutesound.ui.widget.magicindicator.ViewPagerHelper;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.dratavan.xchat_android_core.decoration.backgroud.bean.BgInfo;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.family.model.FamilyModel;
import com.dratavan.xchat_android_core.home.bean.TabInfo;
import com.dratavan.xchat_android_library.annotation.ContentLayout;

import java.util.ArrayList;
import java.util.List;

@ContentLayout(R.layout.activity_select_friend)
public class SelectFriendActivity extends
        BaseBindingActivity<ViewPagerIndicatorBinding> implements CarTabAdapter.OnTabClickListener{
    /**
     * Three tabs by default; init replaces tabCount and mTitles when the group tab is added, and
     * tabCount also sets the offscreen page limit.
     */
    private int tabCount = 3;
    private String[] mTitles = new String[]{
            "好友", "关注", "粉丝"
    };
    /**
     * PType is stored under "isCar"; confirmGift reads 1 as headwear, 2 as car and 3 as
     * background. The items travel as Serializable extras and are read back in init.
     */
    public static void start(Context context, int PType, CarInfo PCarInfo, HeadWearInfo PHeadWearInfo,
                             BgInfo PBgInfo){
        Intent intent = new Intent(context, SelectFriendActivity.class);
        intent.putExtra("isCar", PType);
        intent.putExtra("carInfo", PCarInfo);
        intent.putExtra("wearInfo", PHeadWearInfo);
        intent.putExtra("bgInfo", PBgInfo);
        context.startActivity(intent);
    }

    public static void startInvitePickForResult(Activity activity) {
        // 101 is both the KEY_SECOND_OPERATOR extra and the request code, so the caller's
        // onActivityResult sees the same number as the sub-mode; here it is the invite case.
        Intent intent = new Intent(activity, SelectFriendActivity.class);
        intent.putExtra("isCar", 4);
        intent.putExtra("KEY_SECOND_OPERATOR", 101);
        activity.startActivityForResult(intent, 101);
    }

    public static void startFriendPickForResult(Activity activity) {
        // 102 has no slogan branch in confirmGift or sendGiftDirect, so its confirm dialog gets an
        // empty slogan.
        Intent intent = new Intent(activity, SelectFriendActivity.class);
        intent.putExtra("isCar", 4);
        intent.putExtra("KEY_SECOND_OPERATOR", 102);
        activity.startActivityForResult(intent, 102);
    }

    public static void startSharePickForResult(Activity activity) {
        // 104 is the share case; the dialog asks whether to share the work.
        Intent intent = new Intent(activity, SelectFriendActivity.class);
        intent.putExtra("isCar", 4);
        intent.putExtra("KEY_SECOND_OPERATOR", 104);
        activity.startActivityForResult(intent, 104);
    }

    public static void startSharePickFromFragment(Fragment fragment) {
        // Same as startSharePickForResult, but the result is delivered to the fragment instead of
        // an activity.
        fragment.startActivityForResult(new Intent(fragment.getContext(), SelectFriendActivity.class)
                .putExtra("isCar", 4)
                .putExtra("KEY_SECOND_OPERATOR", 104),
                104);
    }

    private int sourceType;
    private CarInfo selectedCar;
    private HeadWearInfo selectedHeadWear;
    private BgInfo selectedBg;
    private boolean hasTeamTab;
    private int secondOperator = 0;

    @Override
    public void init() {
        // Without the extra, the screen acts as a headwear gift (type 1).
        sourceType= getIntent().getIntExtra("isCar", 1);
        selectedCar = (CarInfo) getIntent().getSerializableExtra("carInfo");
        selectedHeadWear = (HeadWearInfo) getIntent().getSerializableExtra("wearInfo");
        selectedBg = (BgInfo) getIntent().getSerializableExtra("bgInfo");
        // Stays 0 unless a pick starter set it, and 0 also keeps the group tab off.
        secondOperator = getIntent().getIntExtra("KEY_SECOND_OPERATOR", 0);
        initTitleBar("");

        mBinding.titleBar.addAction(new TitleBar.Action() {
            @Override
            public void performAction(View view) {
                // Search gets the same mode values, with true for the gift modes and false for
                // pick mode, so it can act like this screen.
                SearchActivity.start(
                        SelectFriendActivity.this,
                        sourceType != 4,
                        sourceType,
                        selectedCar,
                        selectedHeadWear,
                        selectedBg
                );
            }

            @Override
            public int getDrawable() {
                return R.drawable.ic_send_search;
            }

            @Override
            public String getText() {
                return null;
            }
        });

        List<TabInfo> tabInfos = new ArrayList<>(2);
        tabInfos.add(new TabInfo(1, "好友"));
        tabInfos.add(new TabInfo(2, "关注"));
        tabInfos.add(new TabInfo(3, "粉丝"));
        // 已有家族且以选择模式进入时添加群tab
        hasTeamTab = FamilyModel.Instance().getMyFamily() != null && sourceType == 4 && secondOperator != 0;
        if (hasTeamTab) {
            // tabCount, mTitles and tabInfos are all extended together, and buildTabFragments
            // checks the same flag, so indicator, titles and fragment list stay the same length.
            tabCount = 4;
            mTitles = new String[]{"好友", "关注", "粉丝", "群"};
            tabInfos.add(new TabInfo(4,getString(R.string.tab_title_team)));
        }
        // A limit equal to the tab count keeps every list page alive.
        mBinding.viewPager.setOffscreenPageLimit(tabCount);
        mBinding.viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(),
                buildTabFragments(), mTitles));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        CarTabAdapter adapter = new CarTabAdapter(this, tabInfos, 3);
        adapter.setOnTabClickListener(this);


        commonNavigator.setAdapter(adapter);
        mBinding.viewIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mBinding.viewIndicator, mBinding.viewPager);
    }

    private List<Fragment> buildTabFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // The first argument is true in gift modes and false in pick mode; every list gets the
        // same pair of values.
        FriendListFragment friendListFragment = FriendListFragment.newInstance(sourceType != 4, sourceType);
        AttentionFragment attentionFragment = AttentionFragment.newInstance(sourceType != 4, sourceType);
        FansListFragment fansListFragment = FansListFragment.newInstance(sourceType != 4, sourceType);
        fragments.add(friendListFragment);
        fragments.add(attentionFragment);
        fragments.add(fansListFragment);
        if (hasTeamTab) {
            TeamListFragment teamListFragment = TeamListFragment.newInstance(sourceType);
            fragments.add(teamListFragment);
        }

        return fragments;
    }

    @Override
    public void onSelect(int position) {
        mBinding.viewPager.setCurrentItem(position);
    }

    public void confirmGift(String uid, String ticket, String name) {
        String message = "";
        // Each gift branch needs its matching item; a type whose item is null falls through to the
        // final else and returns with no dialog.
        if (sourceType == 2 && selectedCar != null) {
            message = "您将赠送给" + name + "“" + selectedCar.getName() + "”\n有效期" + selectedCar.getDays() + "天";
        } else if (sourceType == 1 && selectedHeadWear != null) {
            message = "您将赠送给" + name + "“" + selectedHeadWear.getName() + "”\n有效期" + selectedHeadWear.getDays() + "天";
        } else if (sourceType == 3 && selectedBg != null) {
            message = "您将赠送给" + name + "“" + selectedBg.getName() + "”\n有效期" + selectedBg.getDays() + "天";
        } else if (sourceType == 4) {
            //邀请或分享
            String slogan = "";
            // 101 uses the invite slogan, 104 asks about sharing, and any other value leaves it
            // empty.
            if (101 == secondOperator) {
                slogan = getResources().getString(R.string.family_invite_friends_slogan);
            } else if (104 == secondOperator) {
                slogan = "是否分享该作品？";
            }
            getDialogManager().showUserConfirmDialog(ticket, name, slogan, new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onOk() {
                    // The result carries the uid, the name and session type 1; sendGiftDirect
                    // sends 2, so the caller can tell which path chose the user.
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_TARGET_UID", uid);
                    intent.putExtra("EXTRA_TARGET_NAME", name);
                    setResult(Activity.RESULT_OK, intent);
                    intent.putExtra("EXTRA_SESSION_TYPE", 1);
                    finish();
                }

                @Override
                public void onCancel() {

                }
            });
            return;
        } else {
            // Types other than 1 to 4 do nothing.
            return;
        }
        SpannableString sp = new SpannableString(message);
        RelativeSizeSpan textSpan = new RelativeSizeSpan(1.2f);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                Color.parseColor("#333333"));
        // The fixed prefix "您将赠送给" is five characters, so the name spans [5, 5 + length): for a
        // name "Amy" that is 5 to 8, drawn 1.2 times larger in #333333.
        sp.setSpan(textSpan, 5, name.length() + 5,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(colorSpan, 5, name.length() + 5,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        getDialogManager().showOkCancelDialog("购买提示", sp, "确定", "取消", new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {
                // Cancel only closes the dialog; nothing is sent.
                getDialogManager().dismissDialog();
            }

            @Override
            public void onOk() {
                // The gift is sent only after the user confirms.
                sendGift(uid);
            }
        });
    }

    public void sendGiftDirect(String uid, String ticket, String name) {
        // Acts only in pick mode; gift modes ignore this call.
        if (sourceType == 4) {
            //邀请或分享
            String slogan = "";
            if (101 == secondOperator) {
                slogan = getResources().getString(R.string.family_invite_friends_slogan);
            } else if (104 == secondOperator) {
                slogan = "是否分享该作品？";
            }
            getDialogManager().showUserConfirmDialog(ticket, name, slogan, new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onOk() {
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_TARGET_UID", uid);
                    intent.putExtra("EXTRA_TARGET_NAME", name);
                    intent.putExtra("EXTRA_SESSION_TYPE", 2);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    private void sendGift(String uid) {
        // sendItem receives all three items along with sourceType. bindToLifecycle ties the
        // request to this activity's lifecycle, and only a success gives feedback, a message
        // dialog.
        DecorationSendViewModel.getInstance().sendItem(sourceType,
                selectedHeadWear, selectedCar, selectedBg, uid)
                .compose(bindToLifecycle())
                .doOnSuccess(result -> {
                    getDialogManager().showMessageDialog("赠送成功");
                }).subscribe();
    }
}
