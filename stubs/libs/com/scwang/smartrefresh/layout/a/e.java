// Stand-in for SmartRefreshLayout 1.0.x's RefreshHeader (scrambled name e): a view shown while refreshing.
package com.scwang.smartrefresh.layout.a;

public interface e {
}
