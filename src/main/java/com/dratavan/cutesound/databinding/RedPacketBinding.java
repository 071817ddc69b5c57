/*
 * Fills a red-packet screen from a RedPacketInfo and one shared click listener. Each setter
 * records its input as its own bit in mDirtyFlags and schedules a rebind. executeBindings reads
 * the flags once, turns packetNum, chargeBonus and registerCout into strings, shows one of two
 * labels depending on whether packetNum is at least 100, and attaches the listener to nine views.
 * A pass reapplies only the parts whose input changed, so a new listener does not reread the info
 * and a new info does not touch the listeners; invalidateAll redoes both.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.ui.widget.DMTextView;
import com.dratavan.cutesound.ui.widget.marqueeview.MarqueeView;
import com.dratavan.xchat_android_core.redPacket.bean.RedPacketInfo;

public class RedPacketBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray sparseIds = new SparseIntArray();
    @NonNull
    public final ImageView imgTrumpet;
    @NonNull
    public final TextView tvPacketLabel;
    @NonNull
    public final TextView tvPacketCountTip;
    @NonNull
    public final ImageView ivPacketIcon;
    @NonNull
    public final MarqueeView marqueeView;
    @NonNull
    private final FrameLayout flRoot;
    @NonNull
    public final LinearLayout llShare;
    @NonNull
    public final TextView tvCopy;
    @NonNull
    public final TextView tvSend;
    @NonNull
    public final TextView tvOpen;
    @NonNull
    public final LinearLayout llOpen;
    @NonNull
    public final TextView tvRule;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView tvBack;
    @NonNull
    public final TextView tvPeople;
    @NonNull
    public final DMTextView tvCoinPacket;
    @NonNull
    public final TextView tvS;
    @NonNull
    public final DMTextView tvDescription;
    @NonNull
    public final TextView tvShareCode;
    @NonNull
    public final DMTextView tvRegisterCount;
    @NonNull
    public final TextView tvShareTv;
    /**
     * Bit 0x1 means the listener changed, 0x2 means the info changed, and 0x4 means rebind
     * everything. The value -1 leaves everything pending until the constructor narrows it to 0x4.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private View.OnClickListener mClickListener;
    @Nullable
    private RedPacketInfo mRedPacketInfo;

    static {
        // Views found by id take slots 14 to 20. mapBindings fills slots 1 to 13 from the other
        // views, and those views have their tags cleared below. With the root in slot 0, the array
        // holds 21.
        sparseIds.put(R.id.title_bar, 14);
        sparseIds.put(R.id.img_trumpet, 15);
        sparseIds.put(R.id.marqueeView, 16);
        sparseIds.put(R.id.tv_s, 17);
        sparseIds.put(R.id.tv_people, 18);
        sparseIds.put(R.id.tv_share_tv, 19);
        sparseIds.put(R.id.tv_share_code, 20);
    }

    public RedPacketBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 21, includedLayouts, sparseIds);
        this.imgTrumpet = (ImageView) bindings[15];
        this.tvPacketLabel = (TextView) bindings[3];
        this.tvPacketLabel.setTag(null);
        this.tvPacketCountTip = (TextView) bindings[4];
        this.tvPacketCountTip.setTag(null);
        this.ivPacketIcon = (ImageView) bindings[1];
        this.ivPacketIcon.setTag(null);
        this.marqueeView = (MarqueeView) bindings[16];
        this.flRoot = (FrameLayout) bindings[0];
        this.flRoot.setTag(null);
        this.llShare = (LinearLayout) bindings[5];
        this.llShare.setTag(null);
        this.tvCopy = (TextView) bindings[11];
        this.tvCopy.setTag(null);
        this.tvSend = (TextView) bindings[9];
        this.tvSend.setTag(null);
        this.tvOpen = (TextView) bindings[10];
        this.tvOpen.setTag(null);
        this.llOpen = (LinearLayout) bindings[7];
        this.llOpen.setTag(null);
        this.tvRule = (TextView) bindings[13];
        this.tvRule.setTag(null);
        this.titleBar = (TitleBar) bindings[14];
        this.tvBack = (TextView) bindings[12];
        this.tvBack.setTag(null);
        this.tvPeople = (TextView) bindings[18];
        this.tvCoinPacket = (DMTextView) bindings[2];
        this.tvCoinPacket.setTag(null);
        this.tvS = (TextView) bindings[17];
        this.tvDescription = (DMTextView) bindings[8];
        this.tvDescription.setTag(null);
        this.tvShareCode = (TextView) bindings[20];
        this.tvRegisterCount = (DMTextView) bindings[6];
        this.tvRegisterCount.setTag(null);
        this.tvShareTv = (TextView) bindings[19];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 6 and 21 select the listener and the info. Each cast throws if the object has the
        // wrong type, and any other id returns false.
        if (6 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (21 == variableId) {
            setRedPacketInfo((RedPacketInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Same pattern as setClickListener, using bit 0x2 and property id 21. A null info is accepted
     * and shows as zeros on the next pass.
     */
    public void setRedPacketInfo(@Nullable RedPacketInfo redPacketInfo) {
        this.mRedPacketInfo = redPacketInfo;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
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
        final View.OnClickListener clickListener = mClickListener;
        // Both inputs are read into locals once, so each keeps a single value for the whole pass.
        final RedPacketInfo redPacketInfo = mRedPacketInfo;

        java.lang.String tvSTextString = null;
        boolean redPacketInfoPacketNumDouble100 = false;
        int redPacketInfoRegisterCoutInt = 0;
        double redPacketInfoPacketNumDouble = 0;
        java.lang.String tvPeopleJavaLangStringRedPacketInfoRegisterCout = null;
        double redPacketInfoChargeBonusDouble = 0;
        java.lang.String tvCoinPacketText = null;

        // Mask 0x6 means the info changed or invalidateAll ran. A change to the listener alone
        // skips this block and leaves the texts and visibility as they are.
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null info the three numbers keep their default of 0. That yields the texts
            // "0.0", "0.0" and "0" and selects the below-100 layout.
            if (redPacketInfo != null) {
                // read redPacketInfo.chargeBonus
                redPacketInfoChargeBonusDouble = redPacketInfo.getChargeBonus();
                // read redPacketInfo.packetNum
                redPacketInfoPacketNumDouble = redPacketInfo.getPacketNum();
                // read redPacketInfo.registerCout
                redPacketInfoRegisterCoutInt = redPacketInfo.getRegisterCout();
            }


            // read ("" + redPacketInfo.packetNum)
            tvCoinPacketText = (redPacketInfoPacketNumDouble) + ("");
            // read (redPacketInfo.packetNum) >= (100)
            redPacketInfoPacketNumDouble100 = (redPacketInfoPacketNumDouble) >= (100);
            // read ("" + redPacketInfo.registerCout)
            tvPeopleJavaLangStringRedPacketInfoRegisterCout = (redPacketInfoRegisterCoutInt) + ("");
            // The threshold result is stored only in the local copy of the flags: 0x10 and 0x40
            // for at least 100, 0x8 and 0x20 below it. mDirtyFlags was already cleared and never
            // receives these bits.
            if ((dirtyFlags & 0x6L) != 0) {
                if (redPacketInfoPacketNumDouble100) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }


            // read ("" + redPacketInfo.chargeBonus)
            tvSTextString = ("" + (redPacketInfoChargeBonusDouble));
        }

        // Example: packetNum 150 shows as "150.0", because a double is concatenated to a string.
        // Since 150 >= 100, the count tip is VISIBLE and the packet label is GONE. A packetNum of
        // 99.5 gives the reverse. registerCout is an int, so 12 shows as "12".
        if ((dirtyFlags & 0x6L) != 0) {
            this.tvPacketLabel.setVisibility(redPacketInfoPacketNumDouble100 ? View.GONE : View.VISIBLE);
            this.tvPacketCountTip.setVisibility(redPacketInfoPacketNumDouble100 ? View.VISIBLE : View.GONE);
            TextViewBindingAdapter.setText(this.tvCoinPacket, tvCoinPacketText);
            // tvDescription receives the chargeBonus text and tvRegisterCount receives the
            // registerCout text. The layout decides where each appears.
            TextViewBindingAdapter.setText(this.tvDescription, tvSTextString);
            TextViewBindingAdapter.setText(this.tvRegisterCount, tvPeopleJavaLangStringRedPacketInfoRegisterCout);
        }
        // Mask 0x5 means the listener changed or invalidateAll ran. tvPacketCountTip gets the
        // listener even while it is GONE, so it responds as soon as an info with at least 100
        // packets makes it visible.
        if ((dirtyFlags & 0x5L) != 0) {
            this.tvPacketCountTip.setOnClickListener(clickListener);
            this.ivPacketIcon.setOnClickListener(clickListener);
            this.llShare.setOnClickListener(clickListener);
            this.tvCopy.setOnClickListener(clickListener);
            this.tvSend.setOnClickListener(clickListener);
            this.tvOpen.setOnClickListener(clickListener);
            this.llOpen.setOnClickListener(clickListener);
            this.tvRule.setOnClickListener(clickListener);
            this.tvBack.setOnClickListener(clickListener);
        }
    }
}
