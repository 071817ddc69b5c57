/*
 * Runs a keyword query through queryNotInTeamMembers and lets the user tick the results for
 * AddMemberActivity. The caller's selection, read from EXTRA_TEAM_SELECT_MEMBERS, is used only to
 * pre-tick matching rows and to avoid duplicate adds. On confirm, every listed row goes back with
 * its own select flag under EXTRA_SEARCH_MEMBER. Both the keyboard action and the search button
 * call search, and its return value tells them whether to keep the keyboard open.
 */
package com.dratavan.cutesound.team.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.MemberSearchBinding;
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

@ContentLayout(layout = R.layout.activity_add_team_member_search_list)
public class AddMemberSearchActivity extends BaseBindingActivity<MemberSearchBinding> implements AddTeamMemberAdapter.OnMemberSelectListener {

    private AddTeamMemberAdapter adapter;
    private FamilyMemberViewModel memberFetcher;
    private String teamId;
    /**
     * Never null: init only replaces it with a non-null extra, which is why isSelected here has no
     * null check.
     */
    private ArrayList<FamilyMemberInfo> selectedMembers = new ArrayList<>();

    /**
     * Uses request code 100, the code AddMemberActivity checks in onActivityResult.
     */
    public static void start(Activity activity, String teamId, ArrayList<FamilyMemberInfo> selectedMembers) {
        Intent intent = new Intent(activity, AddMemberSearchActivity.class);
        intent.putExtra("EXTRA_TEAM_ID", teamId);
        intent.putExtra("EXTRA_TEAM_SELECT_MEMBERS", selectedMembers);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected void init() {
        if (getIntent() != null) {
            teamId = getIntent().getStringExtra("EXTRA_TEAM_ID");
            ArrayList<FamilyMemberInfo> members = (ArrayList<FamilyMemberInfo>) getIntent().getSerializableExtra("EXTRA_TEAM_SELECT_MEMBERS");
            if (members != null) {
                selectedMembers = members;
            }
        }
        memberFetcher = new FamilyMemberViewModel();

        adapter = new AddTeamMemberAdapter(this);
        mBinding.memberList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mBinding.memberList.setAdapter(adapter);

        mBinding.searchEdit.addTextChangedListener(searchWatcher);
        mBinding.searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mBinding.searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Handles both the search action key and a hardware Enter. Returning true consumes the
            // event whether or not a search was started.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                if (search(v.getText().toString())) {
                    return true;
                }
                hideIME();
                return true;
            }
            return false;
        });
        // Starts hidden because the field is empty; searchWatcher shows it once text is typed.
        mBinding.secondImage.setVisibility(View.GONE);

        adapter.setListener(this);
        mBinding.setClickListener(this);
    }

    /**
     * Returns true when the input is empty, so callers keep the keyboard up for typing. Returns
     * false once a query is sent, and callers then hide the keyboard while the result arrives
     * later.
     */
    private boolean search(String content) {
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入搜索内容!", Toast.LENGTH_SHORT).show();
            return true;
        }
        // Sends the field's current text, which equals content at both call sites, with page 0.
        // Only this one page is requested per search.
        memberFetcher.queryNotInTeamMembers(teamId, mBinding.searchEdit.getText().toString(), 0)
                .compose(bindToLifecycle())
                .subscribe((response, throwable) -> {
                    // A failed search is only logged; the list keeps its previous results.
                    if (throwable != null) {
                        throwable.printStackTrace();
                        return;
                    }
                    List<FamilyMemberInfo> members = response.getMembers();
                    if (!CollectionUtils.isEmpty(members)) {
                        final Iterator<FamilyMemberInfo> iterator = members.iterator();
                        while (iterator.hasNext()) {
                            FamilyMemberInfo member = iterator.next();
                            // Drops the signed-in user and pre-ticks uids already selected, as the
                            // member list screen does.
                            if (member.getUid() == AuthModel.get().getCurrentUid()) {
                                iterator.remove();
                            }
                            if (isSelected(member)) {
                                member.setSelect(true);
                            }
                        }
                        hideStatus();
                        // Replaces any earlier results, so only the rows of the latest search are
                        // returned on confirm.
                        adapter.setNewData(members);
                        adapter.notifyDataSetChanged();
                    } else {
                        showNoData();
                    }
                });
        return false;
    }

    /**
     * Created with the instance, before init runs, so it is ready when init registers it.
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // secondImage is visible only while the field has text.
            if (TextUtils.isEmpty(s.toString())) {
                mBinding.secondImage.setVisibility(View.GONE);
            } else {
                mBinding.secondImage.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Finishing without setResult leaves the result canceled, so AddMemberActivity
                // changes nothing.
                finish();
                break;
            case R.id.iv_clear_text:
                mBinding.searchEdit.setText("");
                break;
            case R.id.tv_search:
                if (search(mBinding.searchEdit.getText().toString())) {
                    break;
                }
                hideIME();
                break;
            case R.id.btn_confirm:
                final Intent intent = new Intent();
                // Sends a new list of all current rows, ticked or not. The receiver adds ticked
                // uids and removes unticked ones. If no search has run, the list is empty and
                // nothing changes there.
                intent.putExtra("EXTRA_SEARCH_MEMBER", new ArrayList<>(adapter.getData()));
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onMemberSelect(FamilyMemberInfo member) {
        // Setting the row's select flag matters beyond display: that flag, not selectedMembers, is
        // what confirm sends back.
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
        // Removes only the first uid match, and clears the row's flag only if one was found.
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

    private boolean isSelected(FamilyMemberInfo member) {
        for (FamilyMemberInfo selectedMember : selectedMembers) {
            if (selectedMember.getUid() == member.getUid()) {
                return true;
            }
        }
        return false;
    }
}
