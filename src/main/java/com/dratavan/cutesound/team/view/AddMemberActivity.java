/*
 * Pages through the members returned by queryNotInTeamMembers for teamId, lets the user tick them,
 * and hands the ticked set back to the caller. A page counter drives loadMembers, which replaces
 * the adapter data on page 1 and appends on later pages, flagging each row whose uid is in
 * selectedMembers. That list is the shared state: row taps, picks merged back from
 * AddMemberSearchActivity and the confirm button all read or change it, and confirm returns it
 * under EXTRA_SELECTED_MEMBER with RESULT_OK.
 */
package com.dratavan.cutesound.team.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.f.d;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.MemberListBinding;
import com.dratavan.cutesound.base.BaseBindingActivity;
import com.dratavan.cutesound.team.adapter.AddTeamMemberAdapter;
import com.dratavan.cutesound.team.data.FamilyMemberViewModel;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.family.bean.FamilyMemberInfo;
import com.dratavan.xchat_android_library.annotation.ContentLayout;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 选择加入群的成员列表
 */
@ContentLayout(layout = R.layout.activity_add_team_member)
public class AddMemberActivity extends BaseBindingActivity<MemberListBinding> implements AddTeamMemberAdapter.OnMemberSelectListener {

    private AddTeamMemberAdapter adapter;
    private FamilyMemberViewModel memberFetcher;
    private String teamId;
    /**
     * Next page to request. reloadFirstPage resets it to 1, and it advances after every successful
     * response, empty ones included. An error leaves it unchanged, so a retry asks for the same
     * page.
     */
    private int page = 1;
    /**
     * Selection keyed by uid. It is replaced by the caller's list when one is passed in and
     * otherwise starts empty.
     */
    private ArrayList<FamilyMemberInfo> selectedMembers = new ArrayList<>();

    /**
     * Both starters use request code 100. This one passes the current selection and leaves teamId
     * null, which loadMembers then sends to the query as is.
     */
    public static void startWithSelection(Activity activity, ArrayList<FamilyMemberInfo> selectedMembers) {
        Intent intent = new Intent(activity, AddMemberActivity.class);
        intent.putExtra("EXTRA_SELECTED_MEMBER", selectedMembers);
        activity.startActivityForResult(intent, 100);
    }

    public static void startWithTeamId(Activity activity, String teamId) {
        Intent intent = new Intent(activity, AddMemberActivity.class);
        intent.putExtra("EXTRA_TEAM_ID", teamId);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected void init() {
        initTitleBar(getString(R.string.family_member_list));
        if (getIntent() != null) {
            teamId = getIntent().getStringExtra("EXTRA_TEAM_ID");
            ArrayList<FamilyMemberInfo> members = (ArrayList<FamilyMemberInfo>) getIntent().getSerializableExtra("EXTRA_SELECTED_MEMBER");
            if (members != null) {
                selectedMembers = members;
            }
        }
        memberFetcher = new FamilyMemberViewModel();

        adapter = new AddTeamMemberAdapter(this);
        mBinding.memberList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mBinding.memberList.setAdapter(adapter);

        adapter.setListener(this);
        mBinding.setClickListener(this);
        showLoading();
        mBinding.memberRefreshLayout.a(true);
        mBinding.memberRefreshLayout.a(new d() {
            @Override
            public void a(h refreshlayout) {
                // Without network no request is made; only m is called on the layout before
                // returning.
                if (!NetworkUtil.isNetAvailable(AddMemberActivity.this)) {
                    mBinding.memberRefreshLayout.m();
                    return;
                }
                // A further page is requested only when some rows are already shown. With an empty
                // list the request is skipped.
                if (CollectionUtils.isEmpty(adapter.getData())) {
                    mBinding.memberRefreshLayout.m();
                } else {
                    loadMembers();
                }
            }

            @Override
            public void a_(h refreshlayout) {
                if (!NetworkUtil.isNetAvailable(AddMemberActivity.this)) {
                    mBinding.memberRefreshLayout.l();
                    return;
                }
                // Restarts from page 1, so the adapter's data is replaced rather than appended.
                reloadFirstPage();
            }
        });
    }

    private void reloadFirstPage() {
        page = 1;
        loadMembers();
    }

    private void loadMembers() {
        memberFetcher.queryNotInTeamMembers(teamId, null, page)
                .compose(bindToLifecycle())
                .subscribe((response, throwable) -> {
                    if (throwable != null) {
                        throwable.printStackTrace();
                        Toast.makeText(AddMemberActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        // On failure page stays unchanged. Page 1 also clears the loading status
                        // that init showed and calls l, while later pages only call m.
                        if (page == 1) {
                            hideStatus();
                            mBinding.memberRefreshLayout.l();
                        } else {
                            mBinding.memberRefreshLayout.m();
                        }
                        return;
                    }
                    mBinding.memberCountText.setText(getString(R.string.family_member_label2, String.valueOf(response.getCount())));
                    List<FamilyMemberInfo> members = response.getMembers();
                    if (!CollectionUtils.isEmpty(members)) {
                        final Iterator<FamilyMemberInfo> iterator = members.iterator();
                        while (iterator.hasNext()) {
                            FamilyMemberInfo member = iterator.next();
                            // The signed-in user is dropped from the list. Rows whose uid is
                            // already selected are flagged, so their ticked state survives
                            // reloads.
                            if (member.getUid() == AuthModel.get().getCurrentUid()) {
                                iterator.remove();
                            }
                            if (isSelected(member)) {
                                member.setSelect(true);
                            }
                        }

                        hideStatus();
                        // Example: after onResume page is 1, so the data replaces the list and
                        // page becomes 2. The next paging callback then appends page 2 and moves
                        // page to 3.
                        if (page == 1) {
                            adapter.setNewData(members);
                            mBinding.memberRefreshLayout.l();
                        } else {
                            adapter.addData(members);
                            mBinding.memberRefreshLayout.m();
                        }
                    } else {
                        showEmptyState();
                    }
                    page++;
                });
    }

    private void showEmptyState() {
        // Only an empty first page shows the no-data message. An empty later page leaves the shown
        // rows in place and only calls m.
        if (page == 1) {
            showNoData("家族内所有成员都已经在群里了哦");
            mBinding.memberRefreshLayout.l();
        } else {
            mBinding.memberRefreshLayout.m();
        }
    }

    /**
     * Matches by uid, not by object, so the same member from any source counts once.
     */
    private boolean isSelected(FamilyMemberInfo member) {
        if (selectedMembers != null) {
            for (FamilyMemberInfo selectedMember : selectedMembers) {
                if (selectedMember.getUid() == member.getUid()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after init and again on every return to this screen. It comes after
        // onActivityResult has merged the search picks, so the reloaded first page shows the
        // updated ticks.
        reloadFirstPage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 100) {
            // The search screen returns all of its listed rows. Each row's select flag decides
            // whether that member is added to or removed from the selection here.
            ArrayList<FamilyMemberInfo> list = (ArrayList<FamilyMemberInfo>) data.getSerializableExtra("EXTRA_SEARCH_MEMBER");
            for (final FamilyMemberInfo member : list) {
                if (member.isSelect()) {
                    onMemberSelect(member);
                } else {
                    onMemberDeselect(member);
                }
            }
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.ll_search:
                // The search screen gets teamId and the current selection and answers with request
                // code 100, which onActivityResult handles.
                AddMemberSearchActivity.start(this, teamId, selectedMembers);
                break;
            case R.id.btn_confirm:
                final Intent intent = new Intent();
                intent.putExtra("EXTRA_SELECTED_MEMBER", selectedMembers);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onMemberSelect(FamilyMemberInfo member) {
        // Ignores a uid that is already selected, so the list holds no duplicates. If the member's
        // row is not loaded yet, only the list changes, and the row is flagged when its page
        // arrives.
        if (!isSelected(member)) {
            if (selectedMembers != null) {
                selectedMembers.add(member);
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (adapter.getData().get(i).getUid() == member.getUid()) {
                        adapter.getData().get(i).setSelect(true);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onMemberDeselect(FamilyMemberInfo member) {
        // Only the first uid match is removed, and the adapter row is cleared only if something
        // was removed.
        boolean isSuccess = false;
        if (selectedMembers != null) {
            for (int i = 0; i < selectedMembers.size(); i++) {
                if (selectedMembers.get(i).getUid() == member.getUid()) {
                    selectedMembers.remove(i);
                    isSuccess = true;
                    break;
                }
            }
        }
        if (isSuccess) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).getUid() == member.getUid()) {
                    adapter.getData().get(i).setSelect(false);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
