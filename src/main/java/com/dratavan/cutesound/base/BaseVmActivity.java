/*
 * Activity base that inflates its data-binding layout from the class's ContentLayout annotation.
 * It builds the view model from the subclass's creatModel and binds both to the layout. Each
 * activity lifecycle callback is then relayed to the view model, so its RxLifecycle bindings
 * follow the screen.
 */
package com.dratavan.cutesound.base;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.View;

import com.dratavan.xchat_android_library.annotation.ContentLayout;

public abstract class BaseVmActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseActivity {

    public V mBinding;

    public VM viewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this,
                ContentLayout.Layouts.of(getClass()));
        // The view model must exist and emit CREATE before init runs, so that subclass code can
        // bind streams to it.
        viewModel = creatModel();
        viewModel.onCreat();
        // binding variables for the click handler and the view model
        mBinding.setVariable(6, this);
        mBinding.setVariable(27, viewModel);
        // Runs last, after the layout and the binding variables are set.
        init();
    }

    @Override
    public void onClick(View v) {

    }

    protected abstract void init();


    @Override
    protected void onStart() {
        super.onStart();
        viewModel.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewModel.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        viewModel.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Emits DESTROY, which ends streams bound through the view model's bindToLifecycle.
        viewModel.onDestroy();
    }


    protected abstract VM creatModel();

    protected V getBinding() {
        // Inflates lazily only if onCreate has not already set the binding.
        if (mBinding == null) {
            mBinding = DataBindingUtil.setContentView(this,
                    ContentLayout.Layouts.of(getClass()));
        }
        return mBinding;
    }

    protected VM getViewModel() {
        if (viewModel == null) {
            // A view model made here never receives onCreat.
            viewModel = creatModel();
        }
        return viewModel;
    }

    protected void start(Class c) {
        Intent intent = new Intent(this, c);
        startActivity(intent);
    }

}
