/*
 * Pay view that also receives clicked view ids routed back by its presenter.
 */
package com.dratavan.cutesound.ui.wallet.view;

import com.dratavan.cutesound.ui.pay.view.IPayView;

/**
 * Description : my wallet view
 */

public interface IMyWalletView extends IPayView {

    void handleClickByViewId(int id);
}
