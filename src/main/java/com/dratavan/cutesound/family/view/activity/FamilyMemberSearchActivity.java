/*
 * Searches a family's members by typed text and shows the results in the same member adapter the
 * list screen uses. Rows offer the same transfer, homepage and removal actions, plus a card tap
 * that opens the member's currency page. A search starts from the keyboard's search action or
 * Enter, or from the search button, and only when the text is non-empty. The submitted text is
 * kept in keyword so that a successful removal can run the same search again. The presenter
 * returns the results as one list in a Single, which replaces the adapter data; load-more does
 * nothing. Each subscription's Disposable goes into the inherited mCompositeDisposable.
 */
package com.dratavan.cutesound.family.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.family.contract.FamilyRankView;
import com.dratavan.cutesound.family.presenter.FamilyMemberSearchPresenter;
import com.dratavan.cutesound.family.view.dialog.FamilyTransferDialog;
import com.dratavan.cutesound.family.view.adapter.FamilyMemberListAdapter;
import com.dratavan.cutesound.ui.widget.recyclerview.decoration.ColorDecoration;
import com.dratavan.cutesound.user.PersonalHomepageActivity;
import com.dratavan.xchat_android_core.family.bean.FamilyMemberInfo;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

@CreatePresenter(FamilyMemberSearchPresenter.class)
public class FamilyMemberSearchActivity extends BaseMvpActivity<FamilyRankView, FamilyMemberSearchPresenter>
        implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, FamilyRankView {
    private EditText searchEdit;
    private TextView searchButton;
    private ImageView backButton;
    private ImageView clearButton;

    /**
     * Holds the last submitted text, not the live field content; it stays null until the first
     * search.
     */
    private String keyword;
    /**
     * Set in onCreate from "KEY_EXTRA_1", falling back to 1.
     */
    private int memberType;

    private FamilyMemberListAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Uses "KEY_EXTRA_1", the key onCreate reads memberType from.
     */
    public static void start(Context context, int type) {
        final Intent intent = new Intent(context, FamilyMemberSearchActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putInt("KEY_EXTRA_1", type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        memberType = getIntent().getIntExtra("KEY_EXTRA_1", 1);
        setContentView(R.layout.activity_family_member_search);
        initViews();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        // textWatcher is a field initialized at construction, before onCreate runs, so it is
        // already non-null here.
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // For soft-keyboard actions event can be null, so the Enter check tests it first.
                // Returning true consumes the action, and false leaves other keys to the default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String content = v.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        Toast.makeText(v.getContext(), "请输入搜索内容!", Toast.LENGTH_SHORT).show();
                        // Consumes the action even on empty input, so nothing further happens
                        // beyond the toast.
                        return true;
                    }
                    keyword = content;
                    search(content);
                    hideIME();
                    return true;
                }
                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The decoration is added only when none exists, so running this setup again would not
        // stack dividers.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new ColorDecoration(getResources().getColor(R.color.color_F1F1F1), 0, 1, false));
        }
        adapter = new FamilyMemberListAdapter(this, null, memberType);
        // The header is inflated with no parent and added to the adapter, so it scrolls above the
        // results.
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_search_header, null, false);
        adapter.addHeaderView(headView);
        adapter.setMemberActionListener(new FamilyMemberListAdapter.MemberActionListener() {
            @Override
            public void onRemoveClick(FamilyMemberInfo member) {
                showRemoveDialog(member);
            }

            @Override
            public void onItemClick(FamilyMemberInfo member) {
                transferCurrency(member);
            }

            @Override
            public void onAvatarClick(FamilyMemberInfo member) {
                PersonalHomepageActivity.ActivityLauncher.start(FamilyMemberSearchActivity.this, member.getUid());
            }

            @Override
            public void onCardClick(FamilyMemberInfo member) {
                // Unlike the list screen, a card tap here opens the member's currency page by uid.
                FamilyMemberCurrencyActivity.start(FamilyMemberSearchActivity.this, member.getUid());
            }
        });
        recyclerView.setAdapter(adapter);

        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        searchButton = (TextView) findViewById(R.id.tv_search);
        searchButton.setOnClickListener(this);
        clearButton = (ImageView) findViewById(R.id.iv_clear_text);
        clearButton.setOnClickListener(this);
        // Hidden at start; the watcher shows it once the field holds text.
        clearButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are compared against the view fields, so initViews must have run before any click
        // arrives, which onCreate ensures.
        if (id == backButton.getId()) {
            finish();
        } else if (id == searchButton.getId()) {
            String content = searchEdit.getText().toString();
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(this, "请输入搜索内容!", Toast.LENGTH_SHORT).show();
                return;
            }
            keyword = content;
            search(content);
            hideIME();
        } else if (id == clearButton.getId()) {
            // Clearing the field fires afterTextChanged, which hides the clear button; the results
            // already shown stay.
            searchEdit.setText("");
        }
    }

    private void search(String key) {
        getMvpPresenter().search(key)
                .subscribe(new SingleObserver<List<FamilyMemberInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(List<FamilyMemberInfo> membersList) {
                        onSearchResult(membersList);
                    }

                    public void onSearchResult(List<FamilyMemberInfo> membersList) {
                        showResults(membersList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure only toasts; earlier results remain on screen.
                        toast(e.getMessage());
                    }
                });
    }

    public void showResults(List<FamilyMemberInfo> membersList) {
        // A null or empty result shows the no-data status and leaves the previous rows in the
        // adapter.
        if (membersList != null && membersList.size() > 0) {
            hideStatus();
            adapter.setNewData(membersList);
            adapter.notifyDataSetChanged();
        } else {
            showNoData();
        }
    }

    @Override
    public void onLoadMoreRequested() {

    }

    //搜索输入框的监听事件
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs after every edit, so the clear button is visible exactly while the field holds
            // text.
            if (TextUtils.isEmpty(editable.toString())) {
                clearButton.setVisibility(View.GONE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Same flow as the member list, except the family comes from getMvpPresenter().getMyFamily().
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
                // Closed before the request runs, so a failed transfer shows only the error toast.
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
                                // The server's string s is ignored in favour of a fixed success
                                // text.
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
        // Same five-piece confirmation text as the list screen, with the member's name fourth.
        String[] tips = {"移出后该成员", "家族币", "将不可使用，重新加入后可还原，确定将", member.getName(), "移除本家族？"};
        // removeMember is package-private, so this listener type in the same package can call back
        // into the activity.
        getDialogManager().showConfirmDialog(tips, new FamilyMemberSearchRemoveListener(this, member));
    }

    final void removeMember(FamilyMemberInfo member) {
        // On failure only a toast appears and the results stay unchanged.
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
                        // Repeats the last search so the removed member disappears. keyword is set
                        // here, because rows exist only after a search has been submitted.
                        search(keyword);
                    }

                    @Override
                    public void onError(Throwable e) {
                        toast(e.getMessage());
                    }
                });
    }

}
