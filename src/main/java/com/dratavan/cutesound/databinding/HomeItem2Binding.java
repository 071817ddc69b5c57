/*
 * Binds a ranking row to one RankingItem. The item's observable icon and name fields fill ivIcon
 * and tvName, and a click on the row calls the item's openFamily. setItem and changes to either
 * observable field set dirty bits and request a rebind. executeBindings then re-reads only what
 * changed and re-registers listeners on the current item's fields. The click listener is created
 * once and reads the current item at click time.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.cutesound.home.viewmodel.RankingItem;

public class HomeItem2Binding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final RoundedImageView ivIcon;
    @NonNull
    public final TextView tvName;
    @Nullable
    private final View.OnClickListener callback;
    private final LinearLayout rootLayout;
    private RankingItem item;
    /**
     * Dirty bits: 1 icon changed, 2 name changed, 4 new item, 8 full refresh.
     */
    private long dirtyFlags = -1L;

    public HomeItem2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves two observed field slots: slot 0 for the icon field and slot 1 for the
        // name field.
        super(bindingComponent, root, 2);
        Object[] mapBindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) mapBindings[0];
        this.rootLayout.setTag(null);
        this.ivIcon = (RoundedImageView) mapBindings[1];
        this.ivIcon.setTag(null);
        this.tvName = (TextView) mapBindings[2];
        this.tvName.setTag(null);
        setRootTag(root);
        // Source id 1 routes row clicks to _internalCallbackOnClick.
        this.callback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is inside masks 13, 14 and 15, and it alone gates attaching the click
            // listener.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 28, the one setItem notifies, is accepted. Any other id returns false.
        if (28 != variableId) {
            return false;
        }
        setItem((RankingItem) variable);
        return true;
    }

    public void setItem(@Nullable RankingItem item) {
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 for the icon and 1 for the
        // name.
        switch (localFieldId) {
            case 0:
                return onIconChanged((ObservableField) object, fieldId);
            case 1:
                return onNameChanged((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onIconChanged(ObservableField<String> icon, int fieldId) {
        // fieldId 0 is the whole-object change that ObservableField.set reports. Other ids return
        // false and cause no rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onNameChanged(ObservableField<String> name, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RankingItem rankingItem = this.item;
        String name = null;
        String iconUrl;
        // Mask 13 is bits 1, 4 and 8, so the icon is re-read when its field changes, a new item
        // arrives, or a full refresh runs. Mask 14 does the same for the name.
        if ((15 & flags) != 0) {
            if ((13 & flags) != 0) {
                ObservableField<String> iconField;
                if (rankingItem != null) {
                    iconField = rankingItem.icon;
                } else {
                    iconField = null;
                }
                // Moves the slot-0 listener to the current item's icon field, or removes it when
                // there is none. Changes to a previous item's field then no longer mark this
                // binding dirty.
                updateRegistration(0, iconField);
                if (iconField != null) {
                    iconUrl = iconField.get();
                } else {
                    iconUrl = null;
                }
            } else {
                iconUrl = null;
            }
            if ((14 & flags) != 0) {
                ObservableField<String> nameField;
                if (rankingItem != null) {
                    nameField = rankingItem.name;
                } else {
                    nameField = null;
                }
                updateRegistration(1, nameField);
                if (nameField != null) {
                    name = nameField.get();
                }
            }
        } else {
            iconUrl = null;
        }
        if ((flags & 8) != 0) {
            // Attached only on a full refresh. Because the callback reads this.item when clicked,
            // a later setItem needs no reattachment.
            this.rootLayout.setOnClickListener(this.callback);
        }
        if ((flags & 13) != 0) {
            ViewAdapter.setNomalUrl(this.ivIcon, iconUrl);
        }
        if ((flags & 14) != 0) {
            TextViewBindingAdapter.setText(this.tvName, name);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        RankingItem rankingItem = this.item;
        // A click while no item is set does nothing.
        if (rankingItem != null) {
            rankingItem.openFamily();
        }
    }
}
