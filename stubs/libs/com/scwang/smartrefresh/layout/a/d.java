// Stand-in for SmartRefreshLayout 1.0.x's RefreshFooter (scrambled name d): a view shown while loading more.
package com.scwang.smartrefresh.layout.a;

public interface d {
}
