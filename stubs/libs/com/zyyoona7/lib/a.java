package com.zyyoona7.lib;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Stands in for the EasyPopup library's popup base under its scrambled name: a PopupWindow of
 * a layout, shown beside an anchor view, that can dim a view group behind it while open.
 */
@SuppressWarnings("unchecked")
public class a<T extends a> {

    private final Context context;
    private int layoutId;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean focusAndOutside;
    private boolean dim;
    private ViewGroup dimView;
    private ViewGroup dimmed;
    private PopupWindow.OnDismissListener dismissListener;
    private PopupWindow popup;
    private View content;

    public a(Context context) {
        this.context = context;
    }

    /** The content layout. */
    public T a(int layoutId) {
        this.layoutId = layoutId;
        return (T) this;
    }

    /** Whether the popup takes focus and closes on a touch outside it. */
    public T a(boolean focusAndOutsideEnable) {
        focusAndOutside = focusAndOutsideEnable;
        return (T) this;
    }

    /** Whether the view behind is dimmed while the popup is open. */
    public T b(boolean dimEnable) {
        dim = dimEnable;
        return (T) this;
    }

    /** The view group to dim (the anchor's window when none is given). */
    public T a(ViewGroup dimView) {
        this.dimView = dimView;
        return (T) this;
    }

    public T b(int width) {
        this.width = width;
        return (T) this;
    }

    public T c(int height) {
        this.height = height;
        return (T) this;
    }

    public T a(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
        return (T) this;
    }

    /** Creates the popup from the settings. */
    public T a() {
        content = LayoutInflater.from(context).inflate(layoutId, null);
        popup = new PopupWindow(content, width, height);
        popup.setFocusable(focusAndOutside);
        popup.setOutsideTouchable(focusAndOutside);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOnDismissListener(() -> {
            if (dimmed != null) {
                dimmed.getOverlay().clear();
                dimmed = null;
            }
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
        return (T) this;
    }

    /** A view of the content. */
    public View d(int id) {
        return content.findViewById(id);
    }

    /** Closes the popup. */
    public void e() {
        popup.dismiss();
    }

    /**
     * Shows the popup by the anchor. vertical: 0 centred, 1 above, 2 below, 3 top edges
     * aligned, 4 bottom edges aligned; horizontal: 0 centred, 1 to the left, 2 to the right,
     * 3 left edges aligned, 4 right edges aligned; then moved by x and y.
     */
    public void a(View anchor, int vertical, int horizontal, int x, int y) {
        content.measure(spec(width), spec(height));
        int w = width > 0 ? width : content.getMeasuredWidth();
        int h = height > 0 ? height : content.getMeasuredHeight();
        int aw = anchor.getWidth();
        int ah = anchor.getHeight();
        int[] dx = {(aw - w) / 2, -w, aw, 0, aw - w};
        int[] dy = {-(ah + h) / 2, -(ah + h), 0, -ah, -h};
        if (dim) {
            dimmed = dimView != null ? dimView : (ViewGroup) anchor.getRootView();
            ColorDrawable shade = new ColorDrawable(0x66000000);
            shade.setBounds(0, 0, dimmed.getWidth(), dimmed.getHeight());
            dimmed.getOverlay().add(shade);
        }
        popup.showAsDropDown(anchor, dx[horizontal] + x, dy[vertical] + y, Gravity.NO_GRAVITY);
    }

    private static int spec(int size) {
        return size > 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }
}
