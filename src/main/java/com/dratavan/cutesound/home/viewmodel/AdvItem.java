/*
 * Bindable advertisement tile holding an icon, a name and a click callback, which
 * HomeViewModel.updateAdvs fills in.
 */
package com.dratavan.cutesound.home.viewmodel;

import android.databinding.ObservableField;

public class AdvItem {
    public ObservableField<String> icon = new ObservableField<>();
    public ObservableField<String> name = new ObservableField<>();

    public ObservableField<AdvClickListener> onClick = new ObservableField<>();

    public interface AdvClickListener {
        void onClick();
    }
}
