/*
 * The library draws its own wheel views from a layout and lets the button text be set, but this
 * stub builds the dialog in code from platform NumberPicker wheels with fixed 取消 and 确定 labels;
 * its Builder also has no setters for the bounds, start time or wrapping, so those stay at their
 * defaults.
 */
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

/**
 * Stands in for the pickerview library's TimePickerDialog: a bottom dialog of number wheels
 * (year, month, day, hour, minute as the type asks) that hands the picked time, kept within
 * the minimum and maximum, to its listener when "确定" is tapped.
 */
public class TimePickerDialog extends DialogFragment {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    Type type = Type.ALL;
    String title = "";
    long min;
    long max = Long.MAX_VALUE;
    long current;
    boolean cyclic = true;
    int themeColor = 0xFFEEEEEE;
    int normalColor = 0xFF999999;
    int selectedColor = 0xFF000000;
    OnDateSetListener callBack;

    private final Calendar calendar = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];

    void copy(TimePickerDialog from) {
        type = from.type;
        title = from.title;
        min = from.min;
        max = from.max;
        current = from.current;
        cyclic = from.cyclic;
        themeColor = from.themeColor;
        normalColor = from.normalColor;
        selectedColor = from.selectedColor;
    }

    void picked(long millis) {
        if (callBack != null) {
            callBack.onDateSet(this, millis);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        calendar.setTimeInMillis(clamp(current == 0 ? System.currentTimeMillis() : current));
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(themeColor);
        TextView cancel = label(context, "取消", normalColor, 0);
        TextView titleView = label(context, title, selectedColor, 1);
        TextView sure = label(context, "确定", selectedColor, 0);
        bar.addView(cancel);
        bar.addView(titleView);
        bar.addView(sure);
        LinearLayout row = new LinearLayout(context);
        int columns = type == Type.ALL ? 5 : type == Type.YEAR_MONTH_DAY ? 3 : 2;
        Calendar bound = Calendar.getInstance();
        bound.setTimeInMillis(min);
        int minYear = bound.get(Calendar.YEAR);
        bound.setTimeInMillis(max == Long.MAX_VALUE ? System.currentTimeMillis() : max);
        int maxYear = bound.get(Calendar.YEAR) + (max == Long.MAX_VALUE ? 10 : 0);
        int[][] ranges = {{minYear, maxYear}, {1, 12}, {1, 31}, {0, 23}, {0, 59}};
        for (int i = 0; i < columns; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setMinValue(ranges[i][0]);
            wheel.setMaxValue(ranges[i][1]);
            wheel.setWrapSelectorWheel(cyclic);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheel.setOnValueChangedListener((picker, oldValue, newValue) -> read());
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, -2, 1));
        }
        int minuteId = getResources().getIdentifier("minute", "id", context.getPackageName());
        if (columns == 5 && minuteId != 0) {
            wheels[4].setId(minuteId);
        }
        showTime();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.addView(bar, -1, -2);
        root.addView(row, -1, -2);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        cancel.setOnClickListener(v -> dismiss());
        sure.setOnClickListener(v -> {
            read();
            picked(calendar.getTimeInMillis());
            dismiss();
        });
        return dialog;
    }

    private TextView label(Context context, String text, int color, float weight) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(30, 30, 30, 30);
        view.setLayoutParams(new LinearLayout.LayoutParams(weight == 0 ? -2 : 0, -2, weight));
        return view;
    }

    /** Takes the wheels' values into the calendar, keeps the day within its month and the time within the bounds. */
    private void read() {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int day = 1;
        for (int i = 0; i < FIELDS.length && wheels[i] != null; i++) {
            int value = wheels[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0);
            if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
                day = value;
            } else {
                calendar.set(FIELDS[i], value);
            }
        }
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.setTimeInMillis(clamp(calendar.getTimeInMillis()));
        showTime();
    }

    private void showTime() {
        if (wheels[2] != null) {
            wheels[2].setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        for (int i = 0; i < FIELDS.length && wheels[i] != null; i++) {
            wheels[i].setValue(calendar.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
        }
    }

    private long clamp(long millis) {
        return Math.max(min, Math.min(max, millis));
    }

    /** Builds a dialog from the settings given so far; each build gives a new dialog. */
    public static class Builder {
        private final TimePickerDialog settings = new TimePickerDialog();

        public Builder setType(Type type) {
            settings.type = type;
            return this;
        }

        public Builder a(String title) {
            settings.title = title;
            return this;
        }

        public Builder a(int themeColor) {
            settings.themeColor = themeColor;
            return this;
        }

        public Builder b(int normalColor) {
            settings.normalColor = normalColor;
            return this;
        }

        public Builder c(int selectedColor) {
            settings.selectedColor = selectedColor;
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            settings.callBack = listener;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.copy(settings);
            dialog.callBack = settings.callBack;
            return dialog;
        }
    }
}
