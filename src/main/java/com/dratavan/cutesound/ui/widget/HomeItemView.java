/*
 * Binds one HomeRoom to a home list card built from list_item_home_layout: the online count, the
 * title, a lock mark when the room has a password, a tag image, an optional badge and the cover.
 * The two Glide listeners resize their image views to a fixed height while keeping the image's
 * aspect ratio, then set the drawable themselves. bindData stores the room so that a click on the
 * card opens AVRoomActivity for that room's uid.
 */
package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.home.bean.HomeRoom;

public class HomeItemView extends RelativeLayout implements View.OnClickListener {

    private SquareImageView mIvCover;
    private ImageView mIvTabCategory;
    private TextView mTvTitle;
    private ImageView mIvTabLabel;
    private TextView mTvOnlineNumber;
    /**
     * Cover corner radius in pixels, used only for the default cover.
     */
    private int mRound;
    /**
     * Fixed pixel height of the tag image; its width is derived from the loaded drawable's aspect
     * ratio.
     */
    private int mTagHeight;
    /**
     * Fixed pixel height of the badge image, which is sized the same way as the tag.
     */
    private int mBadgeHeight;
    private ImageView mIvLockBg;

    private HomeRoom mHomeRoom;
    private Context mContext;

    public HomeItemView(Context context) {
        this(context, null);
    }

    public HomeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflate(context, R.layout.list_item_home_layout, this);
        mIvCover = findViewById(R.id.iv_cover);
        mIvTabCategory = findViewById(R.id.iv_tab_category);
        mIvLockBg = findViewById(R.id.lock_bg);
        mTvTitle = findViewById(R.id.title);
        mIvTabLabel = findViewById(R.id.iv_tab_label);
        mTvOnlineNumber = findViewById(R.id.tv_online_number);

        // getDimensionPixelOffset and the int casts below both truncate the pixel value toward
        // zero.
        mRound = context.getResources().getDimensionPixelOffset(R.dimen.common_cover_round_size);
        mTagHeight = (int) context.getResources().getDimension(R.dimen.tag_height);
        mBadgeHeight = (int) context.getResources().getDimension(R.dimen.badge_tab_category_height);
        setOnClickListener(this);
    }

    /**
     * The room is stored before the null check, so binding null also clears what a click would
     * open.
     */
    public void bindData(HomeRoom homeRoom) {
        mHomeRoom = homeRoom;
        if (homeRoom == null) {
            // INVISIBLE rather than GONE keeps the card's space, so its slot in the list layout
            // stays in place.
            setVisibility(INVISIBLE);
            return;
        }
        setVisibility(VISIBLE);

        mTvOnlineNumber.setText(getResources().getString(R.string.online_number, homeRoom.getOnlineNum()));
        mTvTitle.setText(homeRoom.getTitle());
        mIvLockBg.setVisibility(!TextUtils.isEmpty(homeRoom.getRoomPwd()) ? VISIBLE : GONE);


        // An empty tagPict loads the default tag mipmap, which also serves as the placeholder and
        // error image.
        GlideApp.with(mContext)
                .load(TextUtils.isEmpty(homeRoom.tagPict) ? R.mipmap.ic_tag_default : homeRoom.tagPict)
                .placeholder(R.mipmap.ic_tag_default)
                .error(R.mipmap.ic_tag_default)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Height over width ratio: a 120 x 60 px drawable gives 0.5, so with a 30
                        // px tag height the view becomes 60 px wide and 30 px tall.
                        float d = (resource.getIntrinsicHeight() + 0.0f) / resource.getIntrinsicWidth();
                        int width = Math.round(mTagHeight / d);
                        int height = mTagHeight;
                        LayoutParams layoutParams = (LayoutParams) mIvTabLabel.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = height;
                        mIvTabLabel.setLayoutParams(layoutParams);
                        mIvTabLabel.setImageDrawable(resource);
                        // Returning true tells Glide the result is handled, so the drawable set
                        // above is what the view shows.
                        return true;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        // Returning false leaves failure handling to Glide, which shows the error
                        // image set above.
                        return false;
                    }
                })
                .into(mIvTabLabel);

        // An empty badge hides the view but keeps its space; the load below still runs.
        mIvTabCategory.setVisibility(!TextUtils.isEmpty(homeRoom.badge) ? VISIBLE : INVISIBLE);
        GlideApp.with(mContext)
                .load(homeRoom.badge)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Same aspect ratio sizing as the tag, using the badge height instead.
                        float d = (resource.getIntrinsicHeight() + 0.0f) / resource.getIntrinsicWidth();
                        int width = Math.round(mBadgeHeight / d);
                        int height = mBadgeHeight;
                        LayoutParams layoutParams = (LayoutParams) mIvTabCategory.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = height;
                        mIvTabCategory.setLayoutParams(layoutParams);
                        mIvTabCategory.setImageDrawable(resource);
                        return true;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        return false;
                    }
                }).into(mIvTabCategory);

        // A room avatar is drawn through ImageLoadUtils; otherwise the default cover is center
        // cropped with rounded corners of mRound pixels.
        if (!TextUtils.isEmpty(homeRoom.getAvatar())) {
            ImageLoadUtils.loadSmallRoundBackground(mContext, homeRoom.getAvatar(), mIvCover);
        } else {
            GlideApp.with(mContext)
                    .load(R.drawable.default_cover)
                    .placeholder(R.drawable.default_cover)
                    .transforms(new CenterCrop(), new RoundedCorners(mRound))
                    .into(mIvCover);
        }
    }

    @Override
    public void onClick(View view) {
        // A card bound to null does nothing on click.
        if (mHomeRoom != null) {
            AVRoomActivity.start(mContext, mHomeRoom.getUid());

        }
    }
}
