/*
 * Lists the teams the current user has joined and lets the host send straight to a tapped team.
 * newInstance puts a type into the arguments, and initiate reads it back and builds the adapter
 * and list. onAttach keeps the host only when it is a SelectFriendActivity. onResume fetches the
 * joined teams again on every resume. A child click then forwards the team's id, icon and name to
 * that host.
 */
package com.dratavan.cutesound.team.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseBindingFragment;
import com.dratavan.cutesound.databinding.StatusRefreshBinding;
import com.dratavan.cutesound.decoration.view.SelectFriendActivity;
import com.dratavan.cutesound.team.adapter.TeamListAdapter;
import com.dratavan.cutesound.team.data.TeamViewModel;
import com.dratavan.xchat_android_core.team.bean.TeamInfo;
import com.dratavan.xchat_android_library.annotation.ContentLayout;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

@ContentLayout(layout = R.layout.fragment_team_list)
public class TeamListFragment extends BaseBindingFragment<StatusRefreshBinding> {

    /**
     * Store the type under "key_type" because initiate reads that same key back. A fragment built
     * with the plain constructor gets no arguments, so its type stays 0.
     */
    public static TeamListFragment newInstance(int type) {
        TeamListFragment fragment = new TeamListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private int type;
    private TeamListAdapter adapter;
    private TeamViewModel repository;
    private SelectFriendActivity selectFriendActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Other hosts leave the field null, so item clicks do nothing there.
        if (activity instanceof SelectFriendActivity) {
            selectFriendActivity = (SelectFriendActivity) activity;
        }
    }

    @Override
    public void initiate() {
        // With no arguments, or with the key missing, type is 0.
        if (getArguments() != null) {
            type = getArguments().getInt("key_type", 0);
        }
        repository = new TeamViewModel();
        adapter = new TeamListAdapter(getContext());
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.recyclerView.setAdapter(adapter);
        // The type from the arguments is passed to the adapter as its selected position. For
        // example, newInstance(2) selects position 2.
        adapter.setSelectedPosition(type);
        adapter.setOnItemChildClickListener((quickAdapter, view, pos) -> {
            TeamInfo teamInfo = (TeamInfo) adapter.getItem(pos);
            // Both checks are needed: a non-select host or an index with no item simply ignores
            // the click.
            if (selectFriendActivity != null && teamInfo != null)
                selectFriendActivity.sendGiftDirect(teamInfo.getTid(), teamInfo.getIcon(), teamInfo.getName());
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // repository is only created in initiate, so initiate must run before this. A query error
        // shows its message and leaves the list unchanged.
        repository.queryJoinedTeams().subscribe((teamInfo, throwable) -> {
            if (throwable != null) {
                toast(throwable.getMessage());
                return;
            }
            // An empty or null result is not applied, so the list keeps the teams from the
            // previous load and does not clear.
            if (!CollectionUtils.isEmpty(teamInfo)) {
                adapter.setNewData(teamInfo);
                adapter.notifyDataSetChanged();
            }
        });
    }

}
