/*
 * Screen for searching contacts to @-mention in the public chat hall. A keyword from the search
 * field goes to ContactModel.searchContacts, either from the keyboard's search or Enter key or
 * from the search button, and each result is wrapped as an unselected SearchRoomItem for the list
 * adapter. The screen listens on EventBus between onCreate and onDestroy. When a
 * PublicChatHallFriendEvent arrives, it posts PublicChatHallEvent and closes, which
 * PublicChatHallAitFriendsActivity treats as the signal to submit its selection.
 */
package com.dratavan.cutesound.public_chat_hall.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.ActivityPublicChatHallSearchFriendsBinding;
import com.dratavan.cutesound.base.BaseBindingActivity;
import com.dratavan.cutesound.public_chat_hall.bean.SearchRoomItem;
import com.dratavan.cutesound.public_chat_hall.adapter.AitFriendsSearchAdapter;
import com.dratavan.cutesound.public_chat_hall.event.PublicChatHallEvent;
import com.dratavan.cutesound.public_chat_hall.event.PublicChatHallFriendEvent;
import com.dratavan.xchat_android_core.contacts.ContactModel;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;
import com.dratavan.xchat_android_library.annotation.ContentLayout;
import com.dratavan.xchat_android_library.utils.LoginDialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索@好友界面
 */
@ContentLayout(R.layout.activity_public_chat_hall_search_friends)
public class AitFriendsSearchActivity extends BaseBindingActivity<ActivityPublicChatHallSearchFriendsBinding> {

    public static void start(Context context) {
        Intent intent = new Intent(context, AitFriendsSearchActivity.class);
        context.startActivity(intent);
    }

    private ImageView backButton;

    private TextView searchButton;

    private ImageView clearButton;

    private RecyclerView recyclerView;

    private EditText searchEdit;

    /**
     * Keeps the clear button in step with the field: hidden while the text is empty, shown as soon
     * as any character is present.
     */
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s.toString())) {
                clearButton.setVisibility(View.GONE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
            }
        }
    };

    private AitFriendsSearchAdapter searchAdapter;

    /**
     * Registration here and unregistration in onDestroy bound the window in which handleSelected
     * can receive events to this screen's lifetime.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void init() {
        // 初始化UI控件
        recyclerView = findViewById(R.id.recycler_view);

        searchEdit = findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(searchTextWatcher);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // searchButton is only assigned further down in init, but this lambda runs on a later key
        // press, so the field is set by the time hideSoftInput reads it.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Accepts either the IME search action or a raw Enter key; event is null for plain IME
            // actions, hence the null check before reading its key code.
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                String content = v.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(v.getContext(), "请输入搜索内容!", Toast.LENGTH_SHORT).show();
                    // Returns true so the key press counts as handled even though nothing is
                    // searched on empty input.
                    return true;
                }

                LoginDialogUtil.hideSoftInput(this, searchButton);

                search(content);

                return true;
            }

            // Any other editor action is left to the default handling.
            return false;
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Starts with no data; showResults fills it after each search.
        searchAdapter = new AitFriendsSearchAdapter(this, null);

        recyclerView.setAdapter(searchAdapter);

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        searchButton = findViewById(R.id.tv_search);
        searchButton.setOnClickListener(this);

        clearButton = findViewById(R.id.iv_clear_text);
        clearButton.setOnClickListener(this);
        // Hidden at start because the field is empty; searchTextWatcher shows it once text is
        // typed.
        clearButton.setVisibility(View.GONE);

    }

    /**
     * Null or empty results clear the list and switch to the no-data state. Otherwise each
     * SearchRoomInfo is wrapped in a new SearchRoomItem with selected false, so two results give
     * two unselected items, and the status view is hidden before the adapter gets the list.
     */
    public void showResults(List<SearchRoomInfo> results) {
        if (results == null || results.size() <= 0) {
            searchAdapter.setNewData(null);
            showNoData();
        } else {
            List<SearchRoomItem> searchRoomItems = new ArrayList<>();
            for (SearchRoomInfo searchRoomInfo : results) {
                SearchRoomItem item = new SearchRoomItem();
                item.setSearchRoomInfo(searchRoomInfo);
                item.setSelected(false);

                searchRoomItems.add(item);
            }

            hideStatus();

            searchAdapter.setNewData(searchRoomItems);
            searchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Tells the three views wired in init apart by comparing the clicked id with each held view's
     * id.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == backButton.getId()) {
            finish();
        } else if (viewId == searchButton.getId()) {
            String content = searchEdit.getText().toString();
            // Same empty-input rule as the keyboard path: it shows a toast and does not search.
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(this, "请输入搜索内容!", Toast.LENGTH_SHORT).show();
                return;
            }

            LoginDialogUtil.hideSoftInput(this, searchButton);

            search(content);
        } else if (viewId == clearButton.getId()) {
            // Clearing the text fires searchTextWatcher, which hides the clear button again.
            searchEdit.setText("");
        }
    }

    /**
     * Runs the request through the screen's bindToLifecycle transformer and handles it with one
     * callback. With no error, the response data goes to showResults. With an error, only its
     * message is shown as a toast, and the list keeps whatever it last held.
     */
    @SuppressLint("CheckResult")
    public void search(String keywords) {
        ContactModel.get().searchContacts(keywords)
                .compose(bindToLifecycle())
                .subscribe((result, throwable) -> {
                    if (throwable == null) {
                        showResults(result.getData());
                    } else {
                        toast(throwable.getMessage());
                    }
                });
    }

    /**
     * Runs on the main thread. It forwards the pick as a PublicChatHallEvent, which makes the
     * picker screen submit its selection, and then closes this search screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelected(PublicChatHallFriendEvent event) {
        EventBus.getDefault().post(new PublicChatHallEvent());

        finish();
    }

}
