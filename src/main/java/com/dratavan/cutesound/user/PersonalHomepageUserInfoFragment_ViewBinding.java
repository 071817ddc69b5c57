/*
 * Connects a personal-homepage fragment to the views inside a given root view and later lets go of
 * them. The constructor looks up each view by id and stores it in a fragment field: photo, family,
 * rank, gift, car and magic sections. unbind() sets those same fields back to null. The intended
 * order is one construction followed by at most one unbind. A second unbind throws.
 */
package com.dratavan.cutesound.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dratavan.cutesound.R;

public class PersonalHomepageUserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this object fills; set to null by unbind, which is how a repeated unbind
   * is detected.
   */
  private PersonalHomepageUserInfoFragment target;

  /**
   * Each Utils.findRequiredViewAsType call throws if the id is not found under source or the view
   * is not of the given class; the quoted field name only labels that error.
   */
  @UiThread
  public PersonalHomepageUserInfoFragment_ViewBinding(PersonalHomepageUserInfoFragment target,
      View source) {
    this.target = target;

    // The target fields must be assignable from outside the fragment class (not private) for these
    // assignments to compile.
    target.mPhotoDataLayout = Utils.findRequiredViewAsType(source, R.id.photo_fl_data, "field 'mPhotoDataLayout'", FrameLayout.class);
    target.mPhotoNoDataHint = Utils.findRequiredViewAsType(source, R.id.photo_tv_no_data_hint, "field 'mPhotoNoDataHint'", TextView.class);
    target.mPhotoRecyclerView = Utils.findRequiredViewAsType(source, R.id.photo_recycler_view, "field 'mPhotoRecyclerView'", RecyclerView.class);
    target.mPhotoUserDesc = Utils.findRequiredViewAsType(source, R.id.photo_tv_userDesc, "field 'mPhotoUserDesc'", TextView.class);
    target.mFamilyContainer = Utils.findRequiredViewAsType(source, R.id.family_container, "field 'mFamilyContainer'", LinearLayout.class);
    target.mFamilyImage = Utils.findRequiredViewAsType(source, R.id.family_iv_cover, "field 'mFamilyImage'", RoundedImageView.class);
    target.mFamilyName = Utils.findRequiredViewAsType(source, R.id.family_tv_name, "field 'mFamilyName'", TextView.class);
    target.mFamilyInfo = Utils.findRequiredViewAsType(source, R.id.family_tv_id_and_member_count, "field 'mFamilyInfo'", TextView.class);
    target.mRankContainer = Utils.findRequiredViewAsType(source, R.id.rank_container, "field 'mRankContainer'", LinearLayout.class);
    target.mRankRecyclerView = Utils.findRequiredViewAsType(source, R.id.rank_recycler_view, "field 'mRankRecyclerView'", RecyclerView.class);
    target.mRankNoDataHint = Utils.findRequiredViewAsType(source, R.id.rank_tv_no_data_hint, "field 'mRankNoDataHint'", TextView.class);
    target.mGiftNum = Utils.findRequiredViewAsType(source, R.id.gift_number, "field 'mGiftNum'", TextView.class);
    target.mGiftNoDataHint = Utils.findRequiredViewAsType(source, R.id.gift_tv_no_data_hint, "field 'mGiftNoDataHint'", TextView.class);
    target.mGiftRecyclerView = Utils.findRequiredViewAsType(source, R.id.gift_recycler_view, "field 'mGiftRecyclerView'", RecyclerView.class);
    target.mCarLayout = Utils.findRequiredViewAsType(source, R.id.car_layout, "field 'mCarLayout'", LinearLayout.class);
    target.mCarRecyclerView = Utils.findRequiredViewAsType(source, R.id.car_recycler_view, "field 'mCarRecyclerView'", RecyclerView.class);
    target.mMagicNum = Utils.findRequiredViewAsType(source, R.id.magic_tv_number, "field 'mMagicNum'", TextView.class);
    target.mMagicNoDataHint = Utils.findRequiredViewAsType(source, R.id.magic_tv_no_data_hint, "field 'mMagicNoDataHint'", TextView.class);
    target.mMagicRecyclerView = Utils.findRequiredViewAsType(source, R.id.magic_recycler_view, "field 'mMagicRecyclerView'", RecyclerView.class);
  }

  /**
   * CallSuper means any subclass overriding unbind must still call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalHomepageUserInfoFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // fragment even while clearing is under way.
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the fragment keeps no views from
    // a destroyed layout.
    target.mPhotoDataLayout = null;
    target.mPhotoNoDataHint = null;
    target.mPhotoRecyclerView = null;
    target.mPhotoUserDesc = null;
    target.mFamilyContainer = null;
    target.mFamilyImage = null;
    target.mFamilyName = null;
    target.mFamilyInfo = null;
    target.mRankContainer = null;
    target.mRankRecyclerView = null;
    target.mRankNoDataHint = null;
    target.mGiftNum = null;
    target.mGiftNoDataHint = null;
    target.mGiftRecyclerView = null;
    target.mCarLayout = null;
    target.mCarRecyclerView = null;
    target.mMagicNum = null;
    target.mMagicNoDataHint = null;
    target.mMagicRecyclerView = null;
  }
}
