/*
 * Binds a settings layout of 14 views to a single variable, a click listener. executeBindings
 * attaches it to the confirm button, three row layouts and the switch view. setClickListener
 * stores the listener, sets bit 0x1 and requests a rebind, and invalidateAll sets 0x2 for a full
 * pass; mask 0x3 covers both. The other views, such as the name input and the three member images,
 * are found by id and exposed as fields with no binding applied.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.xchat_android_library.widget.IOSSwitchView;

public class TeamSettingBinding extends ViewDataBinding {

   @android.support.annotation.Nullable
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Maps the resource ids of views with no binding expression to slots 6 to 13, filled in the
    * static block.
    */
   @android.support.annotation.Nullable
   private static final SparseIntArray sViewsWithIds;
   @android.support.annotation.NonNull
   public final Button confirmButton;
   @android.support.annotation.NonNull
   public final EditText teamNameEdit;
   @android.support.annotation.NonNull
   public final CircleImageView selectMemberOne;
   @android.support.annotation.NonNull
   public final CircleImageView selectMemberTwo;
   @android.support.annotation.NonNull
   public final CircleImageView selectMemberThree;
   @android.support.annotation.NonNull
   public final RoundedImageView teamIcon;
   @android.support.annotation.NonNull
   public final ImageView teamIconMore;
   @android.support.annotation.NonNull
   public final LinearLayout containerLayout;
   @android.support.annotation.NonNull
   public final RelativeLayout firstRowLayout;
   @android.support.annotation.NonNull
   public final RelativeLayout secondRowLayout;
   @android.support.annotation.NonNull
   public final RelativeLayout thirdRowLayout;
   @android.support.annotation.NonNull
   public final IOSSwitchView switchView;
   @android.support.annotation.NonNull
   public final TitleBar titleBar;
   @android.support.annotation.NonNull
   public final TextView selectMemberText;
   /**
    * Shared by all five clickable views. The listener receives the clicked view, which is how one
    * object can serve all of them; null leaves them with no listener.
    */
   @android.support.annotation.Nullable
   private android.view.View.OnClickListener mClickListener;
   /**
    * Bits: 0x1 listener changed, 0x2 full rebind. The value -1 sets every bit until the
    * constructor's invalidateAll narrows it.
    */
   private long mDirtyFlags = -1;

   /**
    * Passes 0 as the count of observed fields. Slots 0 to 5 carry binding tags, which are cleared
    * here, and slots 6 to 13 come from sViewsWithIds.
    */
   public TeamSettingBinding(@android.support.annotation.NonNull DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
      super(bindingComponent, root, 0);
      Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
      this.confirmButton = (Button) bindings[5];
      this.confirmButton.setTag(null);
      this.teamNameEdit = (EditText) bindings[9];
      this.selectMemberOne = (CircleImageView) bindings[10];
      this.selectMemberTwo = (CircleImageView) bindings[11];
      this.selectMemberThree = (CircleImageView) bindings[12];
      this.teamIcon = (RoundedImageView) bindings[7];
      this.teamIconMore = (ImageView) bindings[8];
      this.containerLayout = (LinearLayout) bindings[0];
      this.containerLayout.setTag(null);
      this.firstRowLayout = (RelativeLayout) bindings[4];
      this.firstRowLayout.setTag(null);
      this.secondRowLayout = (RelativeLayout) bindings[2];
      this.secondRowLayout.setTag(null);
      this.thirdRowLayout = (RelativeLayout) bindings[1];
      this.thirdRowLayout.setTag(null);
      this.switchView = (IOSSwitchView) bindings[3];
      this.switchView.setTag(null);
      this.titleBar = (TitleBar) bindings[6];
      this.selectMemberText = (TextView) bindings[13];
      setRootTag(root);
      invalidateAll();
   }

   /**
    * Replacing the bits with 0x2 still triggers the listener pass, since mask 0x3 covers it.
    */
   @Override
   public void invalidateAll() {
      synchronized (this) {
         mDirtyFlags = 0x2L;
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

   /**
    * Accepts only id 6; any other id returns false and changes nothing.
    */
   @Override
   public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
      boolean variableSet = true;
      if (6 == variableId) {
         setClickListener((android.view.View.OnClickListener) variable);
      } else {
         variableSet = false;
      }
      return variableSet;
   }

   public void setClickListener(@android.support.annotation.Nullable android.view.View.OnClickListener ClickListener) {
      this.mClickListener = ClickListener;
      synchronized (this) {
         mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(6);
      super.requestRebind();
   }

   /**
    * Nothing observable is registered, so every call returns false.
    */
   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch (localFieldId) {
         default:
            return false;
      }
   }

   /**
    * Takes and clears the bits under the lock, so a listener set during the pass schedules a new
    * pass instead of being lost.
    */
   @Override
   protected void executeBindings() {
      long dirtyFlags = 0;
      synchronized (this) {
         dirtyFlags = mDirtyFlags;
         mDirtyFlags = 0;
      }
      android.view.View.OnClickListener clickListener = mClickListener;
      if ((dirtyFlags & 0x3L) != 0) {
         this.confirmButton.setOnClickListener(clickListener);
         this.firstRowLayout.setOnClickListener(clickListener);
         this.secondRowLayout.setOnClickListener(clickListener);
         this.thirdRowLayout.setOnClickListener(clickListener);
         this.switchView.setOnClickListener(clickListener);
      }
   }

   static {
      // Each slot must stay below the 14 passed to mapBindings and must not reuse slots 0 to 5,
      // which belong to tagged views.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.title_bar, 6);
      sViewsWithIds.put(R.id.iv_team_icon, 7);
      sViewsWithIds.put(R.id.iv_team_icon_more, 8);
      sViewsWithIds.put(R.id.et_team_name, 9);
      sViewsWithIds.put(R.id.iv_select_member_1, 10);
      sViewsWithIds.put(R.id.iv_select_member_2, 11);
      sViewsWithIds.put(R.id.iv_select_member_3, 12);
      sViewsWithIds.put(R.id.tv_select_member, 13);
   }
}
