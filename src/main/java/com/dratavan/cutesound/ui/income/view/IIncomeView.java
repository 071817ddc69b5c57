/*
 * Extends the payment view contract with item-click handling and phone-binding result callbacks.
 */
package com.dratavan.cutesound.ui.income.view;

import com.dratavan.cutesound.ui.pay.view.IPayView;

public interface IIncomeView extends IPayView{
    void handleClick(int position);
    void hasBindPhone();
    void hasBindPhoneFail(String error);
}
