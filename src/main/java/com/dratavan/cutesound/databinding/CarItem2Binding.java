/*
 * Keeps a car item row in step with four bound values: a CarInfo, a canBuy Boolean, a click
 * listener and an int layout flag. Each setter stores its value, sets one dirty bit and requests a
 * rebind. executeBindings later takes and clears those bits under the lock and updates only the
 * views that depend on them. The car drives the picture and the status label. canBuy picks the buy
 * button text. The listener goes to two views. The layout flag switches between the buy button and
 * the overlay frame.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;

public class CarItem2Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView ivCar;
    @NonNull
    public final ImageView ivAction;
    @NonNull
    public final FrameLayout llGroup;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvBuy;
    private CarInfo car;
    private Boolean canBuy;
    private View.OnClickListener clickListener;
    private int layoutFlag;
    private final FrameLayout rootLayout;
    private final FrameLayout overlayLayout;
    /**
     * Dirty bits: 1 car, 2 canBuy, 4 clickListener, 8 layoutFlag, 16 full refresh. The -1 start
     * marks every bit until the constructor's invalidateAll narrows it to 16.
     */
    private long dirtyFlags = -1L;

    static {
        // ll_group has no binding tag, so this entry gives it slot 6 and lets mapBindings find it
        // by id.
        sViewsWithIds.put(R.id.ll_group, 6);
    }

    public CarItem2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills 7 slots: the root in slot 0, the tagged views in slots 1 to 5, and ll_group in
        // slot 6.
        Object[] mapBindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivCar = (ImageView) mapBindings[2];
        // Clears the tag mapBindings used to find this view. llGroup was found by id, so its tag
        // is left alone.
        this.ivCar.setTag(null);
        this.ivAction = (ImageView) mapBindings[5];
        this.ivAction.setTag(null);
        this.llGroup = (FrameLayout) mapBindings[6];
        this.rootLayout = (FrameLayout) mapBindings[0];
        this.rootLayout.setTag(null);
        this.overlayLayout = (FrameLayout) mapBindings[1];
        this.overlayLayout.setTag(null);
        this.tvStatus = (TextView) mapBindings[3];
        this.tvStatus.setTag(null);
        this.tvBuy = (TextView) mapBindings[4];
        this.tvBuy.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 is inside each mask tested in executeBindings (17, 18, 20, 24), so a full
            // invalidation rewrites every bound view.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Each id matches the one its setter passes to notifyPropertyChanged, and an unknown id
        // returns false. For id 18, a null variable throws NullPointerException when intValue
        // unboxes it.
        if (3 == variableId) {
            setCar((CarInfo) variable);
        } else if (13 == variableId) {
            setCanBuy((Boolean) variable);
        } else if (6 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (18 != variableId) {
            return false;
        } else {
            setLayoutFlag(((Integer) variable).intValue());
        }
        return true;
    }

    public void setCar(@Nullable CarInfo car) {
        this.car = car;
        synchronized (this) {
            // The setter only stores the value, marks bit 1 and schedules a pass. The views change
            // later, in executeBindings.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setCanBuy(@Nullable Boolean canBuy) {
        this.canBuy = canBuy;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void setLayoutFlag(int layoutFlag) {
        this.layoutFlag = layoutFlag;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Copying and clearing the bits under the same lock as the setters means a setter that
            // runs during binding sets fresh bits and triggers another pass, so its change is not
            // lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CarInfo carInfo = this.car;
        Boolean buyable = this.canBuy;
        View.OnClickListener listener = this.clickListener;
        int flag = this.layoutFlag;
        String buyText = null;
        boolean buyEnabled = true;
        String pic;
        String statusText;
        int statusVisibility;
        // Mask 17 is the car bit 1 plus the full-refresh bit 16.
        if ((17 & flags) != 0) {
            int status;
            if (carInfo != null) {
                status = carInfo.getStatus();
                pic = carInfo.getPic();
            } else {
                pic = null;
                status = 0;
            }
            // Example: status 3 sets tvStatus to GONE (8). Status 1 shows R.string.xiajia. Any
            // other status, including 0 from a null car, shows R.string.guoqi with the label
            // visible.
            boolean hideStatus = status == 3;
            boolean offShelf = status == 1;
            if ((17 & flags) != 0) {
                if (hideStatus) {
                    flags |= 4096;
                } else {
                    flags |= 2048;
                }
            }
            if ((17 & flags) != 0) {
                if (offShelf) {
                    flags |= 256;
                } else {
                    flags |= 128;
                }
            }
            statusVisibility = hideStatus ? 8 : 0;
            if (offShelf) {
                statusText = this.tvStatus.getResources().getString(R.string.xiajia);
            } else {
                statusText = this.tvStatus.getResources().getString(R.string.guoqi);
            }
        } else {
            pic = null;
            statusText = null;
            statusVisibility = 0;
        }
        if ((18 & flags) != 0) {
            // safeUnbox turns a null canBuy into false, so null shows R.string.send_him, and only
            // true shows R.string.buy_now.
            boolean safeUnbox = ViewDataBinding.safeUnbox(buyable);
            if ((18 & flags) != 0) {
                if (safeUnbox) {
                    flags |= 64;
                } else {
                    flags |= 32;
                }
            }
            if (safeUnbox) {
                buyText = this.tvBuy.getResources().getString(R.string.buy_now);
            } else {
                buyText = this.tvBuy.getResources().getString(R.string.send_him);
            }
        }
        int overlayVisibility;
        int buyVisibility;
        if ((24 & flags) != 0) {
            // Example: layoutFlag 0 keeps tvBuy visible and enabled with the overlay GONE. Any
            // nonzero value, such as 2, hides and disables tvBuy and shows the overlay.
            if (flag != 0) {
                buyEnabled = false;
            }
            if ((24 & flags) != 0) {
                if (buyEnabled) {
                    flags |= 1024;
                    flags |= 16384;
                } else {
                    flags |= 512;
                    flags |= 8192;
                }
            }
            // The buy button and the overlay are shown alternately
            buyVisibility = buyEnabled ? 0 : 8;
            overlayVisibility = buyEnabled ? 8 : 0;
        } else {
            overlayVisibility = 0;
            buyVisibility = 0;
            buyEnabled = false;
        }
        if ((17 & flags) != 0) {
            // Passes pic, which is null when the car is null, to ViewAdapter.setNomalUrl.
            ViewAdapter.setNomalUrl(this.ivCar, pic);
            TextViewBindingAdapter.setText(this.tvStatus, statusText);
            this.tvStatus.setVisibility(statusVisibility);
        }
        if ((20 & flags) != 0) {
            // The same listener is attached to both ivAction and tvBuy, so any difference in
            // handling must come from the View it receives.
            this.ivAction.setOnClickListener(listener);
            this.tvBuy.setOnClickListener(listener);
        }
        if ((24 & flags) != 0) {
            this.overlayLayout.setVisibility(overlayVisibility);
            this.tvBuy.setEnabled(buyEnabled);
            this.tvBuy.setVisibility(buyVisibility);
        }
        if ((18 & flags) != 0) {
            TextViewBindingAdapter.setText(this.tvBuy, buyText);
        }
    }
}
