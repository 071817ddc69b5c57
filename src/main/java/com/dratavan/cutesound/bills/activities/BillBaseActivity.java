/*
 * Base screen for bill lists that are filtered by one chosen day and loaded in pages. init binds
 * the views, builds the date picker and the sticky day headers over billItems, then attaches the
 * listeners. Subclasses create the adapter and implement loadData. The fields page, selectedTime
 * and billItems are shared with subclasses. Every reload path (pull-to-refresh, go-today, picking
 * a date, retry) sets page back to 1 before calling loadData. showLoadError uses page to choose
 * between the full error view and a failed load-more footer.
 */
package com.dratavan.cutesound.bills.activities;

import android.animation.ObjectAnimator;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseBindingActivity;
import com.dratavan.cutesound.bills.adapter.BillBaseAdapter;
import com.dratavan.cutesound.ui.widget.itemdecotion.PowerGroupListener;
import com.dratavan.cutesound.ui.widget.itemdecotion.PowerfulStickyDecoration;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.dratavan.xchat_android_library.utils.DateUtil;
import com.dratavan.xchat_android_library.utils.ParseUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 相关bills账单activity
 */

public abstract class BillBaseActivity<T extends ViewDataBinding> extends BaseBindingActivity<T>
        implements View.OnClickListener, OnDateSetListener {
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefresh;
    public TextView timeText;
    /**
     * Slid out of view while the list scrolls down and back in when it scrolls up; goTodayHidden
     * stops the same animation restarting on every scroll event.
     */
    private ImageView goTodayButton;
    // 判断今天的图标是否隐藏
    private boolean goTodayHidden;

    /**
     * Assigned by subclasses in their setupListAndDatePicker override; showLoadError calls it on
     * later pages, so it must exist before any load-more can fail.
     */
    protected BillBaseAdapter adapter;
    /**
     * One-based page index; 1 means the response replaces the list. Load-more increments it before
     * loading, and subclasses decrement it again when that load fails.
     */
    protected int page = 1;
    /**
     * Set in init before setupListAndDatePicker runs, because the picker callback and the
     * subclasses' layout managers and intents read it there.
     */
    protected BillBaseActivity activity;

    // 当前时间戳
    protected long selectedTime = System.currentTimeMillis();

    protected TimePickerDialog.Builder datePicker;

    /**
     * Backs the adapter and the sticky headers; the header listener reads positions straight from
     * this list.
     */
    protected List<BillItemEntity> billItems = new ArrayList<>();

    @Override
    protected void init() {
        // Order matters: activity is the picker callback, and bindViews must fill timeText and
        // recyclerView before setup formats the date and adds the decoration.
        activity = this;

        bindViews();

        setupListAndDatePicker();

        bindListeners();
    }

    protected void bindViews() {
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        goTodayButton = (ImageView) findView(R.id.iv_go_today);
        timeText = findViewById(R.id.tv_time);
    }

    protected void setupListAndDatePicker() {
        // 时间显示
        showDate(System.currentTimeMillis());

        // Picks year, month and day only; the chosen time comes back through onDateSet on this
        // activity.
        datePicker = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .a("日期选择")
                .a(getResources().getColor(R.color.line_background))
                .b(getResources().getColor(R.color.timetimepicker_default_text_color))
                .c(getResources().getColor(R.color.black))
                .setCallBack(activity);

        // Rows whose time strings are equal share one sticky header; positions outside billItems
        // give null, so no header is drawn for them.
        PowerfulStickyDecoration powerfulStickyDecoration = PowerfulStickyDecoration.
                Builder.init(new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                //获取组名，用于判断是否是同一组
                if (billItems.size() > position && position >= 0) {
                    return billItems.get(position).time;
                }
                return null;
            }

            @Override
            public View getGroupView(int position) {
                //获取自定定义的组View
                if (billItems.size() > position && position >= 0) {
                    View view = getLayoutInflater().inflate(R.layout.item_group, null, false);
                    TextView textView = view.findViewById(R.id.tv);
                    // The time string is parsed as a millisecond value and shown as yyyy-MM-dd in
                    // the header.
                    textView.setText(DateUtil.format(ParseUtils.parseLong(billItems.get(position).time),
                            "yyyy-MM-dd"));
                    return view;
                } else {
                    return null;
                }
            }
        }).setGroupHeight(UIUtil.dip2px(this, 50)).isAlignLeft(true)
                .setGroupBackground(getResources().getColor(R.color.colorPrimaryDark)).build();
        recyclerView.addItemDecoration(powerfulStickyDecoration);
    }

    protected void showDate(long time) {
        // Uses the device's default time zone, so the same millis can show a different day on
        // another device.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        timeText.setText(format.format(new Date(time)));
    }

    protected void bindListeners() {
        findView(R.id.iv_date).setOnClickListener(this);
        findView(R.id.iv_go_today).setOnClickListener(this);
        goTodayButton.setOnClickListener(this);
        // A pull refresh always reloads the first page for the current selectedTime.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }
        });

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the content scrolled down, so the button moves 400 px down
                // over 200 ms; a negative dy brings it back to 0.
                if (dy > 0 && !goTodayHidden) {
                    goTodayHidden = true;
                    ObjectAnimator.ofFloat(goTodayButton, "translationY", 0, 400).setDuration(200).start();
                } else if (dy < 0 && goTodayHidden) {
                    goTodayHidden = false;
                    ObjectAnimator.ofFloat(goTodayButton, "translationY", 400, 0).setDuration(200).start();
                }
            }
        });
    }

    @Override
    public void showNetworkErr() {
        // Stops the pull-refresh spinner so it does not keep spinning behind the error view.
        swipeRefresh.setRefreshing(false);
        super.showNetworkErr();
    }

    protected abstract void loadData();

    public void showLoadError(String error) {
        // Only a first-page failure replaces the screen; later pages just mark the load-more
        // footer as failed so the user can retry by scrolling.
        if (page == 1) {
            showNetworkErr();
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_date:
                datePicker.build().show(getSupportFragmentManager(), "year_month_day");
                break;
            case R.id.iv_go_today:
                // Resets to today, reloads page 1 and scrolls to the top, so the new first page is
                // what the user sees.
                page = 1;
                selectedTime = System.currentTimeMillis();
                showDate(selectedTime);
                showLoading();
                loadData();
                recyclerView.smoothScrollToPosition(0);
                break;
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerDialog, long time) {
        // The picked day becomes the query day and the list restarts at page 1 with the loading
        // view.
        selectedTime = time;
        showDate(time);
        page = 1;
        showLoading();
        loadData();
    }

    @Override
    public View.OnClickListener getLoadListener() {
        // Retry action for the error view; it reloads page 1 for the current selectedTime.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                showLoading();
                loadData();
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the picker's callback so the builder no longer points at this destroyed activity.
        if (null != datePicker) {
            datePicker.setCallBack((OnDateSetListener) null);
            datePicker = null;
        }
    }
}
