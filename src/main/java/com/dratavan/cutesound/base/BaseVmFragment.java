/*
 * Fragment base that inflates its layout through data binding instead of BaseFragment's inflate
 * and Butter Knife binding. The layout id comes from the class's ContentLayout annotation. The
 * view model is created on first use and receives onCreat, onStart, onResume, onPause, onStop and
 * onDestroy, each after the fragment's own step.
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

/**
 * 数据绑定 + ViewModel 的Fragment，布局由@ContentLayout给出
 */
public abstract class BaseVmFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseFragment {

    public V mBinding;

    public VM viewModel;

    /**
     * Called by getViewModel only while viewModel is null.
     */
    protected abstract VM creatModel();

    protected VM getViewModel() {
        if (viewModel == null) {
            viewModel = creatModel();
        }
        return viewModel;
    }

    @Override
    public int getRootLayoutId() {
        return ContentLayout.Layouts.of(getClass());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // First use is here, so the model exists before the view is inflated and bound to it.
        getViewModel().onCreat();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // super.onCreateView is not called, so no Butter Knife binding happens and
        // BaseFragment.onViewCreated takes this root as mView.
        mBinding = DataBindingUtil.inflate(inflater, getRootLayoutId(), container, false);
        // binding variables for the click handler and the view model, as in BaseVmActivity
        mBinding.setVariable(6, this);
        mBinding.setVariable(27, getViewModel());
        return mBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        getViewModel().onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        getViewModel().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        getViewModel().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        getViewModel().onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after BaseFragment.onDestroy has disposed the Rx work and dismissed its dialog.
        getViewModel().onDestroy();
    }
}
