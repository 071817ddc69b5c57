/*
 * Fills a four-view prize row from a PrizeInfo: a circular icon from the image URL, one line
 * joining the type description, the colon resource and the prize name, and the platform value as a
 * bare number. setPrizeInfo stores the record and sets bit 0x1, invalidateAll sets 0x2, and
 * executeBindings takes and clears the mask under the lock, then rewrites all three bound views
 * whenever either bit was set. Unlike the detail row it reads no count, time or visibility data.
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
import com.dratavan.xchat_android_core.room.bean.PrizeInfo;

    public class PrizeItemBinding extends ViewDataBinding {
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
        public final ImageView iconView;
        @NonNull
        public final TextView nameView;
        @NonNull
        private final TextView valueView;
        // variables
        @Nullable
        private PrizeInfo prizeInfo;
        // 0x1: prizeInfo changed, 0x2: full rebind requested
        private long dirtyFlags = -1L;

        public PrizeItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
            super(bindingComponent, root, 0);
            // Four slots, indices 0–3; every view is cast and then cleared of its tag, with no id
            // lookups since sparseIds is null.
            final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, sparseIds);
            this.rootLayout = (LinearLayout) bindings[0];
            this.rootLayout.setTag(null);
            this.iconView = (ImageView) bindings[1];
            this.iconView.setTag(null);
            this.valueView = (TextView) bindings[3];
            this.valueView.setTag(null);
            this.nameView = (TextView) bindings[2];
            this.nameView.setTag(null);
            setRootTag(root);
            // Sets the mask to 0x2 so the first pass binds even with no PrizeInfo; until that pass
            // hasPendingBindings reports true.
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
            // Accepts the same variable id 19 as the detail row; any other id returns false.
            if (19 == variableId) {
                setPrizeInfo((PrizeInfo) variable);
            } else {
                variableSet = false;
            }
            return variableSet;
        }

        public void setPrizeInfo(@Nullable PrizeInfo PrizeInfo) {
            // Assigned outside the lock; only the dirty bit is guarded.
            this.prizeInfo = PrizeInfo;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(19);
            super.requestRebind();
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // Always false, as no observable fields are registered.
            return false;
        }

        @Override
        protected void executeBindings() {
            long dirtyFlags = 0;
            synchronized (this) {
                // Taking and zeroing the mask together stops a change from being bound twice or
                // lost between passes.
                dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
            }
            String prizeInfoPrizeName = null;
            String stringBuilderStringPlatformValuePrizeInfoPla = null;
            String prizeInfoPrizeImgUrl = null;
            int platformValue = 0;
            String stringBuilderStringPrizeTypeDescPrizeInfoPr = null;
            String prizeTypeDesc = null;
            PrizeInfo prizeInfo = this.prizeInfo;

            if ((dirtyFlags & 0x3L) != 0) {
                // A null PrizeInfo leaves the URL null and platformValue 0, so the value view
                // shows "0" and the name line starts with the literal "null" from concatenation.
                if (prizeInfo != null) {
                    // read prizeInfo.prizeName
                    prizeInfoPrizeName = prizeInfo.getPrizeName();
                    // read prizeInfo.prizeImgUrl
                    prizeInfoPrizeImgUrl = prizeInfo.getPrizeImgUrl();
                    // read prizeInfo.platformValue
                    platformValue = prizeInfo.getPlatformValue();
                    // read prizeInfo.prizeTypeDesc
                    prizeTypeDesc = prizeInfo.getPrizeTypeDesc();
                }


                // read String.valueOf(prizeInfo.platformValue)
                stringBuilderStringPlatformValuePrizeInfoPla = String.valueOf(platformValue);
                // read prizeInfo.prizeTypeDesc + nameView.getResources().getString(R.string.colon)
                stringBuilderStringPrizeTypeDescPrizeInfoPr = prizeTypeDesc + nameView.getResources().getString(R.string.colon);
            }
            if ((dirtyFlags & 0x3L) != 0) {
                ViewAdapter.setCircleUrl(this.iconView, prizeInfoPrizeImgUrl);
                // No currency text is added here: platformValue 200 shows just "200", whereas the
                // detail row wraps it as "(200" plus the unit plus ")".
                TextViewBindingAdapter.setText(this.valueView, stringBuilderStringPlatformValuePrizeInfoPla);
                TextViewBindingAdapter.setText(this.nameView, stringBuilderStringPrizeTypeDescPrizeInfoPr
                        + prizeInfoPrizeName);
            }
        }
    }
