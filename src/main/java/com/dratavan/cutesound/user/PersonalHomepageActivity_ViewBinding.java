/*
 * Connects each view field of PersonalHomepageActivity to its view in a layout and later releases
 * them, following ButterKnife's Unbinder contract. The constructor looks up every view by resource
 * id under the given root and writes it straight into the activity's fields, so those fields must
 * be reachable from this package. unbind then detaches the activity and nulls the same fields. It
 * may run only once per binding, and a second call throws.
 */
package com.dratavan.cutesound.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;

/**
 * One instance binds one activity. The target reference is both the link to that activity and the
 * marker of whether unbind has already run.
 */
public class PersonalHomepageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind reads it, fails if it is already null, then
   * clears it.
   */
  private PersonalHomepageActivity target;

  /**
   * Must run on the main thread because it reads the view tree. The activity's content must
   * already be in place under source, otherwise the lookups fail.
   */
  @UiThread
  public PersonalHomepageActivity_ViewBinding(PersonalHomepageActivity target, View source) {
    this.target = target;

    // Each lookup searches source by id and casts the view to the named class. If the id is absent
    // or the view has another type, ButterKnife's Utils throws with the quoted field description
    // in the message. A layout edit that drops or retypes one of these views therefore fails here
    // at bind time rather than later as a null field.
    target.mBottomViewLayout = Utils.findRequiredViewAsType(source, R.id.bottom_view_layout, "field 'mBottomViewLayout'", LinearLayout.class);
    target.mSendMsgButtonLayout = Utils.findRequiredViewAsType(source, R.id.send_msg_layout, "field 'mSendMsgButtonLayout'", RelativeLayout.class);
    target.mAttentionButtonLayout = Utils.findRequiredViewAsType(source, R.id.attention_layout, "field 'mAttentionButtonLayout'", CardView.class);
    target.mAttentionButtonText = Utils.findRequiredViewAsType(source, R.id.attention_text, "field 'mAttentionButtonText'", TextView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mAvatarLayout = Utils.findRequiredViewAsType(source, R.id.rl_avatar, "field 'mAvatarLayout'", RelativeLayout.class);
    target.mAvatarImage = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarImage'", CircleImageView.class);
    target.mAvatarHeadWear = Utils.findRequiredViewAsType(source, R.id.iv_avatar_head_wear, "field 'mAvatarHeadWear'", ImageView.class);
    target.mUserTagLayout = Utils.findRequiredViewAsType(source, R.id.ll_user_tag, "field 'mUserTagLayout'", LinearLayout.class);
    target.mUserTagOfficial = Utils.findRequiredViewAsType(source, R.id.tv_user_tag_official, "field 'mUserTagOfficial'", TextView.class);
    target.mUserTagNew = Utils.findRequiredViewAsType(source, R.id.iv_user_tag_new, "field 'mUserTagNew'", ImageView.class);
    target.mUserNickTV = Utils.findRequiredViewAsType(source, R.id.tv_user_nick, "field 'mUserNickTV'", TextView.class);
    target.mUerIDTV = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mUerIDTV'", TextView.class);
    target.mLevelLayout = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'mLevelLayout'", LinearLayout.class);
    target.mLevelExperImage = Utils.findRequiredViewAsType(source, R.id.iv_level_exper, "field 'mLevelExperImage'", ImageView.class);
    target.mLevelCharmImage = Utils.findRequiredViewAsType(source, R.id.iv_level_charm, "field 'mLevelCharmImage'", ImageView.class);
    target.mConstellationText = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'mConstellationText'", TextView.class);
    target.mAgeText = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mAgeText'", TextView.class);
    target.mUserInfoLayout = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'mUserInfoLayout'", LinearLayout.class);
    target.mUserInfoAttentionLayout = Utils.findRequiredViewAsType(source, R.id.ll_attention, "field 'mUserInfoAttentionLayout'", LinearLayout.class);
    target.mUserInfoAttentionText = Utils.findRequiredViewAsType(source, R.id.tv_attention_count, "field 'mUserInfoAttentionText'", TextView.class);
    target.mUserInfoFansLayout = Utils.findRequiredViewAsType(source, R.id.ll_fans, "field 'mUserInfoFansLayout'", LinearLayout.class);
    target.mUserInfoFansText = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'mUserInfoFansText'", TextView.class);
    target.mUserInfoGetLikesLayout = Utils.findRequiredViewAsType(source, R.id.ll_likes, "field 'mUserInfoGetLikesLayout'", LinearLayout.class);
    target.mUserInfoGetLikesText = Utils.findRequiredViewAsType(source, R.id.tv_likes_count, "field 'mUserInfoGetLikesText'", TextView.class);
    // The divider lines are bound as plain View through findRequiredView, so only their presence
    // is checked, not their type.
    target.mUserInfoWhereLine = Utils.findRequiredView(source, R.id.user_where_line, "field 'mUserInfoWhereLine'");
    target.mUserInfoWhereLayout = Utils.findRequiredViewAsType(source, R.id.tv_user_where, "field 'mUserInfoWhereLayout'", TextView.class);
    target.mUserInfoRoomLine = Utils.findRequiredView(source, R.id.user_room_line, "field 'mUserInfoRoomLine'");
    target.mUserInfoRoomLayout = Utils.findRequiredViewAsType(source, R.id.tv_user_room, "field 'mUserInfoRoomLayout'", TextView.class);
    target.mVoiceLayout = Utils.findRequiredViewAsType(source, R.id.rl_voice, "field 'mVoiceLayout'", RelativeLayout.class);
    target.mVoiceDurationTV = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mVoiceDurationTV'", TextView.class);
    target.mVoicePlayIV = Utils.findRequiredViewAsType(source, R.id.iv_play_audio, "field 'mVoicePlayIV'", ImageView.class);
    target.mVoicePlayTV = Utils.findRequiredViewAsType(source, R.id.tv_play_voice, "field 'mVoicePlayTV'", TextView.class);
    target.mViewCountLayout = Utils.findRequiredViewAsType(source, R.id.ll_view_count, "field 'mViewCountLayout'", LinearLayout.class);
    target.mViewCountToday = Utils.findRequiredViewAsType(source, R.id.tv_today_add, "field 'mViewCountToday'", TextView.class);
    target.mViewCountAll = Utils.findRequiredViewAsType(source, R.id.tv_all_view, "field 'mViewCountAll'", TextView.class);
    target.mTabGroup = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'mTabGroup'", RadioGroup.class);
    target.mTabUserInfo = Utils.findRequiredViewAsType(source, R.id.rb_tab_user_info, "field 'mTabUserInfo'", RadioButton.class);
    target.mTabVoiceWorks = Utils.findRequiredViewAsType(source, R.id.rb_tab_voice_works, "field 'mTabVoiceWorks'", RadioButton.class);
    target.mTabVoiceLikes = Utils.findRequiredViewAsType(source, R.id.rb_tab_voice_likes, "field 'mTabVoiceLikes'", RadioButton.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_personal_homepage, "field 'mViewPager'", ViewPager.class);
    target.mToolBarLayout = Utils.findRequiredViewAsType(source, R.id.rl_nav, "field 'mToolBarLayout'", RelativeLayout.class);
    target.mBackImage = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBackImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
    target.mEditImage = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'mEditImage'", ImageView.class);
    target.mMoreImage = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mMoreImage'", ImageView.class);
    // Each field is assigned on its own. If any lookup throws, the fields assigned before it stay
    // set on the activity and the later ones stay unset.
    target.mSVGAImageView = Utils.findRequiredViewAsType(source, R.id.user_info_svga_car, "field 'mSVGAImageView'", SVGAImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalHomepageActivity target = this.target;
    // Taking a local copy first lets the check and the clearing below act on the same reference.
    // This is what makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so from this point on any further unbind call hits the guard
    // above.
    this.target = null;

    // Every field assigned in the constructor is nulled here, in the same order. A field added to
    // the constructor needs a matching line here, or the activity keeps that view after unbinding.
    target.mBottomViewLayout = null;
    target.mSendMsgButtonLayout = null;
    target.mAttentionButtonLayout = null;
    target.mAttentionButtonText = null;
    target.mAppBarLayout = null;
    target.mAvatarLayout = null;
    target.mAvatarImage = null;
    target.mAvatarHeadWear = null;
    target.mUserTagLayout = null;
    target.mUserTagOfficial = null;
    target.mUserTagNew = null;
    target.mUserNickTV = null;
    target.mUerIDTV = null;
    target.mLevelLayout = null;
    target.mLevelExperImage = null;
    target.mLevelCharmImage = null;
    target.mConstellationText = null;
    target.mAgeText = null;
    target.mUserInfoLayout = null;
    target.mUserInfoAttentionLayout = null;
    target.mUserInfoAttentionText = null;
    target.mUserInfoFansLayout = null;
    target.mUserInfoFansText = null;
    target.mUserInfoGetLikesLayout = null;
    target.mUserInfoGetLikesText = null;
    target.mUserInfoWhereLine = null;
    target.mUserInfoWhereLayout = null;
    target.mUserInfoRoomLine = null;
    target.mUserInfoRoomLayout = null;
    target.mVoiceLayout = null;
    target.mVoiceDurationTV = null;
    target.mVoicePlayIV = null;
    target.mVoicePlayTV = null;
    target.mViewCountLayout = null;
    target.mViewCountToday = null;
    target.mViewCountAll = null;
    target.mTabGroup = null;
    target.mTabUserInfo = null;
    target.mTabVoiceWorks = null;
    target.mTabVoiceLikes = null;
    target.mViewPager = null;
    target.mToolBarLayout = null;
    target.mBackImage = null;
    target.mTitleText = null;
    target.mEditImage = null;
    target.mMoreImage = null;
    target.mSVGAImageView = null;
  }
}
