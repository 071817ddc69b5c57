/*
 * Shows blacklisted users in a RecyclerView whose rows are SwipeRecyclerViewItem views: the
 * content layer slides left to reveal a remove button. Pressing down on any row's content animates
 * every other visible row back to closed. Tapping remove only works on a fully opened row. It
 * takes the user out of the adapter's list, notifies the removal, then asks NimFriendModel to
 * remove the account from the blacklist and toasts the outcome. The list passed to setNewData is
 * kept by reference, so removals change the caller's list too.
 */
package com.dratavan.cutesound.ui.im.avtivity;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;

public class BlackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnTouchListener {

    /**
     * Null until setNewData is called; getItemCount reports 0 in that state.
     */
    private List<NimUserInfo> nimUserInfos;
    /**
     * Only used by onTouch to walk the rows that are currently attached.
     */
    private RecyclerView recyclerView;

    BlackListAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is built in code with no inflation; the holder finds its child views by id
        // inside this item.
        SwipeRecyclerViewItem item = new SwipeRecyclerViewItem(parent.getContext());
        return new BlackListHolder(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BlackListHolder) {
            ((BlackListHolder) holder).bind(nimUserInfos.get(position));
        }
    }

    public void setNewData(List<NimUserInfo> nimUserInfos) {
        this.nimUserInfos = nimUserInfos;
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return nimUserInfos == null ? 0 : nimUserInfos.size();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the start of a press closes other rows; later move and up events are ignored here.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int childCount = recyclerView.getChildCount();
            for (int i = 0; i < childCount; i++){
                View childAt = recyclerView.getChildAt(i);
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(childAt);
                if (holder instanceof BlackListHolder) {
                    BlackListHolder realHolder = (BlackListHolder) holder;
                    // The touched row is skipped so it can keep sliding. Only attached children
                    // are reached, and recycled rows are reset in bind instead.
                    if (realHolder.rlContent != v) realHolder.hideRemoveButton();
                }
            }
        }
        // Not consuming the event lets the row's own swipe handling still receive it.
        return false;
    }

    class BlackListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView ivAvatar;
        private RelativeLayout rlContent;
        private TextView tvName, tvRemove;
        private NimUserInfo userInfo;

        BlackListHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            rlContent = itemView.findViewById(R.id.rl_content);
            rlContent.setOnTouchListener(BlackListAdapter.this);
            tvName = itemView.findViewById(R.id.tv_name);
            tvRemove = itemView.findViewById(R.id.tv_remove);

            tvRemove.setOnClickListener(this);
        }

        void bind(NimUserInfo userInfo) {
            this.userInfo = userInfo;
            ImageLoadUtils.loadAvatar(itemView.getContext(), userInfo.getAvatar(), ivAvatar, true);
            tvName.setText(userInfo.getName());
            // A recycled view may still be slid open from its previous user, so every bind resets
            // it to closed.
            rlContent.setTranslationX(0);
        }

        void hideRemoveButton() {
            rlContent.animate().setDuration(70).translationX(0).start();
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_remove) {
                // Removal needs the content slid left by at least the button width. For example,
                // with a 120px button, a translation of -120 passes, while -80 returns early
                // because -80 > -120.
                if (rlContent.getTranslationX() > -tvRemove.getWidth()) return;

                if (CollectionUtils.isEmpty(nimUserInfos)) return;
                /*
                    在list中移除友情啊喂
                 */
                boolean result = nimUserInfos.remove(userInfo);
                // The local list changes before notifyItemRemoved so the adapter's count already
                // matches. The blacklist request is then sent, and a failure only shows a toast
                // without restoring the row.
                if (result) {
                    notifyItemRemoved(getAdapterPosition());

                    NimFriendModel.get()
                            .removeFromBlackList(userInfo.getAccount())
                            .subscribe((success, e) -> {
                                if (e != null) {
                                    Toast.makeText(itemView.getContext(), "移除黑名单失败", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(itemView.getContext(), "移除黑名单成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            }
        }
    }
}
