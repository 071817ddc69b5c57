// Stand-in for the IM UI kit's MsgViewHolderBase: one message row (avatars, bubble, the subclass's content), built in code.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * The stub's constructor ignores the adapter, while the kit's holder keeps it. Each row here has
 * only the avatars and the content bubble. The kit's rows also show the sender's name, the time,
 * the send status and read receipts.
 */
public abstract class MsgViewHolderBase {
    protected Context context;
    protected IMMessage message;
    private LinearLayout row;
    private HeadImageView leftAvatar;
    private HeadImageView rightAvatar;
    private FrameLayout content;

    /** adapter: the list this row belongs to. */
    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    /** Bubble drawables; 0 gives the kit's plain bubble. */
    protected int leftBackground() {
        return 0;
    }

    protected int rightBackground() {
        return 0;
    }

    protected boolean isMiddleItem() {
        return false;
    }

    protected boolean isShowHeadImage() {
        return true;
    }

    protected boolean isShowBubble() {
        return true;
    }

    protected boolean isReceivedMessage() {
        return NimUIKit.getAccount() == null || !NimUIKit.getAccount().equals(message.getFromAccount());
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) row.findViewById(id);
    }

    /** The content view; by default the subclass's layout. */
    protected View createContentView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(getContentResId(), parent, false);
    }

    public View createView(ViewGroup parent) {
        context = parent.getContext();
        int pad = ScreenUtil.dip2px(6);
        row = new LinearLayout(context);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        leftAvatar = avatar();
        rightAvatar = avatar();
        content = new FrameLayout(context);
        content.addView(createContentView(content));
        content.setOnClickListener(v -> onItemClick());
        row.addView(leftAvatar);
        row.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(rightAvatar);
        return row;
    }

    private HeadImageView avatar() {
        HeadImageView v = new HeadImageView(context);
        int size = ScreenUtil.dip2px(40);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.setMargins(ScreenUtil.dip2px(4), 0, ScreenUtil.dip2px(4), 0);
        v.setLayoutParams(lp);
        v.setOnClickListener(a -> {
            SessionEventListener l = NimUIKitImpl.sessionListener;
            if (l != null) {
                l.onAvatarClicked(context, message);
            }
        });
        v.setOnLongClickListener(a -> {
            SessionEventListener l = NimUIKitImpl.sessionListener;
            if (l != null) {
                l.onAvatarLongClicked(context, message);
            }
            return l != null;
        });
        return v;
    }

    public void bind(IMMessage message) {
        this.message = message;
        inflateContentView();
        boolean middle = isMiddleItem();
        boolean received = isReceivedMessage();
        row.setGravity(middle ? Gravity.CENTER_HORIZONTAL : received ? Gravity.START : Gravity.END);
        boolean head = !middle && isShowHeadImage();
        leftAvatar.setVisibility(head && received ? View.VISIBLE : View.GONE);
        rightAvatar.setVisibility(head && !received ? View.VISIBLE : View.GONE);
        (received ? leftAvatar : rightAvatar).loadBuddyAvatar(message.getFromAccount());
        if (middle || !isShowBubble()) {
            content.setBackground(null);
        } else {
            int res = received ? leftBackground() : rightBackground();
            if (res != 0) {
                content.setBackgroundResource(res);
            } else {
                GradientDrawable bubble = new GradientDrawable();
                bubble.setCornerRadius(ScreenUtil.dip2px(8));
                bubble.setColor(received ? Color.rgb(238, 238, 238) : Color.rgb(200, 230, 255));
                content.setBackground(bubble);
            }
        }
        bindContentView();
    }
}
