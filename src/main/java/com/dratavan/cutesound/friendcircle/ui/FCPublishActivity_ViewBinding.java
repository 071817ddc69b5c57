/*
 * Connects FCPublishActivity to its layout. The constructor finds each view by id, casts it and
 * stores it in the activity's field. The four clickable views (back, play/pause, publish and
 * mention) each get a debounced listener that calls the activity's onClick. The clickable views
 * are also kept here so unbind can detach their listeners; unbind must run only once, and
 * afterwards the activity's view fields are null.
 */
package com.dratavan.cutesound.friendcircle.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dratavan.cutesound.R;

public class FCPublishActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the bindings as cleared.
     */
    private FCPublishActivity target;
    private View backView;
    private View playOrPauseView;
    private View publishView;
    private View atView;

    @UiThread
    public FCPublishActivity_ViewBinding(FCPublishActivity target, View source) {
        this.target = target;
        // Throws if the layout lacks this id, so a renamed or removed view fails at bind time
        // rather than as a later null reference. The description string names the field and method
        // for that error message.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageButton.class);
        this.backView = view;
        // The debounce drops a click that arrives before the previous click's posted re-enable has
        // run on the main thread, so two taps in one pass reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a click handler are found and cast in a single step.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.stvAction = Utils.findRequiredViewAsType(source, R.id.stv_action, "field 'stvAction'", TextView.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", RoundedImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_play_or_pause, "field 'ivPlayOrPause' and method 'onClick'");
        target.ivPlayOrPause = Utils.castView(view, R.id.iv_play_or_pause, "field 'ivPlayOrPause'", ImageView.class);
        this.playOrPauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.fl_publish, "field 'flPublish' and method 'onClick'");
        target.flPublish = Utils.castView(view, R.id.fl_publish, "field 'flPublish'", FrameLayout.class);
        this.publishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The mention button has no field in the activity, only a click handler, so only its
        // listener is kept.
        view = Utils.findRequiredView(source, R.id.tv_at, "method 'onClick'");
        this.atView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    public void unbind() {
        FCPublishActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        else {
            this.target = null;
            // Clearing the fields drops the activity's references to the view tree; code touching
            // these fields after unbind sees null.
            target.ivBack = null;
            target.tvTitle = null;
            target.stvAction = null;
            target.ivCover = null;
            target.ivPlayOrPause = null;
            target.editContent = null;
            target.flPublish = null;
            // The listeners capture the activity, so they are removed before the views are
            // released.
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.playOrPauseView.setOnClickListener(null);
            this.playOrPauseView = null;
            this.publishView.setOnClickListener(null);
            this.publishView = null;
            this.atView.setOnClickListener(null);
            this.atView = null;
        }
    }
}
