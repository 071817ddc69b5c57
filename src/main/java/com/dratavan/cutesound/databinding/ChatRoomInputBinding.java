/*
 * Keeps typed references to the chat-room input screen's views and attaches one click listener to
 * four of them. The constructor resolves every view from the root in one mapBindings pass, then
 * invalidateAll marks the layout dirty and schedules a rebind. setClickListener stores the
 * listener, sets its bit in mDirtyFlags under the object lock and requests a rebind.
 * executeBindings later takes and clears those bits, reapplies only what they cover, and binds
 * each ViewStub's layout once it has been inflated.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.widget.MessageView;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;

public class ChatRoomInputBinding extends ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding tag to slots 5 to 11 of the bindings array;
     * slots 0 to 4 are the tagged views (root, playDragon, boxLayout, cancelDragon, tvSend).
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.micro_view, 5);
        sViewsWithIds.put(R.id.message_view, 6);
        sViewsWithIds.put(R.id.bottom_view, 7);
        sViewsWithIds.put(R.id.input_layout, 8);
        sViewsWithIds.put(R.id.input_edit, 9);
        sViewsWithIds.put(R.id.vs_music_player, 10);
        sViewsWithIds.put(R.id.vs_blind_date, 11);
    }
    // views
    @NonNull
    public final com.dratavan.cutesound.avroom.widget.BottomView bottomView;
    @NonNull
    public final android.widget.ImageView cancelDragon;
    @NonNull
    public final android.widget.EditText inputEdit;
    @NonNull
    public final android.widget.RelativeLayout inputLayout;
    @NonNull
    public final android.widget.TextView tvSend;
    @NonNull
    public final android.widget.ImageView playDragon;
    @NonNull
    public final MessageView messageView;
    @NonNull
    public final com.dratavan.cutesound.avroom.widget.MicroView microView;
    // variables
    @Nullable
    private ChatRoomMessage mMessage;
    @Nullable
    private android.view.View.OnClickListener mClickListener;
    @Nullable
    private CustomAttachment mAttachment;
    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.ImageView boxLayout;
    public final android.databinding.ViewStubProxy vsBlindDate;
    public final android.databinding.ViewStubProxy vsMusicPlayer;

    public ChatRoomInputBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 passed here means this binding watches no observable fields, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Walks the view tree once, filling 12 slots (indices 0 to 11) from layout tags and from
        // the sViewsWithIds ids; each cast below must match the view type at its slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.bottomView = (com.dratavan.cutesound.avroom.widget.BottomView) bindings[7];
        this.cancelDragon = (android.widget.ImageView) bindings[3];
        this.cancelDragon.setTag(null);
        this.inputEdit = (android.widget.EditText) bindings[9];
        this.inputLayout = (android.widget.RelativeLayout) bindings[8];
        this.tvSend = (android.widget.TextView) bindings[4];
        this.tvSend.setTag(null);
        this.playDragon = (android.widget.ImageView) bindings[1];
        this.playDragon.setTag(null);
        this.messageView = (MessageView) bindings[6];
        this.microView = (com.dratavan.cutesound.avroom.widget.MicroView) bindings[5];
        this.boxLayout = (android.widget.ImageView) bindings[2];
        this.boxLayout.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Wrapping the stub lets this binding reach the inflated layout's own binding later;
        // setContainingBinding ties that child binding back to this one.
        this.vsBlindDate = new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[11]);
        this.vsBlindDate.setContainingBinding(this);
        this.vsMusicPlayer = new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[10]);
        this.vsMusicPlayer.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidateAll bit and lies inside the 0xa mask in executeBindings, so
                // the next pass reapplies the click listener even if none was ever set.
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
     * Routes a variable by numeric id: 5 to message, 6 to click listener, 1 to attachment; any
     * other id returns false so the caller knows this layout has no such variable.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setMessage((ChatRoomMessage) variable);
        }
        else if (6 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (1 == variableId) {
            setAttachment((CustomAttachment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(@Nullable ChatRoomMessage Message) {
        this.mMessage = Message;
    }
    
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        // The bit is set under the lock so it cannot be lost while executeBindings swaps
        // mDirtyFlags out; notifyPropertyChanged then tells observers of property 6, and
        // requestRebind schedules the pass.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    
    public void setAttachment(@Nullable CustomAttachment Attachment) {
        this.mAttachment = Attachment;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears all pending bits in one locked step, so a setter running during this
        // pass sets its bit for the next pass instead of having it wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // clickListener
        android.view.View.OnClickListener clickListener = mClickListener;

        // 0xa is clickListener (0x2) plus invalidateAll (0x8); for example a lone setClickListener
        // leaves 0x2, and 0x2 & 0xa = 2, so all four views get the same listener, which may be
        // null.
        if ((dirtyFlags & 0xaL) != 0) {
            this.cancelDragon.setOnClickListener(clickListener);
            this.tvSend.setOnClickListener(clickListener);
            this.playDragon.setOnClickListener(clickListener);
            this.boxLayout.setOnClickListener(clickListener);
        }
        // getBinding stays null until the stub has been inflated, so each stub's layout is bound
        // only after it exists.
        if (vsBlindDate.getBinding() != null) {
            executeBindingsOn(vsBlindDate.getBinding());
        }
        if (vsMusicPlayer.getBinding() != null) {
            executeBindingsOn(vsMusicPlayer.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): clickListener
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
