/*
 * Wires one click listener onto three views of a user edit screen: the avatar, a clickable text
 * view and the submit view. The title bar and the two edit fields are found by view id through
 * sparseIds and exposed as fields for callers, but nothing is bound to them. setClickListener
 * stores the listener and flags a rebind, and executeBindings hands the same listener, or null, to
 * all three views, so the listener has to tell them apart from the View it receives.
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
import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.common.widget.CircleImageView;

    public class UserEditBinding extends ViewDataBinding {
        @Nullable
        private static final IncludedLayouts includes;
        @Nullable
        private static final SparseIntArray sparseIds;

        static {
            includes = null;
            // Maps three view ids to binding indices 4–6, so those slots of the seven-slot array
            // are filled by id.
            sparseIds = new SparseIntArray();
            sparseIds.put(R.id.title_bar, 4);
            sparseIds.put(R.id.tv_nick, 5);
            sparseIds.put(R.id.edt_code, 6);
        }

        @NonNull
        public final TitleBar titleBar;
        @NonNull
        public final CircleImageView avatarView;
        @NonNull
        public final TextView clickableView;
        @NonNull
        public final EditText nickEdit;
        @NonNull
        public final EditText codeEdit;
        @NonNull
        public final SuperTextView submitView;
        @NonNull
        private final LinearLayout rootLayout;
        // variables
        @Nullable
        private View.OnClickListener clickListener;
        // 0x1: clickListener changed, 0x2: full rebind requested
        private long dirtyFlags = -1L;

        public UserEditBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
            super(bindingComponent, root, 0);
            final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, sparseIds);
            this.avatarView = (CircleImageView) bindings[1];
            this.avatarView.setTag(null);
            // Views filled through sparseIds (indices 4, 5, 6) are not retagged; only the views at
            // 0–3 have their tags cleared.
            this.codeEdit = (EditText) bindings[6];
            this.rootLayout = (LinearLayout) bindings[0];
            this.rootLayout.setTag(null);
            this.submitView = (SuperTextView) bindings[3];
            this.submitView.setTag(null);
            this.titleBar = (TitleBar) bindings[4];
            this.clickableView = (TextView) bindings[2];
            this.clickableView.setTag(null);
            this.nickEdit = (EditText) bindings[5];
            setRootTag(root);
            invalidateAll();
        }

        @Override
        public void invalidateAll() {
            synchronized (this) {
                dirtyFlags = 0x2L;
            }
            requestRebind();
        }

        @Override
        public boolean hasPendingBindings() {
            synchronized (this) {
                if (dirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean setVariable(int variableId, @Nullable Object variable) {
            boolean variableSet = true;
            // Variable id 6 is the only one accepted; other ids return false.
            if (6 == variableId) {
                setClickListener((View.OnClickListener) variable);
            } else {
                variableSet = false;
            }
            return variableSet;
        }

        public void setClickListener(@Nullable View.OnClickListener ClickListener) {
            this.clickListener = ClickListener;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        }

        @Override
        protected void executeBindings() {
            long dirtyFlags = 0;
            synchronized (this) {
                dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
            }
            // Read once after the swap, so all three views get the same listener even if
            // setClickListener runs during this pass.
            View.OnClickListener clickListenerClickListener = this.clickListener;

            if ((dirtyFlags & 0x3L) != 0) {
                // Passing null removes any earlier listener from each view, so clearing the
                // variable stops these clicks from being handled.
                this.avatarView.setOnClickListener(clickListenerClickListener);
                this.submitView.setOnClickListener(clickListenerClickListener);
                this.clickableView.setOnClickListener(clickListenerClickListener);
            }
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // Always false, as no observable fields are registered.
            return false;
        }
    }
