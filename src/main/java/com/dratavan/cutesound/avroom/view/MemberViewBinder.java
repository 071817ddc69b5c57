/*
 * Abstract holder of a static entry point that binds an OnlineMemberView.
 */
package com.dratavan.cutesound.avroom.view;

public abstract class MemberViewBinder {

    public static void bindMemberView(OnlineMemberView onlineMemberView) {
    }
}
