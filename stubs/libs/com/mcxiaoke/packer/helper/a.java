package com.mcxiaoke.packer.helper;

import android.content.Context;

/**
 * Stands in for packer-ng's channel reader under its scrambled name. A plain stand-in: this
 * build writes no channel into the package, so there is none to read.
 */
public class a {

    public static String a(Context context) {
        return null;
    }
}
