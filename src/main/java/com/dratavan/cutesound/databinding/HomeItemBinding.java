/*
 * Binds an AdvItem view model to a single rounded image: the image URL comes from the model's
 * observable icon field, and a click is forwarded to the model's observable onClick listener. The
 * binding watches the icon field itself, so a set() on it marks bit 0x1 and triggers a rebind
 * without a new view model. Replacing the model marks bit 0x2, which re-reads the field and moves
 * the watch to the new field object. The click listener is attached only on full invalidation and
 * looks up the current handler at click time.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dratavan.cutesound.home.viewmodel.AdvItem;

public class HomeItemBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final RoundedImageView avatarImage;
    /**
     * Bits: 0x1 icon field changed, 0x2 new view model, 0x4 full invalidation; all three fall
     * inside the 0x7 mask used below.
     */
    private long mDirtyFlags = -1;


    @Nullable
    private AdvItem viewModel;
    /**
     * Created once in the constructor and reused; it forwards clicks to _internalCallbackOnClick
     * with source id 1.
     */
    @Nullable
    private final View.OnClickListener mCallback9;
    public HomeItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed-field slot, slot 0, which is used for viewModel.icon.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarImage = (RoundedImageView) bindings[1];
        this.avatarImage.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }

        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 28 is this layout's id for viewModel; other ids return false.
        if (28 == variableId) {
            setViewModel((AdvItem) variable);
            variableSet= true;
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable AdvItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2l;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int mLocalFieldId, Object object, int fieldId) {
        switch (mLocalFieldId) {
            case 0 :
                // Slot 0 is the only registered field, so the cast to ObservableField<String>
                // matches what updateRegistration stored there.
                return onChangeViewModelIcon((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIcon(android.databinding.ObservableField<java.lang.String> ViewModelIcon, int fieldId) {
        // An ObservableField reports set() with field id 0 for the whole value, so only that case
        // marks the icon dirty; returning true asks the framework to rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelIconGet = null;
        com.dratavan.cutesound.home.viewmodel.AdvItem viewModel = this.viewModel;
        android.databinding.ObservableField<java.lang.String> viewModelIcon1 = null;
        if ((dirtyFlags & 0x7l) != 0) {

                if (viewModel != null) {
                    // read viewModel.icon
                    viewModelIcon1 = viewModel.icon;
                }
                // Registering again on every pass moves the listener to the current model's icon
                // field; when the model or its field is null, slot 0 is left unwatched.
                updateRegistration(0, viewModelIcon1);


                if (viewModelIcon1 != null) {
                    // read viewModel.icon.get()
                    viewModelIconGet = viewModelIcon1.get();
                }
        }
        if ((dirtyFlags & 0x7l) != 0) {

            // Example: a null model or a null icon field passes a null URL to setNomalUrl.
            com.dratavan.cutesound.bindadapter.ViewAdapter.setNomalUrl(this.avatarImage, viewModelIconGet);
        }
        // Only the full-invalidation bit attaches the click listener again, since mCallback9 never
        // changes after construction.
        if ((dirtyFlags & 0x4l) != 0) {

            this.avatarImage.setOnClickListener(mCallback9);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.dratavan.cutesound.home.viewmodel.AdvItem viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.onClick
        android.databinding.ObservableField<com.dratavan.cutesound.home.viewmodel.AdvItem.AdvClickListener> viewModelOnClick = null;
        // viewModel.onClick != null
        boolean viewModelOnClickJavaLangObjectNull = false;
        // viewModel.onClick.get()
        com.dratavan.cutesound.home.viewmodel.AdvItem.AdvClickListener viewModelOnClickGet = null;



        // Each link from model to onClick field to listener is checked for null at click time; a
        // null anywhere makes the click do nothing, and a listener set later on the field takes
        // effect without a rebind.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


                // read viewModel.onClick
                viewModelOnClick = viewModel.onClick;


                // read viewModel.onClick != null
                viewModelOnClickJavaLangObjectNull = (viewModelOnClick) != (null);
                if (viewModelOnClickJavaLangObjectNull) {


                    // read viewModel.onClick.get()
                    viewModelOnClickGet = viewModelOnClick.get();


                    if (viewModelOnClickGet != null) {
                        viewModelOnClickGet.onClick();
                    }
                }
        }
    }
}
