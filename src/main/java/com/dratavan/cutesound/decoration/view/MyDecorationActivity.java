/*
 * Shows the user's owned decorations (cars, headwear and backgrounds) as three ViewPager pages
 * switched by a tab indicator, with a bottom price bar and a buy/renew button. selectCar,
 * showHeadWearInfo and showBgInfo store the current selection and fill the price bar. A tap on the
 * button then goes by tabType either to the car purchase dialog or back into the headwear or
 * background fragment. Previews play in a panel that is inflated on first use; showMessage and
 * applyBackground share its SVGA parser and image view. A car purchase result arrives
 * asynchronously from CarModel and, on success, updates the car list's adapter in place.
 */
package com.dratavan.cutesound.decoration.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseBindingActivity;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.databinding.ProductDetailBinding;
import com.dratavan.cutesound.decoration.view.cartab.CarBuyDialog;
import com.dratavan.cutesound.decoration.view.cartab.CarTabAdapter;
import com.dratavan.cutesound.ui.pay.activity.ChargeActivity;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.LoadingDialog;
import com.dratavan.cutesound.ui.widget.magicindicator.MagicIndicator;
import com.dratavan.cutesound.ui.widget.magicindicator.ViewPagerHelper;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.dratavan.xchat_android_core.decoration.backgroud.bean.BgInfo;
import com.dratavan.xchat_android_core.decoration.car.CarModel;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.home.bean.TabInfo;
import com.dratavan.xchat_android_library.annotation.ContentLayout;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@ContentLayout(R.layout.activity_my_decoration)
public class MyDecorationActivity extends BaseBindingActivity<ProductDetailBinding> implements View.OnClickListener, CarTabAdapter.OnTabClickListener, CarView {

    /**
     * Chooses which stored selection the buy button acts on: 2 for the car, 1 for headwear, 3 for
     * a background. It starts at 2 and only setTabType changes it.
     */
    private int tabType = 2;
    public void setTabType(int tabType){
        this.tabType = tabType;
    }

    /**
     * 跳入方式
     *
     * @param position 根据tab来进行显示
     */
    public static void start(Context context, int position) {
        // init reads the "position" extra as the first page index: 0 is the car page, 1 headwear,
        // 2 background.
        Intent intent = new Intent(context, MyDecorationActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    private ViewPager viewPager;
    private MagicIndicator indicator;
    private MyHeadWearFragment headWearFragment;
    private MyCarFragment carFragment;
    private MyBgFragment bgFragment;
    private ImageView backButton;
    private TextView actionText;
    private TextView priceText, durationText;

    private LinearLayout priceLayout;
    private int initialPosition;
    private ViewStub viewStub;

    @Override
    protected boolean needSteepStateBar() {
        return false;
    }

    private SVGAParser svgaParser;

    private RelativeLayout buyPanel;
    private SVGAImageView svgaImage;
    private TextView buyNowText;
    private TextView cancelText;


    @Override
    protected void init() {
        svgaParser = new SVGAParser(this);

        // A missing extra falls back to page 0, the car page.
        initialPosition = getIntent().getIntExtra("position", 0);
        initView();
    }


    private CarBuyDialog buyDialog;

    private void initView() {
        backButton = mBinding.ivBack;
        viewPager = mBinding.viewPager;

        // The stub is kept here but not inflated; showBuyPanel inflates it the first time a
        // preview is needed.
        viewStub = mBinding.vsCarDetail.getViewStub();

        indicator = mBinding.viewIndicator;

        actionText = mBinding.tvBuy;
        priceText = mBinding.tvPrice;
        durationText = mBinding.tvDay;
        priceLayout = mBinding.llBottom;
        actionText.setOnClickListener(this);

        // Tab order must match the pager's page order (car, headwear, background), because
        // onSelect passes the tab index straight to setCurrentItem.
        List<TabInfo> tabInfos = new ArrayList<>(2);
        tabInfos.add(new TabInfo(1, "车库"));
        tabInfos.add(new TabInfo(2, "头饰"));
        tabInfos.add(new TabInfo(3, "背景"));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        CarTabAdapter adapter = new CarTabAdapter(this, tabInfos, 0);
        adapter.setOnTabClickListener(this);


        commonNavigator.setAdapter(adapter);
        indicator.setNavigator(commonNavigator);

        // Binds the two so that swiping pages moves the indicator as well as tab clicks moving
        // pages.
        ViewPagerHelper.bind(indicator, viewPager);


        backButton.setOnClickListener(this);

        headWearFragment = new MyHeadWearFragment();
        // The activity is passed in as the CarView the car fragment works with.
        carFragment = MyCarFragment.newInstance(this);
        bgFragment = new MyBgFragment();


        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Maps page index to fragment; any index outside 0 to 2 falls back to the car
                // page, though getCount keeps the pager to three pages.
                if (position == 0) {
                    return carFragment;
                }
                if (position == 1) {
                    return headWearFragment;
                }
                if (position == 2) {
                    return bgFragment;
                }
                return carFragment;
            }

            @Override
            public int getCount() {
                return 3;
            }
        };
        // A limit of 3 covers every page, so no page is torn down when swiping while onClick still
        // calls into headWearFragment and bgFragment.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);


        // Set after the adapter so the requested page exists.
        viewPager.setCurrentItem(initialPosition);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open preview and stays on this screen; only when the panel is
        // hidden or was never inflated does the activity close.
        if (buyPanel != null && buyPanel.getVisibility() == View.VISIBLE) {
            svgaImage.clearAnimation();
            svgaImage.setImageDrawable(null);
            buyPanel.setVisibility(View.GONE);
        } else {
            // svgaImage exists only once the panel has been inflated, so both are checked before
            // clearing.
            if (buyPanel != null && svgaImage != null) {
                svgaImage.clearAnimation();
                svgaImage.setImageDrawable(null);
                buyPanel.setVisibility(View.GONE);
            }
            super.onBackPressed();
        }

    }


    @Override
    public void onClick(View v) {
        // Finishing first and then hiding still stops the animation and drops its drawable while
        // the activity closes.
        if (v.getId() == R.id.iv_back) {
            finish();
            hideBuyPanel();
        } else
            if (v.getId() == R.id.tv_buy_cancel) {
            hideBuyPanel();
        } else if (v.getId() == R.id.tv_buy) {
            // A car needs a positive id and tabType 2; headwear and background need only a
            // non-null selection. Buy and renew both go through this branch, and the car dialog
            // decides between them itself.
            if (selectedCar != null && selectedCar.getCarId() > 0 && tabType == 2) {
                useCar(selectedCar);
            }
            else if (tabType == 1 && selectedHeadWear != null){
                headWearFragment.showPurchaseDialog(selectedHeadWear);
            }else if (tabType == 3 && selectedBg != null){
                bgFragment.confirmPurchase(selectedBg);
            }
        }
    }

    /**
     * Does nothing until the panel has been inflated. Stopping the animation and clearing the
     * drawable releases the running preview.
     */
    private void hideBuyPanel() {
        if (buyPanel != null) {
            svgaImage.stopAnimation(true);
            svgaImage.setImageDrawable(null);
            buyPanel.setVisibility(View.GONE);
        }
    }


    /**
     * True when the button reads buy, false when it reads renew.
     */
    private boolean purchaseMode;
    private BgInfo selectedBg;
    private HeadWearInfo selectedHeadWear;

    private CarInfo selectedCar;

    @Override
    public void selectCar(CarInfo info) {
        this.selectedCar = info;
        // Example: days 30 shows "/30天"; remainingDay 5 with a usable status shows the renew price
        // and renew label; remainingDay -1 shows the full price and buy label. A null car or id 0
        // hides the bar.
        if (info != null && info.getCarId() > 0) {
            priceLayout.setVisibility(View.VISIBLE);
            durationText.setText("/" + info.getDays() + "天");
            if (info.getRemainingDay() >= 0 && info.getStatus() == CarInfo.STATUS_USER_CAN_USE) {
                priceText.setText(info.getRenewPrice() + "");
                actionText.setText("续费");
                purchaseMode = false;
            } else {
                priceText.setText(info.getPrice() + "");
                actionText.setText("购买");
                purchaseMode = true;
            }
        } else {
            priceLayout.setVisibility(View.GONE);
        }

    }

    public void showHeadWearInfo(HeadWearInfo info) {
        selectedHeadWear = info;
        if (info != null && info.getHeadwearId() > 0) {
            priceLayout.setVisibility(View.VISIBLE);
            durationText.setText("/" + info.getDays() + "天");
            // Unlike cars, headwear is treated as renewable on status 1 alone, with no
            // remaining-day check.
            if (info.getStatus() == 1) {
                priceText.setText(info.getRenewPrice() + "");
                purchaseMode = false;
                actionText.setText("续费");

            } else {
                priceText.setText(info.getPrice() + "");
                purchaseMode = true;
                actionText.setText("购买");
            }
        } else {
            priceLayout.setVisibility(View.GONE);
        }
    }

    public void showBgInfo(BgInfo r) {
        selectedBg = r;
        // Same rule as headwear: a positive id shows the bar, and status 1 means renew.
        if (r != null && r.getId()>0){
            priceLayout.setVisibility(View.VISIBLE);
            durationText.setText("/" + r.getDays() + "天");
            if (r.getStatus() == 1) {
                priceText.setText(r.getRenewPrice() + "");
                purchaseMode = false;
                actionText.setText("续费");

            } else {

                priceText.setText(r.getPrice()+"");
                purchaseMode = true;
                actionText.setText("购买");
            }
        }else {

            priceLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(String url) {
        // The panel is opened before parsing starts so that the visibility check in onComplete
        // lets the result through.
        showBuyPanel();
        playSvga(url);
    }

    public void applyBackground(BgInfo bgInfo){
        this.showBuyPanel();
        // A null or id-0 background still opens the panel but shows nothing. An effect animation
        // takes priority; otherwise the static picture loads into the same view.
        if (bgInfo !=null && bgInfo.getId()>0){
            if (!TextUtils.isEmpty(bgInfo.getEffect())){
                this.playSvga(bgInfo.getEffect());
            }else {
                ImageLoadUtils.loadImage(this, bgInfo.getPic(), this.svgaImage);

            }
        }
    }

    private void showBuyPanel() {
        // A ViewStub can inflate only once, so the first call inflates and wires the listeners and
        // later calls only show the panel again.
        if (buyPanel == null) {
            buyPanel = (RelativeLayout) viewStub.inflate();
            buyPanel.setOnClickListener(this);
            svgaImage = buyPanel.findViewById(R.id.svga_car_play);
            buyNowText = buyPanel.findViewById(R.id.tv_buy_now);
            cancelText = buyPanel.findViewById(R.id.tv_buy_cancel);
            // The close icon does the same cleanup as hideBuyPanel.
            buyPanel.findViewById(R.id.iv_close).setOnClickListener(v->{
                if (buyPanel != null) {
                    svgaImage.stopAnimation(true);
                    svgaImage.setImageDrawable(null);
                    buyPanel.setVisibility(View.GONE);
                }
            });

            buyNowText.setOnClickListener(this);
            cancelText.setOnClickListener(this);
        } else {
            buyPanel.setVisibility(View.VISIBLE);
        }
    }

    private void playSvga(String url) {
        try {
            // A malformed URL throws here; the exception is caught below and the panel stays
            // empty.
            URL url2 = new URL(url);
            svgaParser.a(url2, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {

                    // Parsing finishes asynchronously; if the panel was closed in the meantime,
                    // the result is dropped so a hidden panel does not start playing.
                    if (buyPanel.getVisibility() == View.GONE)
                        return;

                    com.opensource.svgaplayer.SVGADrawable drawable = new com.opensource.svgaplayer.SVGADrawable(videoItem);
                    svgaImage.setLoops(-1);
                    svgaImage.setImageDrawable(drawable);
                    svgaImage.b();
                    svgaImage.setClearsAfterStop(true);
                }

                @Override
                public void onError() {
                    // A failed download or parse only shows a network-error toast; the panel stays
                    // open.
                    Toast.makeText(MyDecorationActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showBuyCarDialog(CarInfo PCarInfo) {
        // Same guard as onClick, so the dialog never opens for a null car or an id of 0 or below.
        if (PCarInfo == null || PCarInfo.getCarId() <= 0) {
            return;
        }

        // This is the exact negation of selectCar's renew test, so the dialog mode matches the
        // button label: remainingDay 3 with a usable status gives renew, and remainingDay -1 gives
        // purchase.
        boolean isPurchase = PCarInfo.getRemainingDay() < 0 || PCarInfo.getStatus() != CarInfo.STATUS_USER_CAN_USE;

        buyDialog = new CarBuyDialog(this, isPurchase, PCarInfo, new CarBuyDialog.OnCarClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(CarInfo bean) {
                LoadingDialog loadingDialog = new LoadingDialog(MyDecorationActivity.this);
                loadingDialog.show();
                // With this two-argument subscribe, a result and an error are never both set. Both
                // dialogs are dismissed before either is examined.
                CarModel.get().buyThisCar(bean.getCarId())
                        .subscribe((result, throwable) -> {
                            loadingDialog.dismiss();
                            if (buyDialog != null) {
                                buyDialog.dismiss();
                            }
                            // Checked in order: a transport error, code 2103 (offers the charge
                            // screen), 6202, success, any other failure showing code and message,
                            // and a final fallback.
                            if (throwable != null) {
                                Toast.makeText(MyDecorationActivity.this, "购买失败：网络异常！", Toast.LENGTH_SHORT).show();
                            } else if (result != null && result.getCode() == 2103) {
                                getDialogManager().showOkDialog("余额不足，请充值", true, new ConfirmDialog.DialogOkListener() {
                                    @Override
                                    public void onOk() {
                                        ChargeActivity.start(MyDecorationActivity.this);
                                    }
                                });
                            } else if (result != null && result.getCode() == 6202) {
                                // 当前车辆已下架，无法进行该购买操作
                                getDialogManager().showConfirmDialog("该车辆已下架，无法购买！", true, null);
                            } else if (result != null && result.isSuccess()) {
                                // Extends the bought car in the fragment's list rather than
                                // reloading it.
                                if (carFragment != null && carFragment.getAdapter() != null) {
                                    carFragment.getAdapter().extendCar(bean);
                                }
                            } else if (result != null && !result.isSuccess()) {
                                Toast.makeText(MyDecorationActivity.this, "购买失败：错误码 " + result.getCode() + result.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MyDecorationActivity.this, "购买失败：未知错误", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
        buyDialog.show();
    }

    @Override
    public void useCar(CarInfo carInfo) {
        // Use always goes through the confirmation dialog, which also handles buy and renew.
        showBuyCarDialog(carInfo);
    }

    private boolean firstRun = true;

    @Override
    public boolean needsRefresh() {
        // Returns true on the first call only; three calls return true, false, false.
        boolean wasFirstRun = firstRun;
        this.firstRun = false;
        return wasFirstRun;
    }

    @Override
    public void onSelect(int position) {
        // The tab index is the page index, because the tab list and the pager share one order.
        viewPager.setCurrentItem(position);
    }
}
