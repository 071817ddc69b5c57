package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dratavan.cutesound.R;

/**
 * The bottom tab bar. Positions passed to select() and the listener are 0 message, 1 home, 2
 * ivFcTab, 3 attention, 4 me and 5 find ta. They do not follow the layout order.
 */
public class MainTabLayout extends LinearLayout implements View.OnClickListener {
    private int mLastPosition = -1;
    private MainTab mHomeTab;
    private MainTab mAttentionTab;
    private MainRedPointTab mMsgTab;
    private MainTab mMeTab;
    private OnTabClickListener mOnTabClickListener;
    private ImageView ivFcTab;

    //find ta
    private MainTab mFindTaTab;

    public MainTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public MainTabLayout(Context context) {
        this(context, null);
    }

    public MainTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(LinearLayout.HORIZONTAL);
        inflate(context, R.layout.main_tab_layout, this);
        mHomeTab = findViewById(R.id.main_home_tab);
        mAttentionTab = findViewById(R.id.main_attention_tab);
        mMsgTab = findViewById(R.id.main_msg_tab);
        mMeTab = findViewById(R.id.main_me_tab);
        mFindTaTab = findViewById(R.id.main_find_ta);

        ivFcTab = findViewById(R.id.iv_fc_tab);
        mHomeTab.setOnClickListener(this);
        mAttentionTab.setOnClickListener(this);
        mMsgTab.setOnClickListener(this);
        mMeTab.setOnClickListener(this);
        ivFcTab.setOnClickListener(this);
        mFindTaTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_home_tab:
                select(1);
                break;
            case R.id.main_msg_tab:
                select(0);
                break;
            case R.id.iv_fc_tab:
                select(2);
                break;
            case R.id.main_attention_tab:
                select(3);
                break;
            case R.id.main_me_tab:
                select(4);
                break;
            case R.id.main_find_ta:
                select(5);
                break;
            default:
                break;
        }
    }

    public void setMsgNum(int number) {
        mMsgTab.setNumber(number);
    }

    public int getMsgNum() {
        return mMsgTab.getNumber();
    }

    public void select(int i) {
        // The listener is notified before the repeat check, so tapping the current tab still
        // reaches it.
        if (mOnTabClickListener != null) {
            mOnTabClickListener.onTabClick(i);
        }
        // mLastPosition starts at -1, so the first select always updates every tab.
        if (mLastPosition == i) {
            return;
        }
        mHomeTab.select(i == 1);
        mMsgTab.select(i == 0);
        // ivFcTab is a plain ImageView, so it shows selection through its selected state rather
        // than MainTab.select.
        ivFcTab.setSelected(i == 2);
        mAttentionTab.select(i == 3);
        mMeTab.select(i == 4);
        mFindTaTab.select(i == 5);
        mLastPosition = i;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.mOnTabClickListener = onTabClickListener;
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    public interface OnTabClickListener {
        void onTabClick(int pos);
    }
}
