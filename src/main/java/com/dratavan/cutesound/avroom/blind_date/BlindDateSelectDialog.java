/*
 * Builds the choice grid from the room's seat map and shows it beside an optional VIP tile.
 * onViewCreated binds the views, creates the four-column adapter and then runs refreshData.
 * refreshData fills the grid with seated non-VIP guests: all of them, padded with empty cells,
 * when the current user is the VIP, otherwise only the opposite gender. selectedInfo holds the
 * single current choice; choosing the VIP tile or a grid seat clears the other, and
 * updateConfirmButton recolours the right button to show whether a choice exists.
 */
package com.dratavan.cutesound.avroom.blind_date;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.dating.DatingChooseLoverViewModel;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog for choosing one seated guest or the VIP seat. The left button calls chooseLoverSelf and
 * the right button submits the current choice; each closes the dialog once its request emits or
 * fails.
 */
public class BlindDateSelectDialog extends AppCompatDialogFragment implements View.OnClickListener, BlindDataSelectedAdapter.SeatSelectListener {

    private FrameLayout vipAvatarLayout;
    private RoomQueueInfo vipInfo;
    private TextView btnRight;
    private ImageView vipAvatar;
    private TextView vipNick;
    private View vipCheck;
    /**
     * True while the VIP tile is chosen; onSelect uses it to unselect the tile before storing a
     * grid choice.
     */
    private Boolean selected = false;
    private BlindDataSelectedAdapter adapter;
    /**
     * Seat sent by the right button; while it is null the button does nothing.
     */
    private RoomQueueInfo selectedInfo = null;
    private RecyclerView recyclerView;
    private AvRoomDataManager roomDataManager;
    private View rootView;

    private DatingChooseLoverViewModel requester = new DatingChooseLoverViewModel();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates against the window's content view to get layout params, makes the window
        // transparent and wrap-content, and blocks back presses and outside taps so that only the
        // two buttons close it.
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        View view = inflater.inflate(R.layout.dialog_blind_data_selected, (ViewGroup) window.findViewById
                (android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        view.findViewById(R.id.mBtnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requester.chooseLoverSelf().subscribe(s -> dismiss(), e -> dismiss());
            }
        });
        bindViews(view);
        initAdapter();
        refreshData();
    }

    /**
     * refreshData calls this again, so each call re-finds the views and replaces the listeners.
     */
    private void bindViews(View view) {
        vipAvatarLayout = (FrameLayout) view.findViewById(R.id.fl_vip_avatar);
        btnRight = (TextView) view.findViewById(R.id.mBtnRight);
        vipAvatar = (ImageView) view.findViewById(R.id.iv_vip_avatar);
        recyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        vipNick = (TextView) view.findViewById(R.id.tv_vip_nick);
        vipCheck = view.findViewById(R.id.iv_vip_check);
        vipAvatarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting the tile clears the grid highlight by setting selectedPosition to -1
                // and refreshing; deselecting only clears selectedInfo and leaves the grid as it
                // is.
                selected = !selected;
                if (selected) {
                    vipCheck.setVisibility(View.VISIBLE);
                    selectedInfo = vipInfo;
                    adapter.selectedPosition = -1;
                    adapter.notifyDataSetChanged();
                } else {
                    vipCheck.setVisibility(View.INVISIBLE);
                    selectedInfo = null;
                }
                updateConfirmButton();
            }
        });

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedInfo == null) {
                    return;
                } else {
                    requester.chooseLover(selectedInfo).subscribe(s -> dismiss(), e -> dismiss());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
    }


    /**
     * Needs rootView and adapter, so it only works after onViewCreated; the seat map is read fresh
     * on each call.
     */
    public void refreshData() {
        bindViews(rootView);
        roomDataManager = AvRoomDataManager.get();
        SparseArray<RoomQueueInfo> mMicQueueMemberMap = roomDataManager.mMicQueueMemberMap;

        List<BlindDataSelectedAdapter.SeatItem> maleRoomInfo = new ArrayList<>();
        List<BlindDataSelectedAdapter.SeatItem> femaleRoomInfo = new ArrayList<>();
        // Looks up keys 0 to size-1, skips empty seats and VIP seats, and sorts the rest by seat
        // gender: 1 is male, and anything else, including 0, counts as female.
        for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
            RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.get(i);
            if (roomQueueInfo != null && roomQueueInfo.mChatRoomMember != null) {
                if (roomQueueInfo.mRoomMicInfo.isVip()) {     // 去除VIP 和有VIP的麦位
                    continue;
                }
                if (roomQueueInfo.gender == 1) {    //有用户有且是男性
                    maleRoomInfo.add(new BlindDataSelectedAdapter.SeatItem(roomQueueInfo));
                } else {
                    femaleRoomInfo.add(new BlindDataSelectedAdapter.SeatItem(roomQueueInfo));
                }
            }
        }
        //如果自己是vip
        if (roomDataManager.isVip()) {
            vipAvatarLayout.setVisibility(View.GONE);
            // Pads the female list to four cells with empty SeatItems and places it ahead of the
            // male list, so with four columns the first row holds the female seats. For example,
            // two female guests give two empty cells, and the male guests start on row two.
            if (femaleRoomInfo.size() < 4) {
                for (int i = femaleRoomInfo.size(); i < 4; i++) {
                    femaleRoomInfo.add(new BlindDataSelectedAdapter.SeatItem());
                }
            }
            maleRoomInfo.addAll(0, femaleRoomInfo);
            adapter.setNewData(maleRoomInfo);
        } else {
            //原本vip为空
            vipInfo = roomDataManager.getVipInfo();
            if (vipInfo == null) {
                vipAvatarLayout.setVisibility(View.GONE);

                // Without the VIP tile, the grid gets a 50dp top margin in its place.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                layoutParams.topMargin = (int) DisplayUtils.dpToPx(50, getContext());
                recyclerView.setLayoutParams(layoutParams);
            }
            //vip不为空
            else {
                vipAvatarLayout.setVisibility(View.VISIBLE);
                ChatRoomMember mChatRoomMember = vipInfo.mChatRoomMember;
                vipNick.setText(mChatRoomMember.getNick());
                ImageLoadUtils.loadAvatar(getContext(), mChatRoomMember.getAvatar(), vipAvatar);
            }
            //0 unknown or 1 male   2 fml
            UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
            // Each user sees the opposite gender; a gender other than 1 or 2 leaves the adapter
            // data unset.
            if (userInfo.getGender() == 1) {
                adapter.setNewData(femaleRoomInfo);
            } else if (userInfo.getGender() == 2) {
                adapter.setNewData(maleRoomInfo);
            }
        }
    }

    private void initAdapter() {
        adapter = new BlindDataSelectedAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);
        adapter.setOnSelectListener(this);
    }

    public void showDialog(FragmentManager manager) {
        show(manager, BlindDateSelectDialog.class.getSimpleName());
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // commitAllowingStateLoss lets the dialog be added even after the host has saved its
        // state, where a plain commit would throw.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag).commitAllowingStateLoss();
    }

    @Override
    public void onSelect(RoomQueueInfo roomQueueInfo) {
        // If the VIP tile is chosen, its click handler runs first to unselect it; that handler
        // nulls selectedInfo, so the grid choice must be stored afterwards.
        if (selected) {
            vipAvatarLayout.performClick();
        }
        this.selectedInfo = roomQueueInfo;
        updateConfirmButton();
    }

    private void updateConfirmButton() {
        // The faded colour marks the right button as inactive while nothing is chosen.
        if (selectedInfo == null) {
            int color = ContextCompat.getColor(getContext(), R.color.color_4009D1D4);
            btnRight.setTextColor(color);
        } else {
            int color = ContextCompat.getColor(getContext(), R.color.color_09d1d4);
            btnRight.setTextColor(color);
        }
    }

}
