/*
 * Runs the family search screen. A keyword from the text field, taken on the keyboard's search
 * action or the search button, is passed to the presenter, and the results replace the list.
 * Scrolling to the end calls onLoadMoreRequested, which asks for the next page with no keyword, so
 * the paging state is the presenter's. A TextWatcher shows the clear button only while there is
 * text, and tapping a result opens that family's home page.
 */
package com.dratavan.cutesound.family.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.dratavan.cutesound.family.contract.FamilyApplyView;
import com.dratavan.cutesound.family.presenter.FamilySearchPresent;
import com.dratavan.cutesound.family.view.adapter.FamilyAdapter;
import com.dratavan.cutesound.ui.widget.recyclerview.decoration.ColorDecoration;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

@CreatePresenter(FamilySearchPresent.class)
public class FamilySearchActivity extends BaseMvpActivity<FamilyApplyView, FamilySearchPresent> implements View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, FamilyApplyView {

    private RecyclerView recyclerView;
    private FamilyAdapter searchAdapter;
    private ImageView backButton;
    private TextView searchButton;
    private ImageView clearButton;
    private EditText searchEdit;

    /**
     * 搜索关键词
     */
    private String keyword;

    /**
     * Starts the search with a plain Intent. The keyword is always typed on this screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FamilySearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_search);
        initViews();
    }

    private void initViews() {
        // 结果列表
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        searchEdit  = (EditText) findViewById(R.id.search_edit);
        // searchWatcher is a field initializer, so it already exists when initViews runs inside
        // onCreate.
        searchEdit.addTextChangedListener(searchWatcher);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the IME search action and a hardware Enter key. The event is null
                // for pure IME actions, hence the null check. Returning true consumes the action
                // even for an empty keyword, which only shows a toast and does not search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    keyword = v.getText().toString();
                    if (TextUtils.isEmpty(keyword)) {
                        Toast.makeText(v.getContext(), "请输入搜索内容!", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    search(keyword);
                    // 隐藏软键盘
                    hideIME();
                    return true;
                }

                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The check keeps the divider from being added a second time.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new ColorDecoration(getResources().getColor(R.color.color_F1F1F1), 0, 1, false));
        }
        // Starts with null data, and search later supplies the rows through setNewData.
        searchAdapter = new FamilyAdapter(this, null);
        // 添加头部
        View header = LayoutInflater.from(this).inflate(R.layout.layout_search_header, null, false);
        searchAdapter.addHeaderView(header);
        // Binding to recyclerView lets the adapter call onLoadMoreRequested when the list scrolls
        // to its end.
        searchAdapter.setOnLoadMoreListener(this, recyclerView);
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FamilyInfo familyInfo = (FamilyInfo) adapter.getData().get(position);
                FamilyHomeActivity.start(FamilySearchActivity.this, familyInfo.getFamilyId());
            }
        });
        recyclerView.setAdapter(searchAdapter);

        // 返回
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        // 搜索
        searchButton = (TextView) findViewById(R.id.tv_search);
        searchButton.setOnClickListener(this);
        // 清除
        clearButton = (ImageView) findViewById(R.id.iv_clear_text);
        clearButton.setOnClickListener(this);
        // Hidden at first because the field starts empty. afterTextChanged keeps it in step with
        // the text after that.
        clearButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == backButton.getId()) {
            finish();
        } else if (id == searchButton.getId()) {
            // The same empty-keyword rule as the keyboard path: a toast and no request.
            keyword = searchEdit.getText().toString();
            if (TextUtils.isEmpty(keyword)) {
                Toast.makeText(FamilySearchActivity.this, "请输入搜索内容!", Toast.LENGTH_SHORT).show();
                return;
            }
            hideIME();
            search(keyword);
        } else if (id == clearButton.getId()) {
            // Clearing the text fires afterTextChanged, which hides the clear button again. The
            // results list is left as it is.
            searchEdit.setText("");
        }
    }

    @Override
    public void onReloadDate() {
        super.onReloadDate();
    }

    /**
     * 搜索关键词
     *
     * @param keyword 关键词
     */
    private void search(String keyword) {
        // The loading status shown here is replaced by hideStatus, showNoData or showNetworkErr,
        // depending on how the request ends.
        showLoading();
        getMvpPresenter().search(keyword)
                .subscribe(new SingleObserver<List<FamilyInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull final List<FamilyInfo> strings) {
                        handleSearchResult(strings);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showNetworkErr();
                        toast(e.getMessage());
                    }

                    public void handleSearchResult(List<FamilyInfo> strings) {
                        // 更新UI
                        if (strings != null && strings.size() > 0) {
                            hideStatus();
                            searchAdapter.setNewData(strings);
                            searchAdapter.notifyDataSetChanged();
                        } else {
                            showNoData();
                        }
                    }
                });
    }

    /**
     * 加载下一页
     */
    @Override
    public void onLoadMoreRequested() {
        // Appends the next page to the current results. An empty page calls loadMoreEnd(true),
        // which ends paging. A non-empty page is added, and loadMoreComplete lets the adapter ask
        // for the following one.
        getMvpPresenter().loadNextPage()
                .subscribe(new SingleObserver<List<FamilyInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull List<FamilyInfo> familyInfos) {
                        handleLoadMore(familyInfos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        toast(e.getMessage());
                        // After an error the footer offers a retry, so the failed page is not
                        // requested again and again on its own.
                        searchAdapter.loadMoreFail();
                    }

                    public void handleLoadMore(List<FamilyInfo> familyInfos) {
                        if (CollectionUtils.isEmpty(familyInfos)) {
                            searchAdapter.loadMoreEnd(true);
                            return;
                        }
                        searchAdapter.addData(familyInfos);
                        searchAdapter.loadMoreComplete();
                    }
                });
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear button shows only while the field holds text, e.g. typing one letter shows
            // it and deleting it hides it.
            if (TextUtils.isEmpty(s.toString())) {
                clearButton.setVisibility(View.GONE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
            }
        }
    };
}
