/*
 * Withdrawal bills screen that shows two tabbed pages from BillPagerAdapter, with a date picker
 * and a "today" button. The tab indicator and the pager are kept in step both ways: a tab click
 * moves the pager, and a page change updates selectedTab. Choosing a date or tapping today stores
 * the time in selectedTime and in timeByTab for the current tab. It then posts a BillTimeRecord
 * with that time and tab on the default EventBus. init binds the views first, because initView and
 * setListeners both use them.
 */
package com.dratavan.cutesound.bills.activities;

import android.support.v4.view.ViewPager;
import android.util.SparseLongArray;
import android.view.View;
import android.widget.ImageView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseBindingActivity;
import com.dratavan.cutesound.bills.adapter.BillPagerAdapter;
import com.dratavan.cutesound.bills.model.BillTimeRecord;
import com.dratavan.cutesound.databinding.ActivityDateSelectBinding;
import com.dratavan.cutesound.home.adapter.HomeTabNavigatorAdapter;
import com.dratavan.cutesound.ui.widget.magicindicator.MagicIndicator;
import com.dratavan.cutesound.ui.widget.magicindicator.ViewPagerHelper;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.dratavan.xchat_android_core.home.bean.TabInfo;
import com.dratavan.xchat_android_library.annotation.ContentLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 文件描述：提现账单页面
 *
 */
@ContentLayout(layout = R.layout.activity_withdraw_bills)
public class WithdrawBillsActivity extends BaseBindingActivity<ActivityDateSelectBinding>
        implements View.OnClickListener, OnDateSetListener, HomeTabNavigatorAdapter.OnTabClickListener {

    private MagicIndicator indicator;
    private ViewPager pager;
    private ImageView todaySelectView;
    private ImageView dateSelectorView;
    /**
     * The builder is kept and turned into a new dialog on each tap. Its callback points at this
     * activity until onDestroy clears it.
     */
    private TimePickerDialog.Builder datePicker;
    /**
     * Index of the visible page. It starts at 0, the same as the initial index given to the tab
     * adapter, and only onPageSelected changes it.
     */
    private int selectedTab;
    /**
     * Defaults to the moment the activity object is created, so both tabs start on the current
     * time.
     */
    private long selectedTime = System.currentTimeMillis();
    /**
     * Holds the chosen time for each tab, keyed by tab index. Entries 0 and 1 are seeded in
     * initView.
     */
    private SparseLongArray timeByTab = new SparseLongArray(2);

    @Override
    protected void init() {
        bindViews();
        initView();
        setListeners();
    }

    private void bindViews() {
        indicator = findViewById(R.id.magic_indicator2);
        pager = findViewById(R.id.vPager);
        todaySelectView = findViewById(R.id.iv_today_select);
        dateSelectorView = findViewById(R.id.tv_selector_date);
    }

    private void initView() {
        initTitleBar(getString(R.string.bill_withdraw));
        pager.setAdapter(new BillPagerAdapter(getSupportFragmentManager()));
        setupTabs();
        // Both tabs start with the same time before the user changes either one.
        timeByTab.put(0, selectedTime);
        timeByTab.put(1, selectedTime);
        refreshData();
        // The picker is set to year-month-day selection, and its results come back to onDateSet.
        datePicker = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .a("日期选择")
                .a(getResources()
                        .getColor(R.color.line_background))
                .b(getResources().getColor(R.color.timetimepicker_default_text_color))
                .c(getResources().getColor(R.color.black))
                .setCallBack(this);
    }

    private void setListeners() {
        dateSelectorView.setOnClickListener(this);
        todaySelectView.setOnClickListener(this);
    }

    private void setupTabs() {
        // One tab is created per string-array entry, and each TabInfo id equals its index. The
        // initial list capacity of 2 does not limit how many tabs there can be.
        String[] tabTitles = getResources().getStringArray(R.array.bill_withdraw_titles);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        List<TabInfo> titles = new ArrayList<>(2);
        for (int i = 0; i < tabTitles.length; i++) {
            titles.add(new TabInfo(i, tabTitles[i]));
        }

        HomeTabNavigatorAdapter adapter = new HomeTabNavigatorAdapter(this, titles, 0);
        // This activity receives tab clicks through onTabClick.
        adapter.setListener(this);
        commonNavigator.setAdapter(adapter);
        indicator.setNavigator(commonNavigator);
        // Binds the indicator to the pager so the indicator follows page scrolling.
        ViewPagerHelper.bind(indicator, pager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Later date picks and taps on today apply to this tab. selectedTime itself is not
                // reloaded from timeByTab when the tab changes.
                selectedTab = position;
                refreshData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_selector_date:
                // A new dialog is built from the same builder on every tap and shown under the
                // "year_month_day" tag.
                datePicker.build().show(getSupportFragmentManager(), "year_month_day");
                break;
            case R.id.iv_today_select:
                // Only the current tab's entry is reset. For example, on tab 1, timeByTab[1]
                // becomes now while tab 0 keeps its earlier date.
                selectedTime = System.currentTimeMillis();
                timeByTab.put(selectedTab, selectedTime);
                refreshData();
                // The event carries both the time and the tab index, so a receiver can tell which
                // tab the date belongs to.
                EventBus.getDefault().post(new BillTimeRecord(selectedTime, selectedTab));
                break;
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millSeconds) {
        // millSeconds is the date chosen in the dialog, in epoch milliseconds. It is stored for
        // the current tab and posted in the same way as the today button.
        selectedTime = millSeconds;
        timeByTab.put(selectedTab, selectedTime);
        refreshData();
        EventBus.getDefault().post(new BillTimeRecord(millSeconds, selectedTab));
    }

    private void refreshData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (datePicker != null) {
            // Clearing the callback drops the builder's reference to this activity.
            datePicker.setCallBack((OnDateSetListener) null);
            datePicker = null;
        }
    }

    @Override
    public void onTabClick(int tab) {
        // Moving the pager fires onPageSelected, which is where selectedTab is updated.
        pager.setCurrentItem(tab);
    }
}
