package com.dratavan.cutesound.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.netease.nim.uikit.common.ui.drop.DropFake;
import com.netease.nim.uikit.common.ui.drop.DropManager;
import com.dratavan.cutesound.R;

/**
 * A tab with an unread-count badge that can be dragged through DropManager.
 */
public class MainRedPointTab extends RelativeLayout {
    private MainTab mMainTab;
    private DropFake mTvNum;

    public MainRedPointTab(@NonNull Context context) {
        this(context,null);
    }

    public MainRedPointTab(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MainRedPointTab(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context,R.layout.maint_tab_red_poin_layout,this);
        setGravity(Gravity.CENTER);
        mMainTab = findViewById(R.id.main_tab_msg);
        mTvNum = findViewById(R.id.msg_number);
    }

    public void select(boolean isSelect) {
        mMainTab.select(isSelect);
    }

    @SuppressLint("SetTextI18n")
    public void setNumber(int number) {
        // Zero or negative counts hide the badge, but its text is still set.
        mTvNum.setVisibility(number <= 0 ? GONE : VISIBLE);
        // Counts above 99 show as "99", so getNumber can return no more than 99.
        if (number > 99) {
            mTvNum.setText("99");
        } else {
            mTvNum.setText(String.valueOf(number));
        }

        // Each call replaces the listener. Touches on the badge drive DropManager's drag with the
        // badge text.
        mTvNum.setTouchListener(new DropFake.ITouchListener() {
            @Override
            public void onDown() {
                DropManager.getInstance().setCurrentId("0");
                DropManager.getInstance().down(mTvNum, mTvNum.getText());
            }

            @Override
            public void onMove(float xx, float yy) {
                DropManager.getInstance().move(xx, yy);
            }

            @Override
            public void onUp() {
                DropManager.getInstance().up();
            }
        });
    }

    public int getNumber() {
        // Integer.parseInt throws NumberFormatException if the badge text is not a plain integer.
        return Integer.parseInt(mTvNum.getText());
    }
}
