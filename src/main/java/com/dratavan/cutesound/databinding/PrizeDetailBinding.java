/*
 * Renders one PrizeInfo into a seven-view detail row: a circular prize image, a type-and-name
 * line, a count, a limit view, a price in parentheses and a draw time. setPrizeInfo stores the
 * record, sets bit 0x1 and requests a rebind; executeBindings swaps the mask out under the lock,
 * reads every field once, builds the strings, then decides from prizeNum whether the count and
 * limit views are hidden. Bits above 0x3 are ORed only into the pass's local copy of the mask to
 * record which visibility branch was taken, so they never reach the shared field.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.binding.BindingAdapters;
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.xchat_android_core.room.bean.PrizeInfo;

    public class PrizeDetailBinding extends ViewDataBinding {
        @Nullable
        private static final IncludedLayouts includes;
        @Nullable
        private static final SparseIntArray sparseIds;

        static {
            includes = null;
            sparseIds = null;
        }

        @NonNull
        public final LinearLayout rootLayout;
        @NonNull
        public final ImageView imageView;
        @NonNull
        public final TextView nameView;
        @NonNull
        public final TextView countView;
        @NonNull
        public final TextView timeView;
        @NonNull
        private final TextView limitView;
        @NonNull
        private final TextView priceView;
        // variables
        @Nullable
        private PrizeInfo prizeInfo;
        // 0x1: prizeInfo changed, 0x2: full rebind requested;
        // 0x40 / 0x80: prizeNum != 0 / prizeNum == 0 during a rebind
        private long dirtyFlags = -1L;

        public PrizeDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
            super(bindingComponent, root, 0);
            // Seven slots, indices 0–6, each cast to its view type and then cleared of its tag;
            // nothing is looked up through sparseIds, which is null.
            final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, sparseIds);
            this.rootLayout = (LinearLayout) bindings[0];
            this.rootLayout.setTag(null);
            this.imageView = (ImageView) bindings[1];
            this.imageView.setTag(null);
            this.limitView = (TextView) bindings[3];
            this.limitView.setTag(null);
            this.priceView = (TextView) bindings[5];
            this.priceView.setTag(null);
            this.nameView = (TextView) bindings[2];
            this.nameView.setTag(null);
            this.countView = (TextView) bindings[4];
            this.countView.setTag(null);
            this.timeView = (TextView) bindings[6];
            this.timeView.setTag(null);
            setRootTag(root);
            invalidateAll();
        }

        @Override
        public void invalidateAll() {
            synchronized (this) {
                dirtyFlags = 0x2L;
            }
            requestRebind();
        }

        @Override
        public boolean hasPendingBindings() {
            synchronized (this) {
                if (dirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean setVariable(int variableId, @Nullable Object variable) {
            boolean variableSet = true;
            // Variable id 19 is the only one accepted; other ids return false and leave the prize
            // unchanged.
            if (19 == variableId) {
                setPrizeInfo((PrizeInfo) variable);
            } else {
                variableSet = false;
            }
            return variableSet;
        }

        public void setPrizeInfo(@Nullable PrizeInfo PrizeInfo) {
            // The record is assigned outside the lock and only the 0x1 bit is guarded; the rebind
            // request makes the next executeBindings pick up the latest record.
            this.prizeInfo = PrizeInfo;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(19);
            super.requestRebind();
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // Always false, as no observable fields are registered; updates arrive only through
            // setPrizeInfo or invalidateAll.
            return false;
        }

        @Override
        protected void executeBindings() {
            long dirtyFlags = 0;
            synchronized (this) {
                // Swapping the mask to zero under the lock hands every pending change to exactly
                // one pass.
                dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
            }
            String prizeInfoCreateTime = null;
            boolean prizeInfoPrizeNum = false;
            int countViewVisibility = 0;
            int viewLIMITVISIBLEVIEWGONE = 0;
            String prizeInfoPrizeName = null;
            String stringBuilderStringPlatformValuePrice = null;
            String prizeInfoPrizeImgUrl = null;
            int platformValue = 0;
            int prizeNum = 0;
            String prizeNumText = null;
            String priceViewGetResourcesGetStringRCurrencyU = null;
            String stringBuilderStringPrizeTypeDescPrizeInfoPr = null;
            String prizeTypeDesc = null;
            PrizeInfo prizeInfo = this.prizeInfo;
            boolean viewGONEviewVISIBLE = false;

            if ((dirtyFlags & 0x3L) != 0) {
                // For a null PrizeInfo all strings stay null and all numbers 0: prizeNum 0 hides
                // the count and limit views, the price reads "(0" plus the currency unit plus ")",
                // and string concatenation makes the name line start with the literal text "null".
                if (prizeInfo != null) {
                    // read prizeInfo.prizeName
                    prizeInfoPrizeName = prizeInfo.getPrizeName();
                    // read prizeInfo.prizeImgUrl
                    prizeInfoPrizeImgUrl = prizeInfo.getPrizeImgUrl();
                    // read prizeInfo.platformValue
                    platformValue = prizeInfo.getPlatformValue();
                    // read prizeInfo.prizeNum
                    prizeNum = prizeInfo.getPrizeNum();
                    // read prizeInfo.createTime
                    prizeInfoCreateTime = prizeInfo.getCreateTime();
                    // read prizeInfo.prizeTypeDesc
                    prizeTypeDesc = prizeInfo.getPrizeTypeDesc();
                }


                // read "(" + prizeInfo.platformValue
                stringBuilderStringPlatformValuePrice = "(" + platformValue;
                // read String.valueOf(prizeInfo.prizeNum)
                prizeNumText = String.valueOf(prizeNum);
                // read prizeInfo.prizeNum == 0
                prizeInfoPrizeNum = (prizeNum) == (0);
                // read prizeTypeDesc + nameView.getResources().getString(R.string.colon)
                stringBuilderStringPrizeTypeDescPrizeInfoPr = prizeTypeDesc + nameView.getResources().getString(R.string.colon);
                // Within this block the 0x3 test holds, so exactly one of 0x80 (prizeNum is 0) or
                // 0x40 (any other count) lands in the local mask.
                if ((dirtyFlags & 0x3L) != 0) {
                    if (prizeInfoPrizeNum) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                // read priceView.getResources().getString(R.string.currency_unit)
                priceViewGetResourcesGetStringRCurrencyU = priceView.getResources().getString(R.string.currency_unit);
                // read "(" + prizeInfo.platformValue + priceView.getResources().getString(R.string.currency_unit) + ")"
                stringBuilderStringPlatformValuePrice = stringBuilderStringPlatformValuePrice + priceViewGetResourcesGetStringRCurrencyU + ")";
            }
            // 0x40 means prizeNum was not 0, so only then is prizeNum == 1 checked: prizeNum 1
            // gives true, prizeNum 3 gives false.
            if ((dirtyFlags & 0x40L) != 0) {
                // read prizeInfo.prizeNum == 1
                viewGONEviewVISIBLE = (prizeNum) == (1);
            }
            if ((dirtyFlags & 0x3L) != 0) {
                // read prizeInfo.prizeNum == 0 || prizeInfo.prizeNum == 1
                if (prizeInfoPrizeNum) {
                    // Adds the zero case skipped above, so the hide flag ends true for prizeNum 0
                    // or 1 and false for any other value, negative counts included.
                    viewGONEviewVISIBLE = true;
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (viewGONEviewVISIBLE) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                    }
                }


                // INVISIBLE keeps the count view's space in the row while GONE drops the limit
                // view from layout; for prizeNum 2 both get VISIBLE.
                countViewVisibility = viewGONEviewVISIBLE ? View.INVISIBLE : View.VISIBLE;
                viewLIMITVISIBLEVIEWGONE = viewGONEviewVISIBLE ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                ViewAdapter.setCircleUrl(this.imageView, prizeInfoPrizeImgUrl);
                this.limitView.setVisibility(viewLIMITVISIBLEVIEWGONE);
                // For platformValue 50 the price view reads "(50", then the currency_unit string,
                // then ")".
                TextViewBindingAdapter.setText(this.priceView, stringBuilderStringPlatformValuePrice);
                // The name line is prizeTypeDesc, then the colon resource, then prizeName;
                // createTime goes to BindingAdapters.bindDrawTime as the raw string.
                TextViewBindingAdapter.setText(this.nameView, stringBuilderStringPrizeTypeDescPrizeInfoPr
                        + prizeInfoPrizeName);
                TextViewBindingAdapter.setText(this.countView, prizeNumText);
                this.countView.setVisibility(countViewVisibility);
                BindingAdapters.bindDrawTime(this.timeView, prizeInfoCreateTime);
            }
        }
    }
