/*
 * Binds FCCommentActivity's view fields and routes five clickable views to its onClick, and unbind
 * undoes both. The constructor looks up each view in source by id through ButterKnife's
 * required-view helpers, which throw if a view is missing or of the wrong type. Views that get
 * click listeners are also kept in fields here so unbind can remove the listeners after clearing
 * the activity's fields.
 */
package com.dratavan.cutesound.friendcircle.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;

public class FCCommentActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks bindings already released.
     */
    private FCCommentActivity target;

    /**
     * Kept only so unbind can detach the click listeners.
     */
    private View viewIvDanmuku;
    private View viewLayoutMessage;
    private View viewViewDim;
    private View viewIbClose;
    private View viewViewClick;

    @UiThread
    public FCCommentActivity_ViewBinding(final FCCommentActivity target, View source) {
        this.target = target;

        View view;
        target.tvRecommendCount = Utils.findRequiredViewAsType(source, R.id.tv_recommend_count, "field 'tvRecommendCount'", TextView.class);
        // The description string only appears in the exception message when the id is missing.
        view = Utils.findRequiredView(source, R.id.iv_danmuku, "field 'ivDanmuku' and method 'onClick'");
        target.ivDanmuku = Utils.castView(view, R.id.iv_danmuku, "field 'ivDanmuku'", ImageView.class);
        viewIvDanmuku = view;
        // DebouncingOnClickListener drops rapid repeated clicks before calling onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
        target.editTextMessage = Utils.findRequiredViewAsType(source, R.id.editTextMessage, "field 'editTextMessage'", EditText.class);
        view = Utils.findRequiredView(source, R.id.layout_message, "field 'layoutMessage' and method 'onClick'");
        target.layoutMessage = Utils.castView(view, R.id.layout_message, "field 'layoutMessage'", LinearLayout.class);
        viewLayoutMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_dim, "field 'viewDim' and method 'onClick'");
        target.viewDim = view;
        viewViewDim = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.buttonSendMessage = Utils.findRequiredViewAsType(source, R.id.buttonSendMessage, "field 'buttonSendMessage'", ImageButton.class);
        // ib_close and view_click have no field in the activity; they are looked up only to attach
        // the click handler.
        view = Utils.findRequiredView(source, R.id.ib_close, "method 'onClick'");
        viewIbClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_click, "method 'onClick'");
        viewViewClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FCCommentActivity target = this.target;
        // Calling unbind a second time throws instead of failing quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRecommendCount = null;
        target.ivDanmuku = null;
        target.recyclerView = null;
        target.rootView = null;
        target.editTextMessage = null;
        target.layoutMessage = null;
        target.viewDim = null;
        target.viewLine = null;
        target.buttonSendMessage = null;

        // Listeners are removed so the released views no longer call into the activity.
        viewIvDanmuku.setOnClickListener(null);
        viewIvDanmuku = null;
        viewLayoutMessage.setOnClickListener(null);
        viewLayoutMessage = null;
        viewViewDim.setOnClickListener(null);
        viewViewDim = null;
        viewIbClose.setOnClickListener(null);
        viewIbClose = null;
        viewViewClick.setOnClickListener(null);
        viewViewClick = null;
    }
}
