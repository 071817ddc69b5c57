/*
 * Binds OnlineUserFragment's recycler view, SmartRefreshLayout and status RelativeLayout fields
 * from a source view by id, and sets them back to null on unbind. Each lookup is required, so a
 * missing view, or one of another type, throws during construction.
 */
package com.dratavan.cutesound.avroom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dratavan.cutesound.R;

public class OnlineUserFragment_ViewBinding implements Unbinder {
    private OnlineUserFragment target;

    @UiThread
    public OnlineUserFragment_ViewBinding(OnlineUserFragment target, View source) {
        // Kept only until unbind, which also uses it to tell whether the bindings were already
        // cleared.
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OnlineUserFragment target = this.target;
        // The target is cleared before its fields, so a second unbind call fails here instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.statusLayout = null;
    }
}
