/*
 * Runs a box-opening screen: it loads the key price and key count, shows wallet gold, and opens
 * boxes once, 10 or 100 times through BoxModel, or toggles OpenBoxService for automatic opening.
 * Results from manual opens and from the service's RxBus posts take the same path: play the box
 * and crit frames, queue prizes into the prize cover, and refresh keys, gold and spent gold. Chat
 * room events drive the lucky-gift banner, the crit countdown and whole-server gift popups. The
 * static OpenBoxService flags and the wallet held by PayModel are shared with other code.
 * Observers and receivers are registered in onCreate and released in onDestroy.
 */
package com.dratavan.cutesound.avroom.goldbox;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.goldbox.widget.GoldBoxCountDownProgressBar;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.common.TabPagerAdapter;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.databinding.GoldBoxDialogBinding;
import com.dratavan.cutesound.service.OpenBoxService;
import com.dratavan.cutesound.ui.pay.activity.ChargeActivity;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.cutesound.utils.rx.ToastErrorConsumer;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.im.custom.bean.BoxCatActAttachment;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;
import com.dratavan.xchat_android_core.pay.event.UpdateWalletInfoEvent;
import com.dratavan.xchat_android_core.room.bean.OpenBoxResult;
import com.dratavan.xchat_android_core.room.bean.PrizeInfo;
import com.dratavan.xchat_android_core.room.box.BoxModel;
import com.dratavan.xchat_android_core.room.box.bean.BoxActInfo;
import com.dratavan.xchat_android_core.room.box.bean.BoxCritActInfo;
import com.dratavan.xchat_android_core.statistic.StatUtil;
import com.dratavan.xchat_android_core.utils.net.BalanceNotEnoughExeption;
import com.dratavan.xchat_android_library.annotation.ContentLayout;
import com.dratavan.xchat_android_library.bus.RxBus;
import com.dratavan.xchat_android_library.utils.ClickFilter;
import com.dratavan.xchat_android_library.utils.DateUtil;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ContentLayout(R.layout.activity_gold_box)
public class GoldBoxActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.rl)
    ConstraintLayout rootView;
    @BindView(R.id.cb_not_show)
    CheckBox cbNotShow;
    @BindView(R.id.tv_coin_count)
    TextView tvCoinCount;
    @BindView(R.id.tv_key_num)
    TextView tvKeyNum;
    @BindView(R.id.ll_key_num_hint)
    LinearLayout llKeyNumHint;
    @BindView(R.id.iv_box)
    ImageView ivBox;
    @BindView(R.id.iv_box_crit)
    ImageView ivBoxCrit;
    @BindView(R.id.random_layout)
    PrizeCover randomLayout;
    @BindView(R.id.rb_open_once)
    RadioButton rbOpenOnce;
    @BindView(R.id.rb_auto_open)
    RadioButton rbAutoOpen;
    @BindView(R.id.rg_count)
    RadioGroup rgCount;
    @BindView(R.id.ll_key_hint)
    LinearLayout llKeyHint;
    @BindView(R.id.iv_coin)
    ImageView tvCoin;
    @BindView(R.id.stv_recharge)
    TextView stvRecharge;
    @BindView(R.id.stv_record)
    SuperTextView stvRecord;
    @BindView(R.id.tv_key_price_tips)
    TextView tvKeyPriceTips;
    @BindView(R.id.rb_open_ten)
    RadioButton rbOpenTen;
    @BindView(R.id.rb_open_hundred)
    RadioButton rbOpenHundred;
    @BindView(R.id.stv_jackpot)
    SuperTextView stvJackpot;
    @BindView(R.id.stv_help)
    ImageView stvHelp;
    @BindView(R.id.stv_rank)
    SuperTextView stvRank;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.ib_view_pager_close)
    ImageButton ibViewPagerClose;
    @BindView(R.id.countdown_progressbar)
    GoldBoxCountDownProgressBar countDownProgressBar;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.ll_count_down)
    LinearLayout llCountDown;
    @BindView(R.id.ib_close)
    ImageButton ibClose;
    @BindView(R.id.ll_top)
    LinearLayout llTop;

    private GoldBoxDialogBinding binding;
    /**
     * Used only to format the no-keys price tip; getKeyInfo replaces it before it is shown from
     * that path.
     */
    private int keyPrice = 20;// 默认单价20
    /**
     * Local copy of the wallet gold shown in tvCoinCount; it stays 0 until onResume or an update
     * finds a wallet.
     */
    private double goldCount;
    private int keyNum;
    /**
     * Set when any prize in a batch triggered a crit and cleared only by resetCritImageRunnable,
     * 1800 ms after the last batch, so a batch inside that window replays the crit animation too.
     */
    private boolean isCrit = false;//记录上次是否暴击
    /**
     * Both animations are loaded on first play and then reused for later plays.
     */
    private AnimationDrawable boxAnimation;
    private AnimationDrawable critAnimation;
    /**
     * Built once with the box type, so the same intent both starts and stops the service.
     */
    private Intent autoOpenIntent;
    /**
     * Index matches the pager pages, 0 for the record fragment and 1 for the prize list, which
     * selectTab relies on; selectedTab is the highlighted entry or null.
     */
    private SuperTextView[] tabViews;
    private SuperTextView selectedTab;
    /**
     * When true the hide checkbox stays gone and openBox passes false as its third argument.
     */
    private boolean isStartFromFind;
    /**
     * Defaults to 1 when no extra is given; 1 picks the gold drawables, any other value the jewel
     * ones, and 2 also ignores lucky-gift start events.
     */
    private int boxType;
    /**
     * Read by setPanelVisible to decide whether closing a panel brings the countdown row back.
     */
    private boolean isCountingDown = false;
    /**
     * The per-second crit tick; disposed before a restart, when progress reaches its maximum, and
     * in onDestroy.
     */
    private io.reactivex.disposables.Disposable countDownDisposable;

    /**
     * A click that ClickFilter reports as fast within 500 ms launches nothing. No type extra is
     * set, so onCreate falls back to type 1.
     */
    public static void start(Context context, boolean isStartFromFind) {
        if (ClickFilter.isFastClick(500L)) return;
        Intent intent = new Intent(context, GoldBoxActivity.class);
        intent.putExtra("isStartFromFind", isStartFromFind);
        context.startActivity(intent);
    }

    public static void startWithType(Context context, boolean isStartFromFind, int type) {
        if (ClickFilter.isFastClick(500L)) return;
        Intent intent = new Intent(context, GoldBoxActivity.class);
        intent.putExtra("isStartFromFind", isStartFromFind);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Passes false for isStartFromFind, so the hide checkbox stays available on this path.
     */
    public static void startForType(Context context, int type) {
        startWithType(context, false, type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The transparent window background is set before super.onCreate, so whatever lies behind
        // the activity shows around the layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gold_box);
        ((ViewGroup) getWindow().getDecorView()).setOnClickListener(v -> finish());
        // ButterKnife binds after the binding has set the content view, so the @BindView fields
        // resolve against the same view tree as binding.
        ButterKnife.bind(this);
        isStartFromFind = getIntent().getBooleanExtra("isStartFromFind", false);
        boxType = getIntent().getIntExtra("type", 1);
        binding.setBoxType(boxType);
        setSwipeBackEnable(false);
        if (isStartFromFind) {
            cbNotShow.setVisibility(View.GONE);
        }
        if (isStartFromFind) {
            StatUtil.onEvent("find_box", "宝箱_发现页宝箱按钮");
        } else {
            StatUtil.onEvent("room_box", "宝箱_房间内宝箱按钮");
        }
        // RxBus and room-event subscriptions start before any view setup, so service results
        // arriving during onCreate are already handled.
        registerObservers();
        EventBus.getDefault().register(this);
        initView();
        // The countdown row stays hidden until loadCritActInfo reports status 2.
        llCountDown.setVisibility(View.INVISIBLE);
        isCountingDown = false;
        loadCritActInfo();
    }

    @SuppressLint("CheckResult")
    protected void initView() {
        tabViews = new SuperTextView[]{stvRecord, stvJackpot};
        randomLayout.setEndView(this.stvRecord);
        // When the service is not running the flag is forced true; while it runs the earlier
        // choice is kept, for example running with the flag false leaves it false.
        OpenBoxService.openingEnabled = !OpenBoxService.running || OpenBoxService.openingEnabled;
        cbNotShow.setChecked(!OpenBoxService.openingEnabled);
        // The checkbox is the inverse of openingEnabled: checked means the service should not pop
        // the screen.
        cbNotShow.setOnCheckedChangeListener((buttonView, isChecked) -> OpenBoxService.openingEnabled = !isChecked);
        rbAutoOpen.setChecked(OpenBoxService.running);
        // Picking any count other than auto stops a running service and puts back the open button
        // for this box type.
        rgCount.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId != R.id.rb_auto_open) {
                if (OpenBoxService.running) {
                    OpenBoxService.stopBoxService(context);
                    tvOpen.setBackgroundResource(boxType == 1 ? R.drawable.box_open_bg : R.drawable.box_jewel_open_bg);
                }
            }
        });
        // keyPrice is stored before updateKeyNum because the no-keys tip is formatted with it.
        BoxModel.get()
                .getKeyInfo(boxType)
                .compose(bindToLifecycle())
                .doOnError(new ToastErrorConsumer())
                .subscribe(keyInfo -> {
                    keyPrice = keyInfo.getKeyPrice();
                    updateKeyNum(keyInfo.getKeyNum());
                });
        List<Fragment> list = new ArrayList<>();
        list.add(PrizeRecordTabFragment.newInstance());
        list.add(PrizeListFragment.newInstance(boxType));
        // A limit of 2 keeps both fragments alive while the pager is hidden and shown again.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), list,
                new String[]{"中奖记录", "帮助", "本期奖池"}));
        viewPager.addOnPageChangeListener(this);
        // When the service broadcasts an auto-open failure, it is stopped and the button goes back
        // to its open look; this receiver is unregistered in onDestroy.
        autoOpenFailReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (context == null || intent == null || intent.getAction() == null)
                    return;
                if (intent.getAction().equals("ACTION_AUTO_OPEN_BOX_FAILED")) {//自动开失败了
                    OpenBoxService.stopBoxService(context);
                    tvOpen.setBackgroundResource(boxType == 1 ? R.drawable.box_open_bg : R.drawable.box_jewel_open_bg);
                }
            }
        };
        registerReceiver(autoOpenFailReceiver, new IntentFilter("ACTION_AUTO_OPEN_BOX_FAILED"));
    }

    /**
     * hasAct says a lucky-gift period is active, and setPanelVisible uses it to restore or hide
     * the banner views.
     */
    private boolean hasAct;
    /**
     * Remaining lucky-gift stock, counted down locally on each update event.
     */
    private int actStock;
    /**
     * Starts from the server value in updateActInfo and grows by spendGold after each open.
     */
    private long spentGold;// 当前消耗的金币
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so returning to the screen fetches the activity again; a missing
        // period leaves the banner unchanged.
        BoxModel.get().getBoxAct(boxType).compose(bindToLifecycle()).subscribe(boxActInfo -> {
            if (boxActInfo!=null)
                updateActInfo(boxActInfo.getOpenBoxPeriodAct());
        });
    }

    /**
     * Shows the lucky-gift banner with its stock and spent gold, then starts a per-second
     * countdown that hides the time text when it ends. Each call starts another interval; an
     * earlier one continues until it completes or the lifecycle binding ends it.
     */
    private void updateActInfo(BoxActInfo.OpenBoxPeriodActBean periodAct) {
        if (periodAct == null) return;
        hasAct = true;
        actStock = periodAct.getActStock();
        spentGold = periodAct.getUseGoldNum();
        binding.llMiao.setVisibility(View.VISIBLE);
        binding.llSpendGold.setVisibility(View.VISIBLE);
        ImageLoadUtils.loadAvatar(this, periodAct.getPrizeImg(), binding.ivCat);
        binding.tvCatNum.setText("x" + periodAct.getActStock());
        binding.tvSpendGold.setText("当前已消耗" + periodAct.getUseGoldNum() + "金币");
        //倒计时
        binding.tvCatTime.setVisibility(View.VISIBLE);
        // Ticks n = 0, 1, 2… arrive once a second, and take stops after overTime/1000 of them.
        // Each tick shows 57600000 + overTime − n·1000 as HH:mm:ss; with overTime 5000 that is 5
        // ticks, from 57605000 down to 57601000.
        Observable.interval(0L, 1000L, TimeUnit.MILLISECONDS)
                .take(periodAct.getOverTime() / 1000L)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> binding.tvCatTime.setVisibility(View.GONE))
                .flatMap((Function<Long, ObservableSource<Long>>) aLong -> {
                    final long newOverTime = 57600000 + periodAct.getOverTime() - aLong * 1000L;
                    return Observable.just(newOverTime);
                })
                .subscribe(aLong -> binding.tvCatTime.setText("幸运礼物出没时间还有" + DateUtil.format(aLong, "HH:mm:ss")));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a wallet the previous goldCount stays on screen.
        WalletInfo walletInfo = PayModel.get().getCurrentWalletInfo();
        if (walletInfo != null)
            goldCount = walletInfo.getGoldNum();
        tvCoinCount.setText("" + goldCount);
        // The button shows the stop look while the service runs, so returning to the screen
        // reflects auto-open started earlier.
        tvOpen.setBackgroundResource(OpenBoxService.running ? R.drawable.box_stop_bg :
                (boxType == 1 ? R.drawable.box_open_bg : R.drawable.box_jewel_open_bg));
        // Paired with hide in onPause and onDestroy.
        randomLayout.show();
    }

    @OnClick({R.id.stv_record, R.id.stv_jackpot, R.id.stv_help, R.id.tv_open, R.id.stv_recharge, R.id.fl_root, R.id.ib_close,
            R.id.ib_view_pager_close, R.id.iv_box, R.id.iv_close_help, R.id.stv_rank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_root:
                finish();
                break;
            // Goes through onBackPressed so the auto-open confirmation applies.
            case R.id.ib_close:
                onBackPressed();
                break;
            case R.id.ib_view_pager_close:
                clearSelectedTab();
                setPanelVisible(false);
                break;
            case R.id.iv_box:
            case R.id.tv_open:
                onOpenClicked();
                break;
            case R.id.iv_close_help:
                showHomePanel();
                break;
            case R.id.stv_help:
                showRulePanel();
                break;
            case R.id.stv_jackpot:
                selectTab(1);
                break;
            case R.id.stv_rank:
                // A fast repeat click opens nothing; otherwise the rank page opens and any open
                // panel and tab highlight are cleared.
                if (ClickFilter.isFastClick(500L)) return;
                CommonWebViewActivity.start(this, UriProvider.JAVA_WEB_URL + "/kime/modules/newh5pages/index.html?htmlType=4");
                if (viewPager.getVisibility() == View.VISIBLE)
                    setPanelVisible(false);
                clearSelectedTab();
                break;
            case R.id.stv_recharge:
                ChargeActivity.start(this);
                break;
            case R.id.stv_record:
                selectTab(0);
                break;
            default:
                break;
        }
    }

    /**
     * Undoes showRulePanel: hides the help views, brings back the four header buttons and closes
     * the panel.
     */
    private void showHomePanel() {
        binding.llHelp.setVisibility(View.GONE);
        binding.slHelp.setVisibility(View.GONE);
        stvRecord.setVisibility(View.VISIBLE);
        stvHelp.setVisibility(View.VISIBLE);
        stvRank.setVisibility(View.VISIBLE);
        stvJackpot.setVisibility(View.VISIBLE);
        setPanelVisible(false);
    }

    /**
     * Hides the header buttons, loads the rule image into the help view and opens the panel area
     * without the pager.
     */
    private void showRulePanel() {
        binding.llHelp.setVisibility(View.VISIBLE);
        binding.slHelp.setVisibility(View.VISIBLE);
        stvRecord.setVisibility(View.INVISIBLE);
        stvHelp.setVisibility(View.INVISIBLE);
        stvRank.setVisibility(View.INVISIBLE);
        stvJackpot.setVisibility(View.INVISIBLE);
        BoxModel.get()
                .getRule()
                .compose(bindToLifecycle())
                .doOnError(new ToastErrorConsumer(true))
                .subscribe(s -> ImageLoadUtils.loadImage(GoldBoxActivity.this, s.getRuleUrl(), binding.ivContent));
        // setPanelVisible makes the pager and its close button visible, so they are hidden again
        // after it; reversing these steps would show the pager over the help.
        setPanelVisible(true);
        viewPager.setVisibility(View.GONE);
        ibViewPagerClose.setVisibility(View.GONE);
    }

    private void clearSelectedTab() {
        if (selectedTab != null) {
            // The highlighted tab goes back to its idle background and white text before the
            // reference is dropped.
            selectedTab.a(0x16FFFFFF);
            selectedTab.setTextColor(0xFFFFFFFF);
            selectedTab = null;
        }
    }

    /**
     * Highlights tab pos and shows its page: an open pager scrolls smoothly, a closed one jumps
     * and is then opened. Page 0 first posts a refresh for the record list.
     */
    private void selectTab(int pos) {
        if (pos==0)
            RxBus.getInstance().post(new PrizeRecordRefreshEvent());
        clearSelectedTab();
        SuperTextView view = tabViews[pos];
        view.setTextColor(0xFFFFFFFF);
        view.a(getResources().getColor(R.color.white_alpha_30));
        selectedTab = view;
        // When reached from onPageSelected the pager is already on pos, so ViewPager does not
        // report the page again.
        boolean isUpdate = viewPager.getVisibility() == View.VISIBLE;
        viewPager.setCurrentItem(pos, isUpdate);
        if (!isUpdate) setPanelVisible(true);
    }

    /**
     * 切换掉两边主要页面
     */
    private void setPanelVisible(boolean visible) {
        viewPager.setVisibility(visible ? View.VISIBLE : View.GONE);
        ibViewPagerClose.setVisibility(visible ? View.VISIBLE : View.GONE);

        stvHelp.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        llKeyHint.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        ibClose.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        // From the discovery entry the checkbox stays gone in both modes.
        cbNotShow.setVisibility(isStartFromFind ? View.GONE : (visible ? View.INVISIBLE : View.VISIBLE));
        tvCoin.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        tvCoinCount.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        stvRecharge.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        tvOpen.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        rgCount.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        ivBoxCrit.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        ivBox.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        randomLayout.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        // 控制元素
        binding.llSpendGold.setVisibility(visible ? View.INVISIBLE : (hasAct ? View.VISIBLE : View.GONE));
        binding.tvCatTime.setVisibility(visible ? View.INVISIBLE : (hasAct ? View.VISIBLE : View.GONE));
        binding.llMiao.setVisibility(visible ? View.INVISIBLE : (hasAct ? View.VISIBLE : View.GONE));
        // The countdown row comes back only while a countdown runs.
        if (isCountingDown) {
            llCountDown.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        } else {
            llCountDown.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Resets both images to their first frame, then acts on the checked count option; with nothing
     * checked it does nothing.
     */
    private void onOpenClicked() {
        ivBox.setImageResource(boxType == 1 ? R.drawable.box_anim_00 : R.drawable.box_jewel_anim_00);
        ivBoxCrit.setImageResource(R.drawable.box_baoji_anim_00);
        int id = rgCount.getCheckedRadioButtonId();
        switch (id) {
            case R.id.rb_open_once://开1次
                openBox(1);
                StatUtil.onEvent("open_box_once", "宝箱_选择开1次，并开启宝箱");
                break;
            case R.id.rb_auto_open://自动开
                // Auto works as a toggle: a running service is stopped and the button restored,
                // otherwise the service starts and the button shows stop.
                if (autoOpenIntent == null) {
                    autoOpenIntent = new Intent(this, OpenBoxService.class);
                    autoOpenIntent.putExtra("type", boxType);
                }
                if (OpenBoxService.running) {
                    stopService(autoOpenIntent);
                    tvOpen.setBackgroundResource(boxType == 1 ? R.drawable.box_open_bg : R.drawable.box_jewel_open_bg);
                } else {
                    StatUtil.onEvent("open_box_auto", "宝箱_自动开，并开启宝箱");
                    // From Android O, a service started while the app may be in the background has
                    // to be started as a foreground service.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(autoOpenIntent);
                    } else {
                        startService(autoOpenIntent);
                    }
                    tvOpen.setBackgroundResource(R.drawable.box_stop_bg);
                }
                break;
            case R.id.rb_open_ten://开10次
                openBox(10);
                StatUtil.onEvent("open_box_10th", "宝箱_开10次，并开启宝箱");
                break;
            case R.id.rb_open_hundred:// 开100次
                StatUtil.onEvent("open_box_100th", "宝箱_开100次，并开启宝箱");
                openBox(100);
                break;
            default:

        }
    }

    /**
     * Assigned in initView and unregistered in onDestroy when set.
     */
    private BroadcastReceiver autoOpenFailReceiver;

    @Override
    protected void onPause() {
        super.onPause();
        randomLayout.hide();
    }

    @Override
    public boolean blackStatusBar() {
        return false;
    }

    @SuppressLint("CheckResult")
    private void openBox(int count) {
        // The third argument is true only when the screen was not opened from discovery and the
        // hide checkbox is unchecked.
        BoxModel.get().openBox(boxType, count, !(isStartFromFind || cbNotShow.isChecked()))
                .compose(bindToLifecycle())
                .doOnError(throwable -> {
                    // A balance error opens the recharge prompt; any other error shows its message
                    // as a toast.
                    if (throwable instanceof BalanceNotEnoughExeption) {
                        showRechargeDialog();
                    } else {
                        ToastUtils.show(throwable.getMessage());
                    }
                })
                .subscribe(result -> {
                    // The animation starts first and prizes join the cover 500 ms later, then
                    // keys, gold and spent gold are refreshed.
                    playPrizeAnim(result.getPrizeItemList());
                    randomLayout.postDelayed(() -> randomLayout.addPrizes(result.getPrizeItemList()), 500);
                    updateKeyNum(result.getRemainKeyNum());
                    updateGoldCount(result.getGoldNum());
                    spentGold += result.getSpendGold();
                    binding.tvSpendGold.setText("当前已消耗" + spentGold + "金币");
                });

    }

    private void showRechargeDialog() {
        // Confirming goes through RechargeClickListener, built with this activity.
        new ConfirmDialog(context)
                .showConfirmDialog("余额不足，请充值", true,
                        new RechargeClickListener(this));
    }

    /**
     * Opens the recharge screen; used from outside this class.
     */
    final void openCharge() {
        ChargeActivity.start(this);
    }

    /**
     * Marks a crit batch, cancels pending frame callbacks, then plays the box animation at 100 ms,
     * the crit animation only if isCrit, and resets both at 1800 ms. A second result at 1000 ms
     * cancels the first resets, so the frames reset 1800 ms after the second.
     */
    private void playPrizeAnim(List<PrizeInfo> prizeInfos) {
        for (PrizeInfo info : prizeInfos) {
            if (info.isTriggerCrit()) {
                isCrit = true;
            }
        }
        //重置图片
        ivBox.removeCallbacks(resetBoxImageRunnable);
        ivBox.removeCallbacks(boxAnimRunnable);
        ivBoxCrit.removeCallbacks(resetCritImageRunnable);
        ivBoxCrit.removeCallbacks(critAnimRunnable);
        ivBox.postDelayed(boxAnimRunnable, 100);
        if (isCrit)
            ivBoxCrit.postDelayed(critAnimRunnable, 100);
        ivBox.postDelayed(resetBoxImageRunnable, 1800);
        ivBoxCrit.postDelayed(resetCritImageRunnable, 1800);
    }

    @Override
    protected void onDestroy() {
        // Releases what onCreate and initView registered: EventBus, the countdown tick and the
        // failure receiver.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        randomLayout.hide();
        if (countDownDisposable != null)
            countDownDisposable.dispose();
        if (autoOpenFailReceiver != null)
            unregisterReceiver(autoOpenFailReceiver);
    }

    /**
     * Puts back the first static frame for this box type.
     */
    private Runnable resetBoxImageRunnable = () -> ivBox.setImageResource(boxType == 1 ? R.drawable.box_anim_00 : R.drawable.box_jewel_anim_00);

    /**
     * Clearing isCrit here ends the window in which later batches replay the crit animation.
     */
    private Runnable resetCritImageRunnable = () -> {
        isCrit = false;
        ivBoxCrit.setImageResource(R.drawable.box_baoji_anim_00);
    };
    /**
     * AnimationDrawable.start does nothing while already running, so a reused animation is stopped
     * first to replay from its first frame.
     */
    private Runnable boxAnimRunnable = () -> {
        if (boxAnimation == null) {
            boxAnimation = (AnimationDrawable) getResources().getDrawable(boxType == 1 ? R.drawable.anim_box : R.drawable.anim_box_jewel);
        } else {
            boxAnimation.stop();
        }
        ivBox.setImageDrawable(boxAnimation);
        boxAnimation.start();
    };
    private Runnable critAnimRunnable = () -> {
        if (critAnimation == null) {
            critAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_box_baoji);
        } else {
            critAnimation.stop();
        }
        ivBoxCrit.setImageDrawable(critAnimation);
        critAnimation.start();
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Swiping the pager keeps the tab highlight in step.
     */
    @Override
    public void onPageSelected(int i) {
        selectTab(i);
    }

    /**
     * Shows the key count when positive; at zero or below shows the price tip instead, for example
     * 0 keys at price 20 gives the tip formatted with 20.
     */
    private void updateKeyNum(int keyNum) {
        llKeyNumHint.setVisibility(keyNum > 0 ? View.VISIBLE : View.GONE);
        tvKeyPriceTips.setVisibility(keyNum <= 0 ? View.VISIBLE : View.GONE);
        if (keyNum > 0)
            tvKeyNum.setText(keyNum + "");
        else
            tvKeyPriceTips.setText(getString(R.string.a_key_of_price_tips, keyPrice));
        this.keyNum = keyNum;
    }

    /**
     * Also writes the value into the shared WalletInfo, so code that reads PayModel sees the new
     * gold.
     */
    private void updateGoldCount(double count) {
        goldCount = count;
        tvCoinCount.setText("" + goldCount);
        WalletInfo walletInfo = PayModel.get().getCurrentWalletInfo();
        if (walletInfo != null)
            walletInfo.setGoldNum(goldCount);
    }

    @SuppressLint("CheckResult")
    private void registerObservers() {
        // Open results from the auto-open service arrive on RxBus. They get the same updates as
        // openBox, but the frames are reset first and prizes are added after 600 ms.
        RxBus.getInstance().toObservable(OpenBoxResult.class)
                .compose(bindToLifecycle())
                .subscribe((Consumer<OpenBoxResult>) result -> {
                    randomLayout.postDelayed(() -> randomLayout.addPrizes(result.getPrizeItemList()), 600);
                    ivBox.setImageResource(boxType == 1 ? R.drawable.box_anim_00 : R.drawable.box_jewel_anim_00);
                    ivBoxCrit.setImageResource(R.drawable.box_baoji_anim_00);
                    playPrizeAnim(result.getPrizeItemList());
                    updateKeyNum(result.getRemainKeyNum());
                    spentGold += result.getSpendGold();
                    binding.tvSpendGold.setText("当前已消耗" + spentGold + "金币");
                    updateGoldCount(result.getGoldNum());
                });
        // Room event codes: 63 starts the lucky gift (ignored for type 2), 65 lowers its stock, 64
        // ends it, 60 reloads crit info, 61 and 62 hide the countdown, and 50 pops a whole-server
        // gift below the box.
        IMNetEaseManager.get().getChatRoomEventObservable().compose(bindToLifecycle()).subscribe((Consumer<RoomEvent>) roomEvent -> {
            if (roomEvent == null) return;
            switch (roomEvent.getEvent()) {
                case 63:// 猫猫活动开启
                    if (boxType == 2) {// 宝箱的猫猫不显示
                        return;
                    }
                    updateActInfo(((BoxCatActAttachment) roomEvent.getChatRoomMessage().getAttachment()).actBean);
                    break;
                case 65://猫猫数量更新
                    // Pre-decrement shows the stock after one was taken, for example 5 becomes x4.
                    binding.tvCatNum.setText("x" + (--actStock));
                    break;
                case 64: // 猫猫活动结束
                    hasAct = false;
                    binding.llMiao.setVisibility(View.GONE);
                    binding.llSpendGold.setVisibility(View.GONE);
                    binding.tvCatTime.setVisibility(View.GONE);
                    break;
                case 60:
                    loadCritActInfo();
                    break;
                case 61:
                    llCountDown.setVisibility(View.INVISIBLE);
                    isCountingDown = false;
                    break;
                case 62:
                    llCountDown.setVisibility(View.INVISIBLE);
                    isCountingDown = false;
                    break;
                case 50:// 在宝箱下方弹出全服礼物布局
                    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    // Centered horizontally and attached 30 dp above the bottom of the box image.
                    params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                    params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                    params.bottomToBottom = R.id.iv_box;
                    params.setMargins(0, 0, 0, UIUtil.dip2px(context, 30.0));
                    View wholeGiftView = LayoutInflater.from(context).inflate(R.layout.layout_whole_gift, null);
                    wholeGiftView.setLayoutParams(params);
                    rootView.addView(wholeGiftView);
                    // Posting waits until the added view has been laid out before the collect
                    // animation moves it toward the record tab.
                    wholeGiftView.post(() ->
                            PrizeAnimations.playCollectAnimation(wholeGiftView, wholeGiftView.findViewById(R.id.iv_whole_gift_bg), stvRecord));
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * The event's contents are not read; gold comes from the current wallet, and nothing happens
     * without one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletInfoUpdate(UpdateWalletInfoEvent event) {
        WalletInfo walletInfo = PayModel.get().getCurrentWalletInfo();
        if (walletInfo == null) return;
        updateGoldCount(walletInfo.getGoldNum());
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onBackPressed() {
        // While auto-open runs, leaving asks first: onCancel stops the service and then leaves,
        // onOk leaves with the service still running.
        if (OpenBoxService.running) {//自动开宝箱中
            getDialogManager().showOkCancelDialog("正在开宝箱,是否继续开?", "是", "否", false, new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onCancel() {
                    OpenBoxService.stopBoxService(context);
                    GoldBoxActivity.super.onBackPressed();
                }

                @Override
                public void onOk() {
                    GoldBoxActivity.super.onBackPressed();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A failed request hides the countdown row and clears isCountingDown, as a finished countdown
     * does.
     */
    private void loadCritActInfo() {
        BoxModel.get().getBoxCritActInfo()
                .compose(bindToLifecycle())
                .subscribe(new SingleObserver<BoxCritActInfo>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onSuccess(BoxCritActInfo boxCritActInfo) {
                        handleCritActInfo(boxCritActInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        llCountDown.setVisibility(View.INVISIBLE);
                        isCountingDown = false;
                    }
                });
    }

    private void handleCritActInfo(BoxCritActInfo boxCritActInfo) {
        // Only status 2 counts as a running countdown; null or any other status hides it.
        if (boxCritActInfo != null && boxCritActInfo.getStatus() == 2) {
            llCountDown.setVisibility(View.VISIBLE);
            // 正在倒数中
            isCountingDown = true;
            long totalTime = boxCritActInfo.getTotalTime();
            long startedTime = boxCritActInfo.getAlreadyStartedTime();
            countDownProgressBar.setTime(totalTime, startedTime);
            // Remaining time is total minus started, for example 300 and 120 give 180.
            startCountDown(totalTime - startedTime);
        } else {
            llCountDown.setVisibility(View.INVISIBLE);
            isCountingDown = false;
        }
    }

    /**
     * A positive remain restarts the tick; otherwise only an old tick is disposed. The number of
     * ticks comes from the progress bar's max and current progress, not from remain.
     */
    private void startCountDown(long remain) {
        if (remain > 0) {
            if (countDownDisposable != null)
                countDownDisposable.dispose();
            // Ticks start at once and then arrive each second; each adds 1 to progress and shows
            // max minus progress.
            countDownDisposable = Flowable.interval(0L, 1L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext((Consumer<Long>) aLong -> {
                        countDownProgressBar.setDurProgress(countDownProgressBar.getDurProgress() + 1);
                        tvCountDown.setText(formatCountDown((long) (countDownProgressBar.getMaxProgress() - countDownProgressBar.getDurProgress())));
                        if (countDownProgressBar.getDurProgress() >= countDownProgressBar.getMaxProgress()) {
                            llCountDown.setVisibility(View.INVISIBLE);
                            isCountingDown = false;
                            // doOnNext runs on the main thread after observeOn, and the assignment
                            // above also completes on the main thread, so the field already holds
                            // this subscription here.
                            countDownDisposable.dispose();
                        }
                    })
                    .doFinally(() -> {
                        if (countDownDisposable != null) {
                            countDownDisposable.dispose();
                        }
                    })
                    .subscribe();
        } else {
            if (countDownDisposable != null)
                countDownDisposable.dispose();
        }
    }

    /**
     * Splits seconds into minutes and seconds, for example 125 gives 2分5秒.
     */
    private String formatCountDown(long sec) {
        StringBuilder sb = new StringBuilder();
        sb.append("暴击倒计时：")
                .append((int) (sec / 60)).append("分");
        sb.append((int) (sec % 60)).append("秒");
        return sb.toString();
    }
}
