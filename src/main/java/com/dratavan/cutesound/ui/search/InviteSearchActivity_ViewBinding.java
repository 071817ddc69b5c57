/*
 * Connects InviteSearchActivity's bound fields and its cancel click handler to views found under a
 * source view, and undoes this in unbind. The one-argument constructor uses the window's decor
 * view as that source. Each lookup is required and fails if its id is missing.
 */
package com.dratavan.cutesound.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;

public class InviteSearchActivity_ViewBinding implements Unbinder {
    private InviteSearchActivity target;

    /**
     * Kept so that unbind can detach the click listener from the cancel view.
     */
    private View view2131296470;

    @UiThread
    public InviteSearchActivity_ViewBinding(InviteSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InviteSearchActivity_ViewBinding(InviteSearchActivity target, View source) {
        this.target = target;

        View view;
        target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
        view2131296470 = view;
        // The debouncing listener ignores taps that come in very quickly after one another.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteSearchActivity target = this.target;
        // A second call to unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchEdit = null;
        target.recyclerView = null;

        view2131296470.setOnClickListener(null);
        view2131296470 = null;
    }
}
