/*
 * Binds one BgInfo object onto a card of nine views, filling a cover image, name and status texts,
 * a badge and a label-type image from it, and exposes the remaining views as fields. Callers hand
 * in the object through setBgInfo or setVariable, which record a dirty bit and ask for a rebind.
 * The data binding framework later calls executeBindings, which takes and clears mDirtyFlags,
 * reads the object once and pushes derived values to the views. Every read and write of
 * mDirtyFlags happens inside synchronized(this), so a setter and a bind pass never interleave
 * their flag updates.
 */
package com.dratavan.cutesound.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dratavan.cutesound.R;

public class BgItemBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views without a binding expression are found by resource id. The number paired with each id
     * is that view's slot in the array mapBindings returns, which is why the constructor reads
     * slots 6 to 8 for them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_dynaic, 6);
        sViewsWithIds.put(R.id.tv_try_drive, 7);
        sViewsWithIds.put(R.id.view_select, 8);
    }
    // views
    @NonNull
    public final android.widget.ImageView badgeImage;
    @NonNull
    public final android.widget.ImageView limitTypeImage;
    @NonNull
    private final android.widget.ImageView coverImage;
    @NonNull
    private final android.widget.TextView nameText;
    @NonNull
    private final android.widget.TextView statusText;
    @NonNull
    public final android.support.v7.widget.CardView cardView;
    @NonNull
    public final android.widget.ImageView dynamicImage;
    @NonNull
    public final android.widget.ImageView tryDriveImage;
    @NonNull
    public final android.view.View selectView;

    // variables
    @Nullable
    private com.dratavan.xchat_android_core.decoration.backgroud.bean.BgInfo bgInfo;

    // status bits: 0x1 = bgInfo changed, 0x2 = invalidate all, higher bits mark evaluated branches
    private long mDirtyFlags = -1L;

    public BgItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills nine slots. Slots 0 to 5 come from the layout's binding tags and slots
        // 6 to 8 from the ids above, so the size must cover the highest index.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.badgeImage = (android.widget.ImageView) bindings[3];
        // A view reached through a binding tag has that tag cleared once it is captured. The
        // id-located views in slots 6 to 8 carry no such tag and are left alone.
        this.badgeImage.setTag(null);
        this.limitTypeImage = (android.widget.ImageView) bindings[2];
        this.limitTypeImage.setTag(null);
        this.coverImage = (android.widget.ImageView) bindings[1];
        this.coverImage.setTag(null);
        this.nameText = (android.widget.TextView) bindings[4];
        this.nameText.setTag(null);
        this.statusText = (android.widget.TextView) bindings[5];
        this.statusText.setTag(null);
        this.cardView = (android.support.v7.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.dynamicImage = (android.widget.ImageView) bindings[6];
        this.tryDriveImage = (android.widget.ImageView) bindings[7];
        this.selectView = (android.view.View) bindings[8];
        setRootTag(root);
        // Marking everything dirty here means the first bind pass fills every bound view even if
        // setBgInfo is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning rather than OR-ing drops bit 0x1. That does no harm, because 0x2 alone
            // makes every 0x3 check in executeBindings pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, means no bind pass has yet consumed the
            // latest change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted. Any other id returns false so the caller knows this
        // layout has no such variable, and a value of another type fails the cast with
        // ClassCastException.
        if (2 == variableId) {
            setBgInfo((com.dratavan.xchat_android_core.decoration.backgroud.bean.BgInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBgInfo(@Nullable com.dratavan.xchat_android_core.decoration.backgroud.bean.BgInfo BgInfo) {
        // The field is written before the dirty bit is raised, so the rebind requested below reads
        // the new object. notifyPropertyChanged(2) tells observers of this binding about the
        // change before that rebind is requested.
        this.bgInfo = BgInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed in one locked step. A setter that runs during this
            // pass then raises fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int bgInfoStatus = 0;
        int androidViewViewGONE = 0;
        int bgInfoComeFrom = 0;
        java.lang.String bgInfoPic = null;
        java.lang.String bgInfoName = null;
        // Reading the field once into a local keeps every view bound from the same object, even if
        // setBgInfo replaces it mid-pass.
        com.dratavan.xchat_android_core.decoration.backgroud.bean.BgInfo bgInfo = this.bgInfo;
        int bgInfoExpireDays = 0;
        java.lang.String daysTextResourcesGetStringSurplus = null;
        android.content.res.Resources statusTextResources = null;
        boolean bgInfoIsEnableEqualsONE = false;
        boolean bgInfoComeFromEqualsONE = false;
        boolean androidStatusEqualsONE = false;
        java.lang.String surplusDaysText = null;
        java.lang.String unavailableText = null;
        int bgInfoLabelType = 0;
        java.lang.String statusTextValue = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null bgInfo every read keeps its default of 0 or null, so status and
                // comeFrom both differ from 1. The badge stays visible, the name is cleared, and
                // the status text falls to the 0x40 branch, where it becomes the R.string.xiajia
                // string.
                if (bgInfo != null) {
                    // read bgInfo.getStatus()
                    bgInfoStatus = bgInfo.getStatus();
                    // read bgInfo.getComeFrom()
                    bgInfoComeFrom = bgInfo.getComeFrom();
                    // read bgInfo.getPic()
                    bgInfoPic = bgInfo.getPic();
                    // read bgInfo.getName()
                    bgInfoName = bgInfo.getName();
                    // read bgInfo.getLabelType()
                    bgInfoLabelType = bgInfo.getLabelType();
                }

                // read (bgInfoStatus) == (1)
                androidStatusEqualsONE = (bgInfoStatus) == (1);

                // read (bgInfoComeFrom) == (1)
                bgInfoComeFromEqualsONE = (bgInfoComeFrom) == (1);
            if((dirtyFlags & 0x3L) != 0) {
                // Bits 0x80 and 0x40 record which side of status == 1 was taken, so only the
                // matching status string is built below rather than both.
                if(androidStatusEqualsONE) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(bgInfoComeFromEqualsONE) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read (bgInfoComeFromEqualsONE) ? (8) : (0)
                androidViewViewGONE = (bgInfoComeFromEqualsONE) ? (8) : (0);
        }
        if ((dirtyFlags & 0x80L) != 0) {

                if (bgInfo != null) {
                    // read bgInfo.getExpireDays()
                    bgInfoExpireDays = bgInfo.getExpireDays();
                }

                // read statusText.getResources().getString(R.string.surplus)
                daysTextResourcesGetStringSurplus = statusText.getResources().getString(R.string.surplus);
            // read (surplus + bgInfoExpireDays) + statusText.getResources().getString(R.string.day)
            surplusDaysText = (daysTextResourcesGetStringSurplus + bgInfoExpireDays) + statusText.getResources().getString(R.string.day);
        }
        if ((dirtyFlags & 0x40L) != 0) {

                if (bgInfo != null) {
                    // read bgInfo.isEnable() == 1
                    bgInfoIsEnableEqualsONE = (bgInfo.isEnable()) == (1);
                }
            if((dirtyFlags & 0x40L) != 0) {
                if(bgInfoIsEnableEqualsONE) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read statusText.getResources()
                statusTextResources = statusText.getResources();
                // read (bgInfoIsEnableEqualsONE) ? guoqi : xiajia
                unavailableText = (bgInfoIsEnableEqualsONE) ? (statusTextResources.getString(R.string.guoqi)) : (statusTextResources.getString(R.string.xiajia));
        }

        if ((dirtyFlags & 0x3L) != 0) {

                // read (androidStatusEqualsONE) ? (surplusDaysText) : (unavailableText)
                statusTextValue = (androidStatusEqualsONE) ? (surplusDaysText) : (unavailableText);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.badgeImage.setVisibility(androidViewViewGONE);
            // The label type and the cover URL go to ViewAdapter helpers rather than view setters,
            // so how a label number or a null URL is shown is decided there.
            com.dratavan.cutesound.bindadapter.ViewAdapter.setLimiteType(this.limitTypeImage, bgInfoLabelType);
            com.dratavan.cutesound.bindadapter.ViewAdapter.setNomalUrl(this.coverImage, bgInfoPic);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, bgInfoName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, statusTextValue);
        }
    }
}
