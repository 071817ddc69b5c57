package com.tencent.bugly.beta;

/**
 * Plain stand-in for Bugly's upgrade check (a service that can't be had here): there is never a
 * newer version.
 */
public class Beta {
    public static void checkUpgrade() {
    }
}
