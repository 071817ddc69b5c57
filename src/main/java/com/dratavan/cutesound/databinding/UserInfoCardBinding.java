/*
 * Binds a user profile card to a UserInfo and one click listener. setUserInfo and setClickListener
 * store their value, set bit 0x2 or 0x1 and request a rebind. invalidateAll sets 0x4, which covers
 * both. executeBindings snapshots and clears the flags, then derives display values from the
 * UserInfo: text forms of the fan count and id, visibilities and level icon URLs. It pushes these
 * into the views, with image loading and backgrounds passed to ViewAdapter. One listener serves
 * four views, so one handler receives all their clicks.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

public class UserInfoCardBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Indexes 14–25 are views reached only by id. Indexes 0–13 are bound views whose tags the
        // constructor clears.
        sViewsWithIds.put(R.id.rl_bg, 14);
        sViewsWithIds.put(R.id.ll_level, 15);
        sViewsWithIds.put(R.id.tv_gender, 16);
        sViewsWithIds.put(R.id.id_layout, 17);
        sViewsWithIds.put(R.id.ll_family, 18);
        sViewsWithIds.put(R.id.tv_family, 19);
        sViewsWithIds.put(R.id.fl_item, 20);
        sViewsWithIds.put(R.id.flexbox, 21);
        sViewsWithIds.put(R.id.recyclerView, 22);
        sViewsWithIds.put(R.id.line_2, 23);
        sViewsWithIds.put(R.id.lly_attention, 24);
        sViewsWithIds.put(R.id.tv_attention, 25);
    }

    @NonNull
    public final CircleImageView civAvatar;
    @NonNull
    public final FlexboxLayout flexbox;
    @NonNull
    public final FrameLayout flContainer;
    @NonNull
    public final FrameLayout flItem;
    @NonNull
    public final FrameLayout flTop;
    @NonNull
    public final ImageButton ibMore;
    @NonNull
    public final LinearLayout idLayout;
    @NonNull
    public final ImageView ivCharmLevel;
    @NonNull
    public final ImageView ivExperLevel;
    @NonNull
    public final ImageView ivGender;
    @NonNull
    public final ImageView ivHeadwear;
    @NonNull
    public final ImageView ivPretty;
    @NonNull
    public final View line2;
    @NonNull
    public final LinearLayout llFamily;
    @NonNull
    public final LinearLayout llLevel;
    @NonNull
    public final LinearLayout llyAttention;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final RelativeLayout rlBg;
    @NonNull
    public final SuperTextView stvGender;
    @NonNull
    public final TextView tvAction;
    @NonNull
    public final TextView tvAttention;
    @NonNull
    public final TextView tvErbanNo;
    @NonNull
    public final TextView tvFamily;
    @NonNull
    public final TextView tvFansNum;
    @NonNull
    public final TextView tvFollow;
    @NonNull
    public final TextView tvNick;

    // 标志位
    private long mDirtyFlags = -1L;

    @Nullable
    private UserInfo userInfo;

    @Nullable
    private android.view.View.OnClickListener clickListener;

    public UserInfoCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observable fields means edits inside a UserInfo are not noticed; the card updates only
        // when setUserInfo is called again.
        super(bindingComponent, root, 0);
        // 26 covers indexes 0–25.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, INCLUDES, sViewsWithIds);
        this.civAvatar = (CircleImageView) bindings[1];
        this.civAvatar.setTag((String) null);
        this.flContainer = (FrameLayout) bindings[12];
        this.flContainer.setTag((String) null);
        this.flItem = (FrameLayout) bindings[20];
        this.flexbox = (FlexboxLayout) bindings[21];
        this.flTop = (FrameLayout) bindings[0];
        this.flTop.setTag((String) null);
        this.ibMore = (ImageButton) bindings[10];
        this.ibMore.setTag((String) null);
        this.idLayout = (LinearLayout) bindings[17];
        this.ivCharmLevel = (ImageView) bindings[6];
        this.ivCharmLevel.setTag((String) null);
        this.ivExperLevel = (ImageView) bindings[5];
        this.ivExperLevel.setTag((String) null);
        this.ivGender = (ImageView) bindings[4];
        this.ivGender.setTag((String) null);
        this.ivHeadwear = (ImageView) bindings[2];
        this.ivHeadwear.setTag((String) null);
        this.ivPretty = (ImageView) bindings[8];
        this.ivPretty.setTag((String) null);
        this.line2 = (View) bindings[23];
        this.llFamily = (LinearLayout) bindings[18];
        this.llLevel = (LinearLayout) bindings[15];
        this.llyAttention = (LinearLayout) bindings[24];
        this.rlBg = (RelativeLayout) bindings[14];
        this.rvList = (RecyclerView) bindings[22];
        this.stvGender = (SuperTextView) bindings[16];
        this.tvAction = (TextView) bindings[13];
        this.tvAction.setTag((String) null);
        this.tvAttention = (TextView) bindings[25];
        this.tvErbanNo = (TextView) bindings[9];
        this.tvErbanNo.setTag((String) null);
        this.tvFamily = (TextView) bindings[19];
        this.tvFansNum = (TextView) bindings[7];
        this.tvFansNum.setTag((String) null);
        this.tvFollow = (TextView) bindings[11];
        this.tvFollow.setTag((String) null);
        this.tvNick = (TextView) bindings[3];
        this.tvNick.setTag((String) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is included in both apply masks, 0x5 for listeners and 0x6 for user data, and it
            // alone drives the tvAction background.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 6 is the click listener's id and 26 the UserInfo's; any other id is refused with false.
        if (6 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else if (26 == variableId) {
            setUserInfo((UserInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized (this) {
            // Setting only bit 0x1 reruns the listener assignment without recomputing the user
            // fields.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void setUserInfo(@Nullable UserInfo UserInfo) {
        this.userInfo = UserInfo;
        synchronized (this) {
            // Bit 0x2 recomputes every user-derived view but leaves the listeners untouched.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener currentClickListener = this.clickListener;
        UserInfo currentUserInfo = this.userInfo;
        // 0x6 means the user changed (0x2) or a full refresh is due (0x4).
        final long startChatE0 = dirtyFlags & 0x6L;
        String avatar;
        String fansNumText;
        HeadWearInfo userHeadwear;
        int prettyVisibility;
        String charmUrl;
        String experUrl;
        int defUserVisibility;
        String nick;
        String erbanNoText;
        if (startChatE0 != 0) {
            long fansNum;
            long erbanNo;
            boolean hasPrettyErbanNo;
            int defUser;
            UserLevelVo userLevelVo;
            // A null UserInfo yields zeros and nulls. The card then shows "0" for fans and id,
            // hides the pretty-number and gender icons, and passes null URLs and headwear to
            // ViewAdapter.
            if (currentUserInfo != null) {
                fansNum = currentUserInfo.getFansNum();
                erbanNo = currentUserInfo.getErbanNo();
                userLevelVo = currentUserInfo.getUserLevelVo();
                defUser = currentUserInfo.getDefUser();
                userHeadwear = currentUserInfo.getUserHeadwear();
                avatar = currentUserInfo.getAvatar();
                nick = currentUserInfo.getNick();
                hasPrettyErbanNo = currentUserInfo.isHasPrettyErbanNo();
            } else {
                fansNum = 0L;
                erbanNo = 0L;
                hasPrettyErbanNo = false;
                defUser = 0;
                userLevelVo = null;
                userHeadwear = null;
                avatar = null;
                nick = null;
            }
            if (startChatE0 != 0) {
                if (hasPrettyErbanNo) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // The numbers become plain decimal text, for example 12345 becomes "12345".
            fansNumText = String.valueOf(fansNum);
            erbanNoText = String.valueOf(erbanNo);
            // Only defUser 2 shows ivGender. Any other value, including the 0 from a null user,
            // hides it.
            boolean isDefUser2 = defUser == 2;
            // GONE rather than INVISIBLE, so a hidden icon takes no layout space.
            prettyVisibility = hasPrettyErbanNo ? View.VISIBLE : View.GONE;
            if ((dirtyFlags & 0x6L) != 0) {
                if (isDefUser2) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // Without level data, both level icons receive null URLs.
            if (userLevelVo != null) {
                experUrl = userLevelVo.getExperUrl();
                charmUrl = userLevelVo.getCharmUrl();
            } else {
                charmUrl = null;
                experUrl = null;
            }
            defUserVisibility = isDefUser2 ? View.VISIBLE : View.GONE;
        } else {
            avatar = null;
            fansNumText = null;
            userHeadwear = null;
            // These defaults are never applied, because the user views are set only under the same
            // 0x6 mask.
            prettyVisibility = 0;
            charmUrl = null;
            experUrl = null;
            defUserVisibility = 0;
            nick = null;
            erbanNoText = null;
        }
        // 0x5 means the listener changed (0x1) or a full refresh (0x4). A null listener removes
        // the handler from all four views.
        if ((dirtyFlags & 0x5L) != 0) {
            flContainer.setOnClickListener(currentClickListener);
            ibMore.setOnClickListener(currentClickListener);
            tvFollow.setOnClickListener(currentClickListener);
            tvAction.setOnClickListener(currentClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The avatar URL, headwear info and level URLs are handed to ViewAdapter helpers
            // exactly as read, null included.
            ViewAdapter.setAvatarUrl(civAvatar, avatar);
            TextViewBindingAdapter.setText(this.tvFansNum, fansNumText);
            ViewAdapter.headWearUrl(this.ivHeadwear, userHeadwear);
            ivPretty.setVisibility(prettyVisibility);
            ViewAdapter.setNomalUrl(ivCharmLevel, charmUrl);
            ViewAdapter.setNomalUrl(ivExperLevel, experUrl);
            ivGender.setVisibility(defUserVisibility);
            TextViewBindingAdapter.setText(this.tvNick, nick);
            TextViewBindingAdapter.setText(this.tvErbanNo, erbanNoText);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // This background uses no variable, so it is drawn only on a full refresh.
            ViewAdapter.setViewBackground(tvAction, getColorFromResource(tvAction, R.color.white_alpha_10), 25, 0F, 0);
        }
    }
}
