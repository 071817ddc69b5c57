// Part of the IM UI kit stand-in: shows a message with no registered view holder (text, or an attachment's text) in a plain TextView.
package com.netease.nim.uikit.business.session.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class MsgViewHolderPlain extends MsgViewHolderBase {
    private TextView text;

    public MsgViewHolderPlain(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        text = new TextView(context);
        int pad = ScreenUtil.dip2px(10);
        text.setPadding(pad, pad, pad, pad);
        text.setMaxWidth(ScreenUtil.screenWidth * 2 / 3);
        return text;
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
        String s = message.getContent();
        MoonUtil.identifyFaceExpression(context, text, s == null || s.isEmpty() ? "[消息]" : s, 0);
    }
}
