/*
 * Inflates the layout named by the class's ContentLayout annotation through data binding, keeps
 * the binding in mBinding, binds this activity into the layout as a variable, then calls init() so
 * subclasses can finish setup.
 */
package com.dratavan.cutesound.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.View;

import com.dratavan.xchat_android_library.annotation.ContentLayout;

@Deprecated
public abstract class BaseBindingActivity<V extends ViewDataBinding>
        extends BaseActivity  implements View.OnClickListener {

    public V mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, ContentLayout.Layouts.of(getClass()));
        mBinding.setVariable(6, this);
        init();
    }

    protected abstract void init();

    @Override
    public void onClick(View v) {

    }
}
