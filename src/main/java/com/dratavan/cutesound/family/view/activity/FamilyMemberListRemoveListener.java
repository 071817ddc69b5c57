/*
 * Confirm-dialog callback that removes one family member from a FamilyMemberListActivity. The
 * activity and the member are captured once at construction, so the member removed is the one
 * chosen when the dialog was built.
 */
package com.dratavan.cutesound.family.view.activity;

import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.common.widget.dialog.DialogHelper;
import com.dratavan.xchat_android_core.family.bean.FamilyMemberInfo;

final class FamilyMemberListRemoveListener implements ConfirmDialog.ConfirmDialogCallback{

    private final FamilyMemberListActivity activity;
    private final FamilyMemberInfo memberInfo;

    FamilyMemberListRemoveListener(FamilyMemberListActivity activity, FamilyMemberInfo memberInfo) {
        this.activity = activity;
        this.memberInfo = memberInfo;
    }

    @Override
    public void onCancel() {
        // Cancelling only hands this callback to DialogHelper.onCancel; nothing is removed.
        DialogHelper.onCancel(this);
    }

    @Override
    public void onOk() {
        // Runs only when the user confirms, and passes the stored member to the activity's
        // removeMember.
        activity.removeMember(memberInfo);
    }
}
