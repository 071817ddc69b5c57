/*
 * Drives a multi-type home feed that maps item types 2, 3, 4 and 11 to an official-recommend
 * block, a hot-room row, a section title and a top-message marquee. convert reaches only an empty
 * hook. The real binding runs in bindPosition, which first lets the base class bind and then
 * routes the non-header item to a per-type method. Title rows record the highest adapter position
 * they were bound at in titlePosition. Hot-room rows derive their rank and left margin from that
 * value, so ranks depend on the title being bound first. setNewData resets it.
 */
package com.dratavan.cutesound.home.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.cutesound.databinding.ItemHomeRoomBinding;
import com.dratavan.cutesound.databinding.ItemHomeRoomLargeBinding;
import com.dratavan.cutesound.databinding.RoomItemBinding;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.cutesound.ui.widget.marqueeview.BetterMarqueeView;
import com.dratavan.xchat_android_core.home.bean.HomeItem;

import java.util.List;

public class HomeAdapter extends BaseMultiItemQuickAdapter<HomeItem, BaseViewHolder> {

    /**
     * Holds the largest adapter position at which a non-empty title has been bound since the last
     * setNewData. A value of 0 means none yet, or a title at position 0; both are treated the
     * same.
     */
    private int titlePosition = 0;

    public HomeAdapter(List<HomeItem> data) {
        super(data);
        // These ids must match HomeItem.getItemType values, since bindItem switches on the same
        // numbers.
        addItemType(2, R.layout.item_official_recommend);
        addItemType(3, R.layout.item_home_hotroom);
        addItemType(4, R.layout.item_home_title);
        addItemType(11, R.layout.item_home_top_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeItem item) {
        onBindItem(helper, item);
    }

    /**
     * 在bindItem前绑定下Position
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Every bind goes through bindPosition, so the per-type binding always runs after the base
        // class's own binding, including convert.
        bindPosition(holder, position, payloads);
    }

    public void bindPosition(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        int viewType = holder.getItemViewType();
        // Positions below the header count are header views and get no item binding. Other
        // positions are shifted by the header count; for example, with 1 header, position 3 binds
        // item 2.
        if ((position - getHeaderLayoutCount()) < 0 ) {
            return;
        }
        switch (viewType) {
            default:
                bindItem(holder, getItem(position - getHeaderLayoutCount()), payloads);
                break;
        }
    }

    protected void onBindItem(BaseViewHolder holder, final HomeItem item) {
    }


    protected void bindItem(BaseViewHolder holder, final HomeItem item, @NonNull List<Object> payloads) {
        if (item == null) return;
        switch (item.getItemType()) {
            case 2:
                bindOfficialRecommend(holder, item);
                break;
            case 4:
                bindTitle(holder, item);
                break;
            case 3:
                bindHotRoom(holder, item);
                break;
            case 11:
                bindMarquee(holder, item);
            default:
                break;
        }
    }

    //顶部消息
    private void bindMarquee(BaseViewHolder holder, final HomeItem item) {

        BetterMarqueeView marqueeView = holder.getView(R.id.bmv_marquee_view);
        // A new TopMessageAdapter is built on every bind from the item's topMsgInfos, and the
        // marquee is restarted.
        marqueeView.setAdapter(new TopMessageAdapter(mContext, item.topMsgInfos));
        marqueeView.start();
        // The listener does nothing on a tap, but it makes the whole row clickable.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    //官方推荐

    private void bindOfficialRecommend(BaseViewHolder holder, final HomeItem item) {
        try {
            // The first room in roomList fills the large card. Rooms 1 to 4 fill a 2-column grid
            // below it.
            ItemHomeRoomLargeBinding binding = DataBindingUtil.bind(holder.itemView);
            binding.livingIcon.setColor(0xffffffff);
            binding.livingIcon.start();
            binding.setHomeItem(item.roomList.get(0));
            binding.layoutRoom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a positive uid opens the room; any other uid makes the tap do nothing.
                    if (item.roomList.get(0).getUid() > 0) {
                        AVRoomActivity.start(mContext, item.roomList.get(0).getUid());
                    }
                }
            });
            final BaseAdapter adapter = new BaseAdapter(R.layout.item_official_recommend_small, 22) {
                @Override
                protected void convert(BindingViewHolder holder, Object item) {
                    super.convert(holder, item);
                    ItemHomeRoomBinding binding = (ItemHomeRoomBinding) holder.getBinding();
                    binding.livingIcon.setColor(0xffffffff);
                    binding.livingIcon.start();
                }
            };
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (((HomeItem) adapter.getData().get(position)).getUid() > 0) {
                        AVRoomActivity.start(mContext, ((HomeItem) adapter.getData().get(position)).getUid());
                    }
                }
            });
            binding.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            binding.recyclerView.setAdapter(adapter);
            // subList(1, 5) needs at least five rooms. With fewer, it throws, and the catch below
            // leaves the grid adapter with no data. An empty roomList throws earlier, at get(0).
            adapter.setNewData(item.roomList.subList(1, 5));
        } catch (Exception e) {
            //防止数组越界
        }

    }

    //分类标题
    private void bindTitle(BaseViewHolder holder, final HomeItem item) {
        // An empty title sets no text and leaves titlePosition unchanged, so the hot-room ranks
        // after it do not restart.
        if (TextUtils.isEmpty(item.getTypeTitle())) return;
        holder.setText(R.id.tv_title, item.getTypeTitle());
        if (holder.getAdapterPosition() > titlePosition)
            titlePosition = holder.getAdapterPosition();
    }

    @Override
    public void setNewData(@Nullable List<HomeItem> data) {
        super.setNewData(data);
        // Resetting here lets the ranks restart from the new data's first title.
        titlePosition = 0;
    }

    //热门
    private void bindHotRoom(BaseViewHolder holder, final HomeItem item) {
        RoomItemBinding binding = DataBindingUtil.bind(holder.itemView);
        binding.liveIcon.setColor(0xffffffff);
        binding.liveIcon.start();
        binding.setHomeItem(item);
        binding.executePendingBindings();
        // The rank is the distance from the last title row. For example, a title at position 5 and
        // a hot room at 6 give pos 1. With titlePosition 0, pos is position + 1, so position 0
        // gets rank 1.
        int pos = holder.getAdapterPosition() - titlePosition;
        if (titlePosition == 0) {
            pos++;
        }
        // Odd ranks get a 13dp left margin and even ranks get 0. Even rows are reset explicitly
        // because recycled views keep the previous margin. When the params are not margin params,
        // they are wrapped in new MarginLayoutParams.
        if(pos%2 != 0) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams;
            if(params instanceof ViewGroup.MarginLayoutParams) {
                marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
            } else {
                marginLayoutParams = new ViewGroup.MarginLayoutParams(params);
            }
            marginLayoutParams.leftMargin = UIUtil.dip2px(mContext, 13);
            holder.itemView.setLayoutParams(marginLayoutParams);
        } else if (holder.itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            marginLayoutParams.leftMargin = 0;
            holder.itemView.setLayoutParams(marginLayoutParams);
        }
        // The text is cleared first because ranks 1 to 3 show only an icon. Every other rank shows
        // its number on a generic background.
        binding.rankText.setText("");
        if (pos == 1) {
            binding.rankText.setBackgroundResource(R.drawable.ic_home_rank_one);
        } else if (pos == 2) {
            binding.rankText.setBackgroundResource(R.drawable.ic_home_rank_two);
        } else if (pos == 3) {
            binding.rankText.setBackgroundResource(R.drawable.ic_home_rank_three);
        } else {
            binding.rankText.setText(pos + "");
            binding.rankText.setBackgroundResource(R.drawable.ic_home_rank_other);
        }
        holder.itemView.setOnClickListener(v -> {
            if (item.getUid() > 0) {
                AVRoomActivity.start(mContext, item.getUid());
            }
        });
    }
}
