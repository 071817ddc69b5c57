package com.dratavan.cutesound.base;

public abstract class IAcitivityBase$$CC {
    public static void onSetListener(IAcitivityBase _this) {
    }

    public static void onFindViews(IAcitivityBase _this) {
    }

}
