/*
 * Binds a car detail layout of 22 views to settable values and turns them into view visibility and
 * click handlers. The setters for mine, selected and the click listener store the value, set a bit
 * in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and updates only the views whose inputs changed. The mine flag hides the two mine texts,
 * the selected flag shows the buy view, and the two together decide which of tv and
 * unselectedActionText is shown. One click listener is attached to five views.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.ui.widget.DMDrawableCenterTextView;
import com.dratavan.cutesound.ui.widget.DMTextView;
import com.dratavan.cutesound.ui.widget.magicindicator.MagicIndicator;

public class CarDetailBinding extends ViewDataBinding {

   /**
    * There are no included layouts, so mapBindings receives null for them.
    */
   @android.support.annotation.Nullable
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Maps the resource ids of views that have no binding expression to their slots 8 to 21 in the
    * array from mapBindings; it is filled in the static block.
    */
   @android.support.annotation.Nullable
   private static final SparseIntArray sViewsWithIds;
   /**
    * Slot 0 of the mapped views, kept only so its binding tag can be cleared; no binding writes to
    * it.
    */
   @android.support.annotation.NonNull
   private final FrameLayout rootLayout;
   @android.support.annotation.NonNull
   public final CircleImageView avatarImage;
   @android.support.annotation.NonNull
   public final ImageView carCover;
   @android.support.annotation.NonNull
   public final ImageView backgroundImage;
   @android.support.annotation.NonNull
   public final ImageView closeImage;
   @android.support.annotation.NonNull
   public final ImageView headWearImage;
   @android.support.annotation.NonNull
   public final RelativeLayout carDetailLayout;
   @android.support.annotation.NonNull
   public final SVGAImageView carPlayView;
   /**
    * Shown only when selected is true and mine is false; otherwise GONE.
    */
   @android.support.annotation.NonNull
   public final TextView tv;
   @android.support.annotation.NonNull
   public final TextView buyCancelText;
   @android.support.annotation.NonNull
   public final TextView buyNowText;
   @android.support.annotation.NonNull
   public final TextView carDetailName;
   @android.support.annotation.NonNull
   public final DMTextView carDetailPrice;
   @android.support.annotation.NonNull
   public final TextView carDetailDay;
   /**
    * VISIBLE when selected is true and INVISIBLE otherwise, so it keeps its layout space while
    * hidden.
    */
   @android.support.annotation.NonNull
   public final DMDrawableCenterTextView carDetailBuy;
   @android.support.annotation.NonNull
   public final TextView carDetailMine;
   /**
    * INVISIBLE when mine is true, so its space stays reserved.
    */
   @android.support.annotation.NonNull
   public final DMTextView mineHiddenText;
   /**
    * GONE when mine is true, so it gives up its space.
    */
   @android.support.annotation.NonNull
   public final DMTextView mineGoneText;
   /**
    * Shown only when selected is false and mine is false; otherwise GONE.
    */
   @android.support.annotation.NonNull
   public final TextView unselectedActionText;
   @android.support.annotation.NonNull
   public final TextView titleText;
   @android.support.annotation.NonNull
   public final MagicIndicator magicIndicator;
   @android.support.annotation.NonNull
   public final ViewPager viewPager;
   // variables
   @android.support.annotation.Nullable
   private com.dratavan.cutesound.decoration.service.DecorationPurchaseViewModel mDecoration;
   /**
    * Null is read as false through safeUnbox.
    */
   @android.support.annotation.Nullable
   private Boolean mSelected;
   @android.support.annotation.Nullable
   private Boolean mMine;
   /**
    * May be null; executeBindings hands the same value to each of the five clickable views.
    */
   @android.support.annotation.Nullable
   private android.view.View.OnClickListener mClickListener;
   @android.support.annotation.Nullable
   private Integer mCount;
   /**
    * Pending-change bits: 0x1 mine, 0x2 click listener, 0x8 selected, 0x20 full rebind. The value
    * -1 sets every bit until the constructor's invalidateAll narrows it to 0x20. Bits above 0x20
    * are set only in the local copy inside executeBindings.
    */
   private long mDirtyFlags = -1;

   /**
    * Passes 0 as the count of observed fields, since no variable here is watched for field
    * changes. mapBindings walks the root once and returns 22 views, indexed either by binding tag
    * or through sViewsWithIds. Slots 0 to 7 carry binding tags, which is why only those views have
    * setTag(null).
    */
   public CarDetailBinding(@android.support.annotation.NonNull DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
      super(bindingComponent, root, 0);
      Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
      this.avatarImage = (CircleImageView) bindings[9];
      this.carCover = (ImageView) bindings[1];
      this.carCover.setTag(null);
      this.backgroundImage = (ImageView) bindings[8];
      this.closeImage = (ImageView) bindings[19];
      this.headWearImage = (ImageView) bindings[10];
      this.rootLayout = (FrameLayout) bindings[0];
      this.rootLayout.setTag(null);
      this.carDetailLayout = (RelativeLayout) bindings[14];
      this.carPlayView = (SVGAImageView) bindings[16];
      this.tv = (TextView) bindings[6];
      this.tv.setTag(null);
      this.buyCancelText = (TextView) bindings[21];
      this.buyNowText = (TextView) bindings[20];
      this.carDetailName = (TextView) bindings[17];
      this.carDetailPrice = (DMTextView) bindings[18];
      this.carDetailDay = (TextView) bindings[13];
      this.carDetailBuy = (DMDrawableCenterTextView) bindings[2];
      this.carDetailBuy.setTag(null);
      this.carDetailMine = (TextView) bindings[5];
      this.carDetailMine.setTag(null);
      this.mineHiddenText = (DMTextView) bindings[4];
      this.mineHiddenText.setTag(null);
      this.mineGoneText = (DMTextView) bindings[3];
      this.mineGoneText.setTag(null);
      this.unselectedActionText = (TextView) bindings[7];
      this.unselectedActionText.setTag(null);
      this.titleText = (TextView) bindings[15];
      this.magicIndicator = (MagicIndicator) bindings[11];
      this.viewPager = (ViewPager) bindings[12];
      // Marks the root as owned by this binding. invalidateAll then schedules the first full bind,
      // so the views get their values only once executeBindings runs.
      setRootTag(root);
      invalidateAll();
   }

   /**
    * Replaces all pending bits with 0x20, which every mask in executeBindings includes, so the
    * next pass rebinds every bound view.
    */
   @Override
   public void invalidateAll() {
      synchronized (this) {
         mDirtyFlags = 0x20L;
      }
      requestRebind();
   }

   /**
    * True from a setter or invalidateAll until the next executeBindings clears the bits.
    */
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
    * Routes a variable id to its setter: 11 mine, 6 click listener, 28 decoration, 12 selected, 18
    * count. Any other id changes nothing and returns false. A value of the wrong type fails at the
    * cast with ClassCastException.
    */
   @Override
   public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
      boolean variableSet = true;
      if (11 == variableId) {
         setMine((Boolean) variable);
      } else if (6 == variableId) {
         setClickListener((android.view.View.OnClickListener) variable);
      } else if (28 == variableId) {
         setDecoration((com.dratavan.cutesound.decoration.service.DecorationPurchaseViewModel) variable);
      } else if (12 == variableId) {
         setSelected((Boolean) variable);
      } else if (18 == variableId) {
         setCount((Integer) variable);
      } else {
         variableSet = false;
      }
      return variableSet;
   }

   /**
    * Stores the value, sets bit 0x1, notifies observers of property 11 and asks for a rebind. The
    * views change only when executeBindings runs.
    */
   public void setMine(@android.support.annotation.Nullable Boolean Mine) {
      this.mMine = Mine;
      synchronized (this) {
         mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(11);
      super.requestRebind();
   }

   /**
    * Same pattern as setMine, with bit 0x2 and property 6.
    */
   public void setClickListener(@android.support.annotation.Nullable android.view.View.OnClickListener ClickListener) {
      this.mClickListener = ClickListener;
      synchronized (this) {
         mDirtyFlags |= 0x2L;
      }
      notifyPropertyChanged(6);
      super.requestRebind();
   }

   public void setDecoration(@android.support.annotation.Nullable com.dratavan.cutesound.decoration.service.DecorationPurchaseViewModel Decoration) {
      this.mDecoration = Decoration;
   }

   /**
    * Same pattern as setMine, with bit 0x8 and property 12.
    */
   public void setSelected(@android.support.annotation.Nullable Boolean Selected) {
      this.mSelected = Selected;
      synchronized (this) {
         mDirtyFlags |= 0x8L;
      }
      notifyPropertyChanged(12);
      super.requestRebind();
   }

   public void setCount(@android.support.annotation.Nullable Integer Count) {
      this.mCount = Count;
   }

   /**
    * No observable fields are registered, so every call returns false and never triggers a rebind.
    */
   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch (localFieldId) {
         default:
            return false;
      }
   }

   /**
    * Each mask names the inputs a view depends on plus 0x20: 0x21 mine, 0x28 selected, 0x29 mine
    * or selected, 0x22 click listener. The snapshot is taken and cleared under the lock, so a
    * setter called during the pass sets fresh bits and schedules another pass instead of being
    * lost.
    */
   @Override
   protected void executeBindings() {
      long dirtyFlags = 0;
      synchronized (this) {
         dirtyFlags = mDirtyFlags;
         mDirtyFlags = 0;
      }
      // The fields are read once, so the whole pass works from one consistent set of values.
      java.lang.Boolean mine = mMine;
      android.view.View.OnClickListener clickListener = mClickListener;
      java.lang.Boolean selected = mSelected;
      int carDetailBuyVisibility = View.INVISIBLE;
      int mineHiddenVisibility;
      int mineGoneVisibility;
      // Runs when mine changed or on a full rebind. A null mine counts as false, which gives
      // VISIBLE for both mine texts.
      if ((dirtyFlags & 0x21L) != 0) {
         boolean mineBoolean = ViewDataBinding.safeUnbox(mine);
         if ((dirtyFlags & 0x21L) != 0) {
            if (mineBoolean) {
               dirtyFlags |= 0x200L;
            } else {
               dirtyFlags |= 0x100L;
            }
         }
         if ((dirtyFlags & 0x10a1L) != 0) {
            if (mineBoolean) {
               dirtyFlags |= 0x8000L;
            } else {
               dirtyFlags |= 0x4000L;
            }
         }
         // read mine ? View.INVISIBLE : View.VISIBLE
         mineHiddenVisibility = mineBoolean ? View.INVISIBLE : View.VISIBLE;
         // read mine ? View.GONE : View.VISIBLE
         mineGoneVisibility = mineBoolean ? View.GONE : View.VISIBLE;
      } else {
         // These are defaults for when mine is unchanged. mineHiddenVisibility is then not
         // applied, and mineGoneVisibility may be replaced in the 0x1080 block below.
         mineHiddenVisibility = View.VISIBLE;
         mineGoneVisibility = View.VISIBLE;
      }
      boolean selectedBoolean;
      // Runs when either mine or selected changed, because tv and unselectedActionText depend on
      // both. It sets 0x80 or 0x1000 in the local copy, which guarantees the 0x1080 block below
      // runs after it.
      if ((dirtyFlags & 0x29L) != 0) {
         selectedBoolean = ViewDataBinding.safeUnbox(selected);
         if ((dirtyFlags & 0x29L) != 0) {
            if (selectedBoolean) {
               dirtyFlags |= 0x80L | 0x2000L;
            } else {
               dirtyFlags |= 0x40L | 0x1000L;
            }
         }
         if ((dirtyFlags & 0x28L) != 0) {
            dirtyFlags |= selectedBoolean ? 0x800L : 0x400L;
         }
         // read selected ? View.VISIBLE : View.INVISIBLE
         if ((dirtyFlags & 0x28L) == 0 || selectedBoolean) {
            carDetailBuyVisibility = View.VISIBLE;
         }
      } else {
         // None of the setters under masks 0x29 or 0x28 runs in this case, so these values are
         // never applied.
         selectedBoolean = false;
         carDetailBuyVisibility = View.VISIBLE;
      }
      // Recomputes mineGoneVisibility when only selected changed; the mine block above was skipped
      // and would otherwise leave it VISIBLE. Example: with mine true, setSelected(true) gives
      // dirty 0x8, and this block turns the value into GONE so tv stays hidden.
      if ((dirtyFlags & 0x1080L) != 0) {
         boolean mineBoolean = ViewDataBinding.safeUnbox(mine);
         if ((dirtyFlags & 0x21L) != 0) {
            if (mineBoolean) {
               dirtyFlags |= 0x200L;
            } else {
               dirtyFlags |= 0x100L;
            }
         }
         if ((dirtyFlags & 0x10a1L) != 0) {
            if (mineBoolean) {
               dirtyFlags |= 0x8000L;
            } else {
               dirtyFlags |= 0x4000L;
            }
         }
         mineGoneVisibility = mineBoolean ? View.GONE : View.VISIBLE;
      }
      int tvVisibility;
      int unselectedActionVisibility;
      // selected picks which of the two views follows mineGoneVisibility, and the other becomes
      // GONE. Example: mine false and selected false give unselectedActionText VISIBLE and tv
      // GONE; mine true hides both.
      if ((dirtyFlags & 0x29L) != 0) {
         unselectedActionVisibility = !selectedBoolean ? mineGoneVisibility : View.GONE;
         tvVisibility = selectedBoolean ? mineGoneVisibility : View.GONE;
      } else {
         tvVisibility = View.VISIBLE;
         unselectedActionVisibility = View.VISIBLE;
      }
      // The same listener, or null, goes to all five clickable views, so the listener has to tell
      // them apart by the view it receives.
      if ((dirtyFlags & 0x22L) != 0) {
         this.carCover.setOnClickListener(clickListener);
         this.tv.setOnClickListener(clickListener);
         this.carDetailBuy.setOnClickListener(clickListener);
         this.carDetailMine.setOnClickListener(clickListener);
         this.unselectedActionText.setOnClickListener(clickListener);
      }
      if ((dirtyFlags & 0x29L) != 0) {
         this.tv.setVisibility(tvVisibility);
         this.unselectedActionText.setVisibility(unselectedActionVisibility);
      }
      if ((dirtyFlags & 0x28L) != 0) {
         this.carDetailBuy.setVisibility(carDetailBuyVisibility);
      }
      // The mine texts are written only when mine changed or on a full rebind.
      if ((dirtyFlags & 0x21L) != 0) {
         this.mineHiddenText.setVisibility(mineHiddenVisibility);
         this.mineGoneText.setVisibility(mineGoneVisibility);
      }
   }

   static {
      // Each slot must stay below the 22 passed to mapBindings and must not reuse slots 0 to 7,
      // which belong to tagged views.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.iv_bg, 8);
      sViewsWithIds.put(R.id.iv_avatar, 9);
      sViewsWithIds.put(R.id.iv_head_wear, 10);
      sViewsWithIds.put(R.id.view_indicator, 11);
      sViewsWithIds.put(R.id.viewpager, 12);
      sViewsWithIds.put(R.id.tv_day, 13);
      sViewsWithIds.put(R.id.rl_car_detail, 14);
      sViewsWithIds.put(R.id.tv_title, 15);
      sViewsWithIds.put(R.id.svga_car_play, 16);
      sViewsWithIds.put(R.id.tv_car_name, 17);
      sViewsWithIds.put(R.id.tv_car_price, 18);
      sViewsWithIds.put(R.id.iv_close, 19);
      sViewsWithIds.put(R.id.tv_buy_now, 20);
      sViewsWithIds.put(R.id.tv_buy_cancel, 21);
   }
}
