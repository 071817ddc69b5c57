/*
 * Binds a BaseListViewModel, set through setViewModel or setVariable id 28, to a status layout
 * holding a swipe-refresh spinner and a list. Each observed field change, or a new model, ORs one
 * bit into dirtyFlags and schedules a rebind. executeBindings takes the bits, reads the model,
 * moves its listeners to the current observables and pushes values only to the views whose mask
 * matches. The list is fed through RvAdapter.bindRvData and the spinner through setRefreshing.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.cutesound.bindadapter.RvAdapter;
import com.dratavan.cutesound.common.widget.StatusLayout;

/**
 * Same views and model as FragmentRecyclerViewBindNoBgBinding, but the local ids and dirty bits
 * are numbered differently (see flag mapping). The masks therefore differ: 0x61 drives the spinner
 * and 0x7e drives the list.
 */
public class LoadListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final StatusLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @Nullable
    private BaseListViewModel viewModel;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces that with 0x40.
     */
    private long dirtyFlags = -1;

    public LoadListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five local ids, 0 to 4, stand for the observables handled in onFieldChange.
        super(bindingComponent, root, 5);
        // No id table is given, so the three views are found by binding tags: the StatusLayout
        // root at 0, the swipe-refresh at 1 and the list at 2. Each tag is cleared after mapping.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (StatusLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.recyclerView.setTag(null);
        this.swipeRefresh = (SwipeRefreshLayout) bindings[1];
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x40 lies in both 0x61 and 0x7e, so the first pass fills the list and sets the
            // spinner.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 28 is taken and other ids return false. A value of another type fails the cast
        // with ClassCastException.
        if (28 == variableId) {
            setViewModel((BaseListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Here loading is id 0 and loadData id 4, the reverse of
        // FragmentRecyclerViewBindNoBgBinding. Each case must match its updateRegistration id in
        // executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeLoading((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeData((ObservableArrayList) object, fieldId);
            case 2:
                return onChangeIsLode((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeThrowable((ObservableField<Throwable>) object, fieldId);
            case 4:
                return onChangeLoadData((ObservableArrayList) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoadData(ObservableArrayList LoadData, int fieldId) {
        // fieldId 0 is the whole-object change. Any other property id leaves the bits alone and
        // returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoading(ObservableBoolean Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x1 is outside 0x7e, so a loading change reaches only the spinner.
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsLode(ObservableBoolean IsLode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeData(ObservableArrayList Data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Example: a data list change sets 0x2. Then 0x2 & 0x7e = 0x2 runs bindRvData, and
                // 0x2 & 0x61 = 0 leaves the spinner alone.
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeThrowable(ObservableField<Throwable> Throwable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The copy and reset happen under the lock; bits set by observers during the pass stay
            // for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults are kept when viewModel is null and then sent to the views unchanged.
        ObservableArrayList loadData = null;
        boolean loading = false;
        BaseListViewModel viewModel = this.viewModel;
        boolean isLode = false;
        Throwable throwable = null;
        int pageSize = 0;
        ObservableArrayList data = null;
        // 0x7f is all seven bits; if none is set, nothing is read.
        if ((dirtyFlags & 0x7fL) != 0) {

            if ((dirtyFlags & 0x61L) != 0) {
                ObservableBoolean viewModelLoading = null;

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.loading;
                }
                // Local id 0 pairs with case 0 in onFieldChange. A null observable leaves id 0
                // unobserved.
                updateRegistration(0, viewModelLoading);

                if (viewModelLoading != null) {
                    loading = viewModelLoading.get();
                }
            }

            if ((dirtyFlags & 0x7eL) != 0) {
                ObservableBoolean viewModelIsLode = null;
                ObservableField viewModelThrowable = null;

                // pageSize is not observed, so a new value is only seen when another bit in 0x7e
                // triggers this read.
                if (viewModel != null) {
                    // read viewModel.data
                    data = viewModel.data;
                    // read viewModel.isLode
                    viewModelIsLode = viewModel.isLode;
                    // read viewModel.throwable
                    viewModelThrowable = viewModel.throwable;
                    // read viewModel.pageSize
                    pageSize = viewModel.pageSize;
                    // read viewModel.loadData
                    loadData = viewModel.loadData;
                }
                // Ids 1 to 4 line up with cases 1 to 4 of onFieldChange and with bits 0x2, 0x4,
                // 0x8 and 0x10.
                updateRegistration(1, data);
                updateRegistration(2, viewModelIsLode);
                updateRegistration(3, viewModelThrowable);
                updateRegistration(4, loadData);

                if (viewModelIsLode != null) {
                    isLode = viewModelIsLode.get();
                }
                if (viewModelThrowable != null) {
                    throwable = (Throwable) viewModelThrowable.get();
                }
            }
        }
        // The same 0x7e mask as the read block, so bindRvData gets values read in this pass. The
        // load-more listener passed is null.
        if ((dirtyFlags & 0x7eL) != 0) {
            RvAdapter.bindRvData(this.recyclerView, data, loadData, isLode, throwable, pageSize, (BaseQuickAdapter.RequestLoadMoreListener) null);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // loading is false when the model or its loading field is null, which turns the
            // spinner off.
            swipeRefresh.setRefreshing(loading);
        }
    }

    public void setViewModel(@Nullable BaseListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x20 is in both masks, so swapping or clearing the model rebinds both the list
            // and the spinner.
            dirtyFlags |= 0x20L;
        }
        // Notifies listeners of variable 28 before the rebind is queued.
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel.data
        flag 2 (0x4L): viewModel.isLode
        flag 3 (0x8L): viewModel.throwable
        flag 4 (0x10L): viewModel.loadData
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag mapping end*/
}
