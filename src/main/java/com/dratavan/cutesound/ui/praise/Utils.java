package com.dratavan.cutesound.ui.praise;

import java.util.Random;

/**
 * Random helpers for the praise animation.
 */
class Utils {

    private static final Random RANDOM = new Random();

    /**
     * A random value from min to max, both included; the bounds may come in either order.
     */
    static int rondomRange(int max, int min) {
        int low = Math.min(max, min);
        return low + RANDOM.nextInt(Math.abs(max - min) + 1);
    }
}
