/*
 * Binds a robot nickname editor and a welcome-message editor two ways to a ChatRobotViewModel. The
 * model's robotName and welcomeContent fields are pushed into the edit texts, their length
 * counters and a hint. Text watchers installed on a full refresh feed typed text back through the
 * two InverseBindingListeners. Dirty bits are 0x1 for welcomeContent changed, 0x2 for robotName
 * changed, 0x4 for a new view model and 0x8 for a full refresh. executeBindings snapshots and
 * clears these bits, re-registers the fields of the current model and applies only the affected
 * views.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.binding.BindingAdapters;
import com.dratavan.cutesound.avroom.dating.ChatRobotViewModel;
import com.dratavan.cutesound.bindadapter.ViewAdapter;

public class NickEditBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Indexes 9–12 are views reached only by id. Indexes 0–8 are bound views whose tags the
        // constructor clears.
        sViewsWithIds.put(R.id.iv_close, 9);
        sViewsWithIds.put(R.id.tv_add_nick, 10);
        sViewsWithIds.put(R.id.checkbox, 11);
        sViewsWithIds.put(R.id.tv_save, 12);
    }

    @NonNull
    public final CheckBox checkbox;
    @NonNull
    public final EditText contentEdit;
    // 双向绑定：输入框内容写回 welcomeContent
    private InverseBindingListener contentListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each text change once the watcher is attached. With no view model or no
            // welcomeContent field, the typed text is not stored anywhere.
            String textInContentEdit = TextViewBindingAdapter.getTextString(NickEditBinding.this.contentEdit);
            ChatRobotViewModel currentViewModel = NickEditBinding.this.viewModel;
            if (currentViewModel != null) {
                ObservableField<String> welcomeContent = currentViewModel.welcomeContent;
                if (welcomeContent != null) {
                    welcomeContent.set(textInContentEdit);
                }
            }
        }
    };
    @NonNull
    public final ImageView ivClose;
    @NonNull
    private final LinearLayout llContainer;
    @NonNull
    private final LinearLayout llInput;
    @NonNull
    private final LinearLayout llNick;
    @NonNull
    private final EditText nickEdit;
    // 双向绑定：输入框内容写回 robotName
    private InverseBindingListener nickListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same path as the content listener, but for robotName. set notifies the slot-1
            // registration, which marks bit 0x2 so the next pass refreshes the counter and hint.
            String textInNickEdit = TextViewBindingAdapter.getTextString(NickEditBinding.this.nickEdit);
            ChatRobotViewModel currentViewModel = NickEditBinding.this.viewModel;
            if (currentViewModel != null) {
                ObservableField<String> robotName = currentViewModel.robotName;
                if (robotName != null) {
                    robotName.set(textInNickEdit);
                }
            }
        }
    };
    @NonNull
    private final TextView tvCount;
    @NonNull
    private final TextView tvHint;
    @NonNull
    public final TextView tvAddNick;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvLength;
    @NonNull
    public final TextView tvSave;

    // 标志位
    private long mDirtyFlags = -1L;

    @Nullable
    private ChatRobotViewModel viewModel;

    public NickEditBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the number of watched observable fields: slot 0 is welcomeContent and slot 1 is
        // robotName, matching updateRegistration and onFieldChange.
        super(bindingComponent, root, 2);
        // 13 covers indexes 0–12.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, INCLUDES, sViewsWithIds);
        this.checkbox = (CheckBox) bindings[11];
        this.contentEdit = (EditText) bindings[6];
        this.contentEdit.setTag((String) null);
        this.ivClose = (ImageView) bindings[9];
        this.llContainer = (LinearLayout) bindings[0];
        this.llContainer.setTag((String) null);
        this.llInput = (LinearLayout) bindings[1];
        this.llInput.setTag((String) null);
        this.nickEdit = (EditText) bindings[2];
        this.nickEdit.setTag((String) null);
        this.tvCount = (TextView) bindings[3];
        this.tvCount.setTag((String) null);
        this.tvHint = (TextView) bindings[4];
        this.tvHint.setTag((String) null);
        this.llNick = (LinearLayout) bindings[5];
        this.llNick.setTag((String) null);
        this.tvAddNick = (TextView) bindings[10];
        this.tvContent = (TextView) bindings[8];
        this.tvContent.setTag((String) null);
        this.tvLength = (TextView) bindings[7];
        this.tvLength.setTag((String) null);
        this.tvSave = (TextView) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone is enough, because every apply mask in executeBindings (0xd, 0x8, 0xe)
            // contains it.
            mDirtyFlags = 0x8L;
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
        // 27 is the view model's variable id; any other id returns false.
        if (27 == variableId) {
            setViewModel((ChatRobotViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ChatRobotViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x4 is in both 0xd and 0xe, so both fields are re-read and re-registered from the
            // new model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot numbers follow the updateRegistration calls in executeBindings.
            case 0 :
                return onContentChanged((ObservableField) object, fieldId);
            case 1 :
                return onNickChanged((ObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onContentChanged(ObservableField<String> WelcomeContent, int fieldId) {
        // Only fieldId 0 counts, setting bit 0x1. Returning true tells the base class a rebind is
        // needed; any other id is reported unhandled.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onNickChanged(ObservableField<String> RobotName, int fieldId) {
        // Same rule for robotName, setting bit 0x2.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChatRobotViewModel currentViewModel = viewModel;
        String robotName;
        String welcomeContent;
        String robotNameLength;
        String welcomeContentLength;
        int hintVisibility;
        // 0xf is the union of all four bits. With none set, every value keeps its default and no
        // branch below applies it.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1 | 0x4 | 0x8. welcomeContent is recomputed when it changed, the model was
            // replaced or on a full refresh, but not when only robotName changed (0x2).
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableField<String> welcomeContentField;
                if (currentViewModel != null) {
                    welcomeContentField = currentViewModel.welcomeContent;
                } else {
                    welcomeContentField = null;
                }
                // Re-registering slot 0 moves observation to the current model's field, or drops
                // it when there is none.
                updateRegistration(0, welcomeContentField);
                if (welcomeContentField != null) {
                    welcomeContent = welcomeContentField.get();
                } else {
                    welcomeContent = null;
                }
                // Null text counts as length 0, so the counter shows "0"; "hi" would give "2".
                welcomeContentLength = String.valueOf(welcomeContent != null ? welcomeContent.length() : 0);
            } else {
                welcomeContent = null;
                welcomeContentLength = null;
            }
            // 0xe is 0x2 | 0x4 | 0x8, the robotName counterpart of 0xd.
            final long robotNameFlags = dirtyFlags & 0xeL;
            if (robotNameFlags != 0) {
                ObservableField<String> robotNameField;
                if (currentViewModel != null) {
                    robotNameField = currentViewModel.robotName;
                } else {
                    robotNameField = null;
                }
                updateRegistration(1, robotNameField);
                if (robotNameField != null) {
                    robotName = robotNameField.get();
                } else {
                    robotName = null;
                }
                int length = robotName != null ? robotName.length() : 0;
                robotNameLength = String.valueOf(length);
                boolean robotNameEmpty = length == 0;
                if (robotNameFlags != 0) {
                    dirtyFlags |= robotNameEmpty ? 0x20L : 0x10L;
                }
                // 名字为空时显示提示
                hintVisibility = robotNameEmpty ? View.VISIBLE : View.INVISIBLE;
            } else {
                robotName = null;
                robotNameLength = null;
                hintVisibility = 0;
            }
        } else {
            robotName = null;
            welcomeContent = null;
            robotNameLength = null;
            welcomeContentLength = null;
            hintVisibility = 0;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The edit text, counter and preview text all come from the same welcomeContent
            // string.
            TextViewBindingAdapter.setText(this.contentEdit, welcomeContent);
            TextViewBindingAdapter.setText(this.tvLength, welcomeContentLength);
            BindingAdapters.bindWelcomeText(this.tvContent, welcomeContent);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The watchers and backgrounds depend on no data, so they are set only when bit 0x8 is
            // present, as after invalidateAll.
            TextViewBindingAdapter.setTextWatcher(this.contentEdit, (TextViewBindingAdapter.BeforeTextChanged) null,
                    (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null,
                    contentListener);
            ViewAdapter.setViewBackground(llInput, getColorFromResource(llInput, R.color.white), 4, 1F,
                    getColorFromResource(llInput, R.color.color_f3f3f3));
            TextViewBindingAdapter.setTextWatcher(this.nickEdit, (TextViewBindingAdapter.BeforeTextChanged) null,
                    (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null,
                    nickListener);
            ViewAdapter.setViewBackground(llNick, getColorFromResource(llNick, R.color.white), 4, 1F,
                    getColorFromResource(llNick, R.color.color_f3f3f3));
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // For example, a null or empty name gives "0" and a VISIBLE hint, while "abc" gives
            // "3" and an INVISIBLE hint.
            TextViewBindingAdapter.setText(this.nickEdit, robotName);
            TextViewBindingAdapter.setText(this.tvCount, robotNameLength);
            this.tvHint.setVisibility(hintVisibility);
        }
    }
}
