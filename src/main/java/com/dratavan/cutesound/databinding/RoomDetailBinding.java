/*
 * Binds room state onto a room detail header: whether the room's audio quality equals 2 decides if
 * ivMore shows, the box flag hides the room cover, and one click listener goes to five views. Each
 * of the three setters stores its value, sets its own bit in mDirtyFlags under the lock, notifies
 * its property id and requests a rebind. executeBindings then takes the bits, computes
 * visibilities only for the inputs that changed, and applies just those results.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;

public class RoomDetailBinding extends ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with ids but no binding tag are found through this map at slots 8 to 17; slots 0 to 7
     * hold the tagged views, starting with the root layout at 0.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_title, 8);
        sViewsWithIds.put(R.id.iv_beautiful, 9);
        sViewsWithIds.put(R.id.room_id, 10);
        sViewsWithIds.put(R.id.room_lock, 11);
        sViewsWithIds.put(R.id.tv_online_num, 12);
        sViewsWithIds.put(R.id.fm_content, 13);
        sViewsWithIds.put(R.id.room_car_svga, 14);
        sViewsWithIds.put(R.id.gift_view, 15);
        sViewsWithIds.put(R.id.mBlindSVGAView, 16);
        sViewsWithIds.put(R.id.fl_box_notify, 17);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout flBoxNotify;
    @NonNull
    public final android.widget.FrameLayout fmContent;
    @NonNull
    public final com.dratavan.cutesound.avroom.widget.GiftV2View giftView;
    @NonNull
    public final android.widget.ImageButton ibClose;
    @NonNull
    public final android.widget.ImageView ivBeautiful;
    @NonNull
    public final android.widget.ImageView ivRoomCover;
    @NonNull
    public final android.widget.ImageView ivMore;
    @NonNull
    public final android.widget.ImageView ivLock;
    @NonNull
    public final android.widget.LinearLayout llOnline;
    @NonNull
    public final android.widget.LinearLayout llTitle;
    @NonNull
    public final com.dratavan.cutesound.avroom.blind_date.BlindSVGAView blindSvgaView;
    /**
     * Unlike the other views, this reference is private to the binding.
     */
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView roomCarSvga;
    @NonNull
    public final android.widget.TextView tvRoomId;
    @NonNull
    public final android.widget.ImageView ivRoomLock;
    @NonNull
    public final android.widget.ImageView ivMicStatus;
    @NonNull
    public final android.widget.TextView tvNotice;
    @NonNull
    public final android.widget.TextView tvOnlineNum;
    // variables
    @Nullable
    private RoomInfo mRoomInfo;
    @Nullable
    private android.view.View.OnClickListener mClickListener;
    @Nullable
    private Boolean mBoxFlag;

    public RoomDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills 18 slots (0 to 17); each cast below must match the view type found at its slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.flBoxNotify = (android.widget.FrameLayout) bindings[17];
        this.fmContent = (android.widget.FrameLayout) bindings[13];
        this.giftView = (com.dratavan.cutesound.avroom.widget.GiftV2View) bindings[15];
        this.ibClose = (android.widget.ImageButton) bindings[1];
        this.ibClose.setTag(null);
        this.ivBeautiful = (android.widget.ImageView) bindings[9];
        this.ivRoomCover = (android.widget.ImageView) bindings[4];
        this.ivRoomCover.setTag(null);
        this.ivMore = (android.widget.ImageView) bindings[3];
        this.ivMore.setTag(null);
        this.ivLock = (android.widget.ImageView) bindings[7];
        this.ivLock.setTag(null);
        this.llOnline = (android.widget.LinearLayout) bindings[5];
        this.llOnline.setTag(null);
        this.llTitle = (android.widget.LinearLayout) bindings[8];
        this.blindSvgaView = (com.dratavan.cutesound.avroom.blind_date.BlindSVGAView) bindings[16];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.roomCarSvga = (com.opensource.svgaplayer.SVGAImageView) bindings[14];
        this.tvRoomId = (android.widget.TextView) bindings[10];
        this.ivRoomLock = (android.widget.ImageView) bindings[11];
        this.ivMicStatus = (android.widget.ImageView) bindings[6];
        this.ivMicStatus.setTag(null);
        this.tvNotice = (android.widget.TextView) bindings[2];
        this.tvNotice.setTag(null);
        this.tvOnlineNum = (android.widget.TextView) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in each of the 0x9, 0xa and 0xc masks, so a full rebind reapplies every
                // visibility and the listener.
                mDirtyFlags = 0x8L;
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

    /**
     * Id 22 is room info, 6 the click listener and 8 the box flag; any other id returns false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (22 == variableId) {
            setRoomInfo((RoomInfo) variable);
        }
        else if (6 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (8 == variableId) {
            setBoxFlag((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRoomInfo(@Nullable RoomInfo RoomInfo) {
        this.mRoomInfo = RoomInfo;
        // Setting the bit under the lock keeps it from being lost while executeBindings swaps
        // mDirtyFlags out.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setBoxFlag(@Nullable Boolean BoxFlag) {
        this.mBoxFlag = BoxFlag;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean roomInfoIsAudioQuality2 = false;
        int roomInfoIsAudioQuality2IvMoreAndroidViewViewVISIBLEAndroidViewViewGONE = 0;
        int boxFlagIvRoomCoverAndroidViewViewGONEAndroidViewViewVISIBLE = 0;
        int roomInfoAudioQuality2 = 0;
        boolean boxFlagSafeUnbox = false;

        // Pending bits are taken and cleared in one locked step; a setter that runs during this
        // pass sets its bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.dratavan.xchat_android_core.room.bean.RoomInfo roomInfo = mRoomInfo;
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.Boolean boxFlag = mBoxFlag;

        // 0x9 is roomInfo plus invalidateAll; for a null roomInfo the quality stays 0, so the
        // comparison is false and ivMore is hidden.
        if ((dirtyFlags & 0x9L) != 0) {


            if (roomInfo != null) {
                // read roomInfo.getAudioQuality()
                roomInfoAudioQuality2 = roomInfo.getAudioQuality();
            }
            // read roomInfo.getAudioQuality() == 2
            roomInfoIsAudioQuality2 = (roomInfoAudioQuality2) == (2);
            // The branch bits 0x10 and 0x20 are set only in the local copy, after mDirtyFlags has
            // already been cleared.
            if((dirtyFlags & 0x9L) != 0) {
                if(roomInfoIsAudioQuality2) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // For example, a quality of 2 gives View.VISIBLE, while 1 or 3 gives View.GONE.
            roomInfoIsAudioQuality2IvMoreAndroidViewViewVISIBLEAndroidViewViewGONE = roomInfoIsAudioQuality2 ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // 0xc is boxFlag plus invalidateAll; safeUnbox turns a null Boolean into false.
        if ((dirtyFlags & 0xcL) != 0) {


            // read safeUnbox(boxFlag)
            boxFlagSafeUnbox = ViewDataBinding.safeUnbox(boxFlag);
            if((dirtyFlags & 0xcL) != 0) {
                if(boxFlagSafeUnbox) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // Only true changes the value; otherwise it keeps its initial 0, which is
            // View.VISIBLE, so a null or false flag shows the cover and true hides it.
            if(boxFlagSafeUnbox) {
                    boxFlagIvRoomCoverAndroidViewViewGONEAndroidViewViewVISIBLE = android.view.View.GONE;
            }
        }
        // 0xa is clickListener plus invalidateAll; the same listener, possibly null, goes to the
        // close button, mic status, online area, lock and notice views.
        if ((dirtyFlags & 0xaL) != 0) {
            this.ibClose.setOnClickListener(clickListener);
            this.ivMicStatus.setOnClickListener(clickListener);
            this.llOnline.setOnClickListener(clickListener);
            this.ivLock.setOnClickListener(clickListener);
            this.tvNotice.setOnClickListener(clickListener);
        }
        // Each visibility is written only when its own inputs were dirty; for example, setBoxFlag
        // alone leaves 0x4, which passes 0xc but fails 0x9 and 0xa, so only the cover changes.
        if ((dirtyFlags & 0xcL) != 0) {
            this.ivRoomCover.setVisibility(boxFlagIvRoomCoverAndroidViewViewGONEAndroidViewViewVISIBLE);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.ivMore.setVisibility(roomInfoIsAudioQuality2IvMoreAndroidViewViewVISIBLEAndroidViewViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): roomInfo
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): boxFlag
        flag 3 (0x8L): invalidateAll
        flag 4 (0x10L): roomInfo.getAudioQuality() == 2 is false
        flag 5 (0x20L): roomInfo.getAudioQuality() == 2 is true
        flag 6 (0x40L): safeUnbox(boxFlag) is false
        flag 7 (0x80L): safeUnbox(boxFlag) is true
    flag mapping end*/
}
