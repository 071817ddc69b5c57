/*
 * Supplies banner pages from a list of FindBannerInfo. Each page is an inflated ImageView that
 * loads the banner picture with Glide and, when tapped, opens a web page or a voice room according
 * to the entry's skip type. setDataList replaces the list and calls notifyDataSetChanged so the
 * count from getCount is read again.
 */
package com.dratavan.cutesound.family.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.a.b;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.xchat_android_core.family.bean.FindBannerInfo;

import java.util.List;

public class BannerPagerAdapter extends b {
    private LayoutInflater inflater;
    private Context context;
    /**
     * May be null, in which case getCount reports zero pages.
     */
    private List<FindBannerInfo> dataList;

    public BannerPagerAdapter(List<FindBannerInfo> dataList, Context context) {
        this.context = context;
        this.dataList = dataList;

        inflater = LayoutInflater.from(context);
    }

    public void setDataList(List<FindBannerInfo> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Builds the page for one position. info and skipContent are captured as finals, so the click
     * lambda keeps this entry's values even after setDataList replaces the list.
     */
    @Override
    public View a(ViewGroup container, int position) {
        final FindBannerInfo info = dataList.get(position);
        final String skipContent = info.getSkipUri();
        ImageView view = (ImageView) inflater.inflate(R.layout.banner_page_item, container, false);
        GlideApp.with(context).load(info.getBannerPic()).dontAnimate().placeholder(R.drawable.default_cover).error(R.drawable.default_cover).into(view);
        view.setOnClickListener(v -> {

            if (TextUtils.isEmpty(skipContent)) return;
            // Skip type 3 hands skipContent to the web view. Type 2 parses it as a long room uid,
            // so "12345" opens room 12345 while a non-numeric value only prints the exception. Any
            // other type does nothing on tap.
            if (info.getSkipType() == 3) {
                CommonWebViewActivity.start(context, skipContent);

            } else if (info.getSkipType() == 2) {
                //跳转房间
                if (TextUtils.isEmpty(skipContent)) return;
                try {
                    long uid = Long.valueOf(skipContent);
                    AVRoomActivity.start(context, uid);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
        });

        return view;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }
}
