/*
 * Drives a decoration detail and purchase panel for headwear, cars and backgrounds. The caller
 * fills the public selection fields (selectedHeadWear, selectedCar, selectedBg, targetUser,
 * isGift), then calls a bind method to write price, duration, label and action text into the
 * CarDetailBinding, and later calls buyHeadWear or buyBg to place the order. A successful headwear
 * purchase switches the panel to the renewal price, and buildDescription builds the confirmation
 * text from the same fields. Decoration types are numbered 1 for headwear, 2 for car and 3 for
 * background throughout.
 */
package com.dratavan.cutesound.decoration.service;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.databinding.CarDetailBinding;
import com.dratavan.cutesound.utils.rx.ToastErrorConsumer;
import com.dratavan.xchat_android_core.decoration.backgroud.BackgroundModel;
import com.dratavan.xchat_android_core.decoration.backgroud.bean.BgInfo;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.decoration.headwear.HeadwearModel;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.noble.NobleUtil;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import io.reactivex.functions.Consumer;
import io.reactivex.Single;

public class DecorationPurchaseViewModel extends BaseViewModel {

    /**
     * Binding whose views every bind and price method writes into; it is set once in the
     * constructor.
     */
    private CarDetailBinding views;
    /**
     * When true, the bind methods show the gift action; buildDescription takes its own gift flag
     * instead of reading this one.
     */
    public boolean isGift;
    public UserInfo targetUser;
    public HeadWearInfo selectedHeadWear;
    public CarInfo selectedCar;
    public BgInfo selectedBg;

    public DecorationPurchaseViewModel(CarDetailBinding mView) {
        views = mView;
    }

    /**
     * Set by the bind methods: true only when the last bound item falls in the non-priced label
     * branch and has a non-empty redirect link.
     */
    public boolean hasLink;

    /**
     * wearId must parse as a long. selectedHeadWear must be set, because the success callback
     * reads it to log the event and to switch the panel to its renewal price and day count, e.g.
     * 30 days shows "/30天".
     */
    public Single<String> buyHeadWear(String wearId,String channelId){
        return  HeadwearModel.get().buyHeadWear(Long.parseLong(wearId),channelId).doOnSuccess(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                StatisticManager.Instance().onEvent("shop_pay_success", "购买成功" + selectedHeadWear.getName());
                views.carDetailDay.setText("/" + selectedHeadWear.getDays() + "天");
                setPriceText(true, selectedHeadWear.getRenewPrice() + "");
            }
        });

    }

    public Single<String> buyBg() {
        // Errors are shown as a toast before reaching the subscriber; on success only a statistics
        // event with the background's name is logged, and the panel is not updated.
        return BackgroundModel.get().buyBg(selectedBg.getId() + "").doOnError(new ToastErrorConsumer(true)).doOnSuccess(new Consumer<String>() {
            @Override
            public void accept(String result) throws Exception {
                StatisticManager.Instance().onEvent("shop_pay_success", "购买成功" + selectedBg.getName());
            }
        });

    }

    /**
     * Reads every value from selectedCar. It first resets hasLink and the struck-through text so
     * nothing from the previously bound item remains, then branches on label type: normal or new
     * shows the plain price, discount also shows the original price struck through, and any other
     * label shows the limit description instead of a price.
     */
    public void bindBgView() {
        hasLink = false;
        views.mineGoneText.setText("");
        if (isGift) {
            // Shows the gift action first; the last branch below may replace this text or hide it.
            setActionText("赠送", true);
        }
        views.carDetailDay.setText("/" + selectedCar.getDays() + "天");
        if (selectedCar.getLabelType() == CarInfo.TAG_TYPE_NORMAL || selectedCar.getLabelType() == CarInfo.TAG_TYPE_NEW) {
            views.setMine(false);
            // Status STATUS_USER_CAN_USE selects the renew price and the renew button label
            // instead of the buy price.
            boolean isRenewal = selectedCar.getStatus() == CarInfo.STATUS_USER_CAN_USE;
            setPriceText(isRenewal, isRenewal ? selectedCar.getRenewPrice() + "" : selectedCar.getPrice() + "");
        } else if (selectedCar.getLabelType() == CarInfo.TAG_TYPE_DISCOUNT) {
            views.setMine(false);
            // Example: an original price of 100 and 7 days give "100/7天".
            views.mineGoneText.setText(selectedCar.getOriginalPrice() + "/" + selectedCar.getDays() + "天");
            views.mineGoneText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);   //删除线
            boolean isRenewal = selectedCar.getStatus() == CarInfo.STATUS_USER_CAN_USE;
            setPriceText(isRenewal, isRenewal ? selectedCar.getRenewPrice() + "" : selectedCar.getPrice() + "");
        } else {
            // The action becomes "去看看" and visible only when a link exists; otherwise it is
            // hidden, even in gift mode.
            hasLink = !TextUtils.isEmpty(selectedCar.getRedirectLink());
            setActionText(hasLink ? "去看看" : "", hasLink);
            views.carDetailDay.setText(selectedCar.getLimitDesc());
            views.setMine(true);
        }
    }

    /**
     * Same steps as bindBgView, but reading selectedBg and comparing label type and status to raw
     * numbers: 0 or 1 is priced, 2 is discounted, anything else is limited; status 1 selects the
     * renewal price.
     */
    public void bindCarView() {
        hasLink = false;
        views.mineGoneText.setText("");
        if (isGift) {
            setActionText("赠送", true);
        }
        views.carDetailDay.setText("/" + selectedBg.getDays() + "天");
        if (selectedBg.getLabelType() == 0 || selectedBg.getLabelType() == 1) {
            views.setMine(false);
            boolean isRenewal = selectedBg.getStatus() == 1;
            setPriceText(isRenewal, isRenewal ? selectedBg.getRenewPrice() + "" : selectedBg.getPrice() + "");
        } else if (selectedBg.getLabelType() == 2) {
            views.setMine(false);
            views.mineGoneText.setText(selectedBg.getOriginalPrice() + "/" + selectedBg.getDays() + "天");
            views.mineGoneText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);   //删除线
            boolean isRenewal = selectedBg.getStatus() == 1;
            setPriceText(isRenewal, isRenewal ? selectedBg.getRenewPrice() + "" : selectedBg.getPrice() + "");
        } else {
            hasLink = !TextUtils.isEmpty(selectedBg.getRedirectLink());
            setActionText(hasLink ? "去看看" : "", hasLink);
            views.carDetailDay.setText(selectedBg.getLimitDesc());
            views.setMine(true);
        }
    }

    /**
     * Same steps as the other bind methods for selectedHeadWear, plus loading the headwear effect
     * into headWearImage with its time interval, tagged under head_tag_id.
     */
    public void bindHeadWearView() {
        hasLink = false;
        views.mineGoneText.setText("");
        if (isGift) {
            setActionText("赠送", true);
        }
        NobleUtil.loadHeadWear(R.id.head_tag_id,selectedHeadWear.getEffect(), selectedHeadWear.getTimeInterval(), views.headWearImage);
        views.carDetailDay.setText("/" + selectedHeadWear.getDays() + "天");
        if (selectedHeadWear.getLabelType() == HeadWearInfo.LABEL_TYPE_NORMAL || selectedHeadWear.getLabelType() == HeadWearInfo.LABEL_TYPE_NEW) {
            views.setMine(false);
            boolean isRenewal = selectedHeadWear.getStatus() == 1;
            setPriceText(isRenewal, isRenewal ? selectedHeadWear.getRenewPrice() + "" : selectedHeadWear.getPrice() + "");
        } else if (selectedHeadWear.getLabelType() == HeadWearInfo.LABEL_TYPE_DISCOUNT) {
            views.setMine(false);
            views.mineGoneText.setText(selectedHeadWear.getOriginalPrice() + "/" + selectedHeadWear.getDays() + "天");
            views.mineGoneText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);   //删除线
            boolean isRenewal = selectedHeadWear.getStatus() == 1;
            setPriceText(isRenewal, isRenewal ? selectedHeadWear.getRenewPrice() + "" : selectedHeadWear.getPrice() + "");
        } else {
            hasLink = !TextUtils.isEmpty(selectedHeadWear.getRedirectLink());
            setActionText(hasLink ? "去看看" : "", hasLink);
            views.carDetailDay.setText(selectedHeadWear.getLimitDesc());
            views.setMine(true);
        }
    }

    /**
     * Writes the price into mineHiddenText and labels the button "续费" (renew) or "购买" (buy).
     */
    private void setPriceText(boolean isRenewal, String price) {
        views.mineHiddenText.setText(price);
        views.tv.setText(isRenewal ? "续费" : "购买");
    }

    /**
     * Sets the action view's text and shows it, or removes it from layout with GONE when isShow is
     * false.
     */
    private void setActionText(String text, boolean isShow) {
        views.carDetailMine.setText(text);
        views.carDetailMine.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @NonNull
    public SpannableString buildDescription(int decorationType, boolean isBuy, boolean isGift) {
        String content = "";
        String prefix = isBuy ? "您将购买“" : "您将续费“";
        if (decorationType == 1) {
            content = isGift ? "您将赠送" + targetUser.getNick() + "“" + selectedHeadWear.getName() + "”\n有效期" + selectedHeadWear.getDays() + "天"
                    : prefix + selectedHeadWear.getName() + "”\n有效期" + selectedHeadWear.getDays() + "天";
        } else if (decorationType == 2) {
            content = isGift ? "您将赠送" + targetUser.getNick() + "“" + selectedCar.getName() + "”\n有效期" + selectedCar.getDays() + "天"
                    : prefix + selectedCar.getName() + "”\n有效期" + selectedCar.getDays() + "天";
        } else if (decorationType == 3) {
            content = isGift ? "您将赠送" + targetUser.getNick() + "“" + selectedBg.getName() + "”\n有效期" + selectedBg.getDays() + "天"
                    : prefix + selectedBg.getName() + "”\n有效期" + selectedBg.getDays() + "天";
        }
        SpannableString spanStyle = new SpannableString(content);
        if (isGift) {
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.2f);//1.2f为默认字体大小的120%
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
            // The nick starts right after the four characters of "您将赠送", so a nick of length 3 is
            // styled over indexes 4 to 7.
            spanStyle.setSpan(sizeSpan, 4, 4 + targetUser.getNick().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//“您将赠送”后的昵称
            spanStyle.setSpan(colorSpan, 4, 4 + targetUser.getNick().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//“您将赠送”后的昵称
        }
        return spanStyle;
    }

    public void clearPreview() {
        // Does nothing when the binding has no detail layout; otherwise clears the player's image
        // and hides the layout.
        if (views.carDetailLayout != null) {
            views.carPlayView.a(true);
            views.carPlayView.setImageDrawable(null);
            views.carDetailLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same panel update as a successful buyHeadWear, without buying: "/days天" and the renewal
     * price with the renew label.
     */
    public void showRenewPrice() {
        views.carDetailDay.setText("/" + selectedHeadWear.getDays() + "天");
        setPriceText(true, selectedHeadWear.getRenewPrice() + "");
    }

    /**
     * Type 1 reads headwear, 2 car, 3 background; any other value returns null, and the matching
     * selection must be non-null.
     */
    public String getRedirectLink(int type) {
        if (type == 1) {
            return selectedHeadWear.getRedirectLink();
        } else if (type == 2) {
            return selectedCar.getRedirectLink();
        } else if (type == 3) {
            return selectedBg.getRedirectLink();
        } else {
            return null;
        }
    }

}
