/*
 * Row of profile badges inflated from a layout and bound with ButterKnife: official mark, new-user
 * mark, gender with age, level and charm images, and remote tag images. The badge setters change
 * their views at once, and every setter returns this for chaining. The setters share the official
 * flag and the show-level and show-charm flags, and each reads them only at the moment it runs. So
 * setOfficial should come before setNewUser and setUserTagList, and setShowLevel and setShowCharm
 * before setUserLevelVo.
 */
package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.coorchice.library.SuperTextView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.utils.CurrentTimeUtils;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;

public class TagsView extends LinearLayout {

    @BindView(R.id.iv_official)
    ImageView ivOfficial;
    @BindView(R.id.iv_new_user)
    ImageView ivNewUser;
    @BindView(R.id.iv_user_level)
    ImageView ivUserLevel;
    @BindView(R.id.iv_user_charm_level)
    ImageView ivUserCharmLevel;
    @BindView(R.id.ll_tags)
    LinearLayout llTags;
    @BindView(R.id.tv_gender)
    SuperTextView tvGender;

    private boolean isOfficial;
    private boolean isNewUser;
    private UserLevelVo userLevelVo;
    private List<String> userTagList;
    private int gender;
    /**
     * Kept from construction for image loading and for building the tag image views.
     */
    private Context context;
    private boolean isShowCharm;
    private boolean isShowLevel;

    public TagsView(Context context) {
        this(context, null);
    }

    public TagsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_tags, this, true);
        ButterKnife.bind(this);
    }

    public TagsView setNewUser(boolean newUser) {
        isNewUser = newUser;
        // The new-user badge shows only for non-official users. A later setOfficial(true) hides it
        // too, but setOfficial(false) does not bring it back.
        ivNewUser.setVisibility(isNewUser && !isOfficial ? VISIBLE : GONE);
        return this;
    }

    public TagsView setOfficial(boolean official) {
        isOfficial = official;
        if (isOfficial) {
            ivOfficial.setVisibility(VISIBLE);
            llTags.setVisibility(GONE);
            ivNewUser.setVisibility(GONE);
        } else {
            ivOfficial.setVisibility(GONE);
        }
        return this;
    }

    public TagsView setGenderAndBirth(int gender, long birth) {
        this.gender = gender;
        tvGender.setVisibility(VISIBLE);
        // Gender 1 and 2 each get their own icon; any other value leaves the icon from the layout
        // or from a previous call.
        if (gender == 1) {
            tvGender.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_man_white, 0, 0, 0);
            tvGender.a(0xFF72D1E7);
        }
        if (gender == 2) {
            tvGender.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_women_white, 0, 0, 0);
            tvGender.a(0xFFEF82B6);
        }
        // Age is the elapsed milliseconds divided down to whole 365-day years, with the remainder
        // dropped; a birth 9,500 days ago gives 9500 / 365 = 26.
        tvGender.setText(String.valueOf((CurrentTimeUtils.getCurrentTime() - birth) / 1000 / 60 / 60 / 24 / 365));
        return this;
    }

    public TagsView setUserLevelVo(UserLevelVo userLevelVo) {
        // A null value hides both level images and keeps the previously stored level object.
        if (userLevelVo == null) {
            ivUserLevel.setVisibility(GONE);
            ivUserCharmLevel.setVisibility(GONE);
            return this;
        }
        this.userLevelVo = userLevelVo;
        // A false show flag leaves that image's visibility untouched rather than hiding it.
        if (isShowLevel) {
            ivUserLevel.setVisibility(VISIBLE);
            ImageLoadUtils.loadImage(context, userLevelVo.getExperUrl(), ivUserLevel);
        }
        if (isShowCharm) {
            ivUserCharmLevel.setVisibility(VISIBLE);
            ImageLoadUtils.loadImage(context, userLevelVo.getCharmUrl(), ivUserCharmLevel);
        }
        return this;
    }

    public TagsView setUserTagList(List<String> userTagList) {
        this.userTagList = userTagList;
        if (isOfficial || CollectionUtils.isEmpty(userTagList)) {
            llTags.setVisibility(GONE);
        } else {
            llTags.setVisibility(VISIBLE);
            // Clearing first stops repeated calls from stacking duplicate tag images.
            llTags.removeAllViews();
            for (String s : userTagList) {
                ImageView imageView = new ImageView(context);
                // Each tag string is loaded as an image that fills the row height, keeps its
                // aspect ratio through adjustViewBounds and sits 5dp after the previous one.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                layoutParams.leftMargin = ScreenUtil.dip2px(5);
                imageView.setLayoutParams(layoutParams);
                imageView.setAdjustViewBounds(true);
                ImageLoadUtils.loadImage(context, s, imageView);
                llTags.addView(imageView);
            }
        }
        return this;
    }

    public TagsView setShowCharm(boolean showCharm) {
        isShowCharm = showCharm;
        return this;
    }

    public TagsView setShowLevel(boolean showLevel) {
        isShowLevel = showLevel;
        return this;
    }
}
