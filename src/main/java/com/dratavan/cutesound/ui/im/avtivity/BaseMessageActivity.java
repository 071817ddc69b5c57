/*
 * Base chat screen. onCreate sets the subclass layout and toolbar, reads the session id and an
 * optional customization from the intent, installs the subclass's MessageFragment, and registers a
 * NIM broadcast observer that onDestroy unregisters. Broadcasts flow from the observer into
 * onReceivedNimBroadcastMessage. There the "body" JSON is parsed, only gift-header messages
 * received while resumed are kept, and gift notices are queued in giftList. showGiftDialog shows
 * the head of the queue, and its dismiss listener pops that notice and shows the next. Back
 * presses and activity results go to the fragment first.
 */
package com.dratavan.cutesound.ui.im.avtivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.orhanobut.logger.Logger;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.login.AddUserInfoActivity;
import com.dratavan.cutesound.ui.login.SelectGenderActivity;
import com.dratavan.cutesound.ui.widget.dialog.AllServiceGiftDialog;
import com.dratavan.cutesound.ui.widget.dialog.AllServiceGiftLevelOneDialog;
import com.dratavan.cutesound.ui.widget.dialog.AllServiceGiftLevelThreeDialog;
import com.dratavan.xchat_android_core.bean.BaseProtocol;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.noble.AllServiceGiftProtocol;
import com.dratavan.xchat_android_library.utils.ActivityUtil;
import com.dratavan.xchat_android_library.utils.ParseUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * 聊天界面基类
 * <p/>
 */
public abstract class BaseMessageActivity extends UI {
    private static final String TAG = "BaseMessageActivity";

    protected String sessionId;
    protected MessageFragment messageFragment;

    private SessionCustomization customization;
    private BroadcastObserver broadcastObserver;
    /**
     * Set by onResume and cleared by onPause; broadcasts arriving while paused are dropped, not
     * queued.
     */
    private boolean isResume;
    private Dialog giftDialog;
    /**
     * Created lazily on the first accepted gift broadcast; its head is the notice currently on
     * screen, removed only when that dialog is dismissed.
     */
    private volatile LinkedList<AllServiceGiftProtocol.DataBean> giftList;

    /**
     * ***************************************** 生命周期 **************************************
     */

    private void registerNimBroadcastMessage(boolean register) {
        // Created once and reused, so the unregister call passes the same observer instance that
        // was registered.
        if (broadcastObserver == null) broadcastObserver = new BroadcastObserver(this);
        NIMSDK.getMsgServiceObserve().observeBroadcastMessage(broadcastObserver, register);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());

        initToolBar();
        // Runs after initToolBar because customization buttons are attached to the toolbar, and
        // addRightCustomViewOnActionBar returns without one.
        parseIntent();
        messageFragment = (MessageFragment) switchContent(fragment());
        registerNimBroadcastMessage(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
    }


    @Override
    protected void onDestroy() {
        // The dismiss listener is detached first so dismissing here does not pop the queue and
        // open the next dialog on a closing activity.
        if (giftDialog != null && giftDialog.isShowing()) {
            giftDialog.setOnDismissListener(null);
            giftDialog.dismiss();
            giftDialog = null;
        }
        super.onDestroy();
        registerNimBroadcastMessage(false);
    }

    @Override
    public void onBackPressed() {
        // The fragment gets first chance to consume back; only when it declines, or is absent,
        // does the activity handle it.
        if (messageFragment == null || !messageFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * ****************************** 私有函数方法：启动，初始化数据，布局 ****************************
     */

    protected abstract void initToolBar();

    protected abstract MessageFragment fragment();

    protected abstract int getContentViewId();

    private void parseIntent() {
        // The session id comes from the same "account" extra name used by the other screens here.
        sessionId = getIntent().getStringExtra("account");
        customization = (SessionCustomization) getIntent().getSerializableExtra("customization");
        if (customization != null) {
            addRightCustomViewOnActionBar(this, customization.buttons);
        }
    }

    /**
     * 标题栏右侧添加定制按钮（一个或多个）
     */
    private void addRightCustomViewOnActionBar(UI activity, List<SessionCustomization.OptionsButton> buttons) {
        // With no buttons nothing is inflated and the toolbar stays unchanged.
        if (buttons == null || buttons.size() == 0) {
            return;
        }

        Toolbar toolBar = getToolBar();
        if (null == toolBar) return;
        LinearLayout customViewContainer = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.nim_action_bar_custom_view, null);

        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        // Each button becomes an ImageView with 10dp side padding, laid out in order inside one
        // horizontal container.
        for (final SessionCustomization.OptionsButton button : buttons) {
            ImageView imageView = new ImageView(activity);

            imageView.setImageResource(button.iconId);
            imageView.setBackgroundResource(R.drawable.nim_nim_action_bar_button_selector);
            imageView.setPadding(ScreenUtil.dip2px(10), 0, ScreenUtil.dip2px(10), 0);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // sessionId is read when the button is tapped, not when it is created.
                    button.onClick(BaseMessageActivity.this, v, sessionId);
                }
            });
            customViewContainer.addView(imageView, buttonLayoutParams);
        }

        // The container is pinned to the right edge and centred vertically in the toolbar.
        Toolbar.LayoutParams containerParams = new Toolbar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        toolBar.addView(customViewContainer, containerParams);
    }


    /**
     * Checked before touching dialogs from asynchronous callbacks, since a finishing or destroyed
     * activity cannot show or dismiss them.
     */
    protected boolean isValid() {
        return !isFinishing() && !isDestroyed();
    }

    /**
     * ***************************************** 广播消息 **************************************
     */

    public static class BroadcastObserver implements Observer<BroadcastMessage> {

        /**
         * Holds the activity weakly, so the observer registered with the SDK does not keep it
         * reachable; onEvent returns once it has been collected.
         */
        private WeakReference<BaseMessageActivity> mReference;

        public BroadcastObserver(BaseMessageActivity baseMessageActivity) {
            mReference = new WeakReference<>(baseMessageActivity);
        }

        @Override
        public void onEvent(BroadcastMessage message) {
            if (message == null) return;
            String content = message.getContent();
            Logger.i("全局广播:" + content);
            if (TextUtils.isEmpty(content)) {
                return;
            }

            BaseMessageActivity baseMessageActivity = mReference.get();
            if (baseMessageActivity == null) return;
            if (baseMessageActivity.isValid()) {
                JSONObject job;
                // The outer content is a JSON envelope; unparseable text is dropped silently.
                try {
                    job = JSON.parseObject(content);
                } catch (Exception e) {
                    job = null;
                }
                if (job == null) {
                    return;
                }
                // Only a non-empty "body" string is passed on; for content {"body":"..."} the
                // inner string is handed over unchanged for the second parse.
                if (job.containsKey("body")) {
                    String bodyStr = job.getString("body");
                    if (TextUtils.isEmpty(bodyStr)) return;
                    baseMessageActivity.onReceivedNimBroadcastMessage(bodyStr);
                }
            }
        }
    }

    /**
     * 收到广播消息
     *
     * @param content 消息内容
     */
    protected void onReceivedNimBroadcastMessage(String content) {
        BaseProtocol protocol;
        try {
            // The body is parsed again as a BaseProtocol; its first field selects the message
            // family, and only the gift header is handled.
            protocol = JSON.parseObject(content, BaseProtocol.class);
        } catch (Exception e) {
            protocol = null;
        }
        if (protocol == null) return;
        if (protocol.getFirst() != CustomAttachment.CUSTOM_MSG_HEADER_TYPE_GIFT) {
            return;
        }
        if (!isResume) {
            return;
        }
        if (giftList == null) {
            giftList = new LinkedList<>();
        }
        // Broadcasts are ignored while the gender-selection or add-user-info screen is on top.
        if (ActivityUtil.isActivityTop(getApplicationContext(), SelectGenderActivity.class.getName()))
            return;
        if (ActivityUtil.isActivityTop(getApplicationContext(), AddUserInfoActivity.class.getName()))
            return;
        int second = protocol.getSecond();
        // The data field is turned back into a JSON string and parsed into the gift bean.
        AllServiceGiftProtocol.DataBean dataBean = JSON.parseObject(String.valueOf(protocol.getData()), AllServiceGiftProtocol.DataBean.class);

        // A notice without a gift URL is discarded before it reaches the queue.
        if (dataBean == null || dataBean.getGiftUrl() == null) {
            return;
        }
        // addLast inserts at the tail, so the head stays the notice currently shown.
        giftList.addLast(dataBean);
        // Only the all-service-gift subtype starts a dialog here. If one is already showing, the
        // new notice waits in the queue for that dialog's dismiss listener. Notices with other
        // subtypes are queued but start no dialog here.
        if (second == CustomAttachment.CUSTOM_MSG_ALL_SERVICE_GIFT) {
            if (giftDialog != null && giftDialog.isShowing()) {
                AllServiceGiftProtocol.DataBean next = giftList.peekFirst();
                if (next != null) return;
                if (isValid()) giftDialog.dismiss();
            } else {
                showGiftDialog();
            }
        }
    }

    /**
     * Example: with queue [A, B], A is shown; dismissing it leaves [B] and shows B; dismissing B
     * empties the queue and stops.
     */
    private void showGiftDialog() {
        if (giftList.size() == 0) return;
        giftDialog = generateAllServiceGiftDialog(BaseMessageActivity.this, giftList.peekFirst());
        giftDialog.setOnDismissListener(dialog -> {
            giftList.pollFirst();
            AllServiceGiftProtocol.DataBean next = giftList.peekFirst();
            if (next != null) {
                if (isValid()) showGiftDialog();
                else giftList.clear();
            }
        });
        giftDialog.show();
    }

    /**
     * getLevelNum must be a decimal integer string, since Integer.parseInt throws otherwise. Level
     * 3 gets the level-three dialog; level 2 and every other level get the level-one dialog with
     * the parsed level passed in.
     */
    private AllServiceGiftDialog generateAllServiceGiftDialog(Context context, AllServiceGiftProtocol.DataBean message) {
        AllServiceGiftDialog dialog;
        Integer noble = ParseUtils.toInteger(message.getLevelNum());
        switch (Integer.parseInt(message.getLevelNum())) {
            case AllServiceGiftDialog.ALL_SERVICE_GIFT_LEVEL_2: //二级豪华礼物
                dialog = new AllServiceGiftLevelOneDialog(context, message, noble);
                break;
            case AllServiceGiftDialog.ALL_SERVICE_GIFT_LEVEL_3: //三级豪华礼物
                dialog = new AllServiceGiftLevelThreeDialog(context, message);
                break;
            default:
                dialog = new AllServiceGiftLevelOneDialog(context, message, noble);
                break;
        }
        return dialog;
    }
}
