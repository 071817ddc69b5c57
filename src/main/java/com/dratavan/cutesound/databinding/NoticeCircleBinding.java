/*
 * Toggles a notice layout between two presentations, driven by a single nullable Boolean.
 * setVisible stores the value, marks bit 1 and requests a rebind. executeBindings then sets the
 * three circle frames to one visibility and the three images and three covers to the opposite one.
 * The title and the views reached only by id are found for callers but never changed by the
 * bindings.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;

public class NoticeCircleBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final FrameLayout flCircle2;
    @NonNull
    public final FrameLayout flCircle3;
    @NonNull
    public final ImageView ivImage1;
    @NonNull
    public final ImageView ivImage2;
    @NonNull
    public final ImageView ivImage3;
    @NonNull
    public final ImageView iv4;
    @NonNull
    public final ImageView iv5;
    @NonNull
    public final ImageView iv6;
    @NonNull
    public final ImageView ivCircleCover1;
    @NonNull
    public final ImageView ivCircleCover2;
    @NonNull
    public final ImageView ivCircleCover3;
    @NonNull
    public final ImageView ivCover1;
    @NonNull
    public final ImageView ivCover2;
    @NonNull
    public final ImageView ivCover3;
    @NonNull
    public final TextView tvNoticeTitle;
    private Boolean visible;
    private final RelativeLayout rootLayout;
    private final FrameLayout flCircle1;
    /**
     * Dirty bits: 1 visible, 2 full refresh. Mask 3 in executeBindings covers both.
     */
    private long dirtyFlags = -1L;

    static {
        // These seven views have no binding tag, so they get slots 10 to 16. Their tags are kept
        // and executeBindings never touches them.
        sViewsWithIds.put(R.id.tv_notice_title, 10);
        sViewsWithIds.put(R.id.iv_circle_cover_1, 11);
        sViewsWithIds.put(R.id.iv4, 12);
        sViewsWithIds.put(R.id.iv_circle_cover_2, 13);
        sViewsWithIds.put(R.id.iv5, 14);
        sViewsWithIds.put(R.id.iv_circle_cover_3, 15);
        sViewsWithIds.put(R.id.iv6, 16);
    }

    public NoticeCircleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills 17 slots: the root in slot 0, the tagged frames and images in slots 1 to 9, and
        // the id-only views in slots 10 to 16.
        Object[] mapBindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.flCircle2 = (FrameLayout) mapBindings[8];
        this.flCircle2.setTag(null);
        this.flCircle3 = (FrameLayout) mapBindings[9];
        this.flCircle3.setTag(null);
        this.ivImage1 = (ImageView) mapBindings[2];
        this.ivImage1.setTag(null);
        this.ivImage2 = (ImageView) mapBindings[4];
        this.ivImage2.setTag(null);
        this.ivImage3 = (ImageView) mapBindings[6];
        this.ivImage3.setTag(null);
        this.iv4 = (ImageView) mapBindings[12];
        this.iv5 = (ImageView) mapBindings[14];
        this.iv6 = (ImageView) mapBindings[16];
        this.ivCircleCover1 = (ImageView) mapBindings[11];
        this.ivCircleCover2 = (ImageView) mapBindings[13];
        this.ivCircleCover3 = (ImageView) mapBindings[15];
        this.ivCover1 = (ImageView) mapBindings[1];
        this.ivCover1.setTag(null);
        this.ivCover2 = (ImageView) mapBindings[3];
        this.ivCover2.setTag(null);
        this.ivCover3 = (ImageView) mapBindings[5];
        this.ivCover3.setTag(null);
        this.rootLayout = (RelativeLayout) mapBindings[0];
        this.rootLayout.setTag(null);
        this.flCircle1 = (FrameLayout) mapBindings[7];
        this.flCircle1.setTag(null);
        this.tvNoticeTitle = (TextView) mapBindings[10];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 29, the one setVisible notifies, is accepted. Any other id returns false.
        if (29 != variableId) {
            return false;
        }
        setVisible((Boolean) variable);
        return true;
    }

    public void setVisible(@Nullable Boolean visible) {
        this.visible = visible;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean isVisible = this.visible;
        // Starts at VISIBLE (0), so only a true value hides the images and covers.
        int imageVisibility = 0;
        int circleVisibility;
        if ((flags & 3) != 0) {
            // A null visible unboxes to false.
            boolean safeUnbox = ViewDataBinding.safeUnbox(isVisible);
            if ((flags & 3) != 0) {
                if (safeUnbox) {
                    flags |= 8;
                    flags |= 32;
                } else {
                    flags |= 4;
                    flags |= 16;
                }
            }
            // The circle layouts and the plain images are shown alternately
            circleVisibility = safeUnbox ? 0 : 8;
            if (safeUnbox) {
                imageVisibility = 8;
            }
        } else {
            // Reached only when neither bit is set, in which case the apply step below is skipped
            // too.
            circleVisibility = 0;
        }
        if ((flags & 3) != 0) {
            this.flCircle2.setVisibility(circleVisibility);
            this.flCircle3.setVisibility(circleVisibility);
            this.ivImage1.setVisibility(imageVisibility);
            this.ivImage2.setVisibility(imageVisibility);
            this.ivImage3.setVisibility(imageVisibility);
            this.ivCover1.setVisibility(imageVisibility);
            this.ivCover2.setVisibility(imageVisibility);
            this.ivCover3.setVisibility(imageVisibility);
            this.flCircle1.setVisibility(circleVisibility);
        }
    }
}
