// Stand-in for SmartRefreshLayout 1.0.x's DefaultRefreshFooterCreater (scrambled name a).
package com.scwang.smartrefresh.layout.a;

import android.content.Context;

public interface a {
    d a(Context context, h layout);
}
