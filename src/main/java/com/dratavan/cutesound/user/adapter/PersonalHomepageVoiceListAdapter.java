/*
 * Binds a user's works into cards sized for two columns, each with a rounded cover, an in-review
 * marker, a title and a play count. The card width is computed once from the screen width in the
 * constructor and applied on every bind. remove is overridden so the removal notification targets
 * the adapter position after any header rows.
 */
package com.dratavan.cutesound.user.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.cutesound.utils.LogUtils;
import com.dratavan.xchat_android_core.friendscircle.bean.PersonalHomepageWorksListInfo;

import java.util.List;

public class PersonalHomepageVoiceListAdapter extends BaseQuickAdapter<PersonalHomepageWorksListInfo, BaseViewHolder> {
    /**
     * Card width in pixels, fixed for the adapter's lifetime, so a later change in screen width
     * only takes effect in a newly built adapter.
     */
    private int itemWidth;

    public PersonalHomepageVoiceListAdapter(Context context, int layoutResId, @Nullable List<PersonalHomepageWorksListInfo> data) {
        super(layoutResId, data);
        // Screen width minus 15dp padding on each side and a 10dp gap, halved for two columns. On
        // a 1080px screen at 3x density that is (1080 - 90 - 30) / 2 = 480px.
        itemWidth = (UIUtil.getScreenWidth(context) - ScreenUtil.dip2px(15) * 2 - ScreenUtil.dip2px(10)) / 2;
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalHomepageWorksListInfo item) {
        bindVoice(helper, item);
    }

    protected void bindVoice(BaseViewHolder viewHolder, PersonalHomepageWorksListInfo item) {
        RelativeLayout layout = viewHolder.getView(R.id.layout_voice_item);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // Set on each bind so that freshly inflated and recycled holders both get the computed
        // width.
        params.width = itemWidth;
        layout.setLayoutParams(params);
        LogUtils.debug(item.getCover() + "getLayoutPosition==" + viewHolder.getLayoutPosition());
        ImageLoadUtils.loadRectImage(mContext,
                item.getCover(),
                (ImageView) viewHolder.getView(R.id.iv_voice_image),
                R.drawable.default_cover,
                ScreenUtil.dip2px(20));
        // Status 2 shows the in-review marker; every other status hides it.
        viewHolder.getView(R.id.iv_voice_in_review).setVisibility(item.getStatus() == 2 ? View.VISIBLE : View.GONE);
        // Null or empty content shows as an empty title.
        viewHolder.setText(R.id.tv_voice_title, TextUtils.isEmpty(item.getContent()) ? "" : item.getContent());
        viewHolder.setText(R.id.tv_voice_play_count, String.valueOf(item.getPlayCount()));
    }

    @Override
    public void remove(int position) {
        mData.remove(position);
        // Data indexes and adapter indexes differ by the header rows: with one header, removing
        // data item 2 notifies adapter row 3.
        notifyItemRemoved(position + getHeaderLayoutCount());
    }
}
