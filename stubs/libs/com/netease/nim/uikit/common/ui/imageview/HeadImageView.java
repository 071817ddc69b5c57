// Stand-in for the IM UI kit's HeadImageView: a round avatar loaded from a URL with Glide (a grey disc until then).
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class HeadImageView extends ImageView {
    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The avatar of an IM account, from the user info cache. */
    public void loadBuddyAvatar(String account) {
        NimUserInfo info = NimUserInfoCache.getInstance().getUserInfo(account);
        loadAvatar(info == null ? null : info.getAvatar());
    }

    public void loadAvatar(String url) {
        GradientDrawable disc = new GradientDrawable();
        disc.setShape(GradientDrawable.OVAL);
        disc.setColor(Color.LTGRAY);
        if (url == null || url.isEmpty()) {
            Glide.with(this).clear(this);
            setImageDrawable(disc);
            return;
        }
        Glide.with(this).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(disc).error(disc))
                .into(this);
    }
}
