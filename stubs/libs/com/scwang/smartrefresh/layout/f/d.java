// Stand-in for SmartRefreshLayout 1.0.x's OnRefreshLoadmoreListener (scrambled name d): a_ is the
// refresh callback and a the load-more one, as the callers use them.
package com.scwang.smartrefresh.layout.f;

import com.scwang.smartrefresh.layout.a.h;

public interface d {
    void a_(h refreshLayout);

    void a(h refreshLayout);
}
