/*
 * Looks up the gift dialog's 21 views that carry ids, stores them in typed fields, and routes one
 * click listener to eight of them. setClick stores the listener and sets dirty bit 1, while
 * invalidateAll, run at the end of the constructor, sets bit 2. executeBindings takes and clears
 * the flags under the lock, and if either bit is set, it assigns the current listener to each of
 * the eight views. setVariable and onFieldChange refuse everything, so setClick is the only way to
 * supply the listener.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.widget.GiftIndicator;

/**
 * Binding for dialog_bottom_gift. The click variable goes to the recharge, send, info, number,
 * car and tab views.
 */
public class DialogBottomGiftBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot. Each slot must hold the type the constructor casts it to, or
     * the cast throws ClassCastException.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final TextView btnRecharge;
    @NonNull
    public final TextView btnSend;
    @NonNull
    public final TextView giftDialogInfoText;
    @NonNull
    public final View giftNumberLayout;
    @NonNull
    public final TextView tvSendCar;
    @NonNull
    public final EditText etGiftMessage;
    @NonNull
    public final TextView giftNumberText;
    @NonNull
    public final ImageView ivTargetAvatar;
    @NonNull
    public final View layoutGiftAmount;
    @NonNull
    public final View layoutMicMembers;
    @NonNull
    public final View layoutTargetUser;
    @NonNull
    public final RadioGroup rgGiftTab;
    @NonNull
    public final RadioButton tvMagic;
    @NonNull
    public final RadioButton tvNobleGiftTab;
    @NonNull
    public final RadioButton tvNormalGiftTab;
    @NonNull
    public final RecyclerView rvGifts;
    @NonNull
    public final RecyclerView rvMagic;
    @NonNull
    public final RecyclerView rvMicAvatars;
    @NonNull
    public final TextView tvGold;
    @NonNull
    public final TextView tvTargetNick;
    @NonNull
    public final GiftIndicator giftIndicator;
    @Nullable
    private View.OnClickListener mClick;
    /**
     * Starts with every bit set, until the constructor replaces it with 2.
     */
    private long mDirtyFlags = -1L;

    public DialogBottomGiftBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are 22 slots: the root in slot 0 and the 21 ids in slots 1 to 21.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.btnRecharge = (TextView) bindings[1];
        this.btnSend = (TextView) bindings[2];
        this.giftDialogInfoText = (TextView) bindings[3];
        this.giftNumberLayout = (View) bindings[4];
        this.tvSendCar = (TextView) bindings[5];
        this.etGiftMessage = (EditText) bindings[6];
        this.giftNumberText = (TextView) bindings[7];
        this.ivTargetAvatar = (ImageView) bindings[8];
        this.layoutGiftAmount = (View) bindings[9];
        this.layoutMicMembers = (View) bindings[10];
        this.layoutTargetUser = (View) bindings[11];
        this.rgGiftTab = (RadioGroup) bindings[12];
        this.tvMagic = (RadioButton) bindings[13];
        this.tvNobleGiftTab = (RadioButton) bindings[14];
        this.tvNormalGiftTab = (RadioButton) bindings[15];
        this.rvGifts = (RecyclerView) bindings[16];
        this.rvMagic = (RecyclerView) bindings[17];
        this.rvMicAvatars = (RecyclerView) bindings[18];
        this.tvGold = (TextView) bindings[19];
        this.tvTargetNick = (TextView) bindings[20];
        this.giftIndicator = (GiftIndicator) bindings[21];
        ((View) bindings[0]).setTag(null);
        this.setRootTag(root);
        // If setClick is called before the scheduled pass runs, bits 1 and 2 are both set, and a
        // single pass applies the listener.
        this.invalidateAll();
    }

    public void setClick(@Nullable View.OnClickListener click) {
        this.mClick = click;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replacing the flags drops any pending bit 1. This changes nothing, because
            // executeBindings tests bits 1 and 2 together.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are reset under the lock. A setClick that arrives during the pass sets bit
            // 1 again, and the next pass handles it.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Mask 3 covers both bits. After construction the flags are 2 and 2 & 3 = 2, so the
        // listener is applied. After setClick alone the flags are 1 and 1 & 3 = 1, so it is
        // applied. At 0, no view is touched.
        if ((dirtyFlags & 3L) != 0) {
            // The field is read once, so all eight views get the same listener even if setClick
            // runs during the loop.
            View.OnClickListener click = this.mClick;
            // The message field, number text, lists, avatar, target nick, gold text and indicator
            // are not in this array. This pass never changes their listeners.
            for (View view : new View[]{btnRecharge, btnSend, giftDialogInfoText, giftNumberLayout, tvSendCar,
                    tvMagic, tvNobleGiftTab, tvNormalGiftTab}) {
                view.setOnClickListener(click);
            }
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        // The map field's initializer comes before this block in the source, so the map already
        // exists when it is filled here.
        sViewsWithIds.put(R.id.btn_recharge, 1);
        sViewsWithIds.put(R.id.btn_send, 2);
        sViewsWithIds.put(R.id.gift_dialog_info_text, 3);
        sViewsWithIds.put(R.id.gift_number_layout, 4);
        sViewsWithIds.put(R.id.tv_send_car, 5);
        sViewsWithIds.put(R.id.et_gift_message, 6);
        sViewsWithIds.put(R.id.gift_number_text, 7);
        sViewsWithIds.put(R.id.iv_target_avatar, 8);
        sViewsWithIds.put(R.id.layout_gift_amount, 9);
        sViewsWithIds.put(R.id.layout_mic_members, 10);
        sViewsWithIds.put(R.id.layout_target_user, 11);
        sViewsWithIds.put(R.id.rg_gift_tab, 12);
        sViewsWithIds.put(R.id.tv_magic, 13);
        sViewsWithIds.put(R.id.tv_noble_gift_tab, 14);
        sViewsWithIds.put(R.id.tv_normal_gift_tab, 15);
        sViewsWithIds.put(R.id.rv_gifts, 16);
        sViewsWithIds.put(R.id.rv_magic, 17);
        sViewsWithIds.put(R.id.rv_mic_avatars, 18);
        sViewsWithIds.put(R.id.tv_gold, 19);
        sViewsWithIds.put(R.id.tv_target_nick, 20);
        sViewsWithIds.put(R.id.gift_indicator, 21);
    }
}
