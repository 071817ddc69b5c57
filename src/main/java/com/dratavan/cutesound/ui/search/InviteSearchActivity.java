/*
 * Lets the user search for users by text and hands the chosen user's uid back to the activity that
 * opened this one. Each edit cancels the previous request. Empty text clears the list; any other
 * text runs roomSearch and shows the results through RVDelegate. A tapped result is accepted only
 * if AvRoomDataManager knows it as a chat room member who is not on the mic. The activity then
 * sets result code 100 with the uid under "account" and finishes.
 */
package com.dratavan.cutesound.ui.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import io.reactivex.disposables.Disposable;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.ui.utils.RVDelegate;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.ToastUtils;

public class InviteSearchActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private InviteSearchAdapter adapter;
    private RVDelegate<SearchRoomInfo> rvDelegate;
    private Disposable searchDisposable;

    /**
     * Opened for result with request code 200; the caller gets result code 100 and the "account"
     * extra only when a valid user is picked, and the default cancelled result otherwise.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, InviteSearchActivity.class);
        activity.startActivityForResult(intent, 200);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setHint("搜索昵称/kime号");

        adapter = new InviteSearchAdapter();
        rvDelegate = new RVDelegate.Builder<SearchRoomInfo>()
                .setAdapter(adapter)
                .setLayoutManager(new LinearLayoutManager(this))
                .setDataStatus(this)
                .setRecyclerView(recyclerView)
                .build();
        // The lambda parameter named adapter hides the field, so the item is read through
        // this.adapter.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            SearchRoomInfo item = this.adapter.getItem(position);
            if (item == null) return;
            // Membership is looked up with the uid as a string, while isOnMic takes the raw uid.
            ChatRoomMember chatRoomMember = AvRoomDataManager.get().getChatRoomMember(String.valueOf(item.getUid()));
            if (chatRoomMember != null) {
                if (AvRoomDataManager.get().isOnMic(item.getUid())) {
                    ToastUtils.showToast("该用户已经在麦上了!");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("account", String.valueOf(item.getUid()));
                    setResult(100, intent);
                    finish();
                }
            } else {
                ToastUtils.showToast("该用户不在房间内!");
            }
        });
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @SuppressLint("CheckResult")
        @Override
        public void afterTextChanged(Editable editable) {
            //空字符串的处理，错误的处理都在这里
            if (searchDisposable != null) searchDisposable.dispose();
            if (TextUtils.isEmpty(editable)) {
                rvDelegate.setNewData(null);
                return;
            }
            // bindToLifecycle ends the request with the activity, handleBeanData unwraps the
            // server response, and errors switch the list to its error state.
            searchDisposable = AvRoomModel.get().roomSearch(editable.toString())
                    .compose(InviteSearchActivity.this.bindToLifecycle())
                    .compose(RxHelper.handleBeanData())
                    .doOnError(throwable -> rvDelegate.loadErr(true))
                    .subscribe(list -> rvDelegate.setNewData(list));

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {//数据变化之前

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {//数据变化的时候

        }
    };


    /**
     * Closes without setting a result, so the caller sees a cancelled result.
     */
    @OnClick(R.id.cancel)
    public void onViewClicked() {
        finish();
    }
}
