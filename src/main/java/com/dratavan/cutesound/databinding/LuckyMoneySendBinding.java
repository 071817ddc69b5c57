/*
 * Binds the lucky-money send form by resolving eighteen views, among them three EditTexts and many
 * TextViews, into fields with one walk of the tree. One click listener is wired to the send
 * button. The listener arrives through setClickListener or setVariable and is stored in a field.
 * pendingFlags, guarded by the object's lock, marks a new listener with bit value 1 and a full
 * refresh with bit value 2. executeBindings takes and clears those bits and hands the listener to
 * the button when either is set; it sets nothing on the other views.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.TitleBar;

public class LuckyMoneySendBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    @NonNull
    public final Button btnSend;
    @NonNull
    public final EditText etLuckyMoneyAmount;
    @NonNull
    public final EditText etLuckyMoneyCount;
    @NonNull
    public final EditText etLuckyMoneyGreetings;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView tvCoinName;
    @NonNull
    public final TextView tvCoinNameAmount;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvDisplayCoinName;
    @NonNull
    public final TextView tvDisplayLuckyMoneyAmount;
    @NonNull
    public final TextView tvFamilyMemberCount;
    @NonNull
    public final TextView tvLuckyMoneyCount;
    @NonNull
    public final TextView tvLuckyMoneyRate;
    @NonNull
    public final TextView tvLuckyMoneyReturnBack;
    @NonNull
    public final TextView tvLuckyMoneyServiceFee;
    @NonNull
    public final TextView tvOverMemberCountTips;
    @NonNull
    public final TextView tvRemainCoin;

    @Nullable
    private View.OnClickListener clickListener;
    /**
     * Starts with every bit set. The constructor's invalidateAll narrows the value to 2.
     */
    private long pendingFlags = -1;

    static {
        viewIdToIndex.put(R.id.title_bar, 2);
        viewIdToIndex.put(R.id.tv_coin_name_amount, 3);
        viewIdToIndex.put(R.id.et_lucky_money_amount, 4);
        viewIdToIndex.put(R.id.tv_coin_name, 5);
        viewIdToIndex.put(R.id.tv_lucky_money_count, 6);
        viewIdToIndex.put(R.id.et_lucky_money_count, 7);
        viewIdToIndex.put(R.id.tv_count, 8);
        viewIdToIndex.put(R.id.tv_over_member_count_tips, 9);
        viewIdToIndex.put(R.id.tv_family_member_count, 10);
        viewIdToIndex.put(R.id.et_lucky_money_greetings, 11);
        viewIdToIndex.put(R.id.tv_display_lucky_money_amount, 12);
        viewIdToIndex.put(R.id.tv_display_coin_name, 13);
        viewIdToIndex.put(R.id.tv_remain_coin, 14);
        viewIdToIndex.put(R.id.tv_lucky_money_rate, 15);
        viewIdToIndex.put(R.id.tv_lucky_money_service_fee, 16);
        viewIdToIndex.put(R.id.tv_lucky_money_return_back, 17);
    }

    public LuckyMoneySendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eighteen slots are filled here. Slot 0 is the root, slot 1 is the send button, and slots
        // 2 to 17 come from viewIdToIndex.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, includedLayouts, viewIdToIndex);
        this.btnSend = (Button) bindings[1];
        // The tag mapBindings used to find the button is reset to null. The root's tag is reset
        // the same way below.
        this.btnSend.setTag(null);
        this.etLuckyMoneyAmount = (EditText) bindings[4];
        this.etLuckyMoneyCount = (EditText) bindings[7];
        this.etLuckyMoneyGreetings = (EditText) bindings[11];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleBar = (TitleBar) bindings[2];
        this.tvCoinName = (TextView) bindings[5];
        this.tvCoinNameAmount = (TextView) bindings[3];
        this.tvCount = (TextView) bindings[8];
        this.tvDisplayCoinName = (TextView) bindings[13];
        this.tvDisplayLuckyMoneyAmount = (TextView) bindings[12];
        this.tvFamilyMemberCount = (TextView) bindings[10];
        this.tvLuckyMoneyCount = (TextView) bindings[6];
        this.tvLuckyMoneyRate = (TextView) bindings[15];
        this.tvLuckyMoneyReturnBack = (TextView) bindings[17];
        this.tvLuckyMoneyServiceFee = (TextView) bindings[16];
        this.tvOverMemberCountTips = (TextView) bindings[9];
        this.tvRemainCoin = (TextView) bindings[14];
        // Associates this binding with the root view so it can be looked up from that view later.
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 alone passes the 0x3 test, so the first pass after construction applies
            // whatever listener is stored, including null.
            pendingFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 6 is the variable id of the click listener
        if (6 == variableId) {
            // A variable of any other type fails here with ClassCastException.
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        // The field is written before the flag so the rebind this requests sees it. Right after
        // construction the flags become 2 | 1 = 3. After a completed pass they become 0 | 1 = 1.
        // Either value passes the 0x3 test.
        this.clickListener = clickListener;
        synchronized (this) {
            pendingFlags |= 1;
        }
        // Notifies property-change callbacks registered on this binding that variable 6 changed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 observable fields, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags under the lock ensures a listener set during this pass
            // raises a new bit and causes another pass.
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        // The field is read once so the check and the assignment below use the same listener.
        final View.OnClickListener clickListener = this.clickListener;

        // The test passes for a new listener, a full refresh, or both. When the flags are 0 the
        // button is left unchanged.
        if ((dirtyFlags & 0x3) != 0) {
            this.btnSend.setOnClickListener(clickListener);
        }
    }
}
