/*
 * Wires a profile-edit form (avatar, arrow, birthday label, two radio buttons, nickname label) to
 * one shared click listener. Callers supply the listener through setVariable with id 6 or through
 * setClickListener; either way bit 0x1 is set and a rebind is scheduled. executeBindings then
 * hands that same listener to six views. The constructor sets bit 0x2 (invalidate-all), so the
 * first pass also applies the listener, which is still null if none has been supplied yet.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;

public class ProfileEditBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray sparseIds = new SparseIntArray();
    @NonNull
    public final CircleImageView avatarImage;
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    private final LinearLayout llRoot;
    @NonNull
    public final TextView tvBirthday;
    @NonNull
    public final RadioButton rbMale;
    @NonNull
    public final RadioButton rbFemale;
    @NonNull
    public final TextView tvLabelNick;
    @NonNull
    public final EditText etNick;
    /**
     * Bit 0x1 means the click listener changed and bit 0x2 means rebind everything. Starting at -1
     * leaves every bit pending until the constructor narrows it.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private View.OnClickListener mClickListener;

    static {
        // Only the nickname field is found by id, in slot 7. mapBindings fills slots 1 to 6 from
        // the other views, and those six have their tags cleared below while etNick's tag is left
        // alone.
        sparseIds.put(R.id.tv_nick, 7);
    }

    public ProfileEditBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, sparseIds);
        this.avatarImage = (CircleImageView) bindings[2];
        this.avatarImage.setTag(null);
        this.ivArrow = (ImageView) bindings[1];
        this.ivArrow.setTag(null);
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.tvBirthday = (TextView) bindings[6];
        this.tvBirthday.setTag(null);
        this.rbMale = (RadioButton) bindings[4];
        this.rbMale.setTag(null);
        this.rbFemale = (RadioButton) bindings[5];
        this.rbFemale.setTag(null);
        this.tvLabelNick = (TextView) bindings[3];
        this.tvLabelNick.setTag(null);
        this.etNick = (EditText) bindings[7];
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 6 is the only variable this binding accepts. Any other id returns false, telling the
        // caller the value was not applied.
        if (6 == variableId) {
            // An object that is not a View.OnClickListener throws ClassCastException here.
            setClickListener((View.OnClickListener) variable);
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
        // Notifies observers of this binding that property 6 changed. requestRebind then schedules
        // executeBindings instead of running it immediately.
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final View.OnClickListener clickListener = mClickListener;

        // Mask 0x3 covers both a new listener and invalidateAll. Example: after
        // setClickListener(l) the flags are 0x1, so all six views receive l, and passing null
        // removes their listeners. etNick is not in this list and is never given the listener.
        if ((dirtyFlags & 0x3L) != 0) {
            this.avatarImage.setOnClickListener(clickListener);
            this.ivArrow.setOnClickListener(clickListener);
            this.tvBirthday.setOnClickListener(clickListener);
            this.rbMale.setOnClickListener(clickListener);
            this.rbFemale.setOnClickListener(clickListener);
            this.tvLabelNick.setOnClickListener(clickListener);
        }
    }
}
