/*
 * Binds one HomeItem onto a room card: an avatar image, a frame image driven by whether the room
 * has a password, the online count, the title and the room tag. setHomeItem, or setVariable with
 * id 22, stores the item, sets dirty bit 1 and requests a rebind. executeBindings reads the item
 * once and writes the five views together. The dirty flags are guarded by synchronizing on the
 * binding, and they carry pending work from the setter to that pass.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.cutesound.ui.widget.LivingIconView;
import com.dratavan.xchat_android_core.home.bean.HomeItem;

public class ItemHomeRoomBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final CardView cardRoom;
    @NonNull
    public final ImageView ivAvatarFrame;
    @NonNull
    public final FrameLayout layoutRoom;
    @NonNull
    public final LivingIconView livingIcon;
    @NonNull
    public final TextView tvOnlineNum;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvRoomTag;
    @Nullable
    private HomeItem homeItem;
    private long mDirtyFlags = -1L;

    public ItemHomeRoomBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root_) {
        super(bindingComponent, root_, 0);
        // There are eight slots. Indices 0 to 5 are tagged bound views whose tags are cleared
        // here. layoutRoom and livingIcon come from the id map at slots 6 and 7, and this binding
        // writes no data to them.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root_, 8, includes, viewsWithIds);
        this.ivAvatar = (ImageView) bindings[1];
        this.ivAvatar.setTag(null);
        this.cardRoom = (CardView) bindings[0];
        this.cardRoom.setTag(null);
        this.ivAvatarFrame = (ImageView) bindings[2];
        this.ivAvatarFrame.setTag(null);
        this.layoutRoom = (FrameLayout) bindings[6];
        this.livingIcon = (LivingIconView) bindings[7];
        this.tvOnlineNum = (TextView) bindings[3];
        this.tvOnlineNum.setTag(null);
        this.tvTitle = (TextView) bindings[4];
        this.tvTitle.setTag(null);
        this.tvRoomTag = (TextView) bindings[5];
        this.tvRoomTag.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 2 passes the 3-mask test, so the first pass after construction writes
            // every view.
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
        // Id 22 is the only variable handled here; any other id reports false.
        if (22 == variableId) {
            setHomeItem((HomeItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHomeItem(@Nullable HomeItem homeItem) {
        this.homeItem = homeItem;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String onlineNumText;
        String avatar = null;
        String roomTag;
        String title;
        int onlineNum = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are cleared under the same lock the setter uses. An item set during this
            // pass re-marks bit 1 and gets its own pass.
            this.mDirtyFlags = 0;
        }
        HomeItem homeItem = this.homeItem;
        boolean hasPwd = false;
        if ((3 & dirtyFlags) != 0) {
            String roomPwd;
            if (homeItem != null) {
                avatar = homeItem.getAvatar();
                roomTag = homeItem.getRoomTag();
                title = homeItem.getTitle();
                onlineNum = homeItem.getOnlineNum();
                roomPwd = homeItem.getRoomPwd();
            } else {
                roomTag = null;
                roomPwd = null;
                // A null item leaves onlineNum at 0 and roomPwd null. The card then shows "0", no
                // avatar, title or tag, and hasPwd is false.
                title = null;
            }
            onlineNumText = String.valueOf(onlineNum);
            // A null password and an empty one both count as no password. For example, "" gives
            // false and "abc" gives true.
            hasPwd = !TextUtils.isEmpty(roomPwd);
        } else {
            onlineNumText = null;
            title = null;
            roomTag = null;
        }
        if ((3 & dirtyFlags) != 0) {
            ViewAdapter.setNomalUrl(this.ivAvatar, avatar);
            // The frame view receives the password flag, not a URL string.
            ViewAdapter.setAvatarUrl(this.ivAvatarFrame, hasPwd);
            TextViewBindingAdapter.setText(this.tvOnlineNum, onlineNumText);
            TextViewBindingAdapter.setText(this.tvTitle, title);
            // The room tag is set as plain text here, with no extra styling adapter.
            TextViewBindingAdapter.setText(this.tvRoomTag, roomTag);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Maps two layout ids to slots 6 and 7 for views that have no binding tag.
        sparseIntArray.put(R.id.layout_room_1, 6);
        viewsWithIds.put(R.id.live, 7);
    }
}
