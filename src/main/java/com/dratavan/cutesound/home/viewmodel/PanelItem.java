/*
 * Bindable panel slot. ObservableBoolean makes visible default to false, so a slot stays hidden
 * until updatePanels sets it to true.
 */
package com.dratavan.cutesound.home.viewmodel;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

public class PanelItem {
    public ObservableBoolean visible = new ObservableBoolean();
    public ObservableField<String> picUrl = new ObservableField<>();
    public ObservableField<String> title = new ObservableField<>();

    public ObservableField<PanelClickListener> onClick = new ObservableField<>();

    public interface PanelClickListener {
        void onClick();
    }
}
