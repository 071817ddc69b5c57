package com.flyco.tablayout.a;

/** Stands in for FlycoTabLayout's OnTabSelectListener under its scrambled name. */
public interface a {
    /** A tab other than the current one was tapped. */
    void a(int position);

    /** The current tab was tapped again. */
    void b(int position);
}
