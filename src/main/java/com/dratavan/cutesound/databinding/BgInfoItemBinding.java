/*
 * Binds one BgInfo record onto a card row: picture, name, a label icon, a price and a limit-type
 * text. Callers hand the record to setBgInfo, or to setVariable with id 2, which records a dirty
 * bit and schedules a rebind. executeBindings later reads the record and writes every view in one
 * pass. The label type decides both whether the label icon is visible and whether a price string
 * is built at all, through a chain of branch bits set on a local copy of the flags. Flag reads and
 * writes hold the binding's own monitor, so setters may run on a different thread from the binding
 * pass.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.widget.DMTextView;
import com.dratavan.xchat_android_core.decoration.backgroud.bean.BgInfo;

public class BgInfoItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rl_root, 6);
        sViewsWithIds.put(R.id.tv_try_drive, 7);
        sViewsWithIds.put(R.id.view_select, 8);
    }

    @NonNull
    public final CardView card;
    @NonNull
    public final ImageView tryDriveIcon;
    @NonNull
    public final View selectView;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ImageView picImage;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final ImageView labelImage;
    @NonNull
    private final DMTextView priceText;
    @NonNull
    private final TextView tryDriveText;
    /**
     * Bit 0x1 marks a new BgInfo and 0x2 a full invalidation; starting at -1 makes
     * hasPendingBindings true before the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1;

    @Nullable
    private BgInfo bgInfo;
    public BgInfoItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots, 0 to 8, matching the highest index in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Each setTag(null) removes the binding tag once the view is found; views 6 to 8 were
        // found by id and their tags are left untouched.
        this.rootLayout.setTag(null);
        this.picImage = (ImageView) bindings[1];
        this.picImage.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.labelImage = (ImageView) bindings[3];
        this.labelImage.setTag(null);
        this.priceText = (DMTextView) bindings[4];
        this.priceText.setTag(null);
        // The view registered under R.id.rl_root fills slot 6 and is cast to CardView;
        // tv_try_drive (slot 7) becomes tryDriveIcon, while slot 5 becomes tryDriveText.
        this.card = (CardView) bindings[6];
        this.tryDriveIcon = (ImageView) bindings[7];
        this.tryDriveText = (TextView) bindings[5];
        this.tryDriveText.setTag(null);
        this.selectView = (View) bindings[8];
        setRootTag(root);
        // Sets the dirty flags and schedules the first binding pass, so the views show the
        // null-record defaults until a BgInfo arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing into them, so afterwards only the
            // full-invalidation bit is set; 0x1 and 0x2 both fall inside the 0x3 mask that
            // executeBindings checks.
            mDirtyFlags = 0x2l;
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
        // 2 is this layout's id for the bgInfo variable; any other id leaves the binding untouched
        // and returns false, so the caller knows the value was not applied.
        if (2 == variableId) {
            setBgInfo((BgInfo) variable);
            variableSet= true;
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBgInfo(@Nullable BgInfo bgInfo) {
        this.bgInfo = bgInfo;
        synchronized (this) {
            // The OR keeps any pending full invalidation; notifyPropertyChanged then informs
            // observers of this binding, and requestRebind schedules executeBindings rather than
            // running it now.
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock: a setter that runs during this pass sets fresh
            // bits and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String bgInfoName = null;
        boolean bgInfoLabelTypeEquals0 = false;
        boolean bgInfoLabelTypeEquals1 = false;
        boolean bgInfoLabelTypeEquals2 = false;
        boolean bgInfoLabelTypeEquals0Or1 = false;
        boolean bgInfoLabelTypeEquals0Or1Or2 = false;
        int bgInfoLabelTypeEquals1OrBgInfoLabelTypeEquals2VISIBLEGONE = 0;
        int bgInfoLabelType = 0;
        com.dratavan.xchat_android_core.decoration.backgroud.bean.BgInfo bgInfo = this.bgInfo;
        java.lang.String bgInfoPrice = null;
        java.lang.String shownPrice = null;
        java.lang.String bgInfoPic = null;
        if ((dirtyFlags & 0x3l) != 0) {

                // With a null record labelType stays 0, so the 0 branch is taken: the label icon
                // shows and the price reads "0", while picture and name receive null.
                if (bgInfo != null) {
                    // read bgInfo.labelType
                    bgInfoLabelType = bgInfo.getLabelType();
                    // read bgInfo.name
                    bgInfoName = bgInfo.getName();
                    // read bgInfo.pic
                    bgInfoPic = bgInfo.getPic();
                }


                // read bgInfo.labelType == 0
                bgInfoLabelTypeEquals0 = (bgInfoLabelType) == (0);
            if((dirtyFlags & 0x3l) != 0) {
                if(bgInfoLabelTypeEquals0) {
                        // Bits from 0x4 upward live only in this local copy; they record which
                        // operands of the ternaries below are needed, so labelType == 1 or == 2 is
                        // tested only when the earlier test failed.
                        dirtyFlags |= 0x20l;
                }
                else {
                        dirtyFlags |= 0x10l;
                }
            }
        }
        // the label icon and the price are shown only for label types 0, 1 and 2
        if ((dirtyFlags & 0x10l) != 0) {
                // read bgInfo.labelType == 1
                bgInfoLabelTypeEquals1 = (bgInfoLabelType) == (1);
        }
        if ((dirtyFlags & 0x3l) != 0) {
                // Example: labelType 1 fails the 0 test and sets 0x10, then passes here and sets
                // 0x200, so the == 2 test is skipped and its false value is never consulted.
                bgInfoLabelTypeEquals0Or1 = bgInfoLabelTypeEquals0 ? true : bgInfoLabelTypeEquals1;
            if((dirtyFlags & 0x3l) != 0) {
                if(bgInfoLabelTypeEquals0Or1) {
                        dirtyFlags |= 0x200l;
                }
                else {
                        dirtyFlags |= 0x100l;
                }
            }
        }
        if ((dirtyFlags & 0x100l) != 0) {
                // read bgInfo.labelType == 2
                bgInfoLabelTypeEquals2 = (bgInfoLabelType) == (2);
        }
        if ((dirtyFlags & 0x3l) != 0) {
                bgInfoLabelTypeEquals0Or1Or2 = bgInfoLabelTypeEquals0Or1 ? true : bgInfoLabelTypeEquals2;
            if((dirtyFlags & 0x3l) != 0) {
                // Example: labelType 3 fails all three tests and sets 0x4 and 0x40 but leaves 0x80
                // clear, so the icon is GONE and no price string is built.
                if(bgInfoLabelTypeEquals0Or1Or2) {
                        dirtyFlags |= 0x8l | 0x80l;
                }
                else {
                        dirtyFlags |= 0x4l | 0x40l;
                }
            }
                bgInfoLabelTypeEquals1OrBgInfoLabelTypeEquals2VISIBLEGONE = bgInfoLabelTypeEquals0Or1Or2 ? View.VISIBLE : View.GONE;
        }
            if ((dirtyFlags & 0x80l) != 0) {
                    // read String.valueOf(bgInfo.price)
                    bgInfoPrice = String.valueOf(bgInfo != null ? bgInfo.getPrice() : 0);
            }
        if ((dirtyFlags & 0x3l) != 0) {
                // For other label types shownPrice is null, and setting null text replaces any
                // price shown earlier.
                shownPrice = bgInfoLabelTypeEquals0Or1Or2 ? bgInfoPrice : null;
        }
        if ((dirtyFlags & 0x3l) != 0) {

            com.dratavan.cutesound.bindadapter.ViewAdapter.setNomalUrl(this.picImage, bgInfoPic);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, bgInfoName);
            this.labelImage.setVisibility(bgInfoLabelTypeEquals1OrBgInfoLabelTypeEquals2VISIBLEGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, shownPrice);
            // The raw label type goes to tryDriveText whatever its value, including types outside
            // 0 to 2.
            com.dratavan.cutesound.bindadapter.ViewAdapter.setLimitType(this.tryDriveText, bgInfoLabelType);
        }
    }

    @Override
    protected boolean onFieldChange(int mLocalFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields (it passes 0), so no field change ever
        // triggers a rebind here.
        return false;
    }
}
