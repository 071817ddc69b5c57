/*
 * Binds a UserInfo into an eight-view management row: avatar, nick, a formatted id line, a gender
 * icon chosen from drawable resources, and charm and experience images taken from the user's
 * UserLevelVo. setUser stores the user and flags a rebind, and executeBindings takes and clears
 * the shared mask under the lock, reads the user once, derives every value, then updates six views
 * in one step. The remove view is found by id through sparseIds and exposed untouched, so any
 * action on it is attached by the caller.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

    public class UserManageBinding extends ViewDataBinding {
        @Nullable
        private static final IncludedLayouts includes;
        @Nullable
        private static final SparseIntArray sparseIds;

        static {
            includes = null;
            sparseIds = new SparseIntArray();
            // Only the remove view is mapped by id, to slot 7; it is the one view whose tag is not
            // cleared in the constructor.
            sparseIds.put(R.id.remove_operation, 7);
        }

        @NonNull
        public final CircleImageView avatarView;
        @NonNull
        public final ImageView charmView;
        @NonNull
        public final ImageView genderView;
        @NonNull
        public final ImageView experView;
        @NonNull
        public final TextView idView;
        @NonNull
        public final TextView nickView;
        @NonNull
        public final TextView removeView;
        @NonNull
        private final LinearLayout rootLayout;
        // variables
        @Nullable
        private UserInfo user;
        // 0x1: user changed, 0x2: full rebind requested
        private long dirtyFlags = -1L;

        public UserManageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
            super(bindingComponent, root, 0);
            // Eight slots, 0–7; the casts require each index to hold the view type named in the
            // field.
            final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, sparseIds);
            this.avatarView = (CircleImageView) bindings[1];
            this.avatarView.setTag(null);
            this.idView = (TextView) bindings[6];
            this.idView.setTag(null);
            this.charmView = (ImageView) bindings[5];
            this.charmView.setTag(null);
            this.genderView = (ImageView) bindings[3];
            this.genderView.setTag(null);
            this.experView = (ImageView) bindings[4];
            this.experView.setTag(null);
            this.rootLayout = (LinearLayout) bindings[0];
            this.rootLayout.setTag(null);
            this.nickView = (TextView) bindings[2];
            this.nickView.setTag(null);
            this.removeView = (TextView) bindings[7];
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
            // Variable id 26, shared with UserItemBinding; other ids return false.
            if (26 == variableId) {
                setUser((UserInfo) variable);
            } else {
                variableSet = false;
            }
            return variableSet;
        }

        public void setUser(@Nullable UserInfo User) {
            // Assigned outside the lock; only the dirty bit is guarded before the rebind request.
            this.user = User;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(26);
            super.requestRebind();
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // Always false, as no observable fields are registered.
            return false;
        }

        @Override
        protected void executeBindings() {
            long dirtyFlags = 0;
            synchronized (this) {
                // Taking and zeroing the mask together hands each change to exactly one pass.
                dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
            }
            String userUserLevelVoCharmUrl = null;
            boolean userGenderEqualsValue1 = false;
            long userErbanNo = 0L;
            int userGender = 0;
            String stringBuilderStringUserErbanNo = null;
            UserLevelVo userUserLevelVo = null;
            Drawable genderViewDrawable = null;
            String userAvatar = null;
            String userUserLevelVoExperUrl = null;
            int userGenderEqualsValue1AndroidDrawableIconManAndroidDrawableIconWomen = 0;
            UserInfo user = this.user;
            String userNick = null;

            if ((dirtyFlags & 0x3L) != 0) {
                // A null user leaves erbanNo and gender 0 and the level, avatar and nick null. The
                // id line below boxes erbanNo as a Long and passes it as the single argument to
                // the me_user_id pattern, so that pattern needs a specifier accepting a long; a
                // null user still gets a line formatted with 0.
                if (user != null) {
                    // read user.erbanNo
                    userErbanNo = user.getErbanNo();
                    // read user.gender
                    userGender = user.getGender();
                    // read user.userLevelVo
                    userUserLevelVo = user.getUserLevelVo();
                    // read user.avatar
                    userAvatar = user.getAvatar();
                    // read user.nick
                    userNick = user.getNick();
                }


                // read String.format(idView.getResources().getString(R.string.me_user_id), user.erbanNo)
                stringBuilderStringUserErbanNo = String.format(idView.getResources().getString(R.string.me_user_id), Long.valueOf(userErbanNo));
                // read user.gender == 1
                userGenderEqualsValue1 = (userGender) == (1);
                // Inside this block the 0x3 test holds, so 0x8 is ORed into the local mask when
                // gender is exactly 1 and 0x4 for any other value; neither bit outlives the pass.
                if ((dirtyFlags & 0x3L) != 0) {
                    if (userGenderEqualsValue1) {
                        dirtyFlags |= 0x8L;
                    } else {
                        dirtyFlags |= 0x4L;
                    }
                }


                // With no UserLevelVo both image URLs stay null and are still handed to
                // setNomalUrl.
                if (userUserLevelVo != null) {
                    // read user.userLevelVo.charmUrl
                    userUserLevelVoCharmUrl = userUserLevelVo.getCharmUrl();
                    // read user.userLevelVo.experUrl
                    userUserLevelVoExperUrl = userUserLevelVo.getExperUrl();
                }
                // read user.gender == 1 ? R.drawable.icon_man : R.drawable.icon_women
                userGenderEqualsValue1AndroidDrawableIconManAndroidDrawableIconWomen = userGenderEqualsValue1 ? R.drawable.icon_man : R.drawable.icon_women;
                // Gender 1 picks icon_man and every other value, including 0 from a null user,
                // picks icon_women; the id is resolved through genderView's resources.
                genderViewDrawable = getDrawableFromResource(genderView, userGenderEqualsValue1AndroidDrawableIconManAndroidDrawableIconWomen);
            }
            // All six bound views are rewritten together on any dirty pass; charmView and
            // experView go through the same loader and differ only in the URL they get.
            if ((dirtyFlags & 0x3L) != 0) {
                ViewAdapter.setAvatarUrl(this.avatarView, userAvatar);
                TextViewBindingAdapter.setText(this.idView, stringBuilderStringUserErbanNo);
                ViewAdapter.setNomalUrl(this.charmView, userUserLevelVoCharmUrl);
                ImageViewBindingAdapter.setImageDrawable(this.genderView, genderViewDrawable);
                ViewAdapter.setNomalUrl(this.experView, userUserLevelVoExperUrl);
                TextViewBindingAdapter.setText(this.nickView, userNick);
            }
        }
    }
