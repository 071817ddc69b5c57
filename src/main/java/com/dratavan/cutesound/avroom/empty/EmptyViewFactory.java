/*
 * Builds a full-size placeholder view with a hint text and a status image, chosen by an int type
 * code. When the network is unavailable, the caller's type is overridden with 1, the offline case.
 * Codes 1 to 5 share one image and differ only in their hint. Any other code leaves the hint empty
 * and sets the image resource to 0.
 */
package com.dratavan.cutesound.avroom.empty;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_library.net.util.NetworkUtils;

public class EmptyViewFactory {
    public static View createEmptyView(Context context, int type) {

        if (!NetworkUtils.isNetworkAvailable(context)) type = 1;
        String hint = "";
        int res = R.drawable.content_empty;
        switch (type) {
            case 1:
                hint = "断网了,慌的一比";
                break;
            case 2:
                hint = "无点唱歌曲";
                break;
            case 3:
                hint = "暂无房间开唱";
                break;
            case 4:
                hint = "暂无数据";
                break;
            case 5:
                hint = "无搜索结果";
                break;
            default:
                res = 0;
                hint = "";
                break;
        }

        // The view is inflated without a parent, so match-parent layout params are set on it by
        // hand.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_ktv_empty, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        ((TextView)view.findViewById(R.id.tv_hint)).setText(hint);
        ((ImageView)view.findViewById(R.id.iv_status)).setImageResource(res);
        return view;

    }
}
