/*
 * Binds followed-user rows in a list. Each row shows the nick, an avatar whose border colour
 * cycles with the row position, a description with a fixed fallback text, and a tag strip. Taps on
 * the row, the find-him area and the send button all go to one OnAttentionActionListener. The
 * editMode and clickMode fields are read at bind time and decide which controls show and what a
 * row tap does, so rows already on screen keep their old state until they are rebound.
 */
package com.dratavan.cutesound.home.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.TagsView;
import com.dratavan.xchat_android_core.Constants;
import com.dratavan.xchat_android_core.user.bean.AttentionInfo;

import java.util.List;

public class AttentionListAdapter extends BaseQuickAdapter<AttentionInfo, BaseViewHolder> {
    private int[] colors = Constants.BG_COLORS;
    private boolean editMode;
    /**
     * Only the value 4 changes behaviour: a row tap then sends a message instead of entering the
     * room. The default is 0.
     */
    private int clickMode ;
    private OnAttentionActionListener listener;

    public AttentionListAdapter(List<AttentionInfo> data) {
        super(R.layout.item_attention_fragment, data);
    }

    public void setClickMode(int mode){
        clickMode=mode;
    }
    public void setEditMode(boolean editMode){
        this.editMode = editMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionInfo item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, final AttentionInfo info) {
        // A null item leaves the recycled view exactly as it was last bound.
        if (info == null) return;
        holder.setText(R.id.tv_userName, info.getNick())
                .setVisible(R.id.online, false)
                .setVisible(R.id.find_him_layout, (info.getUserInRoom() != null && !editMode ))
                .setVisible(R.id.tv_send, editMode)
        .setOnClickListener(R.id.find_him_layout, v -> {
            if (listener != null) {
                listener.onFindHim(info);
            }
        }).setOnClickListener(R.id.tv_send,v->{
            if (listener != null) {
                listener.onSendMessage(info);
            }
        })
        .setOnClickListener(R.id.rly, v -> {
            // In edit mode a row tap does nothing, so the send button is the only action left.
            // With no listener set, every tap is ignored.
            if (listener != null && !editMode) {
                if(clickMode==4) {
                    listener.onSendMessage(info);
                }else{
                    listener.onEnterRoom(info);
                }
            }
        });
        CircleImageView avatarImageView = holder.getView(R.id.imageView);
        ImageLoadUtils.loadAvatar(mContext, info.getAvatar(), avatarImageView);
        // The colour is picked by position modulo the array length. For example, with a
        // five-colour array, position 7 gets index 2.
        avatarImageView.setBorderColor(colors[holder.getLayoutPosition() % colors.length]);
        // TextUtils.isEmpty treats both null and "" as empty, so either one shows the placeholder
        // text.
        holder.setText(R.id.tv_user_desc, TextUtils.isEmpty(info.getUserDesc()) ? "这个家伙很懒,什么也没留下~" : info.getUserDesc());
        TagsView tagsView = holder.getView(R.id.tags_view);
        tagsView.setGenderAndBirth(info.getGender(), info.getBirth())
                .setOfficial(info.getDefUser() == 2)
                .setNewUser(info.isNewUser())
                .setUserTagList(info.getUserTagList());
    }

    public void setActionListener(OnAttentionActionListener listener) {
        this.listener = listener;
    }

    public interface OnAttentionActionListener {

        void onFindHim(AttentionInfo info);

        void onSendMessage(AttentionInfo info);

        void onEnterRoom(AttentionInfo info);
    }
}
