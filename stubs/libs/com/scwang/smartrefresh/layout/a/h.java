// Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout interface (scrambled name h, as the callers write it).
package com.scwang.smartrefresh.layout.a;

public interface h {
    /** Whether the content slides down with the header while refreshing. */
    void d(boolean moveContent);
}
