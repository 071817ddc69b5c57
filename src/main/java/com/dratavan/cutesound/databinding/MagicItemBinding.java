/*
 * Keeps an item layout in step with one MagicInfo: setMagicInfo stores the object, marks the
 * binding dirty and requests a rebind, and executeBindings later copies its icon URL, name and
 * amount onto three views. A long bit mask, guarded by the instance lock, carries what changed
 * from the setter or invalidateAll to the next binding pass, which clears it. The constructor maps
 * the four inflated views and then calls invalidateAll, so the first pass runs even if no
 * MagicInfo is ever set.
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
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.xchat_android_core.magic.bean.MagicInfo;

    public class MagicItemBinding extends ViewDataBinding {
        @Nullable
        private static final IncludedLayouts includes;
        @Nullable
        private static final SparseIntArray sparseIds;

        static {
            includes = null;
            sparseIds = null;
        }

        @NonNull
        public final ImageView iconView;
        @NonNull
        public final TextView nameView;
        @NonNull
        public final TextView amountView;
        @NonNull
        private final LinearLayout rootLayout;
        // variables
        @Nullable
        private MagicInfo magicInfo;
        // 0x1: magicInfo changed, 0x2: full rebind requested
        private long dirtyFlags = -1L;

        public MagicItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
            super(bindingComponent, root, 0);
            // The size 4 covers indices 0–3 cast below; the layout must hold views of exactly
            // these types at those indices or the casts throw ClassCastException.
            final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, sparseIds);
            this.iconView = (ImageView) bindings[1];
            this.iconView.setTag(null);
            this.nameView = (TextView) bindings[2];
            this.nameView.setTag(null);
            this.amountView = (TextView) bindings[3];
            this.amountView.setTag(null);
            this.rootLayout = (LinearLayout) bindings[0];
            this.rootLayout.setTag(null);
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
                // Any nonzero bit counts as pending, so this stays true from construction until
                // executeBindings swaps the mask to zero.
                if (dirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean setVariable(int variableId, @Nullable Object variable) {
            boolean variableSet = true;
            // Only variable id 15 is accepted; any other id returns false so the caller knows
            // nothing was applied.
            if (15 == variableId) {
                setMagicInfo((MagicInfo) variable);
            } else {
                variableSet = false;
            }
            return variableSet;
        }

        public void setMagicInfo(@Nullable MagicInfo MagicInfo) {
            // Only the dirty bit is written under the lock; the field is assigned before it, so
            // the next pass reads whichever object was set last.
            this.magicInfo = MagicInfo;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(15);
            super.requestRebind();
        }

        @Override
        protected void executeBindings() {
            long dirtyFlags = 0;
            synchronized (this) {
                // Taking and zeroing the mask in one locked step means a setter running meanwhile
                // is either covered by this pass or leaves its bit for the next one.
                dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
            }
            String amountToStringBuilderStringCount = null;
            String amount = null;
            int count = 0;
            String magicInfoIconAndroidStringMagicInfoNameX = null;
            MagicInfo magicInfo = this.magicInfo;
            String magicInfoName = null;

            // With a null MagicInfo the getters are skipped: icon and name stay null and count
            // stays 0, so the amount view shows the R.string.x text followed by "0"; an amount of
            // 12 gives that text followed by "12".
            if ((dirtyFlags & 0x3L) != 0) {
                if (magicInfo != null) {
                    // read magicInfo.name
                    magicInfoName = magicInfo.getName();
                    // read magicInfo.icon
                    magicInfoIconAndroidStringMagicInfoNameX = magicInfo.getIcon();
                    // read magicInfo.amount
                    count = magicInfo.getAmount();
                }


                // read String.valueOf(magicInfo.amount)
                amount = String.valueOf(count);
                // read amountView.getResources().getString(R.string.x) + String.valueOf(magicInfo.amount)
                amountToStringBuilderStringCount = amountView.getResources().getString(R.string.x) + amount;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                ViewAdapter.setNomalUrl(this.iconView, magicInfoIconAndroidStringMagicInfoNameX);
                TextViewBindingAdapter.setText(this.nameView, magicInfoName);
                TextViewBindingAdapter.setText(this.amountView, amountToStringBuilderStringCount);
            }
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // Always false: the constructor registers no observable fields, so only setMagicInfo
            // and invalidateAll schedule rebinding.
            return false;
        }
    }
