/*
 * Builds a 64 dp row in code: a red 80 dp remove button pinned to the end, covered by a white,
 * clickable content layer holding the avatar and name. Horizontal drags are taken from the
 * children and move only the content's translationX, between 0 and minus the button width. The
 * button stays in place and is uncovered as the content slides; on release the content snaps fully
 * open or closed.
 */
package com.dratavan.cutesound.ui.im.avtivity;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.R;

/**
 * 黑名单列表项：内容（rl_content：头像 iv_avatar、昵称 tv_name）左滑露出后面的移除按钮 tv_remove
 */
public class SwipeRecyclerViewItem extends FrameLayout {

    private final RelativeLayout content;
    /**
     * Maximum swipe distance, equal to the remove button's width.
     */
    private final int removeWidth = ScreenUtil.dip2px(80);
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Translation at touch-down, so a drag on a row that is already open continues from
     * -removeWidth instead of jumping back.
     */
    private float startTranslation;

    public SwipeRecyclerViewItem(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(64)));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TextView remove = new TextView(context);
        remove.setId(R.id.tv_remove);
        remove.setText("移除");
        remove.setTextColor(Color.WHITE);
        remove.setGravity(Gravity.CENTER);
        remove.setBackgroundColor(Color.RED);
        // Added first so it is drawn beneath the content layer.
        addView(remove, new LayoutParams(removeWidth, LayoutParams.MATCH_PARENT, Gravity.END));
        content = new RelativeLayout(context);
        content.setId(R.id.rl_content);
        content.setBackgroundColor(Color.WHITE);
        // Clickable so taps on the row land on the content layer rather than the button behind it.
        content.setClickable(true);
        int pad = ScreenUtil.dip2px(12);
        content.setPadding(pad, 0, pad, 0);
        ImageView avatar = new ImageView(context);
        avatar.setId(R.id.iv_avatar);
        RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(ScreenUtil.dip2px(40), ScreenUtil.dip2px(40));
        avatarParams.addRule(RelativeLayout.CENTER_VERTICAL);
        content.addView(avatar, avatarParams);
        TextView name = new TextView(context);
        name.setId(R.id.tv_name);
        name.setPadding(pad, 0, 0, 0);
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameParams.addRule(RelativeLayout.CENTER_VERTICAL);
        nameParams.addRule(RelativeLayout.RIGHT_OF, R.id.iv_avatar);
        content.addView(name, nameParams);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            // Down is recorded here because a clickable child may consume it, and onTouchEvent
            // would then never see it.
            startTranslation = content.getTranslationX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(ev.getX() - downX);
            // Takes over only once movement passes the touch slop and is more horizontal than
            // vertical. With slop 8, dx 12 and dy 5 intercept, while dx 12 and dy 20 leave the
            // gesture to the list.
            if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                // Stops the parent list from scrolling for the rest of this gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Clamped to [-removeWidth, 0]. With removeWidth 200 px, a start of 0 and the
                // finger 250 px left, the translation stops at -200; dragging right never goes
                // past 0.
                content.setTranslationX(Math.max(-removeWidth, Math.min(0, startTranslation + ev.getX() - downX)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 滑过一半就完全打开，否则收回
                content.animate().setDuration(70).translationX(content.getTranslationX() < -removeWidth / 2f ? -removeWidth : 0).start();
                return true;
        }
        // Consumes every other event, down included, so the move and up events of the gesture keep
        // arriving here.
        return true;
    }
}
