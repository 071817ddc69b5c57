/*
 * Connects FCRecordActivity to its layout in the same way as the publish screen. Each view is
 * found by id, cast and stored in the activity's field. The five clickable views (back, next,
 * record, audition and delete) each get a debounced listener that calls the activity's onClick.
 * The clickable views are kept here so unbind can detach their listeners before clearing every
 * field the constructor set. Binding has to finish before the activity reads any of these fields,
 * and unbind may run only once.
 */
package com.dratavan.cutesound.friendcircle.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.friendcircle.widget.CircleBarView;
import com.dratavan.cutesound.friendcircle.widget.WaveLineView;

public class FCRecordActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is used to detect a second call.
     */
    private FCRecordActivity target;
    private View backView;
    private View nextView;
    private View recordView;
    private View auditionView;
    private View deleteView;

    @UiThread
    public FCRecordActivity_ViewBinding(FCRecordActivity target, View source) {
        this.target = target;
        // Throws when the id is missing from the layout, and the error message names the field and
        // method from this description.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageButton.class);
        this.backView = view;
        // The debounce drops a click that arrives before an earlier click's posted re-enable has
        // run. Two taps in one main-thread pass therefore reach onClick once, so a fast double tap
        // cannot toggle the recording twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.stv_next, "field 'stvNext' and method 'onClick'");
        target.stvNext = Utils.castView(view, R.id.stv_next, "field 'stvNext'", TextView.class);
        this.nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The custom widgets are cast to their own classes, so a layout holding a different view
        // type under these ids fails here.
        target.waveRecorderView = Utils.findRequiredViewAsType(source, R.id.wave_recorder_view, "field 'waveRecorderView'", WaveLineView.class);
        target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
        target.circleBar = Utils.findRequiredViewAsType(source, R.id.circle_bar, "field 'circleBar'", CircleBarView.class);
        // waveView has no click handler; the activity only shows or hides it.
        target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ib_record, "field 'ibRecord' and method 'onClick'");
        target.ibRecord = Utils.castView(view, R.id.ib_record, "field 'ibRecord'", ImageButton.class);
        this.recordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_audition, "field 'ibAudition' and method 'onClick'");
        target.ibAudition = Utils.castView(view, R.id.ib_audition, "field 'ibAudition'", ImageButton.class);
        this.auditionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_delete, "field 'ibDelete' and method 'onClick'");
        target.ibDelete = Utils.castView(view, R.id.ib_delete, "field 'ibDelete'", ImageButton.class);
        this.deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    public void unbind() {
        FCRecordActivity target = this.target;
        // A second call throws rather than clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        else {
            this.target = null;
            // Nulling the fields lets the view tree be released, and code that runs after unbind
            // finds these fields null.
            target.ivBack = null;
            target.tvTitle = null;
            target.tvRecordTime = null;
            target.stvNext = null;
            target.waveRecorderView = null;
            target.llTime = null;
            target.circleBar = null;
            target.waveView = null;
            target.ibRecord = null;
            target.ibAudition = null;
            target.ibDelete = null;
            // Each listener holds the activity, so it is detached before the view reference is
            // dropped.
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.nextView.setOnClickListener(null);
            this.nextView = null;
            this.recordView.setOnClickListener(null);
            this.recordView = null;
            this.auditionView.setOnClickListener(null);
            this.auditionView = null;
            this.deleteView.setOnClickListener(null);
            this.deleteView = null;
        }
    }
}
