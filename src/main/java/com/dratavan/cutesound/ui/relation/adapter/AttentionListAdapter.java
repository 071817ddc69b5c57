/*
 * Binds each followed user into one row of the attention list, showing nick, avatar, description
 * and tags, and passes taps on the row, the "find him" button, the send button and the cancel
 * button to one listener set through setRylListener. The isSend flag switches between two modes.
 * In send mode only the send button shows, and row and cancel taps are ignored. Otherwise the
 * "find him" button shows when the user is in a room.
 */
package com.dratavan.cutesound.ui.relation.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.TagsView;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.xchat_android_core.Constants;
import com.dratavan.xchat_android_core.user.bean.AttentionInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.util.List;

/**
 * 文件描述：关注列表适配器
 */
public class AttentionListAdapter extends BaseQuickAdapter<AttentionInfo, BaseViewHolder> {
    private int[] bgColors = Constants.BG_COLORS;

    private onClickListener rylListener;
    /**
     * Read at bind time for visibility and again at click time for the row and cancel guards, so
     * changing it later affects those taps at once but visibility only after the rows are rebound.
     */
    private boolean isSend;


    public void setSend(boolean send) {
        isSend = send;
    }

    public AttentionListAdapter(List<AttentionInfo> list) {
        super(R.layout.attention_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionInfo attentionInfo) {
        // Returns before touching any view, so a null entry leaves the recycled holder showing
        // whatever it was last bound to.
        if (attentionInfo == null) {
            return;
        }
        // Forces the row container to the full screen width on every bind.
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.rly).getLayoutParams();
        layoutParams.width = UIUtil.getScreenWidth(mContext);
        helper.getView(R.id.rly).setLayoutParams(layoutParams);
        helper.setText(R.id.tv_userName, attentionInfo.getNick())
                .setVisible(R.id.view_line, helper.getLayoutPosition() == getItemCount() - 1 ? false : true)
                .setVisible(R.id.online, false)
                .setVisible(R.id.find_him_layout, attentionInfo.getUserInRoom() != null && !isSend)
                .setVisible(R.id.tv_send, isSend)
                .setOnClickListener(R.id.find_him_layout, view -> {
                    // The listener field is read when the tap happens, so a listener set after
                    // binding still receives clicks.
                    if (rylListener != null) {
                        rylListener.findHimListeners(attentionInfo);
                    }
                })
                .setOnClickListener(R.id.tv_send, view -> {
                    if (rylListener != null) {
                        rylListener.sendListener(attentionInfo);
                    }
                })
                .setOnClickListener(R.id.rly, view -> {
                    if (rylListener != null && !isSend) {
                        rylListener.rylListeners(attentionInfo);
                    }
                })
                .setOnClickListener(R.id.tv_cancel, view -> {
                    if (rylListener != null && !isSend) {
                        rylListener.onCancelClick(attentionInfo);
                    }
                });
        CircleImageView imageView = helper.getView(R.id.imageView);
        ImageLoadUtils.loadAvatar(mContext, attentionInfo.getAvatar(), imageView);
        // An empty or null description falls back to a fixed placeholder sentence.
        helper.setText(R.id.tv_user_desc, TextUtils.isEmpty(attentionInfo.getUserDesc()) ? "这个家伙很懒,什么也没留下~" : attentionInfo.getUserDesc());
        TagsView tagsView = helper.getView(R.id.tags_view);
        tagsView.setGenderAndBirth(attentionInfo.getGender(), attentionInfo.getBirth())
                .setOfficial(attentionInfo.getDefUser() == UserInfo.USER_TYPE_OFFICIAL)
                .setNewUser(attentionInfo.isNewUser())
                .setUserTagList(attentionInfo.getUserTagList());
    }


    /**
     * Callback for the four tappable parts of a row; each method receives the entry bound to that
     * row.
     */
    public interface onClickListener {
        void rylListeners(AttentionInfo attentionInfo);

        void findHimListeners(AttentionInfo attentionInfo);

        void sendListener(AttentionInfo attentionInfo);

        void onCancelClick(AttentionInfo attentionInfo);
    }

    public void setRylListener(onClickListener rylListener) {
        this.rylListener = rylListener;
    }
}
