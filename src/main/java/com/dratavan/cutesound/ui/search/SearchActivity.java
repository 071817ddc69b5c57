/*
 * Searches by text and lists the results through SearchAdapter. When opened in send mode, tapping
 * a result's send button asks the user to confirm giving a decoration item. The type picks the
 * item: a car, a headwear or a background. On confirmation the item is sent through
 * DecorationSendViewModel. Each text change clears the list, shows loading and calls searchRoom at
 * once. A response is dropped if the search text has changed since the request was sent.
 */
package com.dratavan.cutesound.ui.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nim.uikit.StatusBarUtil;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.decoration.service.DecorationSendViewModel;
import com.dratavan.xchat_android_core.decoration.backgroud.bean.BgInfo;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_library.net.util.NetworkUtils;

import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which the decoration type travels.
     */
    private static final String MARK = "isCar";
    private static final String CAR_INFO = "carInfo";
    private static final String WEAR_INFO = "wearInfo";

    private RecyclerView recyclerView;
    private EditText searchEdit;
    private TextView cancel;
    private SearchAdapter searchAdapter;
    private int type;
    private CarInfo carInfo;
    private HeadWearInfo wearInfo;
    private BgInfo bgInfo;


    /**
     * Send-mode entry: type 1 is headwear, 2 is car and 3 is background, and the items travel as
     * Serializable extras, so only the one matching type needs to be non-null.
     */
    public static void start(Context context, boolean isSend, int type, CarInfo carInfo, HeadWearInfo headWearInfo, BgInfo bgInfo) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("isSend", isSend);
        intent.putExtra(MARK, type);
        intent.putExtra(CAR_INFO, carInfo);
        intent.putExtra(WEAR_INFO, headWearInfo);
        intent.putExtra("bgInfo", bgInfo);
        context.startActivity(intent);
    }

    /**
     * Opens without extras, so isSend is false and type stays 0, and showSureDialog would return
     * without showing anything.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        addView(StatusBarUtil.StatusBarLightMode(this));
        initView();
    }

    private void initView() {
        // Type and items are read only in send mode; otherwise type keeps 0 and every item stays
        // null.
        boolean isSend = getIntent().getBooleanExtra("isSend", false);
        if (isSend) {
            // A missing type defaults to 1, the headwear case.
            type = getIntent().getIntExtra(MARK, 1);
            carInfo = (CarInfo) getIntent().getSerializableExtra(CAR_INFO);
            wearInfo = (HeadWearInfo) getIntent().getSerializableExtra(WEAR_INFO);
            bgInfo = (BgInfo) getIntent().getSerializableExtra("bgInfo");
        }
        recyclerView = findViewById(R.id.recycler_view);
        cancel = findViewById(R.id.cancel);
        searchEdit = findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(textWatcher);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SearchAdapter(this, null);
        searchAdapter.setSend(isSend);
        // The send button passes the uid as a string together with the nick, which the dialog
        // places inside its message.
        searchAdapter.setOnSendClickListner(info -> showSureDialog(info.getUid() + "", info.getNick()));
        recyclerView.setAdapter(searchAdapter);

        cancel.setOnClickListener(this);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            LogUtil.i("afterTextChanged", editable.toString());
            handler.removeMessages(0);

            // Old results are cleared before the new query, so stale rows never show while
            // loading.
            searchAdapter.setHomeRoomList(null);
            searchAdapter.notifyDataSetChanged();

            if (StringUtil.isEmpty(editable.toString())) {
                showNoData();
            } else {
                showLoading();
                Message message = Message.obtain();
                message.what = 0;
                message.obj = editable.toString();
                handler.sendMessageDelayed(message, 800);
                // The search runs on every keystroke; the text check inside searchRoom is what
                // keeps only the latest reply.
                searchRoom(editable.toString());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
    };

    private Handler handler = new SearchHandler();

    private static class SearchHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String target;
            target = (String) msg.obj;
        }
    }

    @SuppressLint("CheckResult")
    private void searchRoom(String target) {
        AvRoomModel.get().roomSearch(target)
                .compose(this.bindToLifecycle()).subscribe((searchRoomResultServiceResult, throwable) -> {
            // Responses for a query that no longer matches the search text are ignored.
            if (!target.equals(searchEdit.getText().toString())) return;
            // Errors thrown by the request are shown with the throwable's message.
            if (throwable != null) {
                onSearchRoomFail(throwable.getMessage());
            } else {
                // There are three outcomes: a successful result shows its data, a failed result
                // shows the server error text, and a null result shows a fixed unknown-error text.
                if (searchRoomResultServiceResult != null && searchRoomResultServiceResult.isSuccess()) {
                    onSearchRoom(searchRoomResultServiceResult.getData());
                } else if (searchRoomResultServiceResult != null && !searchRoomResultServiceResult.isSuccess()) {
                    onSearchRoomFail(searchRoomResultServiceResult.getError());
                } else {
                    onSearchRoomFail("未知错误");
                }
            }
        });
    }

    public void onSearchRoom(List<SearchRoomInfo> searchRoomList) {
        update(searchRoomList);
    }

    private void update(List<SearchRoomInfo> searchRoomList) {
        // A null or empty list shows the no-data view instead of rows.
        if (searchRoomList != null && searchRoomList.size() > 0) {
            hideStatus();
            searchAdapter.setHomeRoomList(searchRoomList);
            searchAdapter.notifyDataSetChanged();
        } else {
            showNoData();
        }
    }

    public void onSearchRoomFail(String error) {
        // With a network connection the error text is toasted and the no-data view shown; without
        // one, the network-error view is shown.
        if (NetworkUtils.isNetworkAvailable(this)) {
            toast(error);
            showNoData();
        } else {
            showNetworkErr();
        }
    }

    @Override
    public void showNoData() {
        showNoData(getString(R.string.dearch_no_data));
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pending messages are removed before the activity is destroyed, so none is delivered
        // after it.
        handler.removeMessages(0);
        super.onDestroy();
    }

    public void showSureDialog(final String targetId, final String name) {
        String message = "";
        // Types 1, 2 and 3 pick headwear, car or background, each message showing the item's name
        // and days valid; a missing item or any other type returns with no dialog.
        if (type == 2) {
            if (carInfo == null) return;
            message = "您将赠送给" + name + "“" + carInfo.getName() + "”\n有效期" + carInfo.getDays() + "天";
        } else if (type == 1) {
            if (wearInfo == null) return;
            message = "您将赠送给" + name + "“" + wearInfo.getName() + "”\n有效期" + wearInfo.getDays() + "天";
        } else if (type == 3) {
            if (bgInfo == null) return;
            message = "您将赠送给" + name + "“" + bgInfo.getName() + "”\n有效期" + bgInfo.getDays() + "天";
        } else {
            return;
        }
        SpannableString spannableString = new SpannableString(message);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.2f);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        // Index 5 is the length of the fixed five-character prefix "您将赠送给", so the spans cover
        // exactly the name; for a name "Ann" they cover characters 5 to 8, with 8 excluded.
        spannableString.setSpan(sizeSpan, 5, 5 + name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan, 5, 5 + name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        getDialogManager().showOkCancelDialog(
                "购买提示", spannableString, "确定", "取消",
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onCancel() {
                        getDialogManager().dismissDialog();
                    }

                    @Override
                    public void onOk() {
                        // The confirm dialog is dismissed before the progress dialog opens, so
                        // only one dialog shows while sending.
                        getDialogManager().dismissDialog();
                        getDialogManager().showProgressDialog(SearchActivity.this, "加载中...");
                        sendHim(targetId);
                    }
                });
    }

    /**
     * Success shows a success message; a failure only dismisses the dialog and shows no error.
     */
    private void sendHim(String targetId) {
        DecorationSendViewModel.getInstance()
                .sendItem(type, wearInfo, carInfo, bgInfo, targetId)
                .compose(bindToLifecycle())
                .doOnSuccess(result -> getDialogManager().showSuccess("赠送成功"))
                .subscribe(result -> {
                }, throwable -> getDialogManager().dismissDialog());
    }

}
