/*
 * Fills new-user cards sized for three per row. convert passes each RoomNewUserInfo to
 * convertUser, which widens the head layout to a precomputed third of the screen, loads the
 * avatar, toggles the online tag, shows the age with a gender icon and background, and sets the
 * nickname. The two gender icons are reloaded on each view holder creation and shared by every
 * bind.
 */
package com.dratavan.cutesound.room.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.room.widget.RoomSquareLayout;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.xchat_android_core.home.bean.RoomNewUserInfo;
import com.dratavan.xchat_android_core.utils.CurrentTimeUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class RoomNewUserPagerUserListAdapter extends BaseQuickAdapter<RoomNewUserInfo, BaseViewHolder> {

    private int itemWidth;
    private Drawable femaleIcon, maleIcon;

    public RoomNewUserPagerUserListAdapter(Context context, int layoutResId, @Nullable List<RoomNewUserInfo> data) {
        super(layoutResId, data);
        // Screen width minus 15dp on each side and two 7dp gaps, split three ways with integer
        // division: a 1080px screen at 3x density gives (1080 - 90 - 42) / 3 = 316px.
        itemWidth = (UIUtil.getScreenWidth(context) - 2 * ScreenUtil.dip2px(15) - ScreenUtil.dip2px(7) * 2) / 3;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        femaleIcon = ContextCompat.getDrawable(mContext, R.drawable.ic_room_pager_female);
        maleIcon = ContextCompat.getDrawable(mContext, R.drawable.ic_room_pager_male);
        // setCompoundDrawables draws with the drawable's current bounds, so without these calls
        // the icons would have empty bounds and not show; the bounds use each icon's minimum size.
        femaleIcon.setBounds(0, 0, femaleIcon.getMinimumWidth(), femaleIcon.getMinimumHeight());
        maleIcon.setBounds(0, 0, maleIcon.getMinimumWidth(), maleIcon.getMinimumHeight());
        return holder;
    }

    protected void convertUser(BaseViewHolder helper, RoomNewUserInfo item) {
        RoomSquareLayout headLayout = helper.getView(R.id.layout_user_head_image);
        ViewGroup.LayoutParams params = headLayout.getLayoutParams();
        params.width = itemWidth;
        headLayout.setLayoutParams(params);

        ImageLoadUtils.loadRectImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_user_head_image), R.drawable.default_avatar,  ScreenUtil.dip2px(15));

        helper.getView(R.id.iv_online_tag).setVisibility(item.isActive() ? View.VISIBLE : View.GONE);

        TextView textView = helper.getView(R.id.tv_user_gender_and_age);
        // Gender 1 selects the male icon and background; every other value, including 0, falls
        // back to the female ones.
        textView.setCompoundDrawables(item.getGender() == 1 ? maleIcon : femaleIcon, null, null, null);
        textView.setBackground(ContextCompat.getDrawable(mContext, item.getGender() == 1 ? R.drawable.bg_room_new_user_male : R.drawable.bg_room_new_user_female));
        textView.setText(String.format(Locale.CHINA, "%d", calculateAge(item.getBirth())));

        helper.setText(R.id.tv_user_nick, item.getNick());
    }

    private int calculateAge(long birth) {
        Calendar birthCalender = Calendar.getInstance();
        birthCalender.setTimeInMillis(birth);
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(CurrentTimeUtils.getCurrentTime());
        // Only calendar years are compared, so month and day are ignored: someone born late in one
        // year and checked early in a later year is counted one year older than their full years.
        return nowCalendar.get(Calendar.YEAR) - birthCalender.get(Calendar.YEAR);
    }

    @Override
    @Nullable
    public RoomNewUserInfo getItem(int position) {
        // Delegates unchanged; the override only adds @Nullable to the result.
        return super.getItem(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomNewUserInfo item) {
        convertUser(helper, item);
    }
}
