/*
 * Binds a UserInfo into a six-view user row, loading the avatar through ViewAdapter.setAvatarUrl
 * and showing the nick in a text view. The tags view, description view and send view are found by
 * id through sparseIds and only exposed as fields, so callers fill them directly. setUser marks
 * bit 0x1, invalidateAll sets 0x2, and executeBindings takes and clears the mask under the lock
 * before updating the two bound views.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.ui.widget.TagsView;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

public class UserItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sparseIds = new SparseIntArray();

    static {
        // The map is filled during class initialization, before any constructor passes it to
        // mapBindings; these ids supply slots 3–5.
        sparseIds.put(R.id.tags_view, 3);
        sparseIds.put(R.id.tv_user_desc, 4);
        sparseIds.put(R.id.tv_send, 5);
    }

    @NonNull
    public final CircleImageView avatarView;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TagsView tagsView;
    @NonNull
    public final TextView nickView;
    @NonNull
    public final TextView sendView;
    @NonNull
    public final TextView userDescView;
    // variables
    @Nullable
    private UserInfo user;
    // 0x1: user changed, 0x2: full rebind requested
    private long dirtyFlags = -1L;

    public UserItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots, 0–5; only the root, avatar and nick views have their tags cleared, while the
        // three id-mapped views at 3–5 keep theirs.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, sparseIds);
        this.avatarView = (CircleImageView) bindings[1];
        this.avatarView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tagsView = (TagsView) bindings[3];
        this.sendView = (TextView) bindings[5];
        this.userDescView = (TextView) bindings[4];
        this.nickView = (TextView) bindings[2];
        this.nickView.setTag(null);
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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Same variable id 26 as UserManageBinding; other ids return false.
        if (26 == variableId) {
            setUser((UserInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setUser(@Nullable UserInfo User) {
        this.user = User;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false; no observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String userAvatarAndroidStringUserNick = null;
        String userNick = null;
        UserInfo user = this.user;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null user leaves the avatar URL and nick null; both still go to the adapters, so
            // the nick view is given null text.
            if (user != null) {
                // read user.avatar
                userAvatarAndroidStringUserNick = user.getAvatar();
                // read user.nick
                userNick = user.getNick();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewAdapter.setAvatarUrl(this.avatarView, userAvatarAndroidStringUserNick);
            TextViewBindingAdapter.setText(this.nickView, userNick);
        }
    }
}
