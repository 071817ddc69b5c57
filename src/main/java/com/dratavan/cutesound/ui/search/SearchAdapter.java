/*
 * Shows SearchRoomInfo results in a RecyclerView, one list_item_search row per entry, with
 * nickname, avatar, ID and two badges. The adapter has two modes chosen by setSend. Normally,
 * tapping a row opens that user's personal homepage. In send mode, row taps do nothing, and a send
 * button appears on every row except the logged-in user's; tapping it hands the row's item to the
 * OnSendClickListner. setHomeRoomList only swaps the list reference and does not notify the
 * adapter, so the caller must trigger a refresh afterwards.
 */
package com.dratavan.cutesound.ui.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    /**
     * Backing list, held by reference. It may be null: getItemCount then reports zero rows, so
     * onBindViewHolder never reads it.
     */
    private List<SearchRoomInfo> homeRoomList;
    /**
     * Send-mode flag. The row click lambda reads it live when tapped, but send-button visibility
     * is decided at bind time, so a change only shows on rows bound again.
     */
    private boolean isSend;

    public void setOnSendClickListner(OnSendClickListner onSendClickListner) {
        this.onSendClickListner = onSendClickListner;
    }

    /**
     * Optional; while it is null the send button does nothing when tapped.
     */
    private OnSendClickListner onSendClickListner;

    public void setSend(boolean send) {
        isSend = send;
    }

    private Context context;

    public SearchAdapter(Context context, List<SearchRoomInfo> homeRoomList) {
        this.context = context;
        this.homeRoomList = homeRoomList;
    }

    public void setHomeRoomList(List<SearchRoomInfo> homeRoomList) {
        this.homeRoomList = homeRoomList;
    }

    @Override
    public int getItemCount() {
        return homeRoomList != null ? homeRoomList.size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed for layout params with attachToRoot false, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_search, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder searchViewHolder, int i) {
        SearchRoomInfo item = homeRoomList.get(i);
        searchViewHolder.userName.setText(item.getNick());

        // The avatar is loaded with the image view's own context rather than the adapter's stored
        // one.
        ImageLoadUtils.loadSmallRoundBackground(searchViewHolder.avatar.getContext(), item.getAvatar(),
                searchViewHolder.avatar);
        // Both branches set visibility so a recycled holder never keeps the previous row's title
        // state; the title shows only when isValid returns true.
        if (!item.isValid()) {
            searchViewHolder.roomTitle.setVisibility(View.GONE);
        } else {
            searchViewHolder.roomTitle.setVisibility(View.VISIBLE);
        }
        // The number is prefixed as text, so an erbanNo of 12345 is shown as "ID:12345".
        searchViewHolder.erbanNo.setText("ID:" + item.getErbanNo());
        searchViewHolder.ivBeuatiful.setVisibility(item.hasPrettyErbanNo ? View.VISIBLE : View.GONE);
        // The official badge appears only when getDefUser equals UserInfo.USER_TYPE_OFFICIAL.
        searchViewHolder.ivOfficccal.setVisibility(item.getDefUser() == UserInfo.USER_TYPE_OFFICIAL ? View.VISIBLE : View.GONE);
        // Listeners are replaced on every bind and capture this row's item, so a recycled holder
        // never acts on an earlier entry.
        searchViewHolder.container.setOnClickListener(v -> {
            if (!isSend) {
                Navigator.openPersonalHomepage(context, item.getUid());
            }
        });
        // The send button is hidden on the row whose uid equals the logged-in uid, and on every
        // row outside send mode.
        if (isSend && AuthModel.get().getCurrentUid() != item.getUid()) {
            searchViewHolder.tvSend.setVisibility(View.VISIBLE);
        } else {
            searchViewHolder.tvSend.setVisibility(View.GONE);
        }
        searchViewHolder.tvSend.setOnClickListener(v -> {
            if (onSendClickListner != null) {
                onSendClickListner.onClick(item);
            }
        });

    }

    /**
     * A single view type: every row uses the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Looks up each row's child views once, at inflation, so binding only assigns data.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView avatar;
        ImageView ivOfficccal;
        ImageView ivBeuatiful;
        TextView userName;
        TextView tvSend;
        TextView roomTitle;
        TextView erbanNo;
        RelativeLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.avatar);
            ivOfficccal = (ImageView) itemView.findViewById(R.id.iv_offical);
            ivBeuatiful = (ImageView) itemView.findViewById(R.id.iv_beautiful);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            tvSend = (TextView) itemView.findViewById(R.id.tv_send);
            roomTitle = (TextView) itemView.findViewById(R.id.room_title);
            erbanNo = (TextView) itemView.findViewById(R.id.erban_no);
            container = (RelativeLayout) itemView.findViewById(R.id.container);
        }
    }

    /**
     * Receives the SearchRoomInfo of the row whose send button was tapped.
     */
    public interface OnSendClickListner {
        void onClick(SearchRoomInfo infoService);
    }
}
