/*
 * Binds one AllServiceGiftProtocol.DataBean to a gift banner that shows the sender and receiver
 * avatars and nicknames, the gift picture and the kiMeGift text. The constructor finds all
 * thirteen views once through mapBindings, then calls invalidateAll to force a first bind.
 * setData, or setVariable with id 7, stores the bean, marks it dirty and schedules a rebind. The
 * data binding framework later calls executeBindings, which reads the bean and pushes its values
 * into the views. mDirtyFlags, locked on this, is the only state shared between the setters and
 * that pass.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.xchat_android_core.noble.AllServiceGiftProtocol;

public class AllServiceGiftBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 0x1 means a new bean was set and bit 0x2 means a full invalidation. Starting at -1 sets
     * every bit, so hasPendingBindings is true even before the constructor runs invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final CircleImageView sendAvatar;
    @NonNull
    public final RelativeLayout benefactorContainer;
    @NonNull
    public final TextView sendNick;
    @NonNull
    public final ImageView giftImage;
    @NonNull
    public final TextView kiMeGiftText;
    @NonNull
    public final ImageView rightArrow;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    private final FrameLayout rootFrame;
    @NonNull
    public final CircleImageView receiverAvatar;
    @NonNull
    public final RelativeLayout receiverContainer;
    @NonNull
    public final TextView receiverNick;
    @NonNull
    public final TextView noticeText;
    @NonNull
    public final TextView messageText;
    @Nullable
    private AllServiceGiftProtocol.DataBean data;

    // views that have an id but no binding expression
    static {
        // Each entry maps a view id to its slot in the array that mapBindings returns. For
        // example, R.id.mRootView lands in bindings[7], which becomes rootLayout. Views found this
        // way carry no binding expression, so their tags are left untouched.
        sViewsWithIds.put(R.id.mRootView, 7);
        sViewsWithIds.put(R.id.tv_notice, 8);
        sViewsWithIds.put(R.id.benefactor_container, 9);
        sViewsWithIds.put(R.id.tv_text, 10);
        sViewsWithIds.put(R.id.receiver_container, 11);
        sViewsWithIds.put(R.id.iv_right, 12);
    }

    public AllServiceGiftBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // 13 is the array size, one slot for each index 0 to 12 read below. Slot 0 is the root frame.
    final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
    this.sendAvatar = (CircleImageView) bindings[1];
    // Only views that receive bound values have their lookup tag cleared after they are found.
    this.sendAvatar.setTag(null);
    this.benefactorContainer = (RelativeLayout) bindings[9];
    this.sendNick = (TextView) bindings[2];
    this.sendNick.setTag(null);
    this.giftImage = (ImageView) bindings[5];
    this.giftImage.setTag(null);
    this.kiMeGiftText = (TextView) bindings[6];
    this.kiMeGiftText.setTag(null);
    this.rightArrow = (ImageView) bindings[12];
    this.rootLayout = (RelativeLayout) bindings[7];
    this.rootFrame = (FrameLayout) bindings[0];
    this.rootFrame.setTag(null);
    this.receiverAvatar = (CircleImageView) bindings[3];
    this.receiverAvatar.setTag(null);
    this.receiverContainer = (RelativeLayout) bindings[11];
    this.receiverNick = (TextView) bindings[4];
    this.receiverNick.setTag(null);
    this.noticeText = (TextView) bindings[8];
    this.messageText = (TextView) bindings[10];
    setRootTag(root);
    invalidateAll();
}

@Override
public void invalidateAll() {
    synchronized(this) {
            // This assigns rather than ORs, so it drops a pending 0x1 bit. Bit 0x2 alone still
            // passes the 0x3 test in executeBindings, so every bound view is rewritten.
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
    // Any id other than 7 returns false and leaves this binding unchanged. A value that is not a
    // DataBean throws ClassCastException on the cast.
    if (7 == variableId) {
        setData((AllServiceGiftProtocol.DataBean) variable);
    }
    else {
        variableSet = false;
    }

    return variableSet;
}

public void setData(@Nullable AllServiceGiftProtocol.DataBean Data) {
    this.data = Data;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Observers are notified before the rebind is scheduled. Until executeBindings runs, the views
    // still show the previous bean.
    notifyPropertyChanged(7);
    super.requestRebind();
}

@Override
protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The flags are copied and cleared in one locked step. A setData that arrives during this
        // pass sets a fresh bit and triggers another pass, so its change is not lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String dataGiftImpl = null;
    java.lang.String dataKiMeGiftImpl = null;
    java.lang.String dataSendUserAvatarImpl = null;
    java.lang.String dataSendUserNickImpl = null;
    java.lang.String dataRecvUserAvatarImpl = null;
    java.lang.String dataRecvUserNickImpl = null;
    com.dratavan.xchat_android_core.noble.AllServiceGiftProtocol.DataBean data = this.data;

    if ((dirtyFlags & 0x3L) != 0) {

            // With a null bean every local stays null. The nickname and gift texts are then
            // cleared, and ViewAdapter is handed null URLs.
            if (data != null) {
                // read data.giftUrl
                dataGiftImpl = data.getGiftUrl();
                // read data.recvUserNick
                dataRecvUserNickImpl = data.getRecvUserNick();
                // read data.sendUserAvatar
                dataSendUserAvatarImpl = data.getSendUserAvatar();
                // read data.sendUserNick
                dataSendUserNickImpl = data.getSendUserNick();
                // read data.recvUserAvatar
                dataRecvUserAvatarImpl = data.getRecvUserAvatar();
                // read data.kiMeGift
                dataKiMeGiftImpl = data.getKiMeGift();
            }
    }
    // This uses the same 0x3 mask as the read block, so reading and applying always happen
    // together. A pass with neither bit set touches no view.
    if ((dirtyFlags & 0x3L) != 0) {

        ViewAdapter.setAvatarUrl(this.sendAvatar, dataSendUserAvatarImpl);
        TextViewBindingAdapter.setText(this.sendNick, dataSendUserNickImpl);
        ViewAdapter.setNomalUrl(this.giftImage, dataGiftImpl);
        TextViewBindingAdapter.setText(this.kiMeGiftText, dataKiMeGiftImpl);
        ViewAdapter.setAvatarUrl(this.receiverAvatar, dataRecvUserAvatarImpl);
        TextViewBindingAdapter.setText(this.receiverNick, dataRecvUserNickImpl);
    }
}

@Override
protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
}
}
