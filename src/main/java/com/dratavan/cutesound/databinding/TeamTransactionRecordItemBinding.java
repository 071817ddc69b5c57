/*
 * Locates the views of a team transaction record row for callers through public fields, and
 * accepts a record variable. setRecord only keeps the record in a field. executeBindings clears
 * the pending flag and updates no view, so the dirty-flag cycle only affects what
 * hasPendingBindings reports.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.xchat_android_core.team.bean.TeamTransactionRecordInfo;

public class TeamTransactionRecordItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final CircleImageView civImg;
    @NonNull
    public final View diver;
    @NonNull
    public final TextView tvData;
    @NonNull
    public final TextView tvFrom;
    @NonNull
    public final TextView tvNick;
    @NonNull
    public final TextView tvTime;
    private final LinearLayout rootLayout;
    private TeamTransactionRecordInfo record;
    private long dirtyFlags = -1L;

    static {
        // The six content views are found by id through these slots. Only the root, in slot 0, is
        // found by tag and has its tag cleared.
        sViewsWithIds.put(R.id.civ_img, 1);
        sViewsWithIds.put(R.id.tv_nick, 2);
        sViewsWithIds.put(R.id.tv_from, 3);
        sViewsWithIds.put(R.id.tv_data, 4);
        sViewsWithIds.put(R.id.tv_time, 5);
        sViewsWithIds.put(R.id.diver, 6);
    }

    public TeamTransactionRecordItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] mapBindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.civImg = (CircleImageView) mapBindings[1];
        this.diver = (View) mapBindings[6];
        this.rootLayout = (LinearLayout) mapBindings[0];
        this.rootLayout.setTag(null);
        this.tvData = (TextView) mapBindings[4];
        this.tvFrom = (TextView) mapBindings[3];
        this.tvNick = (TextView) mapBindings[2];
        this.tvTime = (TextView) mapBindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-refresh bit. executeBindings clears it without changing any view.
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
        // Only id 24 is accepted. Any other id returns false.
        if (24 != variableId) {
            return false;
        }
        setRecord((TeamTransactionRecordInfo) variable);
        return true;
    }

    public void setRecord(@Nullable TeamTransactionRecordInfo record) {
        // Only stores the record: no dirty bit is set, no property change is notified, no rebind
        // is requested, and executeBindings never reads it.
        this.record = record;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long pendingFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
