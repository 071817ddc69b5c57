/*
 * Gold coin proxy recharge screen built on the binding and view-model base class. creatModel
 * supplies a fresh ProxyChargeVm. init styles the title bar, adds a text action that opens the
 * bill history, and wires the commit button to show a password fragment. commit hands a password
 * to the view model and shows the success toast when the result emits.
 */
package com.dratavan.cutesound.ui.wallet;

import android.content.Intent;
import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.bills.activities.TotalBillsActivity;
import com.dratavan.cutesound.databinding.ProxyChargeBinding;
import com.dratavan.cutesound.ui.wallet.model.ProxyChargeVm;
import com.dratavan.cutesound.ui.widget.password.PassWordFragment;
import com.dratavan.xchat_android_library.annotation.ContentLayout;

@ContentLayout(layout = R.layout.activity_proxy_charge)
public class ProxyChargeActivity extends BaseVmActivity<ProxyChargeBinding, ProxyChargeVm> {

    @Override
    protected ProxyChargeVm creatModel() {
        return new ProxyChargeVm();
    }

    @Override
    protected void init() {
        if (mTitleBar != null) {
            mTitleBar.setTitle("金币代充");
            mTitleBar.setImmersive(false);
            // 0x0 is fully transparent in ARGB, so the background and divider disappear, and the
            // 0xFFFFFFFF title color is opaque white.
            mTitleBar.setCommonBackgroundColor(0x0);
            mTitleBar.setDividerColor(0x0);
            mTitleBar.setLeftImageResource(R.drawable.arrow_left_white);
            mTitleBar.setTitleColor(0xFFFFFFFF);
            mTitleBar.setLeftClickListener(v -> finish());
        }
        // This call and the ones after it sit outside the null check, so init relies on mTitleBar
        // already being set.
        mTitleBar.addAction(new TitleBar.Action() {
            @Override
            public String getText() {
                return "记录";
            }

            @Override
            public int getDrawable() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                startActivity(new Intent(ProxyChargeActivity.this, TotalBillsActivity.class));
            }
        });
        mTitleBar.setActionTextColor(getResources().getColor(R.color.white));
        getBinding().commitView.setOnClickListener(view -> PassWordFragment.newInstace(0L).show(getSupportFragmentManager(),"PassWordFragment"));
    }

    public void commit(String pwd) {
        // Subscribing is what starts the request, and each emitted result shows the success toast.
        getViewModel().commit(pwd).subscribe(it -> toast("充值成功"));
    }
}
