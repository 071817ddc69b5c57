/*
 * Empty state for FCAttentionActivity: a three-column grid of recommended users fetched from
 * FCModel. Tapping a user toggles its unchecked flag, and the exchange button fetches a new set.
 * The follow-all button sends the uids of every still-checked user as one comma-separated
 * batchFollow request. It then asks the host activity to refresh, so the host can remove this
 * fragment once works exist.
 */
package com.dratavan.cutesound.friendcircle.ui;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseFragment;
import com.dratavan.cutesound.friendcircle.adapter.FCAttentionEmptyAdapter;
import com.dratavan.cutesound.ui.utils.RVDelegate;
import com.dratavan.xchat_android_core.friendscircle.FCModel;
import com.dratavan.xchat_android_core.friendscircle.bean.FCAttentionUserInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import java.util.List;

public class FCAttentionEmptyFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_exchange)
    TextView tvExchange;
    @BindView(R.id.tv_attention_all)
    TextView tvAttentionAll;

    private RVDelegate<FCAttentionUserInfo> delegate;
    private FCAttentionEmptyAdapter adapter;
    /**
     * Set in onFindViews and released in onDestroyView.
     */
    Unbinder unbinder;

    public static FCAttentionEmptyFragment newInstance() {
        return new FCAttentionEmptyFragment();
    }

    @Override
    public void onFindViews() {
        unbinder = ButterKnife.bind(this, mView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void initiate() {
        // Unlike the activity list, no refresh layout or page size is set, so each load is a
        // single page.
        delegate = new RVDelegate
                .Builder<FCAttentionUserInfo>()
                .setRecyclerView(recyclerView)
                .setLayoutManager(new GridLayoutManager(mContext, 3))
                .setAdapter(adapter = new FCAttentionEmptyAdapter())
                .build();
        adapter.setOnItemClickListener(this);

        recyclerView.setItemAnimator(null);

        // Initial load. The host activity also calls loadRecommendUsers directly when a later
        // first page is empty again.
        loadRecommendUsers();
    }

    @SuppressLint("CheckResult")
    public void loadRecommendUsers() {
        FCModel.get().getRecommentUser(6)
                .compose(bindToLifecycle())
                .subscribe(fcAttentionUserInfos -> {
                    // Every response is passed with the first-page flag set, and every error is
                    // reported as a first-page failure.
                    delegate.loadData(fcAttentionUserInfos, true);
                }, err -> delegate.loadErr(true));
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_fc_attention_empty;
    }

    @SuppressLint("CheckResult")
    @OnClick({R.id.tv_exchange, R.id.tv_attention_all})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exchange:
                loadRecommendUsers();
                break;
            case R.id.tv_attention_all: // 全部关注
                List<FCAttentionUserInfo> data = adapter.getData();
                // An empty list and a list with every user unchecked both end in the same toast.
                if (CollectionUtils.isEmpty(data)) {
                    ToastUtils.show("请选择你要关注的人哦~");
                } else {
                    StringBuilder sb = new StringBuilder();
                    for (FCAttentionUserInfo info : data) {
                        // Only users whose unchecked flag is false are included.
                        if (!info.unchecked()) {
                            sb.append(info.getUid());
                            sb.append(",");
                        }
                    }

                    if (sb.length() > 0) {
                        // Drops the trailing comma. Example: uids 11 and 12 build "11,12," and
                        // "11,12" is sent.
                        sb.deleteCharAt(sb.length() - 1);
                        String uidArray = sb.toString();

                        // request
                        FCModel.get()
                                .batchFollow(uidArray)
                                .compose(bindToLifecycle())
                                .subscribe(throwable -> {
                                    // 更新当前列表
                                    FragmentActivity fragmentActivity = getActivity();
                                    // Runs after a successful follow, and refreshes the host only
                                    // when it is FCAttentionActivity.
                                    if (fragmentActivity instanceof FCAttentionActivity) {
                                        ((FCAttentionActivity) fragmentActivity).onRefresh();
                                    }
                                });
                    } else {
                        ToastUtils.show("请选择你要关注的人哦~");
                    }

                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter quickAdapter, View v, int position) {
        FCAttentionUserInfo item = adapter.getItem(position);
        if (item != null) {
            // A tap only toggles the selection. Nothing is sent until follow-all is pressed.
            item.setUnchecked(!item.unchecked());
            adapter.notifyItemChanged(position);
        }
    }
}
