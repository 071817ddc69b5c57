package com.microquation.linkedme.android;

import android.content.Context;

/** Stands in for the LinkedME deep-link SDK. A plain stand-in: no link is ever opened or reported. */
public class LinkedME {

    private static LinkedME instance;

    /** Sets up the SDK (scrambled name of getInstance(Context)). */
    public static LinkedME a(Context context) {
        if (instance == null) {
            instance = new LinkedME();
        }
        return instance;
    }

    /** The SDK set up earlier (scrambled name of getInstance()). */
    public static LinkedME a() {
        return instance;
    }

    /** Whether links may be handled now; there are none to handle. */
    public void a(boolean immediate) {
    }
}
