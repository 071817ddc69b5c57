/*
 * Builds its whole layout in code: a row of three tabs over a list 400 dp tall. showDialog loads
 * the day ranking and shows the dialog; a tab tap calls load with that tab's index, which
 * recolours the tabs and requests the ranking for the matching period. Answers for a tab that is
 * no longer selected are dropped, so only the latest choice fills the list. Tapping a row posts a
 * ShowUserInfoDialog event with the user's uid and closes the dialog.
 */
package com.dratavan.cutesound.avroom.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.avroom.adapter.RoomConsumeListAdapter;
import com.dratavan.xchat_android_core.room.bean.ShowUserInfoDialog;
import com.dratavan.xchat_android_core.room.model.RoomContributeListModel;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.bus.RxBus;
import com.dratavan.xchat_android_library.utils.ToastUtils;

/**
 * The current room's contribution ranking by day, week or total. Tapping a user opens the user
 * card and closes the dialog.
 */
public class RoomRankDialog extends Dialog {

    /**
     * Index i of PERIODS, TITLES and tabs describes the same tab; the period string is the value
     * sent with the request.
     */
    private static final String[] PERIODS = {"day", "week", "total"};
    private static final String[] TITLES = {"日榜", "周榜", "总榜"};

    private final TextView[] tabs = new TextView[PERIODS.length];
    private final RoomConsumeListAdapter adapter;
    /**
     * Index of the last tab asked for; a response is shown only while it still matches.
     */
    private int selectedIndex;

    public RoomRankDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout tabRow = new LinearLayout(context);
        int padding = ScreenUtil.dip2px(12);
        for (int i = 0; i < PERIODS.length; i++) {
            final int index = i;
            tabs[i] = new TextView(context);
            tabs[i].setText(TITLES[i]);
            tabs[i].setGravity(Gravity.CENTER);
            tabs[i].setPadding(0, padding, 0, padding);
            // Uses the final copy index, because the lambda cannot capture the changing loop
            // variable.
            tabs[i].setOnClickListener(v -> load(index));
            // Width 0 with weight 1 splits the row into three equal columns.
            tabRow.addView(tabs[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(tabRow);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RoomConsumeListAdapter(context);
        adapter.setOnItemClickListener((a, view, position) -> {
            // The uid is passed on as a string.
            RxBus.getInstance().post(new ShowUserInfoDialog(String.valueOf(adapter.getItem(position).getUid()), -2));
            dismiss();
        });
        recyclerView.setAdapter(adapter);
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(400)));
        setContentView(root);
    }

    public void showDialog() {
        // Always opens on the day ranking, whichever tab was chosen the last time.
        load(0);
        show();
    }

    @SuppressLint("CheckResult")
    private void load(int index) {
        // Set before the request starts, so any request still in flight sees the change when it
        // answers.
        selectedIndex = index;
        for (int i = 0; i < tabs.length; i++) {
            // The chosen tab is drawn in red, the others in grey.
            tabs[i].setTextColor(i == index ? 0xFFFF4362 : 0xFF999999);
        }
        RoomContributeListModel.get().getSingleRoomRanking(1, PERIODS[index])
                .compose(RxHelper.handleBeanData())
                .subscribe((result, throwable) -> {
                    // Example: tapping week and then total sets selectedIndex to 1 and then 2; if
                    // the week answer arrives last, 1 != 2 and it is ignored, so the list keeps
                    // the total ranking. Errors from an old tab are ignored the same way.
                    if (index != selectedIndex) {
                        return;
                    }
                    if (throwable != null) {
                        // An error only shows a toast; the list keeps its previous rows.
                        ToastUtils.show(throwable.getMessage());
                    } else {
                        adapter.setNewData(result.getRankings());
                    }
                });
    }
}
