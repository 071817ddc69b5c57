/*
 * Newcomer user grid page. It inflates its own root, adds a list sub-layout into it, and loads the
 * first page only once the view is ready and the page is visible. The radio group sets a sex
 * filter on the presenter, which reloads from page one. The adapter's load-more asks for the next
 * page. Results come back through showUsers and showLoadError into RVDelegate, which fills a
 * 3-column grid 15 users per page. Tapping a user opens that user's homepage.
 */
package com.dratavan.cutesound.room.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseMvpFragment;
import com.dratavan.cutesound.room.adapter.RoomNewUserPagerUserListAdapter;
import com.dratavan.cutesound.room.presenter.RoomNewUserListPresenter;
import com.dratavan.cutesound.room.widget.GridRowSpacingItemDecoration;
import com.dratavan.cutesound.ui.utils.RVDelegate;
import com.dratavan.xchat_android_core.home.bean.RoomNewUserInfo;
import com.dratavan.xchat_android_core.statistic.StatUtil;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;

import java.util.List;

@CreatePresenter(RoomNewUserListPresenter.class)
public class RoomNewUserListFragment extends BaseMvpFragment<NewUserListView, RoomNewUserListPresenter> implements NewUserListView {

  /**
   * Lives in the content sub-layout rather than the bound root, so it is looked up by hand instead
   * of bound.
   */
  private RecyclerView recyclerView;
  private RoomNewUserPagerUserListAdapter userAdapter;

    @BindView(R.id.rg_filter)
    RadioGroup radioGroup;
    @BindView(R.id.rb_filter_all)
    RadioButton filterAllButton;
    @BindView(R.id.rb_filter_male)
    RadioButton filterMaleButton;
    @BindView(R.id.rb_filter_female)
    RadioButton filterFemaleButton;

    private RVDelegate<RoomNewUserInfo> listDelegate;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreateView is overridden so the list content is added to the root before
        // ButterKnife.bind runs and before the first load is attempted.
        mView = inflater.inflate(getRootLayoutId(), null);
        View listView = inflater.inflate(R.layout.fragment_room_new_user_list_content, null, false);
        recyclerView = listView.findViewById(R.id.recycler_new_user_list);
        LinearLayout contentLayout = mView.findViewById(R.id.layout_room_new_user_list);
        contentLayout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ButterKnife.bind(this, mView);
        // Marks the view ready; if the page is already visible, the call below loads the first
        // page at once.
        viewReady = true;
        loadWhenReady();
        return mView;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Builds the grid and the RVDelegate that showUsers and showLoadError write into.
        setupList();
    }


@Override
public void onStart() {
    super.onStart();
    // Replays a visible hint on start, so a page that is already visible gets another chance to
    // load through loadWhenReady.
    if (getUserVisibleHint()) {
        setUserVisibleHint(true);
    }
}

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_room_new_user_list;
    }

    @Override
    public void initiate() {

    }

    @Override
    public void onFindViews() {
      // The presenter's view is attached here, in onFindViews.
      getMvpPresenter().attachMvpView(this);

    }

    private boolean viewReady = false; // 是否视图准备好
    private boolean userVisible = false; // 是否当前Fragment对用户可见
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if(userVisible){
            loadWhenReady(); // 可见时加载未加载过的数据
        }
    }

    private void loadWhenReady() {
        // Both flags are cleared after the load, so the automatic load happens once per view
        // creation. Becoming visible again does not reload until onCreateView sets viewReady
        // again.
        if (viewReady && userVisible) { // 页面准备好与可见，开始加载数据
            loadUsers();
            viewReady = false;
            userVisible = false;
        }
    }

    @Override
    public void onSetListener() {
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Each branch sends 0, 1 or 2 to the presenter, which resets to page 1 and reloads.
            // Only the male and female choices log a stat event.
            int filterId = group.getCheckedRadioButtonId();
            if (filterId == R.id.rb_filter_all) {
                getMvpPresenter().setFilterSex(0);
            } else if (filterId == R.id.rb_filter_male) {
                StatUtil.onEvent("newuser_boy", "萌新_萌新男生");
                getMvpPresenter().setFilterSex(1);
            } else if (filterId == R.id.rb_filter_female) {
                StatUtil.onEvent("newuser_girl", "萌新_萌新女生");
                getMvpPresenter().setFilterSex(2);
            }
        });
    }

    private void setupList() {
        // Adds 14dp spacing between the grid rows.
        recyclerView.addItemDecoration(new GridRowSpacingItemDecoration(ScreenUtil.dip2px(14)));
        // The adapter starts with no data; RVDelegate fills it later.
        userAdapter = new RoomNewUserPagerUserListAdapter(mContext, R.layout.item_room_new_user_list, null);
        // The page size of 15 matches the 15 users per request in the presenter.
        listDelegate = new RVDelegate.Builder<RoomNewUserInfo>()
                .setAdapter(userAdapter)
                .setDataStatus(this)
                .setLayoutManager(new GridLayoutManager(mContext, 3))
                .setPageSize(15)
                .setRecyclerView(recyclerView)
                .build();
        // Load-more asks for the next page without resetting the page index.
        userAdapter.setOnLoadMoreListener(() -> {
            getMvpPresenter().loadNewUsers(false);
        }, recyclerView);
        userAdapter.setOnItemClickListener((adapter, view1, position) -> {
            RoomNewUserInfo info = userAdapter.getItem(position);
            // Null items and items with uid 0 are ignored.
            if (info == null || info.getUid() == 0) return;
            Navigator.openPersonalHomepage(mContext, info.getUid());
        });

    }

    public void loadUsers() {
        // With no network, nothing is requested, yet loadWhenReady still clears its flags, so no
        // automatic load follows later.
        if (NetworkUtil.isNetAvailable(mContext)) {
            getMvpPresenter().loadNewUsers(true);
        }
    }

    @Override
    public void showUsers(List<RoomNewUserInfo> users, boolean isRefresh) {
        // A result is dropped only when the list is both scrolling and computing layout. In any
        // other state it is applied: a refresh replaces the data and a next page appends to it.
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !recyclerView.isComputingLayout()) {
            if (isRefresh) {
                listDelegate.setNewData(users);
            } else {
                listDelegate.addData(users);
            }
        }
    }

    @Override
    public void showLoadError(boolean refresh) {
        // Passes the refresh flag so RVDelegate knows whether a first-page load or a next-page
        // load failed.
        listDelegate.loadErr(refresh);
    }
}
