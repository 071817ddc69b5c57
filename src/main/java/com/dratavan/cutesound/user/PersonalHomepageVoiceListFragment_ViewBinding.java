/*
 * Links the voice list fragment's mRecyclerView to R.id.recycler_view in the given root view, and
 * sets it back to null on unbind. The target is cleared first, so a second unbind throws
 * IllegalStateException.
 */
package com.dratavan.cutesound.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;

public class PersonalHomepageVoiceListFragment_ViewBinding implements Unbinder {
  private PersonalHomepageVoiceListFragment target;

  @UiThread
  public PersonalHomepageVoiceListFragment_ViewBinding(
      PersonalHomepageVoiceListFragment target, View source) {
    this.target = target;

    // Throws if the id is missing under source or the view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalHomepageVoiceListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
