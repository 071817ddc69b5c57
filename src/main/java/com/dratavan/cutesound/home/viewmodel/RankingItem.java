/*
 * Bindable row for one ranked family. The constructor copies the name and icon once from the info,
 * and openFamily opens that family's home screen.
 */
package com.dratavan.cutesound.home.viewmodel;

import android.content.Context;
import android.databinding.ObservableField;

import com.dratavan.cutesound.family.view.activity.FamilyHomeActivity;
import com.dratavan.xchat_android_core.family.bean.response.RankingFamilyInfo;

public class RankingItem {
    public final ObservableField<String> name = new ObservableField<>();
    public final ObservableField<String> icon = new ObservableField<>();

    private Context context;
    private RankingFamilyInfo info;

    public RankingItem(Context context, RankingFamilyInfo info) {
        this.context = context;
        this.info = info;
        this.name.set(info.getName());
        this.icon.set(info.getIcon());
    }

    /**
     * Uses the stored info's id, so the row always opens the family it was built from.
     */
    public final void openFamily() {
        FamilyHomeActivity.start(this.context, this.info.getId());
    }
}
