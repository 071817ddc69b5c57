package com.zyyoona7.lib;

import android.content.Context;

/** Stands in for the EasyPopup library's EasyPopup: the popup of {@link a} under its own name. */
public class EasyPopup extends a<EasyPopup> {

    public EasyPopup(Context context) {
        super(context);
    }
}
