/*
 * Shows one account and lets the user add it to or remove it from the block list. start passes the
 * account in the "account" extra, and onCreate falls back to "0" when it is missing. Each onResume
 * reads the current block list from NimFriendModel to set the button and title text, and fills the
 * avatar and nickname from cached user info. Tapping the button opens a confirm dialog. On OK the
 * presenter calls the model and reports back through the IAddBlackListView callbacks, which flip
 * the labels and show a toast. Tapping the content row opens the account's personal homepage.
 */
package com.dratavan.cutesound.ui.im.avtivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.utils.InvisibleCharUtils;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import java.util.List;

/**
 * 文件描述：加入黑名单的通用页面
 */
@CreatePresenter(AddBlackListPresenter.class)
public class AddBlackListActivity extends BaseMvpActivity<IAddBlackListView, AddBlackListPresenter> implements View.OnClickListener,IAddBlackListView {

    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivAvatar;
    private TextView tvName;
    private RelativeLayout rlContent;
    private TextView tvAddBlackList;
    /**
     * Holds the id as a string for the block-list calls and is parsed to a long for user lookups
     * and navigation.
     */
    private String account;


    public static void start(Context context, String account) {
        Intent intent = new Intent();
        intent.putExtra("account", account);
        intent.setClass(context, AddBlackListActivity.class);
        // With these flags an instance already in the task is reused and activities above it are
        // cleared instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nim_add_black_list);
        account = getIntent().getStringExtra("account");
        // The "0" fallback keeps the Long.valueOf parses in initTarget and onClick from getting a
        // null or empty string.
        if (TextUtils.isEmpty(account)) account = "0";
        initView();
    }

    private void initView() {
        rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvAddBlackList = (TextView) findViewById(R.id.tv_add_black_list);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        ivBack.setOnClickListener(this);
        rlContent.setOnClickListener(this);
        tvAddBlackList.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume so the labels match the block list after returning from other
        // screens; a null list leaves the layout's default text.
        List<String> list = NimFriendModel.get().getMyBlackListAccount();
        if (list != null) {
            changeText(list.contains(account));
        }
        initTarget();
    }

    /**
     * true means the account is already blocked, so both labels offer removal.
     */
    void changeText(boolean add) {
        tvAddBlackList.setText(add ? "移除黑名单" : "加入黑名单");
        tvTitle.setText(add ? "移除黑名单" : "加入黑名单");
    }


    private void initTarget() {
        // Only the in-memory cache is consulted; on a cache miss, avatar and name keep their
        // layout defaults.
        UserInfo cacheUserInfoByUid = UserModel.get().getCacheUserInfoByUid(Long.valueOf(account));
        if (cacheUserInfoByUid == null) return;
        ImageLoadUtils.loadAvatar(this, cacheUserInfoByUid.getAvatar(), ivAvatar, true);
        tvName.setText(InvisibleCharUtils.removeInvisibleChars(cacheUserInfoByUid.getNick()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_content) {
            if (!TextUtils.isEmpty(account))
                Navigator.openPersonalHomepage(this, Long.valueOf(account));
        } else if (v.getId() == R.id.tv_add_black_list) {
            List<String> list = NimFriendModel.get().getMyBlackListAccount();
            // A null list is treated as not blocked, so the tap takes the add path.
            if (list == null || !list.contains(account)) ensureAddToBlackList();
            else ensureRemoveFromBlackList();

        } else if (v.getId() == R.id.iv_back) {
            finish();
        }

    }

    private void ensureRemoveFromBlackList() {
        getDialogManager().showOkCancelDialog("移除黑名单,你将正常收到对方的信息", true, new ConfirmDialog.DialogOkListener() {
            @Override
            public void onOk() {
                getMvpPresenter().removeFromBlackList(account);
            }
        });
    }

    private void ensureAddToBlackList() {
        getDialogManager().showOkCancelDialog("加入黑名单,你将不再收到对方的信息", true, new ConfirmDialog.DialogOkListener() {
            @Override
            public void onOk() {
                // This fixed account is refused with a toast before the presenter is called, so no
                // request is sent.
                if ("90000058".equals(account)){
                    ToastUtils.show("不能拉黑小秘书哦!");
                    return;
                }
                getMvpPresenter().addToBlackList(account);
            }
        });
    }

    @Override
    public void addToBlackListSuccessOrNot(boolean success) {
        // A failed add sets the labels back to the add state.
        changeText(success);
        toast(success ? "已经成功将对方加入黑名单" : "加入黑名单失败");
    }

    @Override
    public void removeFromBlackListSuccessOrNot(boolean success) {
        // A successful removal sets the labels to offer adding again; a failure keeps the removal
        // labels.
        changeText(!success);
        toast(success ? "已经成功将对方移除黑名单" : "移除黑名单失败");
    }
}
