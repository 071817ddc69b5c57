/*
 * Binds one HomeItem onto a room card, setting the avatar and room images, online count, title and
 * tag text, and exposes the card, rank text and live icon for direct use. setHomeItem or
 * setVariable store the item and raise bit 0x1, and invalidateAll raises 0x2. executeBindings
 * takes and clears those bits under the object lock, reads the item once and pushes its values to
 * five views. The room password is reduced to a present-or-absent flag before it reaches any view.
 */
package com.dratavan.cutesound.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dratavan.cutesound.R;

public class RoomItemBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Four views are located by id into slots 6 to 9. The rest come from layout binding tags in
     * slots 0 to 5.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_room_image_layout_1, 6);
        sViewsWithIds.put(R.id.layout_room_1, 7);
        sViewsWithIds.put(R.id.tv_rank, 8);
        sViewsWithIds.put(R.id.live, 9);
    }
    // views
    @NonNull
    public final android.widget.ImageView avatarImage;
    @NonNull
    public final android.support.v7.widget.CardView cardView;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.ImageView roomImage;
    @NonNull
    public final android.widget.FrameLayout roomLayout;
    @NonNull
    public final com.dratavan.cutesound.ui.widget.LivingIconView liveIcon;
    @NonNull
    public final android.widget.TextView rankText;
    @NonNull
    public final android.widget.TextView onlineText;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView tagText;

    // variables
    @Nullable
    private com.dratavan.xchat_android_core.home.bean.HomeItem homeItem;

    // status bits: 0x1 = homeItem changed, 0x2 = invalidate all
    private long mDirtyFlags = -1L;

    public RoomItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots are needed because the highest id-mapped index is 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.avatarImage = (android.widget.ImageView) bindings[1];
        // Only views captured through binding tags, the root in slot 0 among them, have that tag
        // cleared. Id-located views are stored as they are.
        this.avatarImage.setTag(null);
        this.cardView = (android.support.v7.widget.CardView) bindings[6];
        this.roomImage = (android.widget.ImageView) bindings[2];
        this.roomImage.setTag(null);
        this.roomLayout = (android.widget.FrameLayout) bindings[7];
        this.liveIcon = (com.dratavan.cutesound.ui.widget.LivingIconView) bindings[9];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rankText = (android.widget.TextView) bindings[8];
        this.onlineText = (android.widget.TextView) bindings[3];
        this.onlineText.setTag(null);
        this.titleText = (android.widget.TextView) bindings[5];
        this.titleText.setTag(null);
        this.tagText = (android.widget.TextView) bindings[4];
        this.tagText.setTag(null);
        setRootTag(root);
        // Flagging a full rebind here means the first bind pass runs even if no HomeItem is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 22 is recognised. Any other id returns false, and a value that is not a
        // HomeItem fails the cast.
        if (22 == variableId) {
            setHomeItem((com.dratavan.xchat_android_core.home.bean.HomeItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHomeItem(@Nullable com.dratavan.xchat_android_core.home.bean.HomeItem HomeItem) {
        // The item is stored before bit 0x1 is raised, so the rebind requested below reads it.
        // notifyPropertyChanged(22) reports the change to observers of this binding.
        this.homeItem = HomeItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and zeroed in one locked step, so a setHomeItem call during this pass
            // schedules a fresh pass rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String homeItemAvatar = null;
        int homeItemOnlineNum = 0;
        java.lang.String stringValueOfHomeItemOnlineNum = null;
        java.lang.String homeItemRoomTag = null;
        com.dratavan.xchat_android_core.home.bean.HomeItem homeItem = this.homeItem;
        java.lang.String homeItemTitle = null;
        boolean androidTextTextUtilsIsEmptySafeHomeItemRoomPwd = false;
        java.lang.String homeItemRoomPwd = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null homeItem the strings stay null and onlineNum stays 0. The online
                // text then shows "0" and the password test below sees null.
                if (homeItem != null) {
                    // read homeItem.getAvatar()
                    homeItemAvatar = homeItem.getAvatar();
                    // read homeItem.getRoomTag()
                    homeItemRoomTag = homeItem.getRoomTag();
                    // read homeItem.getTitle()
                    homeItemTitle = homeItem.getTitle();
                    // read homeItem.getOnlineNum()
                    homeItemOnlineNum = homeItem.getOnlineNum();
                    // read homeItem.getRoomPwd()
                    homeItemRoomPwd = homeItem.getRoomPwd();
                }

                // read String.valueOf(homeItem.getOnlineNum())
                stringValueOfHomeItemOnlineNum = java.lang.String.valueOf(homeItemOnlineNum);

                // read !android.text.TextUtils.isEmpty(homeItem.getRoomPwd())
                androidTextTextUtilsIsEmptySafeHomeItemRoomPwd = !android.text.TextUtils.isEmpty(homeItemRoomPwd);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.dratavan.cutesound.bindadapter.ViewAdapter.setNomalUrl(this.avatarImage, homeItemAvatar);
            // The room image receives only the password flag, never the password text. The
            // ViewAdapter helper chooses what to show from that boolean.
            com.dratavan.cutesound.bindadapter.ViewAdapter.setAvatarUrl(this.roomImage, androidTextTextUtilsIsEmptySafeHomeItemRoomPwd);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.onlineText, stringValueOfHomeItemOnlineNum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, homeItemTitle);
            // The room tag string is passed unchanged, null included, to the ViewAdapter helper
            // that sets the tag view.
            com.dratavan.cutesound.bindadapter.ViewAdapter.setHomeRoomTag(this.tagText, homeItemRoomTag);
        }
    }
}
