/*
 * Fills a gift notice card from an AllServiceGiftProtocol.DataBean: sender and receiver avatars
 * and nicknames, gift picture, message and a count line. setData, or setVariable with id 7, stores
 * the bean, marks bit 0x1 and asks for a rebind. The framework then calls executeBindings, which
 * snapshots and clears mDirtyFlags under the lock, reads the bean and writes the seven bound
 * views. closeButton, giveIcon, roomIdIcon and the containers are exposed as fields but get no
 * values or listeners here, so any click handling for them has to be attached by the code holding
 * this binding.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.xchat_android_core.noble.AllServiceGiftProtocol;

public class GiftNoticeBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The value -1 marks everything dirty until the first executeBindings. Afterwards, 0x1 records
     * a new bean and 0x2 a full invalidation.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final CircleImageView sendAvatar;
    @NonNull
    public final RelativeLayout benefactorContainer;
    @NonNull
    public final TextView sendNick;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final ImageView giftImage;
    @NonNull
    public final TextView msgText;
    @NonNull
    public final TextView giftCountText;
    @NonNull
    public final ImageView giveIcon;
    @NonNull
    public final CircleImageView receiverAvatar;
    @NonNull
    public final RelativeLayout receiverContainer;
    @NonNull
    public final TextView receiverNick;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ImageView roomIdIcon;
    @Nullable
    private AllServiceGiftProtocol.DataBean data;

    // views that have an id but no binding expression
    static {
        // R.id.gift_close maps to bindings[8], which the constructor casts to closeButton. The
        // other entries likewise fill slots 9 to 12.
        sViewsWithIds.put(R.id.gift_close, 8);
        sViewsWithIds.put(R.id.benefactor_container, 9);
        sViewsWithIds.put(R.id.give_text, 10);
        sViewsWithIds.put(R.id.receiver_container, 11);
        sViewsWithIds.put(R.id.tv_room_id, 12);
    }

    public GiftNoticeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // 13 slots, indices 0 to 12. Slot 0 is the root LinearLayout and slots 1 to 7 hold the bound
    // views.
    final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
    this.sendAvatar = (CircleImageView) bindings[1];
    this.sendAvatar.setTag(null);
    this.benefactorContainer = (RelativeLayout) bindings[9];
    this.sendNick = (TextView) bindings[2];
    this.sendNick.setTag(null);
    // Views that come from the id table, such as closeButton, keep their tags. Only bound views
    // have them cleared.
    this.closeButton = (ImageView) bindings[8];
    this.giftImage = (ImageView) bindings[5];
    this.giftImage.setTag(null);
    this.msgText = (TextView) bindings[7];
    this.msgText.setTag(null);
    this.giftCountText = (TextView) bindings[6];
    this.giftCountText.setTag(null);
    this.giveIcon = (ImageView) bindings[10];
    this.receiverAvatar = (CircleImageView) bindings[3];
    this.receiverAvatar.setTag(null);
    this.receiverContainer = (RelativeLayout) bindings[11];
    this.receiverNick = (TextView) bindings[4];
    this.receiverNick.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.roomIdIcon = (ImageView) bindings[12];
    setRootTag(root);
    invalidateAll();
}

@Override
public void invalidateAll() {
    synchronized(this) {
            // This replaces the flags with 0x2, which the 0x3 test in executeBindings still
            // accepts, so all bound views are redrawn.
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
    // Returns false for any id but 7. A value of another type fails the cast with
    // ClassCastException.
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
    // Observers hear of the change first, then a rebind is queued rather than run, so the card
    // updates on the next binding pass.
    notifyPropertyChanged(7);
    super.requestRebind();
}

@Override
protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The read-and-clear is atomic under the lock. A bean set while views are being written
        // raises 0x1 again and causes one more pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // The default of 0 is what the count shows when no bean is set.
    int dataGiftNum = 0;
    java.lang.String dataGiftImpl = null;
    java.lang.String dataMsgImpl = null;
    java.lang.String dataRecvUserNickImpl = null;
    java.lang.String dataSendUserAvatarImpl = null;
    java.lang.String dataSendUserNickImpl = null;
    java.lang.String dataRecvUserAvatarImpl = null;
    com.dratavan.xchat_android_core.noble.AllServiceGiftProtocol.DataBean data = this.data;
    java.lang.String dataGiftNumJavaLangStringGiveTextXTmp1Num = null;
    java.lang.String javaLangStringGiveTextX = null;

    if ((dirtyFlags & 0x3L) != 0) {



            // With a null bean the nickname and message text views are cleared, and ViewAdapter
            // receives null URLs.
            if (data != null) {
                // read data.giftNum
                dataGiftNum = data.getGiftNum();
                // read data.giftUrl
                dataGiftImpl = data.getGiftUrl();
                // read data.msg
                dataMsgImpl = data.getMsg();
                // read data.recvUserNick
                dataRecvUserNickImpl = data.getRecvUserNick();
                // read data.sendUserAvatar
                dataSendUserAvatarImpl = data.getSendUserAvatar();
                // read data.sendUserNick
                dataSendUserNickImpl = data.getSendUserNick();
                // read data.recvUserAvatar
                dataRecvUserAvatarImpl = data.getRecvUserAvatar();
            }


                // read String.valueOf(data.giftNum)
                dataGiftNumJavaLangStringGiveTextXTmp1Num = java.lang.String.valueOf(dataGiftNum);
            // The resource is fetched from giftCountText, so it matches that view's configuration.
            javaLangStringGiveTextX = this.giftCountText.getResources().getString(R.string.x) + dataGiftNumJavaLangStringGiveTextXTmp1Num;
    }
    // This shares the 0x3 mask with the read block, so every value read above is applied in the
    // same pass.
    if ((dirtyFlags & 0x3L) != 0) {

        ViewAdapter.setAvatarUrl(this.sendAvatar, dataSendUserAvatarImpl);
        TextViewBindingAdapter.setText(this.sendNick, dataSendUserNickImpl);
        ViewAdapter.setNomalUrl(this.giftImage, dataGiftImpl);
        TextViewBindingAdapter.setText(this.msgText, dataMsgImpl);
        TextViewBindingAdapter.setText(this.giftCountText, javaLangStringGiveTextX);
        ViewAdapter.setAvatarUrl(this.receiverAvatar, dataRecvUserAvatarImpl);
        TextViewBindingAdapter.setText(this.receiverNick, dataRecvUserNickImpl);
    }
}

@Override
protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
}
}
