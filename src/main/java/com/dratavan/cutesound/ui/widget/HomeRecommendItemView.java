/*
 * Item view for one hot recommended room, inflated from home_hot_recommend_item_layout. setData
 * fills the online count, the title and the lock mark, and picks one of five background drawables
 * from the position. It uses the room avatar both as a round small image and as the large cover,
 * falling back to default images when there is no avatar.
 */
package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.home.bean.HomeRoom;

public class HomeRecommendItemView extends RelativeLayout {
    private ImageView mIvCover;
    private View mNormalBg;
    private View mLockBg;
    private ImageView mIvSmallCover;
    private TextView mTvTitle;
    private TextView mTvOnlineNumber;
    private Context mContext;

    public HomeRecommendItemView(Context context) {
        this(context, null);
    }

    public HomeRecommendItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends in init, so the child views exist before setData is called.
     */
    public HomeRecommendItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HomeRecommendItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        inflate(context, R.layout.home_hot_recommend_item_layout, this);
        mIvCover = findViewById(R.id.cover);
        mNormalBg = findViewById(R.id.normal_bg);
        mLockBg = findViewById(R.id.lock_bg);
        mIvSmallCover = findViewById(R.id.iv_small_cover);
        mTvTitle = findViewById(R.id.tv_title);
        mTvOnlineNumber = findViewById(R.id.online_number);
    }

    /**
     * A null room returns at once and leaves whatever the view showed before.
     */
    public void setData(HomeRoom homeRoom, int position) {
        if (homeRoom == null) {
            return;
        }
        mTvOnlineNumber.setText(mContext.getString(R.string.online_number_text, homeRoom.getOnlineNum()));
        mTvTitle.setText(homeRoom.getTitle());
        mLockBg.setVisibility(!TextUtils.isEmpty(homeRoom.getRoomPwd()) ? VISIBLE : GONE);
        // Backgrounds cycle every five positions, so position 7 gives 2 and the third background.
        // A negative position gives a negative remainder, so no branch runs and the background
        // stays unchanged.
        int i = position % 5;
        if (i == 0) {
            mNormalBg.setBackgroundResource(R.drawable.bg_home_recommend_1);
        } else if (i == 1) {
            mNormalBg.setBackgroundResource(R.drawable.bg_home_recommend_2);
        } else if (i == 2) {
            mNormalBg.setBackgroundResource(R.drawable.bg_home_recommend_3);
        } else if (i == 3) {
            mNormalBg.setBackgroundResource(R.drawable.bg_home_recommend_4);
        } else if (i == 4) {
            mNormalBg.setBackgroundResource(R.drawable.bg_home_recommend_5);
        }

        // With an avatar, the small image is loaded through Glide with a circle crop and the
        // default head as placeholder and error image, after its background is made transparent.
        if (!TextUtils.isEmpty(homeRoom.getAvatar())) {
            mIvSmallCover.setBackgroundColor(Color.TRANSPARENT);
            GlideApp.with(mContext).load(homeRoom.getAvatar())
                    .transform(new CircleCrop())
                    .placeholder(R.drawable.default_user_head)
                    .error(R.drawable.default_user_head)
                    .into(mIvSmallCover);

        } else
            mIvSmallCover.setImageResource(R.drawable.default_user_head);
        // The same avatar also fills the large cover; without one the default cover is shown.
        if (!TextUtils.isEmpty(homeRoom.getAvatar())) {
            ImageLoadUtils.loadSmallRoundBackground(mContext, homeRoom.getAvatar(), mIvCover);
        } else {
            mIvCover.setImageResource(R.drawable.default_cover);
        }
    }
}
