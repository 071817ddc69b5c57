/*
 * Supplies banner pages from a list of ActionDialogInfo. a inflates an image view for the
 * position, loads that entry's alert picture into it and makes a tap open the entry's skip URL in
 * CommonWebViewActivity.
 */
package com.dratavan.cutesound.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.a.b;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.xchat_android_core.redPacket.bean.ActionDialogInfo;

import java.util.List;

public class BannerPagerAdapter extends b {

    private Context context;
    private List<ActionDialogInfo> banners;
    private LayoutInflater inflater;

    public BannerPagerAdapter(List<ActionDialogInfo> banners, Context context) {
        this.context = context;
        this.banners = banners;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View a(ViewGroup viewgroup, int position) {
        // position indexes banners directly, so it must be below getCount.
        final ActionDialogInfo actionDialogInfo = banners.get(position);
        ImageView imageView = (ImageView) inflater.inflate(R.layout.room_banner_page_item, viewgroup, false);
        ImageLoadUtils.loadBannerImg(context, actionDialogInfo.getAlertWinPic(), imageView, ScreenUtil.dip2px(20));
        // The lambda captures this page's final entry, so each page opens its own URL.
        imageView.setOnClickListener(v -> CommonWebViewActivity.start(context, actionDialogInfo.getSkipUrl()));
        return imageView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero pages.
        return banners == null ? 0 : banners.size();
    }
}
