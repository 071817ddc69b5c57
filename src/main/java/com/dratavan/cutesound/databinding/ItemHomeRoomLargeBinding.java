/*
 * Binds one HomeItem onto a larger room entry whose root is a LinearLayout that also holds a card,
 * a live icon and a RecyclerView. setHomeItem, or setVariable with id 22, stores the item, sets
 * dirty bit 1 and requests a rebind. executeBindings then fills the avatar, the password-driven
 * frame, the online count and the title, and passes the room tag to a custom adapter. The dirty
 * flags, guarded by synchronizing on the binding, are what links the setter to that pass.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.cutesound.ui.widget.LivingIconView;
import com.dratavan.xchat_android_core.home.bean.HomeItem;

public class ItemHomeRoomLargeBinding extends ViewDataBinding {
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
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvOnlineNum;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvRoomTag;
    @NonNull
    private final LinearLayout layoutRoot;
    @Nullable
    private HomeItem homeItem;
    /**
     * Begins at -1, but the constructor's invalidateAll resets it to 2 before any bind runs.
     */
    private long mDirtyFlags = -1L;

    public ItemHomeRoomLargeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root_) {
        super(bindingComponent, root_, 0);
        // There are ten slots. Indices 0 to 5 are tagged views whose tags are cleared here.
        // cardRoom, layoutRoom, livingIcon and recyclerView come from the id map at slots 6 to 9,
        // and this binding writes to none of them.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root_, 10, includes, viewsWithIds);
        this.ivAvatar = (ImageView) bindings[1];
        this.ivAvatar.setTag(null);
        this.cardRoom = (CardView) bindings[6];
        this.ivAvatarFrame = (ImageView) bindings[2];
        this.ivAvatarFrame.setTag(null);
        this.layoutRoom = (FrameLayout) bindings[7];
        this.livingIcon = (LivingIconView) bindings[8];
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.recyclerView = (RecyclerView) bindings[9];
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
            // The value 2 makes the 3-mask test pass, so every bound view is rewritten on the next
            // pass.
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
        // Id 22 is the only variable accepted; any other id returns false.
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
        int onlineNum = 0;
        String roomTag;
        String title;
        String onlineNumText;
        boolean hasPwd = false;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are copied and cleared under the lock. A setHomeItem that arrives during
            // the pass sets bit 1 again and schedules a fresh pass.
            this.mDirtyFlags = 0;
        }
        HomeItem homeItem = this.homeItem;
        String avatar = null;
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
                // A null item leaves onlineNum at 0, roomPwd null and avatar null. The entry then
                // shows "0", an empty title, a null tag and hasPwd false.
                title = null;
            }
            onlineNumText = String.valueOf(onlineNum);
            // For example, a roomPwd of null or "" gives false, while "abc" gives true.
            hasPwd = !TextUtils.isEmpty(roomPwd);
        } else {
            onlineNumText = null;
            roomTag = null;
            title = null;
        }
        if ((3 & dirtyFlags) != 0) {
            ViewAdapter.setNomalUrl(this.ivAvatar, avatar);
            // The frame view is driven by the password flag rather than an image address.
            ViewAdapter.setAvatarUrl(this.ivAvatarFrame, hasPwd);
            TextViewBindingAdapter.setText(this.tvOnlineNum, onlineNumText);
            TextViewBindingAdapter.setText(this.tvTitle, title);
            // Unlike the plain text used for the other texts, the room tag goes through
            // setHomeRoomTag, which also receives null when no item is set.
            ViewAdapter.setHomeRoomTag(this.tvRoomTag, roomTag);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        // Maps four layout ids to slots 6 to 9 so that mapBindings can locate views without
        // binding tags.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.iv_room_image_layout_1, 6);
        viewsWithIds.put(R.id.layout_room_1, 7);
        viewsWithIds.put(R.id.live, 8);
        viewsWithIds.put(R.id.recycler_view, 9);
    }
}
