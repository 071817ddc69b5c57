/*
 * Shows a fixed lottery notice whose text view opens the lottery activity page in the app's web
 * view when tapped.
 */
package com.dratavan.cutesound.ui.im.chat;

import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.xchat_android_core.UriProvider;

public class MsgViewHolderLottery extends MsgViewHolderBase implements View.OnClickListener {
    private TextView content;


    public MsgViewHolderLottery(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        content = (TextView) findViewById(R.id.content);
        // The listener is attached once when views are found rather than on every bind, because
        // the holder itself is the handler and the target page does not depend on the message.
        content.setOnClickListener(this);
    }

    /**
     * Nothing is bound per message; the static content of the layout is all that is shown.
     */
    @Override
    protected void bindContentView() {

    }


    @Override
    public void onClick(View view) {
        CommonWebViewActivity.start(context, UriProvider.getLotteryActivityPage());
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_lottery;
    }

}
