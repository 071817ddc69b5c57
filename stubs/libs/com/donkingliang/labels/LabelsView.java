package com.donkingliang.labels;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;

/**
 * Stands in for the LabelsView library's LabelsView: shows each label as a tappable text in
 * wrapping rows, reports taps to its listener and marks the labels it is told are selected.
 */
public class LabelsView extends FlexboxLayout {

    private a listener;

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabels(ArrayList<String> labels) {
        removeAllViews();
        int gap = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < labels.size(); i++) {
            final int position = i;
            final String text = labels.get(i);
            TextView label = new TextView(getContext());
            label.setText(text);
            label.setPadding(gap * 2, gap / 2, gap * 2, gap / 2);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(gap * 2);
            background.setStroke(1, 0xFFFF4362);
            label.setBackground(background);
            label.setOnClickListener(v -> {
                if (listener != null) {
                    listener.a(v, text, position);
                }
            });
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, gap, gap);
            addView(label, lp);
        }
        setSelects();
    }

    /** Marks the labels at these positions selected and all others not. */
    public void setSelects(int... positions) {
        for (int i = 0; i < getChildCount(); i++) {
            boolean on = false;
            for (int p : positions) {
                on |= p == i;
            }
            TextView label = (TextView) getChildAt(i);
            label.setSelected(on);
            label.setTextColor(on ? 0xFFFFFFFF : 0xFFFF4362);
            ((GradientDrawable) label.getBackground()).setColor(on ? 0xFFFF4362 : 0x00000000);
        }
    }

    public void setOnLabelClickListener(a listener) {
        this.listener = listener;
    }

    /** Label tap listener (scrambled name of OnLabelClickListener). */
    public interface a {
        void a(android.view.View label, String labelText, int position);
    }
}
