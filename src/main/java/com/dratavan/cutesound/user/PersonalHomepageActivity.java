/*
 * Shows one user's profile page: a collapsing header with avatar, headwear, tags, levels,
 * constellation, age and social counts, above a three-page pager for user info, voice works and
 * liked works. onCreate wires views and listeners, then asks the presenter for user info, works
 * totals and follow state. The answers come back through the PersonalHomepageView methods, which
 * fill the header and switch the bottom bar and toolbar icons between the owner's view and a
 * visitor's view. A UserInfo event for the same uid reloads all three requests. Clicks open chat,
 * rooms, lists, the edit screen or a report/blacklist menu, or toggle voice playback and
 * following.
 */
package com.dratavan.cutesound.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.avroom.UserCardActions;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.common.widget.dialog.CommonPopupDialog;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.family.view.activity.FamilyHomeActivity;
import com.dratavan.cutesound.family.view.activity.FamilyMemberListActivity;
import com.dratavan.cutesound.family.view.activity.FamilyMemberSearchActivity;
import com.dratavan.cutesound.ui.im.avtivity.AddBlackListActivity;
import com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.cutesound.ui.relation.AttentionListActivity;
import com.dratavan.cutesound.ui.relation.FansListActivity;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.ButtonItem;
import com.dratavan.cutesound.user.presenter.PersonalHomepagePresenter;
import com.dratavan.cutesound.user.view.PersonalHomepageView;
import com.dratavan.xchat_android_core.audio.AudioPlayAndRecordManager;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.im.friend.IMFriendModel;
import com.dratavan.xchat_android_core.noble.NobleUtil;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.StarUtils;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;
import com.dratavan.xchat_android_library.utils.DensityUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import io.realm.RealmList;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own MVP view, its own click listener for every header control, and the
 * StringCallback handed to the user-info fragment, whose family id arrives in onResult.
 */
@CreatePresenter(PersonalHomepagePresenter.class)
public class PersonalHomepageActivity extends BaseMvpActivity<PersonalHomepageView, PersonalHomepagePresenter> implements View.OnClickListener, StringCallback, PersonalHomepageView {

    /**
     * Builds the launch Intent so callers need not know the extra keys that onCreate and onResult
     * read back.
     */
    public final static class ActivityLauncher {

        public final static String className = PersonalHomepageActivity.class.getSimpleName();

        public static void start(Context context, long userId) {
            Intent intent = new Intent(context, PersonalHomepageActivity.class);
            intent.putExtra("userId", userId);
            // "from" is 2 when the caller is any of the three family screens and 1 otherwise.
            // onResult uses it so that a family click made from a family screen returns to that
            // screen instead of opening another one.
            intent.putExtra("from", context instanceof FamilyHomeActivity || context instanceof FamilyMemberListActivity || context instanceof FamilyMemberSearchActivity ? 2 : 1);
            context.startActivity(intent);
        }

    }

    /**
     * Whose profile is shown. It is 0 when the extra is missing. initViews hands it to every
     * fragment, and initListeners compares it with the logged-in uid.
     */
    private long userId;

    @BindView(R.id.iv_back)
    ImageView mBackImage;

    @BindView(R.id.title_text)
    TextView mTitleText;

    @BindView(R.id.iv_edit)
    ImageView mEditImage;

    @BindView(R.id.iv_more)
    ImageView mMoreImage;

    @BindView(R.id.send_msg_layout)
    RelativeLayout mSendMsgButtonLayout;

    @BindView(R.id.attention_layout)
    CardView mAttentionButtonLayout;

    @BindView(R.id.tv_attention)
    TextView mAttentionButtonText;

    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.toolbar_layout)
    RelativeLayout mToolBarLayout;

    @BindView(R.id.bottom_view_layout)
    LinearLayout mBottomViewLayout;

    @BindView(R.id.avatar_head_wear)
    ImageView mAvatarHeadWear;

    @BindView(R.id.svga_image_view)
    SVGAImageView mSVGAImageView;

    private SVGAParser svgaParser;

    @BindView(R.id.avatar_layout)
    RelativeLayout mAvatarLayout;

    @BindView(R.id.iv_avatar)
    CircleImageView mAvatarImage;

    @BindView(R.id.user_tag_official)
    TextView mUserTagOfficial;

    @BindView(R.id.user_nick)
    TextView mUserNickTV;

    @BindView(R.id.user_erban_no)
    TextView mUerIDTV;

    @BindView(R.id.user_tag_new)
    ImageView mUserTagNew;

    @BindView(R.id.user_tag_layout)
    LinearLayout mUserTagLayout;

    @BindView(R.id.level_layout)
    LinearLayout mLevelLayout;

    @BindView(R.id.level_exper_image)
    ImageView mLevelExperImage;

    @BindView(R.id.level_charm_image)
    ImageView mLevelCharmImage;

    @BindView(R.id.constellation_text)
    TextView mConstellationText;

    @BindView(R.id.age_text)
    TextView mAgeText;

    @BindView(R.id.voice_layout)
    RelativeLayout mVoiceLayout;

    @BindView(R.id.iv_play_audio)
    ImageView mVoicePlayIV;

    @BindView(R.id.view_to_left_pi)
    TextView mVoicePlayTV;

    @BindView(R.id.tv_gravity)
    TextView mVoiceDurationTV;

    @BindView(R.id.user_info_layout)
    LinearLayout mUserInfoLayout;

    @BindView(R.id.ll_attention)
    LinearLayout mUserInfoAttentionLayout;

    @BindView(R.id.user_info_attention_text)
    TextView mUserInfoAttentionText;

    @BindView(R.id.ll_fans)
    LinearLayout mUserInfoFansLayout;

    @BindView(R.id.user_info_fans_text)
    TextView mUserInfoFansText;

    @BindView(R.id.user_info_get_likes_layout)
    LinearLayout mUserInfoGetLikesLayout;

    @BindView(R.id.user_info_get_likes_text)
    TextView mUserInfoGetLikesText;

    // 用户所在房间
    @BindView(R.id.tv_user_where)
    TextView mUserInfoWhereLayout;

    @BindView(R.id.user_info_where_line)
    View mUserInfoWhereLine;

    // 用户拥有的房间
    @BindView(R.id.tv_user_room)
    TextView mUserInfoRoomLayout;

    @BindView(R.id.user_info_room_line)
    View mUserInfoRoomLine;

    @BindView(R.id.view_count_layout)
    LinearLayout mViewCountLayout;

    @BindView(R.id.view_count_today)
    TextView mViewCountToday;

    @BindView(R.id.view_count_all)
    TextView mViewCountAll;

    @BindView(R.id.tab_group)
    RadioGroup mTabGroup;

    @BindView(R.id.rb_tab_user_info)
    RadioButton mTabUserInfo;

    @BindView(R.id.rb_tab_voice_works)
    RadioButton mTabVoiceWorks;

    @BindView(R.id.rb_tab_voice_likes)
    RadioButton mTabVoiceLikes;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * Comes from the shared AudioPlayAndRecordManager in onCreate. showUserVoice sets its data
     * source, and onDestroy clears its play listener.
     */
    private AudioPlayer audioPlayer;
    // 音频播放的状态:0 未播放，1: 正播放
    private int voicePlayState = 0;

    /**
     * These five icons are loaded once in initViews with explicit bounds and reused on every
     * refresh of the header and follow button.
     */
    private Drawable followedIcon;

    private Drawable followIcon;

    private Drawable beautifulNumberIcon;

    private Drawable maleIcon;

    private Drawable femaleIcon;

    private AudioPlayAndRecordManager audioPlayManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: views are bound before anything touches them, userId is read before
        // initViews and initListeners use it, and the data load comes last so its callbacks find
        // views and listeners ready.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_homepage_container);
        ButterKnife.bind(this);
        audioPlayManager = AudioPlayAndRecordManager.getInstance();
        audioPlayer = audioPlayManager.getAudioPlayer(context, null);
        EventBus.getDefault().register(this);
        userId = getIntent().getLongExtra("userId", 0L);
        // The view is attached before loadHomepageData so the presenter has a target for its
        // results.
        getMvpPresenter().attachMvpView(this);
        initViews();
        initSvgaParser();
        initListeners();
        loadHomepageData(userId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate; otherwise EventBus would keep delivering UserInfo
        // events to the finished activity.
        EventBus.getDefault().unregister(this);
        if (audioPlayer != null) {
            // The player comes from a shared manager, so its listener is cleared to stop it
            // calling back into this destroyed activity.
            audioPlayer.setOnPlayListener(null);
        }
    }

    /**
     * Used both at startup and whenever a matching UserInfo event arrives. Each request answers
     * through the view callbacks further down.
     */
    private void loadHomepageData(long userId) {
        getMvpPresenter().loadUserInfo(userId);
        getMvpPresenter().loadWorksTotal(userId);
        getMvpPresenter().checkPraised(userId);
    }

    private void initViews() {
        // setCompoundDrawables draws nothing for a drawable whose bounds are empty, so each icon
        // gets bounds equal to its minimum size. Each null check guards ContextCompat returning no
        // drawable.
        followedIcon = ContextCompat.getDrawable(context, R.drawable.ic_data_followed);
        if (followedIcon != null) followedIcon.setBounds(0, 0, followedIcon.getMinimumWidth(), followedIcon.getMinimumHeight());
        followIcon = ContextCompat.getDrawable(context, R.drawable.ic_data_follow);
        if (followIcon != null) followIcon.setBounds(0, 0, followIcon.getMinimumWidth(), followIcon.getMinimumHeight());
        beautifulNumberIcon = ContextCompat.getDrawable(context, R.drawable.ic_beautiful_number);
        if (beautifulNumberIcon != null)
            beautifulNumberIcon.setBounds(0, 0, beautifulNumberIcon.getMinimumWidth(), beautifulNumberIcon.getMinimumHeight());
        maleIcon = ContextCompat.getDrawable(context, R.drawable.ic_male);
        if (maleIcon != null) maleIcon.setBounds(0, 0, maleIcon.getMinimumWidth(), maleIcon.getMinimumHeight());
        femaleIcon = ContextCompat.getDrawable(context, R.drawable.ic_female);
        if (femaleIcon != null)
            femaleIcon.setBounds(0, 0, femaleIcon.getMinimumWidth(), femaleIcon.getMinimumHeight());
        // List order is the page index: 0 user info, 1 voice works, 2 liked works. The two
        // tab/page listeners below hard-code the same mapping, so all three must change together.
        final List<Fragment> fragments = new ArrayList<>();
        PersonalHomepageUserInfoFragment userInfoFragment = PersonalHomepageUserInfoFragment.newInstance(userId);
        userInfoFragment.setFamilyClickListener(this);
        fragments.add(userInfoFragment);

        // The boolean picks the list. false gives the user's own works here, and true gives the
        // liked works below.
        fragments.add(PersonalHomepageVoiceListFragment.newInstance(userId, false));
        PersonalHomepageVoiceListFragment likesFragment = PersonalHomepageVoiceListFragment.newInstance(userId, true);
        // Keeps the likes tab label in step with the liked list after showWorksCount sets its
        // first value.
        likesFragment.setCountListener(new PersonalHomepageVoiceListFragment.ItemCountListener() {
            @Override
            public void onCountChanged(int count) {
                mTabVoiceLikes.setText(String.format(Locale.CHINA, "", count));
            }
        });
        fragments.add(likesFragment);
        // getItem returns the prebuilt instances, so the fragment given a family listener is the
        // one actually shown.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        mViewPager.setAdapter(fragmentPagerAdapter);
        // 保持所有Fragment的一致
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setCurrentItem(0);
        // Swiping updates the tab. check() then fires the group listener, which asks for the page
        // already shown, so the round trip stops there.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    mTabGroup.check(R.id.rb_tab_user_info);
                } else if (position == 1) {
                    mTabGroup.check(R.id.rb_tab_voice_works);
                } else if (position == 2) {
                    mTabGroup.check(R.id.rb_tab_voice_likes);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Reads the checked id back from the group and maps it to the page index used in the
        // fragment list.
        mTabGroup.setOnCheckedChangeListener((group, checkedId) -> {
            int id = group.getCheckedRadioButtonId();
            if (id == R.id.rb_tab_user_info) {
                mViewPager.setCurrentItem(0);
            } else if (id == R.id.rb_tab_voice_works) {
                mViewPager.setCurrentItem(1);
            } else if (id == R.id.rb_tab_voice_likes) {
                mViewPager.setCurrentItem(2);
            }
        });

        // The toolbar title starts hidden and only appears once the app bar is collapsed past the
        // threshold below.
        mTitleText.setVisibility(View.GONE);
    }

    private void initSvgaParser() {
        // One parser is reused by showCarEffect. The view stays hidden until a parse completes.
        svgaParser = new SVGAParser(context);
        mSVGAImageView.setVisibility(View.GONE);
    }

    private void initListeners() {
        mVoicePlayIV.setOnClickListener(this);

        // Follow and fan counts are clickable only on the viewer's own profile. The list screens
        // opened in onClick get no user id.
        if (AuthModel.get().getCurrentUid() == userId) {
            mUserInfoAttentionLayout.setOnClickListener(this);
            mUserInfoFansLayout.setOnClickListener(this);
        }
        mUserInfoWhereLayout.setOnClickListener(this);
        mUserInfoRoomLayout.setOnClickListener(this);

        mEditImage.setOnClickListener(this);
        mMoreImage.setOnClickListener(this);
        mBackImage.setOnClickListener(this);
        mSendMsgButtonLayout.setOnClickListener(this);
        mAttentionButtonLayout.setOnClickListener(this);

        // Runs on every offset change. Past 300 px the toolbar switches to an opaque background
        // with dark icons. For example, an offset of -350 gives the collapsed style, while -120
        // restores the transparent bar with white icons and a hidden title.
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) ->
        {
            if (Math.abs(verticalOffset) > 300) {
                // Collapsed
                mTitleText.setVisibility(View.VISIBLE);
                mToolBarLayout.setBackgroundResource(R.color.colorPrimaryDark);
                mBackImage.setImageResource(R.drawable.ic_common_back_black);
                mMoreImage.setImageResource(R.drawable.ic_more_black);
                mEditImage.setImageResource(R.mipmap.ic_edit_black);
            } else {
                // Expanded
                mTitleText.setVisibility(View.GONE);
                mToolBarLayout.setBackgroundResource(R.color.transparent);
                mBackImage.setImageResource(R.drawable.ic_common_back_while);
                mMoreImage.setImageResource(R.drawable.ic_more_white);
                mEditImage.setImageResource(R.mipmap.ic_edit);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One listener serves every clickable header view, and the branch is chosen by view id.
        int vId = v.getId();
        if (vId == R.id.iv_play_audio) {
            // 点击播放语音
            getMvpPresenter().playUserVoice();

        } else if (vId == R.id.ll_attention) { // 用户关注部分
            startActivity(new Intent(context, AttentionListActivity.class));

        } else if (vId == R.id.ll_fans) { // 用户粉丝部分
            startActivity(new Intent(context, FansListActivity.class));

        } else if (vId == R.id.tv_user_where) { // 用户所在房间
            // The emitted event is ignored. After the load emits, the room is read back from the
            // presenter. Only a non-null room that reports isValid() is entered; otherwise the
            // user is told they are in no room.
            getMvpPresenter().loadUserRoom(userId).subscribe(baseEvent -> {
                RoomInfo info = getMvpPresenter().getUserRoom();
                if (info != null && info.isValid()) {
                    AVRoomActivity.start(context, info.getUid());
                } else {
                    ToastUtils.show("用户不在任何房间内");
                }
            });

        } else if (vId == R.id.tv_user_room) { // 用户自己拥有的房间
            // Uses the owned room already held by the presenter. If nothing has been loaded yet,
            // the click does nothing.
            RoomInfo info = getMvpPresenter().getRoomInfo();
            if (info != null) {
                AVRoomActivity.start(this, info.getUid());
            }
        } else if (vId == R.id.iv_edit) {
            Navigator.openUserInfoModify(this, userId);

        } else if (vId == R.id.iv_more) {
            // Two entries, report and add to blacklist, hence the initial capacity of 2.
            ArrayList<ButtonItem> buttons = new ArrayList<>(2);
            buttons.add(UserCardActions.createReportItem(context, "", userId));
            buttons.add(new ButtonItem(getString(R.string.word_add_black), () -> AddBlackListActivity.start(context, String.valueOf(userId))));
            CommonPopupDialog dialog = new CommonPopupDialog(this, "", buttons, "", false);
            dialog.show();
            dialog.setCanceledOnTouchOutside(true);

        } else if (vId == R.id.iv_back) {
            finish();

        } else if (vId == R.id.send_msg_layout) {
            // A chat is opened directly only when the NIM cache already knows this account.
            // Otherwise it is fetched remotely, and only result code 200 opens the chat; any other
            // code shows a toast instead.
            if (NimUserInfoCache.getInstance().getUserInfo(userId + "") == null) {
                NimUserInfoCache.getInstance().getUserInfoFromRemote(userId + "", new RequestCallbackWrapper() {
                    @Override
                    public void onResult(int code, Object result, Throwable exception) {
                        handleUserInfoResult(code, (NimUserInfo) result, exception);
                    }

                    public void handleUserInfoResult(int code, NimUserInfo userInfo, Throwable exception) {
                        if (code == 200) {
                            NimP2PMessageActivity.start(context, userId + "");
                        } else {
                            toast("");
                        }
                    }
                });
            } else {
                NimP2PMessageActivity.start(this, userId + "");
            }

        } else if (vId == R.id.attention_layout) {
            // whether have praised
            if (getMvpPresenter().isPraised()) {
                showUnfollowDialog();
            } else {
                getDialogManager().showProgressDialog(context, "");
                getMvpPresenter().praise(userId, true);
            }
        }
    }

    private void showUnfollowDialog() {
        // The friendship warning is used only when this user is an IM friend of the viewer.
        String content = IMFriendModel.get().isMyFriend(this.userId + "") ? "取消关注将不再是好友关系，确定取消关注？" : "";
        getDialogManager().showOkCancelDialog(content, true, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {
                getDialogManager().dismissDialog();
            }

            @Override
            public void onOk() {
                // The confirm dialog is closed before the progress dialog opens, because both go
                // through the same dialog manager.
                getDialogManager().dismissDialog();
                getDialogManager().showProgressDialog(context, "");
                getMvpPresenter().praise(userId, false);
            }
        });
    }

    /**
     * Delivered on the main thread because the reload ends in view updates. UserInfo events for
     * other uids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoUpdate(UserInfo info) {
        if (info.getUid() == userId) {
            loadHomepageData(userId);
        }
    }

    // 展示用户头像等信息
    @Override
    public void showUserInfo(UserInfo userInfo) {
        // A null user leaves whatever the header already shows.
        if (userInfo != null) {
            mTitleText.setText(userInfo.getNick());
            // 用户头像
            ImageLoadUtils.loadAvatar(context, userInfo.getAvatar(), mAvatarImage, true);
            HeadWearInfo userHeadwear = userInfo.getUserHeadwear();
            // Headwear is drawn only when it has a non-empty effect. Otherwise the image is
            // cleared so a refresh removes the previous headwear.
            if (userHeadwear != null && !TextUtils.isEmpty(userHeadwear.getEffect())) {
                NobleUtil.loadHeadWear(R.id.head_tag_id, userHeadwear.getEffect(), userHeadwear.getTimeInterval(), mAvatarHeadWear);
            } else {
                mAvatarHeadWear.setImageDrawable(null);
            }
            // officer tag
            mUserTagOfficial.setVisibility(userInfo.getDefUser() == UserInfo.USER_TYPE_OFFICIAL ? View.VISIBLE : View.GONE);
            // 用户的昵称
            mUserNickTV.setText(userInfo.getNick());
            // 用户的ID
            if (userInfo.isHasPrettyErbanNo()) {
                // Both branches set the drawable, so a refreshed profile without the flag loses
                // the icon from an earlier load.
                mUerIDTV.setCompoundDrawables(beautifulNumberIcon, null, null, null);
            } else {
                mUerIDTV.setCompoundDrawables(null, null, null, null);
            }
            mUerIDTV.setText(String.format("", String.valueOf(userInfo.getErbanNo())));
            //  个人信息：用户等级
            if (userInfo.getUserLevelVo() != null) {
                ImageLoadUtils.loadImage(context, userInfo.getUserLevelVo().getExperUrl(), mLevelExperImage);
                ImageLoadUtils.loadImage(context, userInfo.getUserLevelVo().getCharmUrl(), mLevelCharmImage);
            }
            //  个人信息：星座
            String constellation = StarUtils.getConstellation(new Date(userInfo.getBirth()));
            if (constellation == null) {
                mConstellationText.setText("");
                mConstellationText.setVisibility(View.GONE);
            } else {
                mConstellationText.setText(constellation);
                mConstellationText.setVisibility(View.VISIBLE);
            }
            // 用户性别和年龄
            mAgeText.setText(String.valueOf(userInfo.getAge()));
            // Gender 1 gets the male background and icon. Every other value, including 0, gets the
            // female ones.
            if (userInfo.getGender() == 1) {
                mAgeText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_male));
                mAgeText.setCompoundDrawables(maleIcon, null, null, null);
            } else {
                mAgeText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_female));
                mAgeText.setCompoundDrawables(femaleIcon, null, null, null);
            }
            // 关注、粉丝，获赞数
            mUserInfoAttentionText.setText(String.valueOf(userInfo.getFollowNum()));
            mUserInfoFansText.setText(String.valueOf(userInfo.getFansNum()));
            mUserInfoGetLikesText.setText(String.valueOf(userInfo.getLikedCount()));

            // officer doesn't need tags
            if (userInfo.getDefUser() != 2) {
                RealmList<String> tags = userInfo.getUserTagList();
                // 是否是新用户
                mUserTagNew.setVisibility(userInfo.isNewUser() ? View.VISIBLE : View.GONE);
                View view;
                // Index 3 is removed until no child remains there, so the first three children
                // stay and only tag images from an earlier call go. For example, 3 fixed children
                // plus 2 old tags means two removals, leaving 3.
                for (view = mUserTagLayout.getChildAt(3); view != null; view = mUserTagLayout.getChildAt(3)) {
                    mUserTagLayout.removeView(view);
                }
                if (tags != null && tags.size() > 0) {
                    for (String tag : tags) {
                        ImageView tagImg = new ImageView(context);
                        tagImg.setTag("userTag");
                        // Height is fixed at 16 dp and width wraps. With adjustViewBounds, each
                        // loaded tag keeps its aspect ratio. Margins are 3 dp on each side.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.dip2px(16.0F));
                        params.setMarginStart(DensityUtils.dip2px(context, 3.0F));
                        params.setMarginEnd(ScreenUtil.dip2px(3.0F));
                        tagImg.setLayoutParams(params);
                        tagImg.setAdjustViewBounds(true);
                        mUserTagLayout.addView(tagImg);
                        ImageLoadUtils.loadImage(context, tag, tagImg);
                    }
                }
            }
        }
    }

    // 加载声鉴作品和喜欢的作品数量
    @Override
    public void showWorksCount(int worksCount, int likesCount) {
        // Sets both tab labels from the presenter's totals. The likes label can later be
        // overwritten by the likes fragment's count listener.
        mTabVoiceWorks.setText(String.format(Locale.CHINA, "", worksCount));
        mTabVoiceLikes.setText(String.format(Locale.CHINA, "", likesCount));
    }

    // 播放SVGA特效
    @Override
    public void showCarEffect(String carEffect) {
        // While an effect is animating, new requests are dropped instead of restarting it.
        if (!mSVGAImageView.isAnimating()) {
            try {
                svgaParser.parse(new URL(carEffect), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        mSVGAImageView.setVisibility(View.VISIBLE);
                        // One loop means the effect plays once. onError hides the view, and a
                        // malformed URL only logs and leaves the view as it was.
                        mSVGAImageView.setLoops(1);
                        mSVGAImageView.setImageDrawable(new SVGADrawable(videoItem));
                        mSVGAImageView.startAnimation();
                    }

                    @Override
                    public void onError() {
                        mSVGAImageView.setVisibility(View.GONE);
                    }
                });
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showOwnProfile() {
        // This and showPraised set the same three views to opposite states, so whichever of the
        // two runs last decides between the owner's and the visitor's layout.
        mBottomViewLayout.setVisibility(View.GONE);
        mEditImage.setVisibility(View.VISIBLE);
        mMoreImage.setVisibility(View.GONE);
    }

    // 加载关注按钮状态
    @Override
    public void showPraised(Boolean isPraised) {
        mBottomViewLayout.setVisibility(View.VISIBLE);
        mEditImage.setVisibility(View.GONE);
        mMoreImage.setVisibility(View.VISIBLE);
        // isPraised is a boxed Boolean and is unboxed here. Only the color and icon distinguish
        // the two states.
        if (isPraised) {
            mAttentionButtonText.setText("");
            mAttentionButtonText.setTextColor(getResources().getColor(R.color.color_gray_d9d9d9));
            mAttentionButtonText.setCompoundDrawables(followedIcon, null, null, null);
        } else {
            mAttentionButtonText.setText("");
            mAttentionButtonText.setTextColor(getResources().getColor(R.color.color_262626));
            mAttentionButtonText.setCompoundDrawables(followIcon, null, null, null);
        }
    }

    @Override
    public void showNoRoom() {
        // Entering the "where" room block closes any open dialog, and the entry and its divider
        // are hidden together.
        getDialogManager().dismissDialog();
        mUserInfoWhereLine.setVisibility(View.GONE);
        mUserInfoWhereLayout.setVisibility(View.GONE);
    }

    @Override
    public void showInRoom() {
        // Closes any open dialog and shows the "where" entry together with its divider.
        getDialogManager().dismissDialog();
        mUserInfoWhereLine.setVisibility(View.VISIBLE);
        mUserInfoWhereLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRoomInvalid() {
        // The owned-room entry and its divider are always toggled as a pair, here and in
        // showRoomLoaded.
        mUserInfoRoomLayout.setVisibility(View.GONE);
        mUserInfoRoomLine.setVisibility(View.GONE);
    }

    @Override
    public void showRoomLoaded() {
        mUserInfoRoomLayout.setVisibility(View.VISIBLE);
        mUserInfoRoomLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void showUserVoice(String voiceUrl) {
        // voicePlayState alternates on each call. From 0, the data source is set and the shared
        // manager plays it. From 1, the manager stops it and the pause icon returns.
        if (voicePlayState == 0) {
            voicePlayState = 1;
            mVoicePlayIV.setImageResource(R.drawable.icon_user_voice_play);
            audioPlayer.setDataSource(voiceUrl);
            audioPlayManager.play();
        } else if (voicePlayState == 1) {
            voicePlayState = 0;
            mVoicePlayIV.setImageResource(R.drawable.icon_user_voice_pause);
            audioPlayManager.stopPlay();
        }
    }

    @Override
    public void showPraiseState(boolean isPraise) {
        // Closes the progress dialog from the follow click. showPraised then also re-applies the
        // visitor layout.
        getDialogManager().dismissDialog();
        showPraised(isPraise);
        if (isPraise) {
            toast("关注成功，相互关注可成为好友哦！");
        } else {
            toast("取消关注成功");
        }
    }

    @Override
    public void onResult(String familyId) {
        // "from" falls back to 1 when absent. From a family screen (2), going back returns to it;
        // otherwise the family's home screen is opened.
        Bundle bundle = getIntent().getExtras();
        int from = bundle.getInt("from", 1);
        if (from == 1) {
            FamilyHomeActivity.start(context, familyId);
        } else {
            onBackPressed();
        }
    }
}
