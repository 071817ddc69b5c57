/*
 * Shows a plain text line taken from either a car attachment or a monster-award custom attachment,
 * and makes the row tappable according to which one was bound. bindContentView records the
 * matching attachment in a field. onItemClick reads that field to decide between two actions:
 * opening the decoration page, or passing the attachment's router type and value to RouterHandler.
 */
package com.dratavan.cutesound.ui.im.chat;

import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.decoration.view.MyDecorationActivity;
import com.dratavan.cutesound.ui.im.RouterHandler;
import com.dratavan.xchat_android_core.im.custom.bean.CarAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MonsterAwardAttachment;

/**
 * 自定义文本类型
 */
public class MsgViewHolderText extends MsgViewHolderBase {

    private TextView mTvMsg;
    private CarAttachment mCarAttachment;
    private MonsterAwardAttachment awardAttachment;
    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        mTvMsg = (TextView) findViewById(R.id.tv_msg);
    }

    @Override
    protected void bindContentView() {
        String msgToShow = "";
        // Both fields are cleared before each bind so a recycled holder never acts on an earlier
        // message's attachment; any other attachment type leaves both null and shows an empty
        // string.
        mCarAttachment = null;
        awardAttachment = null;
        MsgAttachment attachment = message.getAttachment();
        if (attachment instanceof CarAttachment) {
            mCarAttachment = (CarAttachment) attachment;
            msgToShow = mCarAttachment.msg;
        } else if (attachment instanceof MonsterAwardAttachment) {
            awardAttachment=(MonsterAwardAttachment)attachment;
            msgToShow=awardAttachment.msg;
        }
        mTvMsg.setText(msgToShow);
    }

    @Override
    protected void onItemClick() {
        if (mCarAttachment != null) {
            // Car messages of any other sub-type are displayed but do nothing when tapped.
            if (mCarAttachment.mSecond == CustomAttachment.CUSTOM_MESS_SUB_CAR_EXPIRE) { //跳到我的装扮页面
                MyDecorationActivity.start(context, 0);
            }
        }else if(awardAttachment!=null){
            RouterHandler.handle(context,awardAttachment.routerType,awardAttachment.routerValue);

        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.im_customer_msg_text;
    }
}
