/*
 * Binds a gift-announcement view to one AllServiceGiftProtocol.DataBean: the sender's avatar and
 * nick, the prize image, a gold-return row and its amount. setGiftData, or setVariable with id 4,
 * stores the bean, raises dirty bit 0x1 and schedules a rebind. executeBindings then reads avatar,
 * nick, prize image URL and returnGoldNum from the bean and pushes them through ViewAdapter and
 * TextViewBindingAdapter. The SVGA view, light image and close button are only exposed as fields.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.xchat_android_core.noble.AllServiceGiftProtocol;

public class ViewNobleGiftBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the three views without expressions are listed. Slots 1 to 5 belong to views the layout
     * tags for binding, which mapBindings finds through those tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.svga_imageview, 6);
        sViewsWithIds.put(R.id.gift_light_bg, 7);
        sViewsWithIds.put(R.id.iv_close, 8);
    }

    @NonNull
    private final CircleImageView civSender;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivGiftLight;
    @NonNull
    private final LinearLayout llText;
    @NonNull
    private final TextView tvGoldNum;
    @NonNull
    public final SVGAImageView svgaImage;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final CircleImageView civPrize;
    @NonNull
    private final TextView tvSenderNick;

    /**
     * The bean last set; each pass reads it into a local at the start.
     */
    @Nullable
    private AllServiceGiftProtocol.DataBean giftData;
    /**
     * -1 at start; invalidateAll narrows it to 0x2, while 0x1 marks a new bean.
     */
    private long mDirtyFlags = -1;

    public ViewNobleGiftBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.ivGiftLight = (ImageView) bindings[7];
        this.ivClose = (ImageView) bindings[8];
        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);
        this.civSender = (CircleImageView) bindings[1];
        // Clears each bound view's mapping tag after lookup; tvSenderNick, civPrize, llText and
        // tvGoldNum get the same treatment.
        this.civSender.setTag(null);
        this.tvSenderNick = (TextView) bindings[2];
        this.tvSenderNick.setTag(null);
        this.civPrize = (CircleImageView) bindings[3];
        this.civPrize.setTag(null);
        this.llText = (LinearLayout) bindings[4];
        this.llText.setTag(null);
        this.tvGoldNum = (TextView) bindings[5];
        this.tvGoldNum.setTag(null);
        this.svgaImage = (SVGAImageView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 4 is the binding id of the gift data variable
        if (4 == variableId) {
            setGiftData((AllServiceGiftProtocol.DataBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGiftData(@Nullable AllServiceGiftProtocol.DataBean giftData) {
        this.giftData = giftData;
        synchronized (this) {
            // Set under the same lock executeBindings uses to read and zero the flags, so either
            // this pass or the next sees the bit.
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when the bean is null: gold 0, and null for the three strings.
        int returnGoldNum = 0;
        java.lang.String giftDataPrizeImgUrl = null;
        java.lang.String stringValueOfReturnGoldNum = null;
        boolean hasReturnGold = false;
        com.dratavan.xchat_android_core.noble.AllServiceGiftProtocol.DataBean giftData = this.giftData;
        java.lang.String giftDataNick = null;
        java.lang.String giftDataAvatar = null;

        // Either the bean bit 0x1 or the invalidate-all bit 0x2 triggers a recompute.
        if ((dirtyFlags & 0x3) != 0) {

                // A null bean keeps the defaults: the sender views get null URL and text, the
                // amount reads "0", and hasReturnGold is false. Example: returnGoldNum 150 gives
                // the text "150" with hasReturnGold true, while -5 gives "-5" with false.
                if (giftData != null) {
                    // read giftData.returnGoldNum
                    returnGoldNum = giftData.getReturnGoldNum();
                    // read giftData.nick
                    giftDataNick = giftData.getNick();
                    // read giftData.prizeImgUrl
                    giftDataPrizeImgUrl = giftData.getPrizeImgUrl();
                    // read giftData.avatar
                    giftDataAvatar = giftData.getAvatar();
                }

                // read String.valueOf(giftData.returnGoldNum)
                stringValueOfReturnGoldNum = java.lang.String.valueOf(returnGoldNum);
                // read giftData.returnGoldNum > 0
                hasReturnGold = (returnGoldNum) > (0);
        }
        if ((dirtyFlags & 0x3) != 0) {

            com.dratavan.cutesound.bindadapter.ViewAdapter.setAvatarUrl(this.civSender, giftDataAvatar);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSenderNick, giftDataNick);
            com.dratavan.cutesound.bindadapter.ViewAdapter.setNomalUrl(this.civPrize, giftDataPrizeImgUrl);
            // llText receives the hasReturnGold flag computed above, through a boolean overload of
            // setAvatarUrl.
            com.dratavan.cutesound.bindadapter.ViewAdapter.setAvatarUrl(this.llText, hasReturnGold);
            // The amount is always set as text, "0" included, whatever hasReturnGold is.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoldNum, stringValueOfReturnGoldNum);
        }
    }
}
