/*
 * Shows each GroupBgm as a titled section whose music list sits in a nested vertical list. Child
 * clicks from the inner rows go to this adapter's own child-click listener, so one handler serves
 * the section's view-all button and the music rows.
 */
package com.dratavan.cutesound.friendcircle.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.friendscircle.GroupBgm;

public class BgmAdapter extends BaseQuickAdapter<GroupBgm, BaseViewHolder> {

    public BgmAdapter() {
        super(R.layout.item_fc_bgm);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupBgm item) {
        bindBgm(helper, item);
    }

    protected void bindBgm(BaseViewHolder holder, GroupBgm bgm) {
        holder.setText(R.id.tv_type, bgm.getCatalog().getName())
                .addOnClickListener(R.id.tv_view_all);

        // A new SubBgmAdapter is built on every bind. The nested list gets no focus and no item
        // animator, so swapping in another section's music list does not animate.
        RecyclerView rv = holder.getView(R.id.recycler_view);
        rv.setFocusable(false);
        rv.setItemAnimator(null);
        SubBgmAdapter adapter = new SubBgmAdapter();
        adapter.bindToRecyclerView(rv);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.setNewData(bgm.getMusicList());
        // The listener is read at bind time, so inner rows pick up a listener set later on this
        // adapter only when their section is bound again.
        adapter.setOnItemChildClickListener(getOnItemChildClickListener());
    }

}
