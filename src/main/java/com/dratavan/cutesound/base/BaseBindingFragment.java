/*
 * A fragment base that inflates the subclass's ContentLayout layout, binds it and returns the
 * binding's root view. It leaves the view-finding and listener hooks empty and reports that same
 * layout id as its root layout.
 */
package com.dratavan.cutesound.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratavan.xchat_android_library.annotation.ContentLayout;

public abstract class BaseBindingFragment<V extends ViewDataBinding> extends BaseFragment {
    public V mBinding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        // The container is passed only so the root's layout params resolve; the fragment manager
        // attaches the returned view itself.
        mBinding = DataBindingUtil.bind(inflater.inflate(ContentLayout.Layouts.of(getClass()), container, false));
        return mBinding.getRoot();
    }

    @Override
    public void onFindViews() {
    }

    @Override
    public void onSetListener() {

    }

    @Override
    public int getRootLayoutId() {
        return ContentLayout.Layouts.of(getClass());
    }


}
