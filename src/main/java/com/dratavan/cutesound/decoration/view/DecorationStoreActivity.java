/*
 * Runs a three-page shop where the viewer previews, buys or gifts cars, headwear and backgrounds
 * for the user whose id arrives in the launch intent. init builds the tab navigator and pager,
 * then loadUserInfo fills the header and gives the shared controller its target user and gift
 * flag. The child fragments report picks through onCarSelected, onHeadwearSelected and
 * onBackgroundSelected, which store the item on the controller and set isRenewal, and they show
 * previews through showCarEffect or showBackgroundEffect. A buy or send click passes
 * confirmPurchase, then a confirm dialog, then either the send view model or the buy method chosen
 * by selectedTab, and each path turns its errors into dialogs or toasts.
 */
package com.dratavan.cutesound.decoration.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.TabPagerAdapter;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.databinding.CarDetailBinding;
import com.dratavan.cutesound.base.BaseBindingActivity;
import com.dratavan.cutesound.decoration.service.DecorationPurchaseViewModel;
import com.dratavan.cutesound.decoration.service.DecorationSendViewModel;
import com.dratavan.cutesound.decoration.view.cartab.CarTabAdapter;
import com.dratavan.cutesound.ui.pay.activity.ChargeActivity;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.ui.widget.magicindicator.ViewPagerHelper;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.decoration.backgroud.bean.BgInfo;
import com.dratavan.xchat_android_core.decoration.car.CarModel;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.decoration.headwear.throwable.HeadwearPulledOffShelvesException;
import com.dratavan.xchat_android_core.home.bean.TabInfo;
import com.dratavan.xchat_android_core.noble.NobleUtil;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.utils.net.BalanceNotEnoughExeption;
import com.dratavan.xchat_android_library.annotation.ContentLayout;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@ContentLayout(layout = R.layout.activity_decoration_store)
public class DecorationStoreActivity extends BaseBindingActivity<CarDetailBinding> implements CarTabAdapter.OnTabClickListener {

    /**
     * Holds the selected car, headwear and background, the target user and the gift flag, which
     * every purchase and preview method reads, so the fragments and this activity share selection
     * state through it.
     */
    private DecorationPurchaseViewModel controller;
    private CarShopFragment headwearFragment;
    private HeadWearShopFragment backgroundFragment;
    private BgListFragment carFragment;
    /**
     * Falls back to 0 when the launching intent carries no "userId" extra.
     */
    private long userId;
    private boolean isSelf;
    /**
     * Passed both to every fragment and to the pager as its first page, so one value decides where
     * the screen opens.
     */
    private int initialPosition;
    private SVGAParser svgaParser;
    /**
     * Changed only through setSelectedTab, so it stays 0 until a caller sets it; confirmPurchase
     * and the onOk branch act only on 1, 2 or 3.
     */
    private int selectedTab;
    /**
     * Recomputed on each item selection and passed to buildDescription, so the confirm text
     * matches the item picked last.
     */
    private boolean isRenewal;

    /**
     * Adds no "position" extra, so init opens the pager on page 0.
     */
    public static void start(Context context, long userId) {
        Intent intent = new Intent(context, DecorationStoreActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * 指定pos 进入工坊
     *
     */
    public static void startAtPosition(Context context, long userId, int position) {
        Intent intent = new Intent(context, DecorationStoreActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * Values 1, 2 and 3 pick which selected item confirmPurchase checks and which buy method onOk
     * calls.
     */
    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }

    @Override
    protected void init() {
        // Both extras default to 0, so a bare intent opens page 0 with userId 0.
        userId = getIntent().getLongExtra("userId", 0);
        initialPosition = getIntent().getIntExtra("position", 0);
        mBinding.setClickListener(this);
        // The controller gets the binding so its bind and preview methods can draw into this
        // layout directly.
        controller = new DecorationPurchaseViewModel(mBinding);
        svgaParser = new SVGAParser(this);

        int currentTab = 0;

        // The three tabs carry ids 1 to 3 in the order of the fragments added below.
        List<TabInfo> tabInfoList = new ArrayList<>(2);
        tabInfoList.add(new TabInfo(1, "座驾"));
        tabInfoList.add(new TabInfo(2, "头饰"));
        tabInfoList.add(new TabInfo(3, "背景"));

        CarTabAdapter commonNavigatorAdapter = new CarTabAdapter(this, tabInfoList, currentTab);
        commonNavigatorAdapter.setIndicatorColor(ContextCompat.getColor(this, R.color.appColor));
        commonNavigatorAdapter.setSelectedColor(ContextCompat.getColor(this, R.color.color_333333));
        commonNavigatorAdapter.setNormalColor(ContextCompat.getColor(this, R.color.color_999999));
        commonNavigatorAdapter.setRoundRadius(2);
        commonNavigatorAdapter.setLineHeight(4);
        commonNavigatorAdapter.setLineWidth((float) 17);
        commonNavigatorAdapter.setTextSize(15);
        commonNavigatorAdapter.setOnTabClickListener(this);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        // The 80dp padding on each side, with adjust mode on, squeezes the three tabs toward the
        // centre.
        commonNavigator.setLeftPadding(UIUtil.dip2px(this, 80));
        commonNavigator.setRightPadding(UIUtil.dip2px(this, 80));
        commonNavigator.setAdapter(commonNavigatorAdapter);
        mBinding.magicIndicator.setNavigator(commonNavigator);
        // Binding the indicator to the pager keeps the tab highlight in step with swipes; taps
        // reach the pager through onSelect.
        ViewPagerHelper.bind(mBinding.magicIndicator, mBinding.viewPager);

        List<Fragment> fragments = new ArrayList<>();
        // Each fragment receives the same start position and the user id as a string.
        headwearFragment = CarShopFragment.newInstance(initialPosition, "" + userId);
        backgroundFragment = HeadWearShopFragment.newInstance(initialPosition, "" + userId);
        carFragment = BgListFragment.newInstance(initialPosition, "" + userId);

        fragments.add(headwearFragment);
        fragments.add(backgroundFragment);
        fragments.add(carFragment);

        String[] tabTitles = {"头饰", "座驾"};
        mBinding.viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
        mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int index) {
                // Exposes the current page index to the layout binding on every page change.
                mBinding.setCount(index);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        mBinding.viewPager.setCurrentItem(initialPosition);
        // With three pages, a limit of 3 keeps every fragment alive, so their adapters stay
        // available to the buy callbacks.
        mBinding.viewPager.setOffscreenPageLimit(3);

        loadUserInfo();
    }

    /**
     * Fetches the shown user once and ties the subscription to the activity lifecycle, so the
     * callback does not run after the screen ends.
     */
    @SuppressLint("CheckResult")
    private void loadUserInfo() {
        UserModel.get().getUserInfo(userId, true)
                .compose(bindToLifecycle())
                .subscribe((userInfo, throwable) -> {
                    // Assigned before the null check, so a failed lookup leaves targetUser null
                    // and showPurchaseDialog then returns without a dialog.
                    controller.targetUser = userInfo;
                    if (userInfo != null) {
                        isSelf = userInfo.getUid() == AuthModel.get().getCurrentUid();
                        mBinding.setSelected(isSelf);
                        // When the shown user is the logged-in user, isSelf is true and isGift is
                        // set to the same value: the own store offers 赠送 through the friend
                        // picker, while another user's store sends to that user with tv_send.
                        controller.isGift = isSelf;
                        ImageLoadUtils.loadImage(this, userInfo.getAvatar(), mBinding.avatarImage);
                        HeadWearInfo headWearInfo = userInfo.getUserHeadwear();
                        // The headwear overlay is drawn only when the item has a non-empty effect
                        // string.
                        if (headWearInfo != null && !TextUtils.isEmpty(headWearInfo.getEffect())) {
                            NobleUtil.loadHeadWear(R.id.head_tag_id, headWearInfo.getEffect(), headWearInfo.getTimeInterval(), mBinding.headWearImage);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_edit:
                // Opens the viewer's own decoration screen at position 0, whatever page is shown
                // here.
                MyDecorationActivity.start(this, 0);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_buy:
                confirmPurchase(false);
                break;
            case R.id.tv_send:
                confirmPurchase(true);
                break;
            case R.id.tv_go_send:
                // With a link the send button opens a web page for the current tab; otherwise it
                // opens the friend picker with all three current selections.
                if (controller.hasLink) {
                    CommonWebViewActivity.start(this, controller.getRedirectLink(selectedTab));
                } else {
                    SelectFriendActivity.start(this, selectedTab, controller.selectedCar, controller.selectedHeadWear, controller.selectedBg);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A tab click only moves the pager; the page listener then updates the bound count.
     */
    @Override
    public void onSelect(int position) {
        mBinding.viewPager.setCurrentItem(position);
    }

    /**
     * Blocks the dialog while the current tab has no item picked; for example selectedTab 1 with
     * no headwear returns here. With selectedTab 0 no guard matches and the dialog still opens.
     */
    private void confirmPurchase(boolean isGift) {
        if (selectedTab == 2 && controller.selectedCar == null) {
            return;
        }
        if (selectedTab == 1 && controller.selectedHeadWear == null) {
            return;
        }
        if (selectedTab == 3 && controller.selectedBg == null) {
            return;
        }
        showPurchaseDialog(isGift);
    }

    /**
     * Needs loadUserInfo to have finished with a user, since targetUser is null until then.
     */
    private void showPurchaseDialog(boolean isGift) {
        if (controller.targetUser == null) {
            return;
        }

        // The text depends on the tab, whether this is a renewal and whether it is a gift, so all
        // three must be current before the dialog opens.
        SpannableString description = controller.buildDescription(selectedTab, isRenewal, isGift);

        getDialogManager().showOkCancelDialog("购买提示", description, "确定", "取消", new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {
                getDialogManager().dismissDialog();
            }

            @Override
            public void onOk() {
                // The gift flag comes from the clicked button, tv_send gives true and tv_buy
                // false, not from controller.isGift.
                if (isGift) {
                    // Sends the current tab's item to the user whose store this is; every selected
                    // item is passed, and selectedTab decides which one counts.
                    DecorationSendViewModel.getInstance().sendItem(selectedTab, controller.selectedHeadWear, controller.selectedCar, controller.selectedBg, "" + userId)
                            .compose(bindToLifecycle())
                            .subscribe((result, throwable) -> {
                                if (throwable != null) {
                                    // Errors map in order: not enough balance offers the charge
                                    // screen, an off-shelf item shows a notice, and any other
                                    // error toasts its message.
                                    if (throwable instanceof BalanceNotEnoughExeption) {
                                        getDialogManager().showOkDialog("余额不足，请充值", true, new ConfirmDialog.DialogOkListener() {
                                            @Override
                                            public void onOk() {
                                                ChargeActivity.start(DecorationStoreActivity.this);
                                            }
                                        });
                                    } else if (throwable instanceof HeadwearPulledOffShelvesException) {
                                        getDialogManager().showConfirmDialog("该饰品已下架，无法购买！", true, (ConfirmDialog.ConfirmDialogListener) null);
                                    } else {
                                        toast(throwable.getMessage());
                                    }
                                    return;
                                }
                                StatisticManager.Instance().onEvent("shop_handsel_success", "赠送成功");
                                getDialogManager().showTipDialog("赠送成功");
                            });
                } else {
                    // Dispatches on the tab id; with 0 or any other value nothing is bought after
                    // the dialog.
                    if (selectedTab == 1) {
                        buyHeadwear();
                    } else if (selectedTab == 2) {
                        buyCar(controller.selectedCar);
                    } else if (selectedTab == 3) {
                        buyBackground();
                    }
                }
            }
        });
    }


    /*购买背景方法*/
    @SuppressLint("CheckResult")
    private void buyBackground() {
        // Uses the same error mapping as the gift path, but the success text depends on the
        // selected background's status after the call.
        controller.buyBg()
                .compose(bindToLifecycle())
                .subscribe((result, throwable) -> {
                    if (throwable != null) {
                        if (throwable instanceof BalanceNotEnoughExeption) {
                            getDialogManager().showOkDialog("余额不足，请充值", true, new ConfirmDialog.DialogOkListener() {
                                @Override
                                public void onOk() {
                                    ChargeActivity.start(DecorationStoreActivity.this);
                                }
                            });
                        } else if (throwable instanceof HeadwearPulledOffShelvesException) {
                            getDialogManager().showConfirmDialog("该背景已下架，无法购买！", true, (ConfirmDialog.ConfirmDialogListener) null);
                        } else {
                            toast(throwable.getMessage());
                        }
                    } else {
                        // Status 1 shows the renewal message and any other status the plain
                        // purchase message.
                        if (controller.selectedBg.getStatus() == 1) {
                            getDialogManager().showTipDialog("续费成功");
                        } else {
                            getDialogManager().showTipDialog("购买成功");
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // While the preview overlay is shown, Back only closes the preview through the controller
        // and keeps the activity open.
        if (mBinding.carDetailLayout.getVisibility() == View.VISIBLE) {
            controller.clearPreview();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Called by the car fragment; items with a null value or an id of 0 or less are ignored and
     * leave the previous selection.
     */
    public void onCarSelected(CarInfo carInfo) {
        if (carInfo == null || carInfo.getCarId() <= 0) {
            return;
        }

        controller.selectedCar = carInfo;
        // Example: 5 remaining days with STATUS_USER_CAN_USE gives false; 0 remaining days or any
        // other status gives true.
        isRenewal = carInfo.getRemainingDay() <= 0 || carInfo.getStatus() != CarInfo.STATUS_USER_CAN_USE;

        // The car selection is drawn through the controller's bindBgView.
        controller.bindBgView();
    }

    public void onHeadwearSelected(HeadWearInfo headWearInfo) {
        if (headWearInfo == null || headWearInfo.getHeadwearId() <= 0) {
            return;
        }

        controller.selectedHeadWear = headWearInfo;
        // Any headwear status other than 1 counts as a renewal.
        isRenewal = headWearInfo.getStatus() != 1;

        controller.bindHeadWearView();
    }

    //背景
    public void onBackgroundSelected(BgInfo carInfo) {
        if (carInfo == null || carInfo.getId() <= 0) {
            return;
        }

        controller.selectedBg = carInfo;
        // For a label type other than 0, isRenewal keeps whatever the previous selection set.
        if ((carInfo.getLabelType() == 0)) {
            isRenewal = carInfo.getStatus() != 1;
        }
        controller.bindCarView();
    }

    /**
     * Shows the overlay before playback starts, which playSvga's visibility check relies on.
     */
    public void showCarEffect(CarInfo carInfo) {
        if (carInfo == null || carInfo.getCarId() <= 0) {
            return;
        }
        mBinding.carDetailLayout.setVisibility(View.VISIBLE);
        playSvga(carInfo.getEffect());
        // Closing uses the same clearPreview as the Back key, so both exits behave alike.
        mBinding.closeImage.setOnClickListener(v -> controller.clearPreview());
    }

    public void showBackgroundEffect(BgInfo bgInfo) {
        if (bgInfo == null || bgInfo.getId() <= 0) {
            return;
        }
        mBinding.carDetailLayout.setVisibility(View.VISIBLE);
        // A background with an effect plays its animation; otherwise its picture is loaded as a
        // still image into the same view.
        if (!TextUtils.isEmpty(bgInfo.getEffect())) {
            playSvga(bgInfo.getEffect());
        } else {
            ImageLoadUtils.loadImage(this, bgInfo.getPic(), mBinding.carPlayView);
        }
        mBinding.closeImage.setOnClickListener(v -> controller.clearPreview());
    }

    //头饰
    private void buyHeadwear() {
        // The headwear id is sent as a string.
        controller.buyHeadWear("" + controller.selectedHeadWear.getHeadwearId(), "1")
                .compose(bindToLifecycle())
                .subscribe((result, throwable) -> {
                    if (throwable != null) {
                        if (throwable instanceof BalanceNotEnoughExeption) {
                            getDialogManager().showOkDialog("余额不足，请充值", true, new ConfirmDialog.DialogOkListener() {
                                @Override
                                public void onOk() {
                                    ChargeActivity.start(DecorationStoreActivity.this);
                                }
                            });
                        } else if (throwable instanceof HeadwearPulledOffShelvesException) {
                            getDialogManager().showConfirmDialog("该头饰已下架，无法购买！", true, (ConfirmDialog.ConfirmDialogListener) null);
                        } else {
                            toast(throwable.getMessage());
                        }
                        return;
                    }
                    if (controller.selectedHeadWear.getStatus() == 1) {
                        getDialogManager().showTipDialog("续费成功");
                    } else {
                        getDialogManager().showTipDialog("购买成功");
                    }

                    // Marks the item as owned in the headwear list so it updates without a reload,
                    // when that fragment and its adapter exist.
                    if (backgroundFragment != null && backgroundFragment.getAdapter() != null) {
                        backgroundFragment.getAdapter().markOwned(controller.selectedHeadWear);
                    }
                    // After a purchase the item counts as owned, so the next confirm is built as
                    // not a renewal and the controller shows the renew price.
                    isRenewal = false;
                    controller.showRenewPrice();
                });
    }

    /**
     * Unlike the other purchases, this path calls CarModel directly, shows a progress dialog and
     * reads result codes instead of exception types.
     */
    private void buyCar(CarInfo carInfo) {
        getDialogManager().showProgressDialog(this, "加载中...", true);
        // The subscription is bound to DESTROY rather than the general lifecycle, so a result that
        // arrives while the activity is paused is still handled.
        CarModel.get().buyThisCar(carInfo.getCarId()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe((result, throwable) -> {
            // Dismissing first clears the progress dialog before any result dialog replaces it.
            getDialogManager().dismissDialog();
            // Any throwable becomes the network toast; codes 2103 and 6202 get their own dialogs
            // before the general success check.
            if (throwable != null) {
                Toast.makeText(this, "购买失败：网络异常！", Toast.LENGTH_SHORT).show();
            } else if (result != null && result.getCode() == 2103) {
                getDialogManager().showOkDialog("余额不足，请充值", true, new ConfirmDialog.DialogOkListener() {
                    @Override
                    public void onOk() {
                        ChargeActivity.start(DecorationStoreActivity.this);
                    }
                });
            } else if (result != null && result.getCode() == 6202) {
                getDialogManager().showConfirmDialog("该车辆已下架，无法购买！", true, (ConfirmDialog.ConfirmDialogListener) null);
            } else if (result != null && result.isSuccess()) {
                StatisticManager.Instance().onEvent("shop_pay_success", "购买成功" + carInfo.getName());
                // The success text is chosen from the car's status before purchase: 3 shows the
                // renewal message.
                if (carInfo.getStatus() == 3) {
                    getDialogManager().showTipDialog("续费成功");
                } else {
                    getDialogManager().showTipDialog("购买成功");
                }
                // Refreshes the car entry in the car shop list so its new state shows without a
                // reload.
                if (headwearFragment != null && headwearFragment.getAdapter() != null) {
                    headwearFragment.getAdapter().renewCar(carInfo);
                }
            } else if (result != null && !result.isSuccess()) {
                Toast.makeText(this, "购买失败：错误码 " + result.getCode() + result.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "购买失败：未知错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Parses the animation from a remote URL; an effect string that is not a valid URL throws in
     * the URL constructor and is caught below without any message to the user.
     */
    private void playSvga(String url) {
        try {
            URL mUrl = new URL(url);
            svgaParser.parse(mUrl, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    // The parse finishes later, so if the preview was closed meanwhile the
                    // animation is dropped instead of drawn.
                    if (mBinding.carDetailLayout.getVisibility() == View.GONE) {
                        return;
                    }
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    mBinding.carPlayView.setLoops(-1);
                    mBinding.carPlayView.setImageDrawable(drawable);
                    mBinding.carPlayView.b();
                    mBinding.carPlayView.setClearsAfterStop(true);
                }

                @Override
                public void onError() {
                    // A failed download or parse only toasts and leaves the overlay open with
                    // nothing playing.
                    Toast.makeText(DecorationStoreActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
