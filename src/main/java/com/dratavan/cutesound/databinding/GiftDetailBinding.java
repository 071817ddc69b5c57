/*
 * Binds an AllServiceGiftProtocol.DataBean to a gift detail layout: both avatars and nicknames,
 * the gift picture, a count line and the message. The count is the only derived value, built from
 * a string resource plus the gift number. As with the other bindings here, setData or
 * setVariable(7, …) records the bean and sets a dirty bit, and the framework's later
 * executeBindings call reads the bean and writes all seven bound views in one pass. giveText,
 * roomIdText and both container layouts are only looked up by id and are never written here.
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

public class GiftDetailBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * This is the same two-bit scheme: 0x1 for a new bean and 0x2 for invalidateAll. The initial
     * -1 keeps hasPendingBindings true from the first moment.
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
    public final TextView giftCountText;
    @NonNull
    public final TextView giveText;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final CircleImageView receiverAvatar;
    @NonNull
    public final RelativeLayout receiverContainer;
    @NonNull
    public final TextView receiverNick;
    @NonNull
    public final TextView msgText;
    @NonNull
    public final TextView roomIdText;
    @Nullable
    private AllServiceGiftProtocol.DataBean data;

    // views that have an id but no binding expression
    static {
        // The numbers are slots in the mapBindings result. For example, R.id.tv_room_id fills
        // bindings[11], which the constructor stores as roomIdText.
        sViewsWithIds.put(R.id.benefactor_container, 8);
        sViewsWithIds.put(R.id.give_text, 9);
        sViewsWithIds.put(R.id.receiver_container, 10);
        sViewsWithIds.put(R.id.tv_room_id, 11);
    }

    public GiftDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // 12 slots cover indices 0 to 11. Slot 0 is the root LinearLayout, and slots 1 to 7 are the
    // views written in executeBindings.
    final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
    this.sendAvatar = (CircleImageView) bindings[1];
    this.sendAvatar.setTag(null);
    this.benefactorContainer = (RelativeLayout) bindings[8];
    this.sendNick = (TextView) bindings[2];
    this.sendNick.setTag(null);
    this.giftImage = (ImageView) bindings[5];
    this.giftImage.setTag(null);
    this.giftCountText = (TextView) bindings[6];
    this.giftCountText.setTag(null);
    this.giveText = (TextView) bindings[9];
    this.rootLayout = (LinearLayout) bindings[0];
    // The root and every bound view drop the tag used to locate them. The id-mapped views keep
    // theirs.
    this.rootLayout.setTag(null);
    this.receiverAvatar = (CircleImageView) bindings[3];
    this.receiverAvatar.setTag(null);
    this.receiverContainer = (RelativeLayout) bindings[10];
    this.receiverNick = (TextView) bindings[4];
    this.receiverNick.setTag(null);
    this.msgText = (TextView) bindings[7];
    this.msgText.setTag(null);
    this.roomIdText = (TextView) bindings[11];
    setRootTag(root);
    invalidateAll();
}

@Override
public void invalidateAll() {
    synchronized(this) {
            // A plain assignment leaves only 0x2 set. That is still inside the 0x3 mask, so the
            // next pass redraws everything.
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
    // Only id 7 is handled. Other ids return false so the caller can try another binding, and a
    // non-DataBean value throws on the cast.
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
    // The rebind is only requested here. The views change when the framework later runs
    // executeBindings, not on return from setData.
    notifyPropertyChanged(7);
    super.requestRebind();
}

@Override
protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The snapshot and reset happen under one lock. A concurrent setData sets a new bit after
        // the reset and gets its own pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // This starts at 0 so a null bean still yields a count.
    int dataGiftNum = 0;
    java.lang.String dataGiftImpl = null;
    java.lang.String dataMsgImpl = null;
    java.lang.String dataRecvUserNickImpl = null;
    java.lang.String dataSendUserAvatarImpl = null;
    java.lang.String dataSendUserNickImpl = null;
    java.lang.String dataRecvUserAvatarImpl = null;
    com.dratavan.xchat_android_core.noble.AllServiceGiftProtocol.DataBean data = this.data;
    java.lang.String dataGiftNumJavaLangStringGiftCountTextXTmp1Num = null;
    java.lang.String javaLangStringGiftCountTextX = null;

    if ((dirtyFlags & 0x3L) != 0) {



            // If data is null, the strings stay null and the nickname and message views are
            // cleared.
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
                dataGiftNumJavaLangStringGiftCountTextXTmp1Num = java.lang.String.valueOf(dataGiftNum);
            // The resource is read through giftCountText, so it follows that view's current locale
            // and configuration.
            javaLangStringGiftCountTextX = this.giftCountText.getResources().getString(R.string.x) + dataGiftNumJavaLangStringGiftCountTextXTmp1Num;
    }
    // The same mask as the read block, so computed values are always applied in the same pass.
    if ((dirtyFlags & 0x3L) != 0) {

        ViewAdapter.setAvatarUrl(this.sendAvatar, dataSendUserAvatarImpl);
        TextViewBindingAdapter.setText(this.sendNick, dataSendUserNickImpl);
        ViewAdapter.setNomalUrl(this.giftImage, dataGiftImpl);
        TextViewBindingAdapter.setText(this.giftCountText, javaLangStringGiftCountTextX);
        ViewAdapter.setAvatarUrl(this.receiverAvatar, dataRecvUserAvatarImpl);
        TextViewBindingAdapter.setText(this.receiverNick, dataRecvUserNickImpl);
        TextViewBindingAdapter.setText(this.msgText, dataMsgImpl);
    }
}

@Override
protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
}
}
