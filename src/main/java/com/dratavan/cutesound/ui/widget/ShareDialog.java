/*
 * Builds the share sheet's rows from the current settings each time show() runs. Rows appear in
 * order: an in-app friend row when type is 0, then four ShareSDK platforms, then report and delete
 * rows when enabled, then cancel. The setters therefore only take effect if called before show().
 * Every row closes the sheet first, then runs its action if there is both an action and a
 * listener.
 */
package com.dratavan.cutesound.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Bottom share sheet: WeChat, Moments, QQ and QZone, plus sharing to a friend in the app for the
 * default type 0 (type 1 is a room, 4 a web page: outside platforms only), and report and delete
 * entries when asked for. Every choice closes the sheet and goes to the listener.
 */
public class ShareDialog extends Dialog {

    /**
     * Parallel arrays: PLATFORM_TITLES[i] labels PLATFORMS[i], so both must keep the same order
     * and length.
     */
    private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME};
    private static final String[] PLATFORM_TITLES = {"微信", "朋友圈", "QQ", "QQ空间"};

    private OnShareDialogItemClick listener;
    private int type;
    private boolean showReportItem;
    private boolean showDeleteItem;

    public ShareDialog(Context context) {
        super(context);
        // Window features must be requested before content is set, which is why this is done in
        // the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setOnShareDialogItemClick(OnShareDialogItemClick listener) {
        this.listener = listener;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setShowReportItem(boolean showReportItem) {
        this.showReportItem = showReportItem;
    }

    public void setShowDeleteItem(boolean showDeleteItem) {
        this.showDeleteItem = showDeleteItem;
    }

    @Override
    public void show() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Only type 0 gets the friend row. Any other value, such as 1 or 4, goes straight to the
        // platform rows.
        if (type == 0) {
            addItem(root, "好友", () -> listener.onInAppSharingItemClick());
        }
        for (int i = 0; i < PLATFORMS.length; i++) {
            // The platform is looked up while the rows are built and is captured by that row's
            // click action.
            Platform platform = ShareSDK.getPlatform(PLATFORMS[i]);
            addItem(root, PLATFORM_TITLES[i], () -> listener.onSharePlatformClick(platform));
        }
        if (showReportItem) {
            addItem(root, "举报", () -> listener.onReportItemClick());
        }
        if (showDeleteItem) {
            addItem(root, "删除", () -> listener.onDeleteItemClick());
        }
        addItem(root, "取消", null);
        // Replaces any earlier content with a freshly built root, so a repeated show() reflects
        // the current settings.
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // Pins the sheet to the bottom edge at full width and only as tall as its rows.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        super.show();
    }

    private void addItem(LinearLayout root, String title, Runnable action) {
        TextView item = new TextView(getContext());
        item.setText(title);
        item.setTextSize(16);
        item.setTextColor(0xFF333333);
        item.setGravity(Gravity.CENTER);
        int padding = ScreenUtil.dip2px(14);
        item.setPadding(0, padding, 0, padding);
        item.setOnClickListener(v -> {
            dismiss();
            // The sheet is dismissed even when there is no listener; the cancel row passes a null
            // action and so only closes.
            if (action != null && listener != null) action.run();
        });
        root.addView(item);
    }

    public interface OnShareDialogItemClick {
        void onSharePlatformClick(Platform platform);

        /**
         * Optional callbacks do nothing by default, so a listener only has to handle platform
         * clicks.
         */
        default void onInAppSharingItemClick() {
        }

        default void onReportItemClick() {
        }

        default void onDeleteItemClick() {
        }
    }
}
