/*
 * Binds the room settings form: name and password fields, topic, labels, switches for audio, gift,
 * blind and leave mode, several row layouts and a save label, each exposed as a typed field. The
 * constructor fills 25 slots in one pass of mapBindings. Slot 0 is the root and slots 1 to 24 come
 * from the ids in sViewsWithIds. No variable or expression is bound, so invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear one dirty bit.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.TitleBar;

public class RoomSettingsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout layoutAudio;
    @NonNull
    public final RelativeLayout layoutBlack;
    @NonNull
    public final RelativeLayout layoutBlind;
    @NonNull
    public final RelativeLayout layoutGift;
    @NonNull
    public final LinearLayout layoutLabel;
    @NonNull
    public final LinearLayout layoutLeaveMode;
    @NonNull
    public final RelativeLayout layoutManager;
    @NonNull
    public final LabelsView labelsView;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final EditText etName;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final EditText etPwd;
    @NonNull
    public final TextView tvPwd;
    @NonNull
    public final Switch switchAudio;
    @NonNull
    public final Switch switchBlind;
    @NonNull
    public final Switch switchGift;
    @NonNull
    public final Switch switchLeaveMode;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView tvBlind;
    @NonNull
    public final TextView tvLabels;
    @NonNull
    public final TextView tvLeaveMode;
    @NonNull
    public final TextView tvSave;
    @NonNull
    public final TextView tvTipsLeaveMode;
    @NonNull
    public final TextView tvTopic;
    @NonNull
    public final TextView tvTopicLabel;
    /**
     * Only bit 0x1 is used; invalidateAll sets it and executeBindings clears it.
     */
    private long mDirtyFlags;

    public RoomSettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        // Each id's slot in sViewsWithIds decides which array entry a field reads. For example,
        // R.id.switch_leave_mode maps to 23, which gives switchLeaveMode.
        final Object[] arrayOfObject = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.layoutAudio = ((RelativeLayout) arrayOfObject[16]);
        this.layoutBlack = ((RelativeLayout) arrayOfObject[12]);
        this.layoutBlind = ((RelativeLayout) arrayOfObject[13]);
        this.layoutGift = ((RelativeLayout) arrayOfObject[18]);
        this.layoutLabel = ((LinearLayout) arrayOfObject[8]);
        this.tvLabels = ((TextView) arrayOfObject[9]);
        this.labelsView = ((LabelsView) arrayOfObject[10]);
        this.layoutLeaveMode = ((LinearLayout) arrayOfObject[20]);
        this.layoutManager = ((RelativeLayout) arrayOfObject[11]);
        this.rootLayout = ((LinearLayout) arrayOfObject[0]);
        // Only the root is found by its tag here, so only its tag is cleared after mapping.
        this.rootLayout.setTag(null);
        this.etName = ((EditText) arrayOfObject[3]);
        this.tvName = ((TextView) arrayOfObject[2]);
        this.etPwd = ((EditText) arrayOfObject[5]);
        this.tvPwd = ((TextView) arrayOfObject[4]);
        this.switchAudio = ((Switch) arrayOfObject[17]);
        this.switchBlind = ((Switch) arrayOfObject[15]);
        this.switchGift = ((Switch) arrayOfObject[19]);
        this.switchLeaveMode = ((Switch) arrayOfObject[23]);
        this.titleBar = ((TitleBar) arrayOfObject[1]);
        this.tvBlind = ((TextView) arrayOfObject[14]);
        this.tvLeaveMode = ((TextView) arrayOfObject[21]);
        this.tvSave = ((TextView) arrayOfObject[24]);
        this.tvTipsLeaveMode = ((TextView) arrayOfObject[22]);
        this.tvTopic = ((TextView) arrayOfObject[7]);
        this.tvTopicLabel = ((TextView) arrayOfObject[6]);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full rebind needs only this one bit, because nothing else in this binding can be
            // dirty.
            mDirtyFlags = 0x1L;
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
        // Returns true for every id without storing or reading the value, so callers get success
        // even though nothing here changes.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so outside changes never mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is the whole pass, which makes hasPendingBindings false until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }

    static {
        // Keys are view ids and values are slots in the mapBindings array. The values run from 1
        // to 24 with no gaps, matching the count of 25 passed in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.name_text, 2);
        sViewsWithIds.put(R.id.name_edit, 3);
        sViewsWithIds.put(R.id.pwd_text, 4);
        sViewsWithIds.put(R.id.pwd_edit, 5);
        sViewsWithIds.put(R.id.topic_text, 6);
        sViewsWithIds.put(R.id.topic_edit, 7);
        sViewsWithIds.put(R.id.label_layout, 8);
        sViewsWithIds.put(R.id.labels_text, 9);
        sViewsWithIds.put(R.id.labels_view, 10);
        sViewsWithIds.put(R.id.manager_layout, 11);
        sViewsWithIds.put(R.id.black_layout, 12);
        sViewsWithIds.put(R.id.blind_layout, 13);
        sViewsWithIds.put(R.id.tv_blind, 14);
        sViewsWithIds.put(R.id.switch_blind, 15);
        sViewsWithIds.put(R.id.audio_layout, 16);
        sViewsWithIds.put(R.id.switch_audio, 17);
        sViewsWithIds.put(R.id.gift_layout, 18);
        sViewsWithIds.put(R.id.switch_gift, 19);
        sViewsWithIds.put(R.id.leave_mode_layout, 20);
        sViewsWithIds.put(R.id.tv_leave_mode, 21);
        sViewsWithIds.put(R.id.tv_tips_leave_mode, 22);
        sViewsWithIds.put(R.id.switch_leave_mode, 23);
        sViewsWithIds.put(R.id.tv_save, 24);
    }

}
