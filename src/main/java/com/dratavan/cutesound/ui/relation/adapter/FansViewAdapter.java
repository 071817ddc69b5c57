/*
 * Binds each fan into one row of a fan list, showing nick, avatar, description and tags, and sends
 * taps to an OnItemClickListener. Callers set isSend and type to choose which buttons show and
 * what a row tap does. Send mode shows only the send button and ignores row taps. A type of 4
 * turns a row tap into a send, and a type of 5 hides the follow button. The follow button also
 * needs the fan not to be a friend according to IMFriendModel.
 */
package com.dratavan.cutesound.ui.relation.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.TagsView;
import com.dratavan.xchat_android_core.Constants;
import com.dratavan.xchat_android_core.im.friend.IMFriendModel;
import com.dratavan.xchat_android_core.user.bean.FansInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.util.List;

public class FansViewAdapter extends BaseQuickAdapter<FansInfo, BaseViewHolder> {
    private int[] bgColors = Constants.BG_COLORS;
    private boolean isSend;
    /**
     * Compared here only with 4 and 5; any other value gives the default row tap and follow-button
     * behaviour.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public void setSend(boolean send) {
        isSend = send;
    }

    public FansViewAdapter(List<FansInfo> fansViewInfoList) {
        super(R.layout.fans_list_item, fansViewInfoList);
    }

    public interface OnItemClickListener {
        void onItemClick(FansInfo fansViewInfo);
        void sendListener(FansInfo fansViewInfo);
        void onAttentionBtnClick(FansInfo fansViewInfo);
    }

    private OnItemClickListener onItemClickListener;

    public void setRylListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, FansInfo fansInfo) {
        if (fansInfo == null) {
            return;
        }
        helper.setText(R.id.tv_userName, fansInfo.getNick())
                .setVisible(R.id.tv_state, false)
                .setVisible(R.id.attention_img, !IMFriendModel.get().isMyFriend(fansInfo.getUid()+"") && !isSend && type!=5)
                .setVisible(R.id.tv_send, isSend)
                .setOnClickListener(R.id.tv_send, view -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.sendListener(fansInfo);
                    }
                })
                .setOnClickListener(R.id.rly, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Row taps do nothing in send mode; outside it, type 4 routes the tap to
                        // sendListener instead of onItemClick.
                        if (onItemClickListener != null && !isSend) {
                            if(type==4){
                                onItemClickListener.sendListener(fansInfo);
                            }else {
                                onItemClickListener.onItemClick(fansInfo);
                            }
                        }
                    }
                })
                .setOnClickListener(R.id.attention_img, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onAttentionBtnClick(fansInfo);
                        }
                    }
                });
        CircleImageView imageView = helper.getView(R.id.imageView);
        ImageLoadUtils.loadSmallRoundBackground(mContext, fansInfo.getAvatar(), imageView);
        // An empty or null description falls back to a fixed placeholder sentence.
        helper.setText(R.id.tv_user_desc, TextUtils.isEmpty(fansInfo.getUserDesc()) ? "这个家伙很懒,什么也没留下~" : fansInfo.getUserDesc());
        TagsView tagsView = helper.getView(R.id.tags_view);
        tagsView.setGenderAndBirth(fansInfo.getGender(), fansInfo.getBirth())
                .setOfficial(fansInfo.getDefUser() == UserInfo.USER_TYPE_OFFICIAL)
                .setNewUser(fansInfo.isNewUser())
                .setUserTagList(fansInfo.getUserTagList());
    }
}
