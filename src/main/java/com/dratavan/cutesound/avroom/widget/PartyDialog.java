package com.dratavan.cutesound.avroom.widget;

import android.content.Context;

/**
 * Opened from the party seat shown in dating mode; it explains the same rules to the guests.
 */
public class PartyDialog extends BlindDateDialog {

    public PartyDialog(Context context) {
        super(context);
    }
}
