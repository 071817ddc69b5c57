/*
 * Binds the music box screen and wires one shared click listener to the back, play, next, more and
 * menu buttons. The constructor fills a fourteen-slot array through mapBindings. Slots 6 to 13
 * come from the ids in sViewsWithIds, and slots 0 to 5 are the root and the five buttons, found by
 * their layout tags. setClickListener stores the listener, marks dirty bit 0x1 and asks for a
 * rebind. executeBindings then copies and clears the flags under the lock and applies the listener
 * when bit 0x1 or 0x2 is set.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;

public class MusicBoxBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivBackground;
    @NonNull
    public final ImageView ivMenu;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    public final ImageView ivNext;
    @NonNull
    public final ImageView ivPlay;
    @NonNull
    public final LinearLayout layoutEmpty;
    @NonNull
    public final LinearLayout layoutMusicBox;
    @NonNull
    public final RelativeLayout layoutTitle;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView tvArtistName;
    @NonNull
    public final TextView tvSongName;
    @NonNull
    public final View transparentView;
    /**
     * Bit 0x1 means the click listener changed, and bit 0x2 means a full rebind from
     * invalidateAll. The constructor first sets every bit, then invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags;

    @Nullable
    private android.view.View.OnClickListener mClickListener;

    public MusicBoxBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        final Object[] arrayOfObject = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.ivBack = ((ImageView) arrayOfObject[2]);
        // Clearing the tag once mapBindings has found the view leaves it free for other use. The
        // root and the five tagged buttons get this; the id-mapped views are not cleared.
        this.ivBack.setTag(null);
        this.tvArtistName = ((TextView) arrayOfObject[11]);
        this.ivPlay = ((ImageView) arrayOfObject[1]);
        this.ivPlay.setTag(null);
        this.layoutEmpty = ((LinearLayout) arrayOfObject[12]);
        this.ivNext = ((ImageView) arrayOfObject[5]);
        this.ivNext.setTag(null);
        this.ivBackground = ((ImageView) arrayOfObject[6]);
        this.rootLayout = ((RelativeLayout) arrayOfObject[0]);
        this.rootLayout.setTag(null);
        this.ivMore = ((ImageView) arrayOfObject[4]);
        this.ivMore.setTag(null);
        this.layoutMusicBox = ((LinearLayout) arrayOfObject[9]);
        this.ivMenu = ((ImageView) arrayOfObject[3]);
        this.ivMenu.setTag(null);
        this.recyclerView = ((RecyclerView) arrayOfObject[13]);
        this.tvSongName = ((TextView) arrayOfObject[10]);
        this.layoutTitle = ((RelativeLayout) arrayOfObject[8]);
        this.transparentView = ((View) arrayOfObject[7]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any invalidateAll or setClickListener until executeBindings resets
            // the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change callbacks registered on this binding that variable 6 changed,
        // before the rebind is scheduled.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a listener set while the views are
        // being updated marks a new bit and gets its own pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        // For example, after invalidateAll the flags are 0x2, and 0x2 & 0x3 = 0x2, so all five
        // buttons get the listener; with flags at 0 nothing is touched. A null listener is passed
        // through as is and clears the buttons' listener.
        if ((dirtyFlags & 0x3L) != 0) {
            this.ivBack.setOnClickListener(clickListener);
            this.ivPlay.setOnClickListener(clickListener);
            this.ivNext.setOnClickListener(clickListener);
            this.ivMore.setOnClickListener(clickListener);
            this.ivMenu.setOnClickListener(clickListener);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_bg, 6);
        sViewsWithIds.put(R.id.transparent_view, 7);
        sViewsWithIds.put(R.id.title_layout, 8);
        sViewsWithIds.put(R.id.music_box_layout, 9);
        sViewsWithIds.put(R.id.song_name, 10);
        sViewsWithIds.put(R.id.artist_name, 11);
        sViewsWithIds.put(R.id.empty_bg, 12);
        sViewsWithIds.put(R.id.recycler_view, 13);
    }
}
