/*
 * Defers building a LinearLayoutManager until a Context is available; orientation and the reverse
 * flag are captured up front.
 */
package com.dratavan.cutesound.ui.widget.recyclerview.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 数据绑定中使用的 LinearLayoutManager 工厂
 */
public class BindingLinearLayoutManager {

    public static BindingLinearLayoutManagerFactory create(int orientation, boolean reverseLayout) {
        // Each call returns a new manager, since one layout manager serves only one RecyclerView.
        return context -> new LinearLayoutManager(context, orientation, reverseLayout);
    }

    public interface BindingLinearLayoutManagerFactory {
        RecyclerView.LayoutManager create(Context context);
    }
}
