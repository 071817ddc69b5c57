/*
 * Shows a family's members in a paged, pull-to-refresh list. From each row the user can open the
 * member's homepage, transfer family currency to the member, or remove the member after
 * confirming. The presenter supplies pages as RxJava Singles: loadFirstPage replaces the adapter
 * data and the member count, and loadNextPage appends to it. Each subscription's Disposable goes
 * into the inherited mCompositeDisposable. The first load runs from onResume while the adapter
 * holds no data, and pulling to refresh, reloading or a successful removal each call loadMembers
 * again. The member type from the launching intent is handed to the adapter and passed on to the
 * search screen.
 */
package com.dratavan.cutesound.family.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.family.contract.RefreshView;
import com.dratavan.cutesound.family.presenter.FamilyMemberListPresenter;
import com.dratavan.cutesound.family.view.dialog.FamilyTransferDialog;
import com.dratavan.cutesound.family.view.adapter.FamilyMemberListAdapter;
import com.dratavan.cutesound.user.PersonalHomepageActivity;
import com.dratavan.xchat_android_core.family.bean.FamilyMemberInfo;
import com.dratavan.xchat_android_core.family.bean.response.memberList.RespFamilymember;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

@CreatePresenter(FamilyMemberListPresenter.class)
public class FamilyMemberListActivity extends BaseMvpActivity<RefreshView, FamilyMemberListPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, RefreshView {
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView memberCountText;
    private LinearLayout searchLayout;
    private RecyclerView memberRecyclerView;

    private FamilyMemberListAdapter adapter;

    /**
     * Defaults to 1. onCreate overwrites it with the "KEY_EXTRA_1" extra and also falls back to 1
     * when that extra is absent.
     */
    private int memberType = 1;

    /**
     * Stores type under "KEY_EXTRA_1", the same key onCreate reads back into memberType.
     */
    public static void start(Activity activity, int type) {
        final Intent intent = new Intent(activity, FamilyMemberListActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putInt("KEY_EXTRA_1", type);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        memberType = getIntent().getIntExtra("KEY_EXTRA_1", 1);
        setContentView(R.layout.activity_family_list_member);
        initTitleBar(getString(R.string.family_member_list));
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        memberCountText = (TextView) findViewById(R.id.tv_member_count);
        memberRecyclerView = (RecyclerView) findViewById(R.id.rv_member);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        memberRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with null data and is filled later by showMembers; memberType is
        // handed to it unchanged.
        adapter = new FamilyMemberListAdapter(this, null, memberType);
        adapter.setEnableLoadMore(true);
        // Binding load-more to the RecyclerView makes scrolling to the end call
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, memberRecyclerView);
        adapter.setMemberActionListener(new FamilyMemberListAdapter.MemberActionListener() {
            @Override
            public void onRemoveClick(FamilyMemberInfo member) {
                showRemoveDialog(member);
            }

            @Override
            public void onItemClick(FamilyMemberInfo member) {
                // Tapping a row opens the currency transfer dialog for that member.
                transferCurrency(member);
            }

            @Override
            public void onAvatarClick(FamilyMemberInfo member) {
                PersonalHomepageActivity.ActivityLauncher.start(FamilyMemberListActivity.this, member.getUid());
            }

            // Card taps do nothing on this screen, while the search screen opens the member's
            // currency page.
            @Override
            public void onCardClick(FamilyMemberInfo member) {

            }
        });
        memberRecyclerView.setAdapter(adapter);
        searchLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches only while the list is empty, so returning from search or a homepage keeps the
        // pages already loaded instead of fetching page one again.
        if (CollectionUtils.isEmpty(adapter.getData())) {
            loadMembers();
        }
    }

    private void loadMembers() {
        // Shows both the loading status and the refresh spinner; the success and error paths each
        // turn the spinner off.
        showLoading();
        swipeRefreshLayout.setRefreshing(true);
        getMvpPresenter().loadFirstPage()
                .subscribe(new SingleObserver<RespFamilymember>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Collects the request's Disposable with the activity's others so they can
                        // be disposed together.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(RespFamilymember respFamilymember) {
                        onMembersLoaded(respFamilymember);
                    }

                    public void onMembersLoaded(RespFamilymember respFamilymember) {
                        swipeRefreshLayout.setRefreshing(false);
                        // The label uses the count from the response, not the list size. For
                        // example, a count of 25 with a first page of 10 rows still shows 25.
                        memberCountText.setText(String.format(getString(R.string.family_member_label2),
                                String.valueOf(respFamilymember.getCount())));
                        showMembers(respFamilymember.getMembers());
                    }

                    @Override
                    public void onError(Throwable e) {
                        toast(e.getMessage());
                        swipeRefreshLayout.setRefreshing(false);
                        // Any failure, after the message toast, replaces the list with the
                        // network-error status.
                        showNetworkErr();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the search bar is registered with this click listener.
        if (v.getId() == searchLayout.getId()) {
            // Forwards memberType so the search results are built with the same adapter mode.
            FamilyMemberSearchActivity.start(this, memberType);
        }
    }

    public void showMembers(List<FamilyMemberInfo> membersList) {
        // A null or empty page shows the no-data status and leaves the previous adapter rows in
        // place.
        if (!CollectionUtils.isEmpty(membersList)) {
            hideStatus();
            // setNewData replaces the rows instead of appending, so a refresh or a reload after a
            // removal does not duplicate members.
            adapter.setNewData(membersList);
        } else {
            showNoData();
        }
    }

    @Override
    public void onReloadDate() {
        super.onReloadDate();
        // Reloading after an error status starts again from the first page.
        loadMembers();
    }

    @Override
    public void showEmpty() {
        // Here an empty state starts another first-page load instead of showing an empty view.
        loadMembers();
    }

    /**
     * 加载下一页
     */
    @Override
    public void onLoadMoreRequested() {
        // No page number is kept in this activity; loadNextPage takes no argument, so the
        // presenter decides which page comes next.
        getMvpPresenter().loadNextPage()
                .subscribe(new SingleObserver<RespFamilymember>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(RespFamilymember respFamilymember) {
                        onMoreMembersLoaded(respFamilymember);
                    }

                    public void onMoreMembersLoaded(RespFamilymember respFamilymember) {
                        List<FamilyMemberInfo> membersList = respFamilymember.getMembers();
                        // A non-empty page is appended and loadMoreComplete re-arms the footer for
                        // the next scroll. An empty page calls loadMoreEnd(true), which stops
                        // further requests and hides the end footer.
                        if (!CollectionUtils.isEmpty(membersList)) {
                            adapter.addData(membersList);
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        toast(e.getMessage());
                        // Marks the load-more footer as failed after the toast; the rows already
                        // shown stay.
                        adapter.loadMoreFail();
                    }
                });
    }

    @Override
    public void onRefresh() {
        loadMembers();
    }

    /**
     * The dialog gets the family from getMvpPresenter().getMyFamily() and the tapped member. The
     * list is not reloaded after a transfer.
     */
    private void transferCurrency(FamilyMemberInfo member) {
        FamilyTransferDialog dialog = new FamilyTransferDialog(this,
                getMvpPresenter().getMyFamily(), member);
        dialog.setListener(new FamilyTransferDialog.FamilyTransferListener() {
            @Override
            public void onCancel(DialogInterface dlg) {
                dlg.dismiss();
            }

            @Override
            public void onTransfer(DialogInterface dlg, FamilyMemberInfo member, double amount) {
                // The dialog is closed before the request runs, so a failed transfer shows only a
                // toast and the dialog is not reopened.
                dlg.dismiss();
                getMvpPresenter().transferMoney(member, amount)
                        .subscribe(new SingleObserver<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                mCompositeDisposable.add(d);
                            }

                            @Override
                            public void onSuccess(String s) {
                                onTransferSuccess(s);
                            }

                            void onTransferSuccess(String s) {
                                // The server's response string is not shown; a fixed success text
                                // is used instead.
                                toast(getResources().getString(R.string.family_transfer_currency_success));
                            }

                            @Override
                            public void onError(Throwable e) {
                                toast(e.getMessage());
                            }
                        });
            }
        });
        dialog.show();
    }

    private void showRemoveDialog(final FamilyMemberInfo member) {
        // The confirmation text is passed as five pieces with the member's name fourth, for
        // showConfirmDialog to assemble.
        String[] tips = {"移出后该成员", "家族币", "将不可使用，重新加入后可还原，确定将", member.getName(), "移除本家族？"};
        // removeMember below is package-private, which lets classes in this package, such as this
        // listener type, call back into the activity.
        getDialogManager().showConfirmDialog(tips, new FamilyMemberListRemoveListener(this, member));
    }

    final void removeMember(FamilyMemberInfo member) {
        // On failure only a toast appears and the list keeps the member.
        getMvpPresenter().kickOutMember(member)
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(String s) {
                        onRemoveSuccess(s);
                    }

                    void onRemoveSuccess(String s) {
                        toast("移除成功");
                        // Loads the first page again so the removed member drops out of the list.
                        loadMembers();
                    }

                    @Override
                    public void onError(Throwable e) {
                        toast(e.getMessage());
                    }
                });
    }

}
