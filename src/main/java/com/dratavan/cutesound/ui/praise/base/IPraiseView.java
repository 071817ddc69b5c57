/*
 * Declares a view that accepts praise items, one call per item.
 */
package com.dratavan.cutesound.ui.praise.base;

public interface IPraiseView {

    void addPraise(IPraise praise);
}
