/*
 * Holds references to a team row's views (root, divider line, avatar and team name) and accepts a
 * TeamInfo through setTeamInfo or setVariable with id 23. The setter only stores the bean. It sets
 * no dirty bit and requests no rebind, and executeBindings writes to no view; it just clears the
 * dirty flags. This class itself never fills the avatar or name from the bean.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.team.bean.TeamInfo;

public class ItemTeamInfoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final RelativeLayout layoutRoot;
    @Nullable
    public final View viewLine;
    @NonNull
    public final TextView tvTeamName;
    @Nullable
    private TeamInfo teamInfo;
    private long mDirtyFlags = -1L;

    public ItemTeamInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root_) {
        super(bindingComponent, root_, 0);
        // There are four slots. Only the root at slot 0 is a tagged bound view and has its tag
        // cleared. Slots 1 to 3 are found through the id map.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root_, 4, includes, viewsWithIds);
        this.ivAvatar = (ImageView) bindings[2];
        this.layoutRoot = (RelativeLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.tvTeamName = (TextView) bindings[3];
        this.viewLine = (View) bindings[1];
        setRootTag(root_);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // After this call, hasPendingBindings reports true until the next executeBindings
            // clears the flags.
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
        // Id 23 stores the bean; any other id returns false.
        if (23 == variableId) {
            setTeamInfo((TeamInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTeamInfo(@Nullable TeamInfo teamInfo) {
        this.teamInfo = teamInfo;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the flags are reset here, and nothing is read from teamInfo.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Maps the divider, avatar and name ids to slots 1, 2 and 3.
        sparseIntArray.put(R.id.view_line, 1);
        viewsWithIds.put(R.id.iv_avatar, 2);
        viewsWithIds.put(R.id.tv_team_name, 3);
    }
}
