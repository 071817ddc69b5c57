/*
 * Binds a list view model to a pull-to-refresh list: its data lists, load flag, error and page
 * size go to the RecyclerView through RvAdapter.bindRvData, and its loading flag drives the
 * refresh spinner. setViewModel marks the model dirty and requests a rebind. executeBindings then
 * reads the model's observable fields and registers each under a local id from 0 to 4. When one of
 * those observables later changes, onFieldChange routes its id to a handler that sets that field's
 * bit, and the next pass reruns only the branches that read it.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dratavan.cutesound.base.BaseListViewModel;

public class RefreshListBinding extends ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because all three views are reached through layout tags, not ids: emptyLayout is the
     * root at slot 0, refreshLayout is slot 1 and recyclerView is slot 2.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.LinearLayout emptyLayout;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout refreshLayout;
    // variables
    @Nullable
    private View.OnClickListener mClickListener;
    @Nullable
    private BaseListViewModel mViewModel;

    public RefreshListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 reserves the local field ids 0 to 4 that updateRegistration and onFieldChange use
        // for the model's observables.
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[2];
        this.recyclerView.setTag(null);
        this.emptyLayout = (android.widget.LinearLayout) bindings[0];
        this.emptyLayout.setTag(null);
        this.refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[1];
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 lies inside both the 0xdd and 0xc2 masks, so a full rebind runs both the
                // list branch and the refresh branch.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 27 is the view model and 6 the click listener; any other id returns false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (27 == variableId) {
            setViewModel((BaseListViewModel) variable);
        }
        else if (6 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable BaseListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id the observable was registered under in executeBindings: 0
        // loadData, 1 loading, 2 isLode, 3 data, 4 throwable.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoadData((ObservableArrayList<Object>) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelIsLode((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelData((ObservableArrayList<Object>) object, fieldId);
            case 4 :
                return onChangeViewModelThrowable((ObservableField<Throwable>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoadData(ObservableArrayList<Object> ViewModelLoadData, int fieldId) {
        // Only fieldId 0 marks the field dirty and returns true, which asks for a rebind; any
        // other field id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLode(ObservableBoolean ViewModelIsLode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelData(ObservableArrayList<Object> ViewModelData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThrowable(ObservableField<Throwable> ViewModelThrowable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int viewModelPageSize = 0;
        boolean viewModelLoadingGet = false;
        android.databinding.ObservableArrayList viewModelData = null;
        android.databinding.ObservableBoolean viewModelLoading = null;
        boolean viewModelIsLodeGet = false;
        java.lang.Throwable viewModelThrowableGet = null;
        android.databinding.ObservableArrayList viewModelLoadData = null;
        android.databinding.ObservableField<java.lang.Throwable> viewModelThrowable = null;
        android.databinding.ObservableBoolean viewModelIsLode = null;

        // Takes and clears the pending bits under the lock, so bits set by a concurrent change
        // survive into the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.dratavan.cutesound.base.BaseListViewModel viewModel = mViewModel;

        // 0xdf covers every defined bit (0x1, 0x2, 0x4, 0x8, 0x10, 0x40, 0x80); when none of them
        // is set, nothing is read or applied.
        if ((dirtyFlags & 0xdfL) != 0) {


            // 0xdd is 0xdf without the loading bit 0x2, so the list inputs are reread whenever
            // anything other than loading alone changed.
            if ((dirtyFlags & 0xddL) != 0) {

                    // With a null view model the locals keep their defaults (null fields and
                    // pageSize 0), so the registrations below are cleared and the list receives
                    // null inputs.
                    if (viewModel != null) {
                        // read viewModel.loadData
                        viewModelLoadData = viewModel.loadData;
                        // read viewModel.pageSize
                        viewModelPageSize = viewModel.pageSize;
                        // read viewModel.isLode
                        viewModelIsLode = viewModel.isLode;
                        // read viewModel.data
                        viewModelData = viewModel.data;
                        // read viewModel.throwable
                        viewModelThrowable = viewModel.throwable;
                    }
                    // Re-registering on each pass moves the change listener to whatever instances
                    // the current model holds, so fields of a replaced model stop triggering
                    // rebinds.
                    updateRegistration(0, viewModelLoadData);
                    updateRegistration(2, viewModelIsLode);
                    updateRegistration(3, viewModelData);
                    updateRegistration(4, viewModelThrowable);


                    if (viewModelIsLode != null) {
                        // read viewModel.isLode.get()
                        viewModelIsLodeGet = viewModelIsLode.get();
                    }

                    // read viewModel.throwable != null ? viewModel.throwable.get() : null
                    viewModelThrowableGet = ((viewModelThrowable != null) ? (viewModelThrowable.get()) : null);
            }
            // 0xc2 is loading 0x2, viewModel 0x40 and invalidateAll 0x80; for example if only
            // loading toggled, dirty is 0x2, 0x2 & 0xdd = 0 skips the list, and 0x2 & 0xc2 = 2
            // runs this branch.
            if ((dirtyFlags & 0xc2L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.loading;
                    }
                    updateRegistration(1, viewModelLoading);


                    // A null loading field leaves the spinner value false.
                    if (viewModelLoading != null) {
                        // read viewModel.loading.get()
                        viewModelLoadingGet = viewModelLoading.get();
                    }
            }
            if ((dirtyFlags & 0xddL) != 0) {
                // The load-more listener is passed as null; when isLode or throwable is absent,
                // the call receives false and null for them.
                com.dratavan.cutesound.bindadapter.RvAdapter.bindRvData(this.recyclerView, viewModelData, viewModelLoadData, viewModelIsLodeGet, viewModelThrowableGet, viewModelPageSize, (com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener) null);
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                this.refreshLayout.setRefreshing(viewModelLoadingGet);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loadData
        flag 1 (0x2L): viewModel.loading
        flag 2 (0x4L): viewModel.isLode
        flag 3 (0x8L): viewModel.data
        flag 4 (0x10L): viewModel.throwable
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): invalidateAll
    flag mapping end*/
}
