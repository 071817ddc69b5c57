/*
 * Renders the interested-users grid at the top of the find screen: avatar, nick, user tag, gender
 * icon and a follow button. The follow flow is the same as in the list rows: tapping marks the
 * user liked and sends the request, failure reverts every matching row, and a liked user's button
 * opens a private chat. Tapping the cell opens the personal homepage. Data is supplied only
 * through setNewData, from FindTaFragment and FindTaTopDataConsumer.
 */
package com.dratavan.cutesound.friendcircle.ui.find_ta;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.praise.PraiseModel;
import com.dratavan.xchat_android_core.user.bean.NewUserInfo;
import com.dratavan.xchat_android_library.utils.ToastUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class FindTaTopAdapter extends BaseQuickAdapter<NewUserInfo, BaseViewHolder> {

    /**
     * Starts with no data list; rows appear only after setNewData.
     */
    FindTaTopAdapter() {
        super(R.layout.fragment_find_ta_top_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewUserInfo item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, NewUserInfo user) {
        final Context context = holder.itemView.getContext();

        ImageLoadUtils.loadAvatar(context, user.getAvatar(), (ImageView) holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_nick, user.getNick());
        // Shows getUserTag, unlike the list rows, which show getUserDesc.
        holder.setText(R.id.tv_tag, user.getUserTag());

        // A gender value of 1 (male) selects the male icon. Any other value, including unset, gets
        // the female one.
        if (user.getGender() == 1) {
            holder.setImageResource(R.id.iv_gender, R.drawable.ic_gender_male_1);
        } else {
            holder.setImageResource(R.id.iv_gender, R.drawable.ic_gender_female_1);
        }

        // The follow view is a plain TextView here, so only text, color and background change
        // between states.
        TextView followView = (TextView) holder.getView(R.id.btn_follow);
        int color = ContextCompat.getColor(context, R.color.colorAccent);

        if (user.isLiked()) {
            followView.setText("私聊");
            followView.setTextColor(Color.WHITE);
            followView.setBackgroundResource(R.drawable.bg_find_ta_button);
        } else {
            followView.setText("关注");
            followView.setTextColor(color);
            followView.setBackgroundResource(R.drawable.bg_find_ta_button_unfollow);
        }

        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (user.isLiked()) {
                    NimP2PMessageActivity.start(context, "" + user.getUid());
                } else {
                    // The state changes locally before the request so the cell redraws as 私聊 right
                    // away.
                    user.setLiked(true);
                    follow(user.getUid());
                    notifyDataSetChanged();
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the adapter's context to open the homepage of the tapped user.
                Navigator.openPersonalHomepage(mContext, user.getUid());
            }
        });
    }

    /**
     * Sends the follow request. A failure is shown as a toast and puts the row back to 关注; the
     * success callback does nothing further.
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
                        // Each cell with the failed uid goes back to unfollowed before the grid is
                        // redrawn.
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
