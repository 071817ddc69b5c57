/*
 * Adds this fragment's four input-bar views to the bindings of the FCMainFragment superclass. The
 * constructor lets the parent binding attach the inherited fields first, then looks up its own
 * views, throwing if any is missing. unbind clears these four fields and then the parent's.
 */
package com.dratavan.cutesound.friendcircle.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.dratavan.cutesound.R;

public class FCCommentMainFragment_ViewBinding extends FCMainFragment_ViewBinding {
    private FCCommentMainFragment target;

    @UiThread
    public FCCommentMainFragment_ViewBinding(FCCommentMainFragment target, View source) {
        // The parent bindings must be set up before this class's own.
        super(target, source);

        this.target = target;

        target.layoutMessage = Utils.findRequiredViewAsType(source, R.id.layout_message, "field 'layoutMessage'", LinearLayout.class);
        target.viewDim = Utils.findRequiredView(source, R.id.view_dim, "field 'viewDim'");
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.buttonSendMessage = Utils.findRequiredViewAsType(source, R.id.buttonSendMessage, "field 'buttonSendMessage'", ImageButton.class);
    }

    @Override
    public void unbind() {
        FCCommentMainFragment target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.layoutMessage = null;
        target.viewDim = null;
        target.viewLine = null;
        target.buttonSendMessage = null;

        // Calls the parent's unbind last, so it clears the inherited fields after these four.
        super.unbind();
    }
}
