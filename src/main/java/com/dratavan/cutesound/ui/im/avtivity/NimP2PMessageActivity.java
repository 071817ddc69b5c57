/*
 * Opens a one-to-one chat. start packs the peer account and the shared P2P session customization
 * into the intent. onCreate titles the screen with the peer's name. fragment hands those same
 * extras to a MessageFragment placed in message_fragment_container. The layout is the team-room
 * one, so its invalid-team widgets are hidden here.
 */
package com.dratavan.cutesound.ui.im.avtivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.dratavan.cutesound.R;

/**
 * 私聊界面：标题是对方昵称，下面是聊天消息和输入面板
 */
public class NimP2PMessageActivity extends BaseMessageActivity {

    public static void start(Context context, String account) {
        start(context, account, NimP2PMessageActivity.class);
    }

    /**
     * Package-private so a subclass can launch its own class with identical extras and flags.
     */
    static void start(Context context, String account, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("account", account);
        intent.putExtra("customization", NimUIKitImpl.commonP2PSessionCustomization);
        // If an instance of this activity is already in the task, CLEAR_TOP with SINGLE_TOP reuses
        // it and clears the activities above it rather than stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.invalid_team_tip).setVisibility(View.GONE);
        findViewById(R.id.invalid_team_text).setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // sessionId is used as the account; when no user info is available, it is also the title.
        NimUserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(sessionId);
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(userInfo != null ? userInfo.getName() : sessionId);
    }

    @Override
    protected MessageFragment fragment() {
        MessageFragment fragment = new MessageFragment();
        // The fragment receives the activity's own extras, including account and customization.
        fragment.setArguments(getIntent().getExtras());
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_team_room_message;
    }

    /**
     * 布局自带标题和返回键
     */
    @Override
    protected void initToolBar() {
    }
}
