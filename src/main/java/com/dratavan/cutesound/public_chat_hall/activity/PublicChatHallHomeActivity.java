/*
 * Public chat hall screen that hosts a single PublicChatHallMessageFragment in fl_container and a
 * popup menu opened from the more button. The menu entries open the related-to-me screen, the
 * face-wall web page for the hall's room uid, or the help page, and each closes the menu. The back
 * press is offered to the fragment before the activity handles it. A blacklisted user gets a toast
 * on entry, but the screen still opens.
 */
package com.dratavan.cutesound.public_chat_hall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.public_chat_hall.message.PublicChatHallMessageFragment;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.public_chat_hall.manager.PublicChatHallDataManager;
import com.dratavan.xchat_android_library.utils.ToastUtils;
import com.zyyoona7.lib.EasyPopup;

/**
 * 公聊大厅公聊界面
 */
public class PublicChatHallHomeActivity extends BaseActivity {

    /**
     * 跳转到公聊大厅
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PublicChatHallHomeActivity.class);
        // With SINGLE_TOP, starting this screen while an instance is already on top reuses that
        // instance instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    private PublicChatHallMessageFragment homeFragment;

    private EasyPopup popupMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_chat_hall);

        initView();
    }

    protected void initView() {
        initTitleBar("公聊大厅");

        findView(R.id.ib_back).setOnClickListener(v -> finish());

        // popupMenu is built later in initView by initPopupMenu, but this listener only runs on a
        // click, by which point the menu exists.
        findView(R.id.ib_more).setOnClickListener(v -> {
            popupMenu.a(v, 2, 4,
                    UIUtil.dip2px(this, -15), UIUtil.dip2px(this, 15));
        });

        // A recreated screen gets its restored fragment back instead of stacking a second one.
        homeFragment = (PublicChatHallMessageFragment) getSupportFragmentManager()
                .findFragmentByTag(PublicChatHallMessageFragment.class.getSimpleName());
        if (homeFragment == null) {
            homeFragment = PublicChatHallMessageFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, homeFragment, PublicChatHallMessageFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }

        initPopupMenu();

        // Only warns: the fragment has already been added, so a blacklisted user still sees the
        // screen.
        if (PublicChatHallDataManager.get().isInBlacklist()) {
            ToastUtils.show("您因违规暂无法进入公聊大厅，有疑问请联系客服");
        }
    }

    private void initPopupMenu() {
        popupMenu = new EasyPopup(this)
                .a(R.layout.menu_public_chat_hall_home)
                .a(true)
                .b(true)
                .a((ViewGroup) findViewById(R.id.fl_container))
                .b(UIUtil.dip2px(this, 130))
                .c(UIUtil.dip2px(this, 148))
                .a();

        // The three menu entries route to this activity's onClick.
        popupMenu.d(R.id.tv_related_to_me).setOnClickListener(this);
        popupMenu.d(R.id.tv_face_wall).setOnClickListener(this);
        popupMenu.d(R.id.tv_help).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // A true result from the fragment means it consumed the back press, so the activity is not
        // closed.
        if (homeFragment.handleBackPressed()) {
            // 已处理
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        int viewId = view.getId();
        if (viewId == R.id.tv_face_wall) {
            // The face-wall page gets the hall's uid as a roomUid query parameter appended to the
            // report-wall URL.
            CommonWebViewActivity.start(this, UriProvider.getReportWallUrl()
                    + "?roomUid=" + PublicChatHallDataManager.get().getPublicChatHallUid());
            popupMenu.e();
        } else if (viewId == R.id.tv_related_to_me) {
            PublicChatHallRelatedToMeActivity.start(this);
            popupMenu.e();
        } else if (viewId == R.id.tv_help) {
            CommonWebViewActivity.start(this, UriProvider.getPublicChatHallHelpUrl());
            popupMenu.e();
        }
    }

}
