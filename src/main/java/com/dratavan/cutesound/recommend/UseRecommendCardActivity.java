/*
 * Lets the user spend a recommend card on one whole-hour slot. onCreate reads the card from the
 * extra that start puts in the intent. initViews then shows the card's validity and remaining
 * uses, preselects the next full hour, queries how many slots are left for it and prepares a
 * date-time picker. a takes a picked time, rounds selectedTime down to its hour and queries the
 * stock again. Tapping commit applies the card for selectedTime and returns RESULT_OK to the
 * caller.
 */
package com.dratavan.cutesound.recommend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jzxiang.pickerview.a_2;
import com.jzxiang.pickerview.c.a;
import com.jzxiang.pickerview.data.Type;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.utils.UserSessionUtils;
import com.dratavan.xchat_android_core.recommend.RecommendCard;
import com.dratavan.xchat_android_core.recommend.RecommendModel;
import com.dratavan.xchat_android_core.utils.CurrentTimeUtils;
import com.dratavan.xchat_android_library.utils.DateUtil;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import java.text.SimpleDateFormat;

public class UseRecommendCardActivity extends BaseActivity implements a {

    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_recommend_day)
    TextView tvRecommendDay;
    @BindView(R.id.tv_recommend_time)
    TextView tvRecommendTime;
    @BindView(R.id.tv_recommend_count)
    TextView tvRecommendCount;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    private final long hourMillis = 1000 * 60 * 60;
    private final long dayMillis = 1000 * 60 * 60 * 24;
    private RecommendCard recommendCard;
    /**
     * Slot start sent to getStockRecommend and applyRecommend; initViews and a keep it on a whole
     * hour.
     */
    private long selectedTime;
    private a_2.a datePicker;

    public static void start(Activity activity, RecommendCard recommendCard) {
        Intent intent = new Intent(activity, UseRecommendCardActivity.class);
        intent.putExtra("recommend_card", recommendCard);
        // The result comes back to the calling activity under this request code; the card travels
        // as a Serializable extra, which onCreate reads back.
        activity.startActivityForResult(intent, 8888);
    }

    public UseRecommendCardActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_recommend_card);
        ButterKnife.bind(this);
        // Must come before initViews, which dereferences recommendCard; the activity expects to be
        // launched through start so that the extra is present.
        recommendCard = (RecommendCard) getIntent().getSerializableExtra("recommend_card");
        initViews();
    }

    @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
    private void initViews() {
        initTitleBar("使用推荐位");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        tvRecommendCount.setText(dateFormat.format(recommendCard.getValidStartTime()) + "-" +
                dateFormat.format(recommendCard.getValidEndTime()) + "剩余" + recommendCard.getCount() + "次推荐机会");
        tvId.setText("我的房间ID:" + UserSessionUtils.getCacheLoginUser().getErbanNo());
        selectedTime = CurrentTimeUtils.getCurrentTime();
        // start of the next full hour
        selectedTime = selectedTime - selectedTime % hourMillis + hourMillis;
        fetchRemainingCount();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        tvRecommendDay.setText(simpleDateFormat.format(selectedTime));
        datePicker = new a_2.a()
                .a(Type.ALL)
                .a("日期选择")
                .a(selectedTime)
                .b((selectedTime + dayMillis) + ((23 - DateUtil.getHour(selectedTime)) * hourMillis))
                .a(false)
                .c(selectedTime)
                .a(getResources().getColor(R.color.appColor))
                .b(getResources().getColor(R.color.appColor))
                .c(getResources().getColor(R.color.black))
                .a(this);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void a(a_2 timePickerDialog, long millSeconds) {
        // Rounds down, e.g. 14:37 becomes 14:00; the label below formats the unrounded value,
        // while the stock query and commit use the rounded one.
        selectedTime = millSeconds - millSeconds % hourMillis;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        tvRecommendDay.setText(dateFormat.format(millSeconds));
        fetchRemainingCount();
    }

    @SuppressLint("CheckResult")
    private void fetchRemainingCount() {
        RecommendModel.get()
                .getStockRecommend(selectedTime)
                .compose(bindToLifecycle())
                .subscribe(count -> tvHint.setText("温馨提示：此时间段还剩余" + count + "个推荐位"));
    }

    @OnClick({R.id.tv_recommend_day, R.id.stv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_recommend_day:
                a_2 dialog = datePicker.c(selectedTime).a();
                // showNow commits the fragment synchronously, so getDialog is available on the
                // next line to hide the minute column, leaving only whole-hour choices.
                dialog.showNow(getSupportFragmentManager(), "dayDialog");
                dialog.getDialog().findViewById(R.id.minute).setVisibility(View.GONE);
                break;
            case R.id.stv_commit:
                RecommendModel.get()
                        .applyRecommend(recommendCard.getValidStartTime(), recommendCard.getValidEndTime(), selectedTime)
                        .compose(bindToLifecycle())
                        .doOnError(e -> ToastUtils.show(e.getMessage()))
                        .subscribe(result -> {
                            ToastUtils.show("使用推荐卡成功!");
                            setResult(RESULT_OK);
                            finish();
                        });
        }
    }
}
