/*
 * Binds a BaseListViewModel to a status layout that holds a swipe-refresh spinner and a list.
 * setViewModel, or a change in one of five observed view-model fields, ORs a bit into dirtyFlags
 * and asks for a rebind. executeBindings then snapshots and clears the bits, reads the view model
 * and re-points listeners at its observables. It updates only the views whose mask matches: the
 * list through RvAdapter.bindRvData and the spinner through setRefreshing. The flag mapping at the
 * end gives the bit layout, and the case numbers in onFieldChange must match the
 * updateRegistration ids.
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

public class FragmentRecyclerViewBindNoBgBinding extends ViewDataBinding {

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
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x40 before
     * any pass runs.
     */
    private long dirtyFlags = -1;

    public FragmentRecyclerViewBindNoBgBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the count of local observable ids, 0 to 4, shared by onFieldChange and
        // updateRegistration.
        super(bindingComponent, root, 5);
        // With sViewsWithIds null, all three views are found by their binding tags: the
        // StatusLayout root at 0, the swipe-refresh at 1 and the list at 2. Each tag is cleared
        // right after.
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
                    // Bit 6 (0x40) is in both view masks, 0x7d and 0x62, so a full pass updates
                    // both the list and the spinner.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only variable id 27 is accepted and any other id returns false. A value that is not
            // a BaseListViewModel throws ClassCastException at the cast.
            if (27 == variableId) {
                setViewModel((BaseListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable BaseListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
                    // Bit 0x20 is in both masks, so a new view model, or null, refreshes both the
                    // list and the spinner.
                    dirtyFlags |= 0x20L;
        }
        // Tells property listeners on this binding that variable 27 changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true return makes the base class schedule a rebind; an unknown local id falls through
        // to false.
        switch (localFieldId) {
            case 0 :
                return onChangeLoadData((ObservableArrayList) object, fieldId);
            case 1 :
                return onChangeLoading((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeIsLode((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeData((ObservableArrayList) object, fieldId);
            case 4 :
                return onChangeThrowable((ObservableField<Throwable>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoadData(ObservableArrayList LoadData, int fieldId) {
        // Only fieldId 0, the whole-object change, sets the bit. Any other property id returns
        // false and schedules nothing.
        if (fieldId == 0) {
            synchronized (this) {
                                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is the only observable bit outside the list mask 0x7d, so a loading change reaches
     * only the spinner.
     */
    private boolean onChangeLoading(ObservableBoolean Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                                    dirtyFlags |= 0x2L;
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
                                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThrowable(ObservableField<Throwable> Throwable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot and reset happen under the lock, so a change that arrives during
            // binding sets bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults (null, false, 0) stay in place when viewModel is null and are then passed
        // to the views as they are.
        ObservableArrayList loadData = null;
        boolean loading = false;
        BaseListViewModel viewModel = this.viewModel;
        boolean isLode = false;
        Throwable throwable = null;
        int pageSize = 0;
        ObservableArrayList data = null;

        // 0x7f covers all seven bits; if none is set, nothing is read and no view is touched.
        if ((dirtyFlags & 0x7fL) != 0) {

                // 0x7d is every bit except 0x2 (loading). Example: a data change gives flags 0x8,
                // and 0x8 & 0x7d = 0x8 runs this block, while 0x8 & 0x62 = 0 skips the spinner.
                if ((dirtyFlags & 0x7dL) != 0) {
                    ObservableBoolean viewModelIsLode = null;
                    ObservableField viewModelThrowable = null;

                    // pageSize is a plain value read only here, so a new value shows up only when
                    // another bit in 0x7d is set.
                    if (viewModel != null) {
                        // read viewModel.loadData
                        loadData = viewModel.loadData;
                        // read viewModel.pageSize
                        pageSize = viewModel.pageSize;
                        // read viewModel.isLode
                        viewModelIsLode = viewModel.isLode;
                        // read viewModel.data
                        data = viewModel.data;
                        // read viewModel.throwable
                        viewModelThrowable = viewModel.throwable;
                    }
                    // Each call moves the listener for that local id to the current observable. A
                    // null value, as when viewModel is null, leaves that id unobserved.
                    updateRegistration(0, loadData);
                    updateRegistration(2, viewModelIsLode);
                    updateRegistration(3, data);
                    updateRegistration(4, viewModelThrowable);

                    if (viewModelIsLode != null) {
                        isLode = viewModelIsLode.get();
                    }
                    if (viewModelThrowable != null) {
                        throwable = (Throwable) viewModelThrowable.get();
                    }
                }

                // 0x62 is loading (0x2), the view model (0x20) and a full invalidate (0x40).
                if ((dirtyFlags & 0x62L) != 0) {
                    ObservableBoolean viewModelLoading = null;

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.loading;
                    }
                    updateRegistration(1, viewModelLoading);

                    if (viewModelLoading != null) {
                        loading = viewModelLoading.get();
                    }
                }
        }
        // This uses the same mask as the read block, so the list only gets values read in this
        // pass. The load-more listener passed is null.
        if ((dirtyFlags & 0x7dL) != 0) {
            RvAdapter.bindRvData(this.recyclerView, data, loadData, isLode, throwable, pageSize, (BaseQuickAdapter.RequestLoadMoreListener) null);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // With no view model, or a null loading field, loading stays false and the spinner is
            // turned off.
            this.swipeRefresh.setRefreshing(loading);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.loadData
        flag 1 (0x2L): viewModel.loading
        flag 2 (0x4L): viewModel.isLode
        flag 3 (0x8L): viewModel.data
        flag 4 (0x10L): viewModel.throwable
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag mapping end*/
}
