/*
 * Binds a level-up popup to one nullable Boolean: true picks the level-up light, background and
 * name colour, while false or null picks the charm level-up set. The constructor maps the layout's
 * views into an index-addressed array, casts each entry to its field and calls invalidateAll,
 * which marks everything dirty and asks for a rebind. setLevelUp stores the value and sets bit
 * 0x1. Later, executeBindings snapshots and clears mDirtyFlags under the lock, then redraws only
 * the views whose bits were set. Bit 0x2 stands for a full refresh.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.ViewAdapter;

public class LevelUpBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Indexes 5–7 are views reached only by id. Indexes 0–4 are found through their binding
        // tags, which the constructor then clears.
        sViewsWithIds.put(R.id.container, 5);
        sViewsWithIds.put(R.id.tv_tip, 6);
        sViewsWithIds.put(R.id.iv_close, 7);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final View levelUpBackground;
    @NonNull
    public final ImageView levelUpLightIcon;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView tvLevel;
    @NonNull
    public final TextView tvLevelName;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final ImageView ivClose;

    // 标志位
    private long mDirtyFlags = -1L;

    /**
     * Null is unboxed to false when binding, so it selects the charm resources.
     */
    @Nullable
    private Boolean mLevelUp;

    public LevelUpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the number of observable fields this binding registers; with none,
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // 8 is the view count, with indexes 0–7. A new index above 7 needs this count raised.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, INCLUDES, sViewsWithIds);
        this.container = (RelativeLayout) bindings[5];
        this.levelUpBackground = (View) bindings[2];
        this.levelUpBackground.setTag((String) null);
        this.levelUpLightIcon = (ImageView) bindings[1];
        this.levelUpLightIcon.setTag((String) null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag((String) null);
        this.tvLevel = (TextView) bindings[3];
        this.tvLevel.setTag((String) null);
        this.tvLevelName = (TextView) bindings[4];
        this.tvLevelName.setTag((String) null);
        this.tvTip = (TextView) bindings[6];
        this.ivClose = (ImageView) bindings[7];
        setRootTag(root);
        // Starts with every view dirty so the first rebind fills all bound views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 alone is enough, because executeBindings tests both 0x3 and 0x2. It
            // therefore redraws the Boolean-driven views and the tvLevel background.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the one from invalidateAll, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 10 is the id the level-up Boolean is registered under. Any other id returns false, so
        // the caller knows the value was not applied.
        if (10 == variableId) {
            setLevelUp((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setLevelUp(@Nullable Boolean LevelUp) {
        this.mLevelUp = LevelUp;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports the change for id 10 before scheduling the rebind that applies it.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setter running during this pass sets bits for the
            // next pass instead of having them wiped afterwards.
            mDirtyFlags = 0;
        }
        Boolean levelUp = mLevelUp;
        Drawable lightDrawable = null;
        Drawable backgroundDrawable;
        int levelNameColor;
        // A changed value (0x1) or a full refresh (0x2) both require the three resources to be
        // recomputed. For example, after invalidateAll dirtyFlags is 0x2, and 0x2 & 0x3 is
        // nonzero.
        final long levelUpE1 = dirtyFlags & 0x3L;
        if (levelUpE1 != 0) {
            boolean isLevelUp = ViewDataBinding.safeUnbox(levelUp);
            if (levelUpE1 != 0) {
                if (isLevelUp) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
            }
            // 等级提升与魅力提升使用不同的资源
            lightDrawable = getDrawableFromResource(levelUpLightIcon,
                    isLevelUp ? R.drawable.bg_level_up_light : R.drawable.bg_charm_level_up_light);
            backgroundDrawable = getDrawableFromResource(levelUpBackground,
                    isLevelUp ? R.drawable.bg_level_up : R.drawable.bg_charm_level_up);
            levelNameColor = getColorFromResource(tvLevelName,
                    isLevelUp ? R.color.color_ff793a : R.color.color_ff5b8a);
        } else {
            // These defaults are never applied, since the apply step below tests the same 0x3
            // mask.
            backgroundDrawable = null;
            levelNameColor = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapter.setBackground(levelUpBackground, backgroundDrawable);
            ImageViewBindingAdapter.setImageDrawable(levelUpLightIcon, lightDrawable);
            tvLevelName.setTextColor(levelNameColor);
        }
        // The tvLevel background uses no variable, so it is drawn only on a full refresh.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewAdapter.setViewBackground(tvLevel, getColorFromResource(tvLevel, R.color.color_feee1f), 20, 0F, 0);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every call reports the change as unhandled.
        return false;
    }
}
