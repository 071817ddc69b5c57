/*
 * Binds RoomContributeFragment's recycler view field from a source view by its required id,
 * throwing if the view is missing or is not a RecyclerView. unbind sets the field back to null.
 */
package com.dratavan.cutesound.avroom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;

public class RoomContributeFragment_ViewBinding implements Unbinder {
    private RoomContributeFragment target;

    @UiThread
    public RoomContributeFragment_ViewBinding(RoomContributeFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomContributeFragment target = this.target;
        // A repeated unbind throws here, because the target reference is cleared before the field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
