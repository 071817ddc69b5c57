/*
 * Renders one row per user for a tab of the find list: avatar, nick, description, age, star sign,
 * gender badge, in-room marker and a follow button. Tapping follow marks the user liked at once
 * and sends the request; follow's error path reverts the row. Once the user is liked, the same
 * button opens a private chat. The in-room icon opens that user's room, and the row opens the
 * personal homepage.
 */
package com.dratavan.cutesound.friendcircle.ui.find_ta;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.praise.PraiseModel;
import com.dratavan.xchat_android_core.user.bean.NewUserInfo;
import com.dratavan.xchat_android_core.utils.StarUtils;
import com.dratavan.xchat_android_library.utils.ToastUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.List;

public class FindTaListAdapter extends BaseQuickAdapter<NewUserInfo, BaseViewHolder> {

    /**
     * The list passed in becomes the adapter's data; FindTaListFragment keeps the same list and
     * mutates it between notifications.
     */
    FindTaListAdapter(List<NewUserInfo> data) {
        super(R.layout.fragment_find_ta_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewUserInfo item) {
        bindItem(helper, item);
    }

    /**
     * Called for every bind, so all click listeners are set again each time a recycled row is
     * reused and always capture the current user.
     */
    protected void bindItem(BaseViewHolder holder, NewUserInfo user) {
        final Context context = holder.itemView.getContext();

        ImageLoadUtils.loadAvatar(context, user.getAvatar(), (ImageView) holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_nick, user.getNick());
        holder.setText(R.id.tv_tag, user.getUserDesc());
        // Age is shown as a plain number.
        holder.setText(R.id.tv_birth, String.valueOf(user.getAge()));
        // The star sign comes from getCreateTime converted to a Date, with 座 appended.
        holder.setText(R.id.tv_constellation, StarUtils.getConstellation(new Date(user.getCreateTime())) + "座");

        // Gender 1 gets the male badge and icon; every other value gets the female pair.
        if (user.getGender() == 1) {
            holder.setBackgroundRes(R.id.ll_gender, R.drawable.bg_gender_male);
            holder.setImageResource(R.id.iv_gender, R.drawable.ic_gender_male_2);
        } else {
            holder.setImageResource(R.id.iv_gender, R.drawable.ic_gender_female_2);
            holder.setBackgroundRes(R.id.ll_gender, R.drawable.bg_gender_female);
        }
        SuperTextView followView = (SuperTextView) holder.getView(R.id.btn_follow);
        int color = ContextCompat.getColor(context, R.color.colorAccent);

        // A liked user shows a white 私聊 (chat) button on the filled background. Otherwise the row
        // shows 关注 (follow) in the accent color on the unfollowed background.
        if (user.isLiked()) {
            followView.setText("私聊");
            followView.setTextColor(Color.WHITE);
            followView.setBackgroundResource(R.drawable.bg_find_ta_button);
        } else {
            followView.setText("关注");
            followView.setTextColor(color);
            followView.setBackgroundResource(R.drawable.bg_find_ta_button_unfollow);
        }

        View inRoomView = holder.getView(R.id.iv_in_room);
        // The in-room icon's visibility follows isInRoom. Its click listener is set either way,
        // but only reachable when the icon is shown.
        if (user.isInRoom()) {
            holder.setVisible(R.id.iv_in_room, true);
        } else {
            holder.setVisible(R.id.iv_in_room, false);
        }
        inRoomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AVRoomActivity.start(context, user.getUid());
            }
        });
        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (user.isLiked()) {
                    NimP2PMessageActivity.start(context, "" + user.getUid());
                } else {
                    // The flag is set before the request, so the row redraws as 私聊 at once; a
                    // failed request is reverted inside follow.
                    user.setLiked(true);
                    follow(user.getUid());
                    // A full refresh is used because the same user may appear in more than one
                    // row.
                    notifyDataSetChanged();
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the adapter's context, not the row's, to open the homepage.
                Navigator.openPersonalHomepage(mContext, user.getUid());
            }
        });
    }

    /**
     * Sends the follow request. An error is shown as a toast and puts the row back to 关注; success
     * needs no extra UI because the row was already updated.
     */
    private void follow(long uid) {
        PraiseModel.get().praise(uid, true)
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        onPraiseSuccess(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(e.getMessage());
                        // Every row with the failed uid is reset, matching the full refresh done
                        // on click.
                        for (NewUserInfo info : getData()) {
                            if (info.getUid() == uid) {
                                info.setLiked(false);
                            }
                        }
                        notifyDataSetChanged();
                    }

                    public void onPraiseSuccess(String message) {
                    }
                });
    }

}
