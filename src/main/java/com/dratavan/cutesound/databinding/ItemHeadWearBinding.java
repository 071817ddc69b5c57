/*
 * Binds one HeadWearInfo onto a list row showing an image, a name with an optional left icon, a
 * status text, a remaining-days text and a reminder text. setHeadWearInfo, or setVariable with id
 * 9, stores the bean, sets dirty bit 1 and requests a rebind. executeBindings then derives every
 * view value from the bean in one pass. The used flag picks the status and reminder colours, the
 * expired status picks the status text and hides the days and reminder views, and comeFrom decides
 * whether the name gets a drawable. Synchronizing on the binding guards the dirty flags that the
 * setter and the pass share.
 */
package com.dratavan.cutesound.databinding;

import android.content.res.Resources;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;

public class ItemHeadWearBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final ImageView ivHeadWear;
    @NonNull
    public final ImageView ivSelect;
    @NonNull
    public final RelativeLayout layoutRoot;
    @NonNull
    public final LinearLayout layoutEmpty;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvDays;
    @NonNull
    public final View viewDivider;
    @NonNull
    private final TextView tvStatus;
    @NonNull
    private final TextView tvRemind;
    @Nullable
    private HeadWearInfo headWearInfo;
    private long mDirtyFlags = -1L;

    public ItemHeadWearBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root_) {
        super(bindingComponent, root_, 0);
        // There are nine slots. Indices 0 to 5 are found through binding tags, and those with a
        // binding tag have it cleared with setTag(null). Slots 6 to 8 come from the id map in the
        // static block and keep their own ids.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root_, 9, includes, viewsWithIds);
        this.ivHeadWear = (ImageView) bindings[1];
        this.ivHeadWear.setTag(null);
        this.ivSelect = (ImageView) bindings[8];
        this.tvStatus = (TextView) bindings[3];
        this.tvStatus.setTag(null);
        this.tvRemind = (TextView) bindings[5];
        this.tvRemind.setTag(null);
        this.layoutRoot = (RelativeLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.tvName = (TextView) bindings[2];
        this.tvName.setTag(null);
        this.tvDays = (TextView) bindings[4];
        this.tvDays.setTag(null);
        this.layoutEmpty = (LinearLayout) bindings[6];
        this.viewDivider = (View) bindings[7];
        setRootTag(root_);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 2 passes the 3-mask in executeBindings, which forces a full rewrite of
            // every bound view on the first pass.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 9 is accepted; any other id returns false and leaves the bean untouched.
        if (9 == variableId) {
            setHeadWearInfo((HeadWearInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHeadWearInfo(@Nullable HeadWearInfo headWearInfo) {
        this.headWearInfo = headWearInfo;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String expireDaysText;
        String headwearName;
        String statusText;
        Drawable drawableLeft;
        int statusColor;
        int remindColor;
        int visibility = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are snapshotted and cleared under the lock, so a bean set during the pass
            // marks bit 1 again and triggers another pass.
            this.mDirtyFlags = 0;
        }
        HeadWearInfo headWearInfo = this.headWearInfo;
        long j = 3 & dirtyFlags;
        boolean isUsed = false;
        // These defaults stand when the bean is null: comeFrom 0, status 0, days 0 and not used.
        // The row then shows the ic_send_tag drawable, the surplus text, "0" days and color_999999
        // for both status and reminder.
        int comeFrom = 0;
        int status = 0;
        int expireDays = 0;
        if (j != 0) {
            if (headWearInfo != null) {
                headwearName = headWearInfo.getHeadwearName();
                comeFrom = headWearInfo.getComeFrom();
                status = headWearInfo.getStatus();
                expireDays = headWearInfo.getExpireDays();
                isUsed = headWearInfo.isUsed();
            } else {
                headwearName = null;
            }
            if ((3 & dirtyFlags) != 0) {
                if (isUsed) {
                    dirtyFlags |= 8 | 32;
                } else {
                    dirtyFlags |= 4 | 16;
                }
            }
            // A comeFrom of 1 removes the name's left drawable; any other value shows ic_send_tag.
            boolean isConstCome = comeFrom == 1;
            // status 2 marks an expired head wear
            boolean isExpired = status == HeadWearInfo.STATUS_OUT_OF_DATE;
            expireDaysText = String.valueOf(expireDays);
            // A used item colours both the status and the reminder with pink_ff4362, and any other
            // item uses color_999999. The same test picks both colours, so they always match.
            statusColor = isUsed ? getColorFromResource(this.tvStatus, R.color.pink_ff4362) : getColorFromResource(this.tvStatus, R.color.color_999999);
            remindColor = isUsed ? getColorFromResource(this.tvRemind, R.color.pink_ff4362) : getColorFromResource(this.tvRemind, R.color.color_999999);
            if ((3 & dirtyFlags) != 0) {
                dirtyFlags |= isConstCome ? 512 : 256;
            }
            if ((3 & dirtyFlags) != 0) {
                dirtyFlags |= isExpired ? 128 | 2048 : 64 | 1024;
            }
            drawableLeft = isConstCome ? null : getDrawableFromResource(this.tvName, R.drawable.ic_send_tag);
            // 8 is View.GONE, so an expired item hides tvRemind and tvDays. Otherwise visibility
            // stays 0, which is VISIBLE.
            if (isExpired) {
                visibility = 8;
            }
            Resources resources;
            int textId;
            // Example: a status equal to STATUS_OUT_OF_DATE gives the guoqi string. Any other
            // status, including the null-bean default of 0, gives surplus.
            if (isExpired) {
                resources = this.tvStatus.getResources();
                textId = R.string.guoqi;
            } else {
                resources = this.tvStatus.getResources();
                textId = R.string.surplus;
            }
            statusText = resources.getString(textId);
        } else {
            // This branch runs only when bits 1 and 2 are both clear. The write block below is
            // then skipped as well, so these blank values never reach a view.
            headwearName = null;
            expireDaysText = null;
            statusText = null;
            drawableLeft = null;
            statusColor = 0;
            remindColor = 0;
        }
        if ((3 & dirtyFlags) != 0) {
            // The whole bean is passed to the adapter, which gets null when no bean has been set.
            ViewAdapter.headWearUrl(this.ivHeadWear, headWearInfo);
            TextViewBindingAdapter.setText(this.tvStatus, statusText);
            this.tvStatus.setTextColor(statusColor);
            this.tvRemind.setTextColor(remindColor);
            // tvRemind and tvDays share one visibility value, so they always appear and disappear
            // together.
            this.tvRemind.setVisibility(visibility);
            TextViewBindingAdapter.setText(this.tvName, headwearName);
            TextViewBindingAdapter.setDrawableLeft(this.tvName, drawableLeft);
            TextViewBindingAdapter.setText(this.tvDays, expireDaysText);
            this.tvDays.setVisibility(visibility);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        // Maps three layout ids to slots 6, 7 and 8 so that mapBindings can find those views,
        // which carry no binding tag.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tv_no_user, 6);
        viewsWithIds.put(R.id.view, 7);
        viewsWithIds.put(R.id.iv_select, 8);
    }
}
