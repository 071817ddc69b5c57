/*
 * Wires the gender-selection screen's views to its activity. The constructor looks up the man and
 * woman radio buttons and the next view under a root view. It stores the two buttons in the
 * activity's fields and routes clicks on all three views to the activity's onViewClicked. The
 * found views are also kept here so unbind can later remove their listeners; unbind may run only
 * once, after binding.
 */
package com.dratavan.cutesound.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;

public class SelectGenderActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
     */
    private SelectGenderActivity target;
    private View viewRbMan;
    private View viewRbWoman;
    private View viewStvNext;

    @UiThread
    public SelectGenderActivity_ViewBinding(SelectGenderActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set or
        // the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectGenderActivity_ViewBinding(final SelectGenderActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rb_man, "field 'rbMan' and method 'onViewClicked'");
        target.rbMan = Utils.castView(view, R.id.rb_man, "field 'rbMan'", RadioButton.class);
        viewRbMan = view;
        // Butter Knife's debouncing listener drops repeat clicks that arrive in quick succession
        // and passes one on to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.rb_woman, "field 'rbWoman' and method 'onViewClicked'");
        target.rbWoman = Utils.castView(view, R.id.rb_woman, "field 'rbWoman'", RadioButton.class);
        viewRbWoman = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.stv_next, "method 'onViewClicked'");
        viewStvNext = view;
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
        SelectGenderActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so a second call reaches the exception above instead of
        // touching views that were already released.
        this.target = null;

        target.rbMan = null;
        target.rbWoman = null;

        viewRbMan.setOnClickListener(null);
        viewRbMan = null;
        viewRbWoman.setOnClickListener(null);
        viewRbWoman = null;
        viewStvNext.setOnClickListener(null);
        viewStvNext = null;
    }
}
