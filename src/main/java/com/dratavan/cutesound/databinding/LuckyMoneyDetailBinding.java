/*
 * Binds the lucky-money detail layout by walking the inflated tree once and storing fifteen views
 * in fields, fourteen of them public. Those views include a title bar, amount and greeting texts,
 * several image views and a recycler view. The layout binds no variables, so setVariable stores
 * nothing and executeBindings updates no view. The only state is pendingFlags, guarded by the
 * object's lock. invalidateAll sets it to 1 and executeBindings resets it to 0, so
 * hasPendingBindings reports whether a refresh was requested but not yet run.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.TitleBar;

public class LuckyMoneyDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    @NonNull
    public final HeadImageView ivAvatar;
    @NonNull
    public final AppCompatImageView ivNobleLevel;
    @NonNull
    public final AppCompatImageView ivUserBadge;
    @NonNull
    public final AppCompatImageView ivUserOfficePosition;
    @NonNull
    public final LinearLayout llAmount;
    @NonNull
    private final ScrollView rootScrollView;
    @NonNull
    public final AppCompatImageView nobleHeadWear;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView tvCoinName;
    @NonNull
    public final TextView tvLuckyMoneyAmount;
    @NonNull
    public final TextView tvLuckyMoneyGreeting;
    @NonNull
    public final TextView tvLuckyMoneyTips;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvSubTitleLuckyMoneyDetail;

    /**
     * Starts with all bits set. The constructor's invalidateAll reduces the value to 1.
     */
    private long pendingFlags = -1;

    static {
        viewIdToIndex.put(R.id.title_bar, 1);
        viewIdToIndex.put(R.id.tv_lucky_money_greeting, 2);
        viewIdToIndex.put(R.id.ll_amount, 3);
        viewIdToIndex.put(R.id.tv_lucky_money_amount, 4);
        viewIdToIndex.put(R.id.tv_coin_name, 5);
        viewIdToIndex.put(R.id.tv_lucky_money_tips, 6);
        viewIdToIndex.put(R.id.iv_avatar, 7);
        viewIdToIndex.put(R.id.noble_head_wear, 8);
        viewIdToIndex.put(R.id.iv_user_office_position, 9);
        viewIdToIndex.put(R.id.tv_name, 10);
        viewIdToIndex.put(R.id.iv_user_badge, 11);
        viewIdToIndex.put(R.id.iv_noble_level, 12);
        viewIdToIndex.put(R.id.tv_sub_title_lucky_money_detail, 13);
        viewIdToIndex.put(R.id.recycler_view, 14);
    }

    public LuckyMoneyDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fifteen slots are filled here. Slot 0 is the root ScrollView and slots 1 to 14 come from
        // viewIdToIndex, so only the root has a tag to clear.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, includedLayouts, viewIdToIndex);
        // Each cast fails with ClassCastException if the view at that id in the layout is of
        // another type.
        this.ivAvatar = (HeadImageView) bindings[7];
        this.ivNobleLevel = (AppCompatImageView) bindings[12];
        this.ivUserBadge = (AppCompatImageView) bindings[11];
        this.ivUserOfficePosition = (AppCompatImageView) bindings[9];
        this.llAmount = (LinearLayout) bindings[3];
        this.rootScrollView = (ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.nobleHeadWear = (AppCompatImageView) bindings[8];
        this.recyclerView = (RecyclerView) bindings[14];
        this.titleBar = (TitleBar) bindings[1];
        this.tvCoinName = (TextView) bindings[5];
        this.tvLuckyMoneyAmount = (TextView) bindings[4];
        this.tvLuckyMoneyGreeting = (TextView) bindings[2];
        this.tvLuckyMoneyTips = (TextView) bindings[6];
        this.tvName = (TextView) bindings[10];
        this.tvSubTitleLuckyMoneyDetail = (TextView) bindings[13];
        // Associates this binding with the root view so it can be looked up from that view later.
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit suffices because no variable needs its own dirty bit.
            pendingFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored, and the result is true for any id and any value.
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 observable fields, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags is the whole pass. Afterwards hasPendingBindings returns false until
        // invalidateAll runs again.
        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
    }
}
