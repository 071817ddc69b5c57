package com.jay.widget;

/** Stands in for the sticky-layoutmanager library's StickyHeaders: which adapter rows stick at the top. */
public interface StickyHeaders {
    boolean isStickyHeader(int position);
}
