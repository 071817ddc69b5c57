/*
 * Binds a user profile screen to a UserInfo and one shared click listener. The constructor
 * resolves 31 view slots through mapBindings and calls invalidateAll. setUserInfo and
 * setClickListener, called directly or through setVariable with ids 26 and 6, store a value, set
 * dirty bit 0x2 or 0x1 and request a rebind. executeBindings snapshots the flags and both values,
 * derives display values from UserInfo and its UserLevelVo when bit 0x2 or the invalidate-all bit
 * 0x4 is set, then pushes the listener to sixteen views and the derived values to the image and
 * text views, each group guarded by its own mask.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

public class UserProfileBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Bit layout: 0x1 is the listener, 0x2 is userInfo and 0x4 means invalidate all; starting at
     * -1L keeps a binding pending until the first pass.
     */
    private long dirtyFlags = -1L;
    /**
     * Applied by executeBindings to every clickable view at once; a null value gives them all a
     * null listener.
     */
    @Nullable
    private View.OnClickListener clickListener;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final ImageView charmImage;
    /**
     * Private views here are reached only inside this class.
     */
    @NonNull
    private final TextView followNumText;
    @NonNull
    public final ImageView genderIcon;
    @NonNull
    public final ImageView experImage;
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final LinearLayout statsLayout;
    @NonNull
    public final LinearLayout levelLayout;
    @NonNull
    public final LinearLayout followLayout;
    @NonNull
    public final TextView erbanNoLabel;
    @NonNull
    public final TextView userLevelText;
    @NonNull
    public final TextView signText;
    @NonNull
    public final TextView locationText;
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final TextView tagText;
    @NonNull
    public final TextView bioText;
    @NonNull
    public final TextView visitText;
    @NonNull
    public final TextView editText;
    @NonNull
    public final ImageView settingsIcon;
    @NonNull
    public final LinearLayout vipLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    private final CoordinatorLayout coordinatorLayout;
    @NonNull
    private final TextView fansNumText;
    @NonNull
    private final TextView nickText;
    @NonNull
    private final ImageView prettyIcon;
    /**
     * May be null; executeBindings then shows default values instead of skipping the update.
     */
    @Nullable
    private UserInfo userInfo;
    @NonNull
    public final LinearLayout sendLayout;
    @NonNull
    public final LinearLayout chargeLayout;
    @NonNull
    public final TextView erbanNoText;
    @NonNull
    public final TextView nickTitleText;

    static {
        // Only three views are matched by id, at slots 28 to 30; slots 0 to 27 come from binding
        // tags, and exactly those views get setTag(null) below.
        viewIdMap.put(R.id.app_bar_layout, 28);
        viewIdMap.put(R.id.ll_level, 29);
        viewIdMap.put(R.id.tool_bar, 30);
    }

    public UserProfileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument, 0, registers no observable fields, which matches onFieldChange
        // returning false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 31, includedLayouts, viewIdMap);
        this.appBarLayout = (AppBarLayout) bindings[28];
        this.headerLayout = (RelativeLayout) bindings[1];
        this.headerLayout.setTag(null);
        this.coverImage = (ImageView) bindings[3];
        this.coverImage.setTag(null);
        this.charmImage = (ImageView) bindings[10];
        this.charmImage.setTag(null);
        this.genderIcon = (ImageView) bindings[8];
        this.genderIcon.setTag(null);
        this.experImage = (ImageView) bindings[9];
        this.experImage.setTag(null);
        this.avatar = (CircleImageView) bindings[2];
        this.avatar.setTag(null);
        this.statsLayout = (LinearLayout) bindings[16];
        this.statsLayout.setTag(null);
        this.levelLayout = (LinearLayout) bindings[29];
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.followNumText = (TextView) bindings[13];
        this.followNumText.setTag(null);
        this.fansNumText = (TextView) bindings[15];
        this.fansNumText.setTag(null);
        this.nickText = (TextView) bindings[27];
        this.nickText.setTag(null);
        this.prettyIcon = (ImageView) bindings[7];
        this.prettyIcon.setTag(null);
        this.followLayout = (LinearLayout) bindings[19];
        this.followLayout.setTag(null);
        this.erbanNoLabel = (TextView) bindings[24];
        this.erbanNoLabel.setTag(null);
        this.userLevelText = (TextView) bindings[18];
        this.userLevelText.setTag(null);
        this.signText = (TextView) bindings[23];
        this.signText.setTag(null);
        this.locationText = (TextView) bindings[25];
        this.locationText.setTag(null);
        this.backIcon = (ImageView) bindings[5];
        this.backIcon.setTag(null);
        this.tagText = (TextView) bindings[21];
        this.tagText.setTag(null);
        this.bioText = (TextView) bindings[26];
        this.bioText.setTag(null);
        this.visitText = (TextView) bindings[20];
        this.visitText.setTag(null);
        this.editText = (TextView) bindings[22];
        this.editText.setTag(null);
        this.settingsIcon = (ImageView) bindings[4];
        this.settingsIcon.setTag(null);
        this.vipLayout = (LinearLayout) bindings[17];
        this.vipLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[30];
        this.sendLayout = (LinearLayout) bindings[12];
        this.sendLayout.setTag(null);
        this.chargeLayout = (LinearLayout) bindings[14];
        this.chargeLayout.setTag(null);
        this.erbanNoText = (TextView) bindings[11];
        this.erbanNoText.setTag(null);
        this.nickTitleText = (TextView) bindings[6];
        this.nickTitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone satisfies both masks used in executeBindings, 0x6 for user data and
                // 0x5 for the listener, so a full pass refreshes everything.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids match those passed to notifyPropertyChanged by the two setters; any other id
        // returns false.
        if (6 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (26 == variableId) {
            setUserInfo((UserInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Stores the reference as given and schedules a rebind; the views change only when
     * executeBindings runs, not inside this call.
     */
    public void setUserInfo(@Nullable UserInfo UserInfo) {
        this.userInfo = UserInfo;
        synchronized(this) {
            // Bit 0x2 selects only the user-data block, so the click listeners are not reapplied
            // for a user change alone.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock; a setter running after this point sets its bit
            // again and triggers another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Locals taken once, so the whole pass uses one listener and one user object even if a
        // setter runs meanwhile.
        View.OnClickListener clickListener = this.clickListener;
        UserInfo userInfo = this.userInfo;

        // Defaults used when userInfo is null: zero counts, null strings and false flags, so the
        // views are still set.
        long userInfoFansNum = 0;
        long userInfoErbanNo = 0;
        int userInfoGender = 0;
        boolean userInfoGenderIsMale = false;
        int userInfoDefUser = 0;
        UserLevelVo userInfoUserLevelVo = null;
        long userInfoFollowNum = 0;
        boolean userInfoDefUserIs2 = false;
        HeadWearInfo userInfoUserHeadwear = null;
        String stringValueOfUserInfoFansNum = null;
        String userInfoAvatar = null;
        String userInfoNick = null;
        boolean userInfoHasPrettyErbanNo = false;
        String stringValueOfUserInfoFollowNum = null;
        String userInfoErbanNoAndroidStringMeUserIdNull = null;
        Drawable erbanNoTextDrawableBeautifulNumber = null;
        Drawable genderIconDrawable = null;
        // 0 equals View.VISIBLE, but this default never reaches the view, because the user-data
        // block that applies it always recomputes it first.
        int prettyIconVisibility = 0;
        String experUrl = null;
        String charmUrl = null;

        // Runs when userInfo changed (0x2) or everything is invalid (0x4); flags & 0x6 is zero
        // only after a listener-only change.
        if ((dirtyFlags & 0x6L) != 0) {


                // With a null userInfo these reads are skipped and the defaults above feed the
                // derivations that follow.
                if (userInfo != null) {
                    // read userInfo.fansNum
                    userInfoFansNum = userInfo.getFansNum();
                    // read userInfo.erbanNo
                    userInfoErbanNo = userInfo.getErbanNo();
                    // read userInfo.gender
                    userInfoGender = userInfo.getGender();
                    // read userInfo.userLevelVo
                    userInfoUserLevelVo = userInfo.getUserLevelVo();
                    // read userInfo.defUser
                    userInfoDefUser = userInfo.getDefUser();
                    // read userInfo.followNum
                    userInfoFollowNum = userInfo.getFollowNum();
                    // read userInfo.userHeadwear
                    userInfoUserHeadwear = userInfo.getUserHeadwear();
                    // read userInfo.avatar
                    userInfoAvatar = userInfo.getAvatar();
                    // read userInfo.nick
                    userInfoNick = userInfo.getNick();
                    // read userInfo.hasPrettyErbanNo
                    userInfoHasPrettyErbanNo = userInfo.isHasPrettyErbanNo();
                }


                // Example for the text derivations below: fansNum 12 becomes "12", and erbanNo
                // 12345 becomes the me_user_id_null string with "12345" appended; a null userInfo
                // gives "0" and that string followed by "0".
                if ((dirtyFlags & 0x6L) != 0) {
                    if (userInfoHasPrettyErbanNo) {
                            // These bits go into the local copy only, recording which side of each
                            // choice was taken; the field itself was already cleared above.
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // read String.valueOf(userInfo.fansNum)
                stringValueOfUserInfoFansNum = String.valueOf(userInfoFansNum);
                // read erbanNoText.getResources().getString(R.string.me_user_id_null) + userInfo.erbanNo
                userInfoErbanNoAndroidStringMeUserIdNull = erbanNoText.getResources().getString(R.string.me_user_id_null) + userInfoErbanNo;
                // read userInfo.gender == 1
                userInfoGenderIsMale = (userInfoGender == 1);
                // read userInfo.defUser == 2
                userInfoDefUserIs2 = (userInfoDefUser == 2);
                // read String.valueOf(userInfo.followNum)
                stringValueOfUserInfoFollowNum = String.valueOf(userInfoFollowNum);
                // read userInfo.hasPrettyErbanNo ? R.drawable.ic_beautiful_number : null
                erbanNoTextDrawableBeautifulNumber = userInfoHasPrettyErbanNo ? getDrawableFromResource(erbanNoText, R.drawable.ic_beautiful_number) : null;

                if ((dirtyFlags & 0x6L) != 0) {
                    if(userInfoGenderIsMale) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                    if ((dirtyFlags & 0x6L) != 0) {
                        if(userInfoDefUserIs2) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }
                // Without a UserLevelVo both badge URLs stay null and are still passed to
                // ViewAdapter.setNomalUrl.
                if (userInfoUserLevelVo != null) {
                    // read userInfo.userLevelVo.experUrl
                    experUrl = userInfoUserLevelVo.getExperUrl();
                    // read userInfo.userLevelVo.charmUrl
                    charmUrl = userInfoUserLevelVo.getCharmUrl();
                }
                // Gender 1 picks icon_man; any other value, including the default 0 for a null
                // userInfo, picks icon_female.
                genderIconDrawable = userInfoGenderIsMale ? getDrawableFromResource(this.genderIcon, R.drawable.icon_man) : getDrawableFromResource(this.genderIcon, R.drawable.icon_female);
                // defUser 2 shows prettyIcon and every other value hides it with GONE; this is
                // separate from hasPrettyErbanNo, which only chooses the drawable beside
                // erbanNoText.
                prettyIconVisibility = userInfoDefUserIs2 ? View.VISIBLE : View.GONE;

        }
        // Runs when the listener changed (0x1) or on a full invalidate (0x4), not for a
        // userInfo-only change.
        if ((dirtyFlags & 0x5L) != 0) {

            // The same listener object serves all sixteen views, so it has to tell them apart
            // itself, for example by view id.
            this.headerLayout.setOnClickListener(clickListener);
            this.statsLayout.setOnClickListener(clickListener);
            this.followLayout.setOnClickListener(clickListener);
            this.erbanNoLabel.setOnClickListener(clickListener);
            this.userLevelText.setOnClickListener(clickListener);
            this.signText.setOnClickListener(clickListener);
            this.locationText.setOnClickListener(clickListener);
            this.backIcon.setOnClickListener(clickListener);
            this.tagText.setOnClickListener(clickListener);
            this.bioText.setOnClickListener(clickListener);
            this.visitText.setOnClickListener(clickListener);
            this.editText.setOnClickListener(clickListener);
            this.settingsIcon.setOnClickListener(clickListener);
            this.vipLayout.setOnClickListener(clickListener);
            this.sendLayout.setOnClickListener(clickListener);
            this.chargeLayout.setOnClickListener(clickListener);
        }
        // Same mask as the derivation block, so the values computed there, or their defaults, are
        // what reach the views.
        if ((dirtyFlags & 0x6L) != 0) {

            // Image loading is left to ViewAdapter; this class only passes the headwear object,
            // URLs and avatar string, any of which may be null.
            ViewAdapter.headWearUrl(this.coverImage, userInfoUserHeadwear);
            ViewAdapter.setNomalUrl(this.charmImage, charmUrl);
            ImageViewBindingAdapter.setImageDrawable(this.genderIcon, genderIconDrawable);
            ViewAdapter.setNomalUrl(this.experImage, experUrl);
            ViewAdapter.setAvatarUrl(this.avatar, userInfoAvatar);
            TextViewBindingAdapter.setText(this.followNumText, stringValueOfUserInfoFollowNum);
            TextViewBindingAdapter.setText(this.fansNumText, stringValueOfUserInfoFansNum);
            TextViewBindingAdapter.setText(this.nickText, userInfoNick);
            this.prettyIcon.setVisibility(prettyIconVisibility);
            // Passing null removes the left drawable when the user has no pretty number.
            TextViewBindingAdapter.setDrawableLeft(this.erbanNoText, erbanNoTextDrawableBeautifulNumber);
            TextViewBindingAdapter.setText(this.erbanNoText, userInfoErbanNoAndroidStringMeUserIdNull);
            // The nickname feeds both this title text and nickText.
            TextViewBindingAdapter.setText(this.nickTitleText, userInfoNick);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
