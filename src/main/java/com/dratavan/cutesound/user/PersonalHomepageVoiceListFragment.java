/*
 * Shows one user's works in a two-column paged grid, either that user's own works or the works
 * they liked, as chosen by the arguments from newInstance. The first page loads only once both
 * onViewCreated and a true visible hint have arrived, in either order. Later pages are requested
 * by the adapter's load-more callback, and the presenter answers through showWorks and
 * showLoadError, which feed an RVDelegate. Tapping a work normally opens its detail screen. In the
 * liked list, a work with status 5 offers removal to the list's owner and shows a toast to anyone
 * else.
 */
package com.dratavan.cutesound.user;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseMvpFragment;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.friendcircle.ui.FCWorksActivity;
import com.dratavan.cutesound.ui.utils.RVDelegate;
import com.dratavan.cutesound.ui.widget.recyclerview.decoration.GridSpacingItemDecoration;
import com.dratavan.cutesound.user.adapter.PersonalHomepageVoiceListAdapter;
import com.dratavan.cutesound.user.presenter.PersonalHomepageVoiceListPresenter;
import com.dratavan.cutesound.user.view.WorksView;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.friendscircle.bean.PersonalHomepageWorksListInfo;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(value = PersonalHomepageVoiceListPresenter.class)
public class PersonalHomepageVoiceListFragment extends BaseMvpFragment<WorksView, PersonalHomepageVoiceListPresenter> implements WorksView {

    /**
     * Read from the arguments in onAttach; without arguments it stays 0.
     */
    private long userId;
    /**
     * Picks which list the presenter loads and switches the click handling in initiate.
     */
    private boolean liked = false;
    /**
     * Built in initiate; every later load, error and removal goes through it.
     */
    private RVDelegate<PersonalHomepageWorksListInfo> listDelegate;
    /**
     * Optional; told the new item count only after a work is removed through the dialog.
     */
    private ItemCountListener countListener;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Together with visibleHint, gates the first load; both are reset after a load.
     */
    private boolean viewCreated = false;
    private boolean visibleHint = false;

    /**
     * The bundle keys here must match the ones read back in onAttach.
     */
    public static PersonalHomepageVoiceListFragment newInstance(long userId, boolean isLiked) {
        //创建fragment的时候，传入两个参数
        Bundle bundle = new Bundle();
        bundle.putLong("user_id", userId);
        bundle.putBoolean("isLike", isLiked);
        PersonalHomepageVoiceListFragment fragment = new PersonalHomepageVoiceListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_personal_homepage_voice_list;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            userId = getArguments().getLong("user_id");
            liked = getArguments().getBoolean("isLike");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        loadIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleHint = isVisibleToUser;
        if (visibleHint) {
            loadIfReady();
        }

    }

    private void loadIfReady() {
        // Example: the hint turns true before the view exists, so this returns; onViewCreated then
        // sets viewCreated and the load runs.
        if (!viewCreated || !visibleHint) {
            return;
        }
        //只有当view和Visible都为true的时候才会进行数据

        requestData();
        // After this reset, visibleHint turning true again does not reload, because viewCreated is
        // set only in onViewCreated.
        viewCreated = false;
        visibleHint = false;
    }

    private void requestData() {
        // Offline, no request is made, but the list is still scrolled to the top.
        if (NetworkUtil.isNetAvailable(mContext)) {
            // The last argument is true here and false in the load-more callback, which separates
            // a fresh first page from the next page.
            getMvpPresenter().loadWorks(userId, liked, true);
        }
        //把RV滑动到顶部
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void onSetListener() {

    }

    @Override
    public void onFindViews() {
        // Attaches this fragment to the presenter, which then calls showWorks and showLoadError.
        getMvpPresenter().attachMvpView(this);
    }

    @Override
    public void initiate() {
        // Two columns with spacing 10, matching the two spans of the GridLayoutManager set below.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(mContext, 2, 10));
        // Starts with no data; items arrive only through listDelegate.loadData.
        PersonalHomepageVoiceListAdapter adapter = new PersonalHomepageVoiceListAdapter(mContext, R.layout.item_personal_homepage_voice_list, null);
        listDelegate = new RVDelegate.Builder<PersonalHomepageWorksListInfo>()
                .setAdapter(adapter)
                .setRecyclerView(mRecyclerView)
                .setEmptyView(createEmptyView())
                .setLayoutManager(new GridLayoutManager(mContext, 2))
                .setPageSize(15)
                .build();
        // getItem can return null, so a tap with no item does nothing.
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            PersonalHomepageWorksListInfo worksListInfo = adapter.getItem(position);
            if (worksListInfo != null) {
                if (!liked) {
                    FCWorksActivity.start(mContext, worksListInfo.getId());
                } else {
                    //isLiked 为true
                    if (AuthModel.get().getCurrentUid() == userId) {
                        if (worksListInfo.getStatus() == 5) {
                            //仅仅点赞可以删除这个操作
                            showRemoveDialog(position, worksListInfo);
                        } else {
                            FCWorksActivity.start(mContext, worksListInfo.getId());
                        }

                    } else {
                        if (worksListInfo.getStatus() == 5) {
                            ToastUtils.show("该作品不存在。");
                        } else {
                            FCWorksActivity.start(mContext, worksListInfo.getId());
                        }
                    }
                }


            }
        });
        // Requests the next page with the same user and list type; the result arrives in
        // showWorks.
        adapter.setOnLoadMoreListener(() -> {
            getMvpPresenter().loadWorks(userId, liked, false);
        }, mRecyclerView);

    }

    /**
     * position is taken at tap time and used as-is when OK is pressed.
     */
    private void showRemoveDialog(final int position, final PersonalHomepageWorksListInfo info) {
        getDialogManager().showOkCancelDialog("此作品不存在，是否取消点赞？", true, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onOk() {
                // The row is removed locally right away, without waiting for the presenter's
                // result.
                getMvpPresenter().likeWorks(info.getId());
                listDelegate.getAdapter().remove(position);
                if (countListener != null) {
                    // The listener receives the adapter's item count as it stands after the
                    // removal.
                    countListener.onCountChanged(listDelegate.getAdapter().getItemCount());
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private View createEmptyView() {
        TextView textView = new TextView(mContext);
        textView.setText("暂无内容");
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        // Pads the hint text 100dp above and below.
        textView.setPadding(0, ScreenUtil.dip2px(100), 0, ScreenUtil.dip2px(100));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    @Override
    public void showWorks(List<PersonalHomepageWorksListInfo> infos, boolean isRefresh) {
        // A null result becomes an empty list, so the delegate always gets a non-null list.
        List<PersonalHomepageWorksListInfo> newList = infos == null ? new ArrayList<>() : infos;
        listDelegate.loadData(newList, isRefresh);
    }

    @Override
    public void showLoadError(boolean status) {
        // The status flag is passed to the delegate unchanged.
        listDelegate.loadErr(status);
    }

    public void setCountListener(ItemCountListener countListener) {
        this.countListener = countListener;
    }

    public interface ItemCountListener {
        void onCountChanged(int count);
    }
}
