/*
 * Binds MsgFragment's views. The constructor looks up the three badge views by id and puts a
 * debouncing click listener on each of the four rows, which forwards to onViewClicked. The
 * clickable views are kept in fields so that unbind can detach their listeners and drop every
 * reference, including the fragment's badge fields.
 */
package com.dratavan.cutesound.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.dratavan.cutesound.R;

public class MsgFragment_ViewBinding implements Unbinder {
  private MsgFragment target;

  private android.view.View viewFriends;

  private android.view.View viewLike;

  private android.view.View viewAtMe;

  private android.view.View viewComment;

  @UiThread
  public MsgFragment_ViewBinding(final MsgFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the given field or method description if the id is missing from the
    // layout or has the wrong type.
    target.stvLikeMsgCount = Utils.findRequiredViewAsType(source, R.id.stv_like_msg_count, "field 'stvLikeMsgCount'", SuperTextView.class);
    target.stvAtMsgCount = Utils.findRequiredViewAsType(source, R.id.stv_at_msg_count, "field 'stvAtMsgCount'", SuperTextView.class);
    target.stvCommentMsgCount = Utils.findRequiredViewAsType(source, R.id.stv_comment_msg_count, "field 'stvCommentMsgCount'", SuperTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_friends, "method 'onViewClicked'");
    viewFriends = view;
    // DebouncingOnClickListener lets rapid repeated taps reach onViewClicked only once, so a
    // double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_like, "method 'onViewClicked'");
    viewLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_at_me, "method 'onViewClicked'");
    viewAtMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onViewClicked'");
    viewComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgFragment target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stvLikeMsgCount = null;
    target.stvAtMsgCount = null;
    target.stvCommentMsgCount = null;

    // Removing the listeners drops the anonymous listener objects, which hold the fragment.
    viewFriends.setOnClickListener(null);
    viewFriends = null;
    viewLike.setOnClickListener(null);
    viewLike = null;
    viewAtMe.setOnClickListener(null);
    viewAtMe = null;
    viewComment.setOnClickListener(null);
    viewComment = null;
  }
}
