/*
 * Static Android data-binding adapters that turn layout attributes into view updates. They load
 * images through Glide or the ImageLoadUtils and NobleUtil helpers, pick backgrounds, labels and
 * visibility for tags, ranks and badges, and build rounded GradientDrawable backgrounds. The
 * binding framework calls each method whenever one of its attributes changes. Because requireAll
 * is false, an attribute missing from the layout arrives as null, false or zero. The methods share
 * no state and can run in any order.
 */
package com.dratavan.cutesound.bindadapter;

import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.coorchice.library.SuperTextView;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.noble.NobleUtil;
import com.dratavan.xchat_android_core.utils.StarUtils;
import com.dratavan.xchat_android_library.widget.IOSSwitchView;

import java.util.Date;

public class ViewAdapter {


    /**
     * When isRound is unbound it arrives as false, so the Glide branch is the default path. An
     * empty url loads the ic_tag_default mipmap instead of a remote image. defaultImage serves as
     * both placeholder and error drawable.
     */
    @BindingAdapter(value = {"imgUrl", "defaultImage", "isRound"}, requireAll = false)
    public static void setImgUrl(final ImageView imageView, String imgUrl, Drawable defaultImage, boolean isRound) {
        if (isRound) {
            ImageLoadUtils.loadBannerRoundBackground(imageView.getContext(), imgUrl, imageView);
        } else {
            GlideApp.with(imageView.getContext())
                    .load(TextUtils.isEmpty(imgUrl) ? R.mipmap.ic_tag_default : imgUrl)
                    .placeholder(defaultImage)
                    .error(defaultImage)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide go on and show the error drawable on the
                            // target itself.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The height-to-width ratio of the loaded drawable; adding 0F forces
                            // float division. For example, a 100 by 50 image gives 0.5; with
                            // tag_height at 30 px, the width becomes round(30 / 0.5) = 60. The
                            // height stays fixed and the width follows the aspect ratio.
                            float resourceScan = (resource.getIntrinsicHeight() + 0F) / resource.getIntrinsicWidth();
                            int newWidth = Math.round(imageView.getContext().getResources().getDimensionPixelOffset(R.dimen.tag_height) / resourceScan);
                            int newHeight = imageView.getContext().getResources().getDimensionPixelOffset(R.dimen.tag_height);
                            // The cast requires the ImageView's parent to be a RelativeLayout,
                            // because the params are read as RelativeLayout.LayoutParams.
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                            params.width = newWidth;
                            params.height = newHeight;
                            imageView.setLayoutParams(params);
                            imageView.setImageDrawable(resource);
                            // Returning true tells Glide the drawable is already set here, so
                            // Glide does not set it on the target again.
                            return true;
                        }
                    })
                    .into(imageView);
        }
    }

    @BindingAdapter(value = "avatarUrl", requireAll = false)
    public static void setAvatarUrl(ImageView imageView, String avatar) {
        ImageLoadUtils.loadAvatar(imageView.getContext(), avatar, imageView);
    }

    @BindingAdapter(value = "circleUrl", requireAll = false)
    public static void setCircleUrl(ImageView imageView, String url) {
        ImageLoadUtils.loadCircleImage(imageView.getContext(), url, imageView, R.drawable.default_user_head);
    }

    @BindingAdapter(value = "roundUrl", requireAll = false)
    public static void setRoundUrl(ImageView imageView, String url) {
        // An empty url shows default_avatar directly, with no load request.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.default_avatar);
        } else {
            ImageLoadUtils.loadSmallRoundBackground(imageView.getContext(), url, imageView);
        }
    }

    @BindingAdapter(value = "ktvRoundCover", requireAll = false)
    public static void setKtvRoundCover(ImageView imageView, String url) {
        // Same pattern as roundUrl, but the empty fallback is default_cover and the KTV round
        // loader is used.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.default_cover);
        } else {
            ImageLoadUtils.loadKtvRoundBackground(imageView.getContext(), url, imageView);
        }
    }

    @BindingAdapter(value = "nomalUrl", requireAll = false)
    public static void setNomalUrl(ImageView imageView, String url) {
        // Unlike the other url adapters, an empty url leaves whatever image the view already
        // shows.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoadUtils.loadImage(imageView.getContext(), url, imageView);
    }

    @BindingAdapter(value = "date", requireAll = false)
    public static void setConstellation(TextView textView, long date) {
        String constellation = StarUtils.getConstellation(new Date(date));
        // A null constellation hides the view. Any other result sets VISIBLE explicitly, so a view
        // hidden by an earlier binding comes back.
        if (constellation == null) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(constellation);
            textView.setVisibility(View.VISIBLE);
        }
    }

    @BindingAdapter(value = "isOn", requireAll = false)
    public static void setIsOn(IOSSwitchView iosSwitchView, boolean isOn) {
        iosSwitchView.setOn(isOn);
    }

    @BindingAdapter(value = {"phone", "passWord", "code"}, requireAll = false)
    public static void setButtonState(TextView textView, String phone, String passWord, String code) {
        // The button is enabled only when phone is non-empty, the password (if bound) has at least
        // 6 characters and the code (if bound) is non-empty. Null password or code is skipped, so
        // a form without those fields is judged on phone alone. phone is read without a null
        // check, so it must be bound. Example: phone "138" with password "12345" gives a disabled
        // grey button.
        if (phone.length() == 0 || (passWord != null && passWord.length() < 6) || (code != null && code.length() == 0)) {
            textView.setEnabled(false);
            textView.setBackgroundResource(R.drawable.shape_ccc_20dp);
        } else {
            textView.setEnabled(true);
            textView.setBackgroundResource(R.drawable.shape_pink_appcolor_20dp);
        }
    }

    @BindingAdapter(value = "rankingType", requireAll = false)
    public static void setRankBg(SuperTextView superTextView, String type) {
        // Switching on a String needs a non-null type. Each known type sets a one-character label
        // and passes a fixed ARGB color to a. Any other type leaves the view as it was.
        switch (type) {
            case "total":
                superTextView.setText("总");
                superTextView.a(0xFFB78FF0);
                break;
            case "week":
                superTextView.setText("周");
                superTextView.a(0xFFF9B5B7);
                break;
            case "day":
                superTextView.setText("日");
                superTextView.a(0xFF65D6B3);
                break;
            default:
                break;
        }
    }

    @BindingAdapter(value = "rankingTypeByHeadBg", requireAll = false)
    public static void setHeadBg(View view, String type) {
        // Each ranking type maps to its own head background. An unknown type keeps the current
        // background, and a null type fails in the switch.
        switch (type) {
            case "total":
                view.setBackgroundResource(R.drawable.bg_head_three);
                break;
            case "week":
                view.setBackgroundResource(R.drawable.bg_head_two);
                break;
            case "day":
                view.setBackgroundResource(R.drawable.bg_head_one);
                break;
            default:
                break;
        }
    }

    @BindingAdapter(value = "headWearUrl", requireAll = false)
    public static void headWearUrl(ImageView imageView, HeadWearInfo headWearInfo) {
        // With no headwear or an empty effect, the drawable is cleared so a reused view does not
        // keep an old headwear. Otherwise the effect url, its time interval and the head_tag_id
        // key go to NobleUtil.
        if (headWearInfo == null || TextUtils.isEmpty(headWearInfo.getEffect())) {
            imageView.setImageDrawable(null);
        } else {
            NobleUtil.loadHeadWear(R.id.head_tag_id, headWearInfo.getEffect(), headWearInfo.getTimeInterval(), imageView);
        }
    }

    @BindingAdapter(value = "loadPreviewHeadWear", requireAll = false)
    public static void loadPreviewHeadWear(ImageView imageView, HeadWearInfo headWearInfo) {
        // Same clearing rule as headWearUrl, but it checks the static pic instead of the effect.
        if (headWearInfo == null || TextUtils.isEmpty(headWearInfo.getPic())) {
            imageView.setImageDrawable(null);
        } else {
            NobleUtil.loadPreviewHeadWear(R.id.head_tag_id, headWearInfo.getPic(), imageView);
        }
    }

    @BindingAdapter(value = "limite", requireAll = false)
    public static void setLimiteType(ImageView imageView, int limiteType) {
        // Types 1 to 4 map to badge drawables. Any other value keeps 0, and setImageResource(0)
        // leaves the view without an image.
        int result = 0;
        if (limiteType == 1) {
            result = R.drawable.ic_new;
        } else if (limiteType == 2) {
            result = R.drawable.ic_discount;
        } else if (limiteType == 3) {
            result = R.drawable.ic_limite;
        } else if (limiteType == 4) {
            result = R.drawable.ic_exclusive;
        }
        imageView.setImageResource(result);
    }

    @BindingAdapter(value = "themeType", requireAll = false)
    public static void setLimiteType(TextView textView, int type) {
        if (type == 1) {
            textView.setBackgroundResource(R.drawable.shape_circle_2eb68df0);
            textView.setText("新");
        } else if (type == 3) {
            textView.setBackgroundResource(R.drawable.shape_circle_red_f72732);
            textView.setText("限");
        } else if (type == 4) {
            textView.setBackgroundResource(R.drawable.shape_circle_blue);
            textView.setText("专");
        }
    }

    @BindingAdapter(value = "textType", requireAll = false)
    public static void setLimitType(TextView textView, int limiteType) {
        // Each matched type sets VISIBLE itself because the final branch hides the view. A
        // recycled view hidden earlier must be shown again when it gets a valid type.
        if (limiteType == 1) {
            textView.setVisibility(View.VISIBLE);
            textView.setBackgroundResource(R.drawable.shape_appcolor_grident);
            textView.setText("NEW");
        } else if (limiteType == 2) {
            textView.setVisibility(View.VISIBLE);
            textView.setBackgroundResource(R.drawable.type_limit_discount);
            textView.setText("折扣");

        } else if (limiteType == 3) {
            textView.setVisibility(View.VISIBLE);
            textView.setBackgroundResource(R.drawable.type_limit_limit);
            textView.setText("限定");

        } else if (limiteType == 4) {
            textView.setVisibility(View.VISIBLE);
            textView.setBackgroundResource(R.drawable.type_limit_exclusive);
            textView.setText("专属");

        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @BindingAdapter(value = {"shape_color", "shape_radius", "shape_stroke_width", "shape_stroke_color"}, requireAll = false)
    public static void setViewBackground(View view, int color, int radius, float strokeWidth, int strokeColor) {
        // A new drawable is built on each call. Unbound color arrives as 0, which is fully
        // transparent, and an unbound radius gives square corners.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // Radius and stroke width are given in dp and converted to pixels for the current display.
        drawable.setCornerRadius(UIUtil.dip2px(view.getContext(), radius));
        // A stroke is added only for a positive width, so a zero or unbound width leaves the shape
        // without a border.
        if (strokeWidth > 0) {
            try {
                drawable.setStroke(UIUtil.dip2px(view.getContext(), strokeWidth), strokeColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        view.setBackground(drawable);
    }

    @BindingAdapter(value = "visible", requireAll = false)
    public static void setAvatarUrl(View view, boolean isVisible) {
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @BindingAdapter(value = "roomTag", requireAll = false)
    public static void setHomeRoomTag(TextView tagView, String tag) {
        // An empty or null tag becomes "娱乐", which has no case of its own and takes the default
        // background.
        if (TextUtils.isEmpty(tag)) {
            tag = "娱乐";
        }
        tagView.setText(tag);

        // Tags are grouped by background colour. Unlisted tags fall to the default, which uses the
        // same 9a8df0 background as the first group.
        switch (tag) {
            case "相亲":
            case "处CP":
            case "交友":
                tagView.setBackground(ContextCompat.getDrawable(tagView.getContext(), R.drawable.bg_room_ktv_tag_9a8df0));
                break;
            case "游戏":
            case "王者":
            case "吃鸡":
                tagView.setBackground(ContextCompat.getDrawable(tagView.getContext(), R.drawable.bg_room_ktv_tag_ef89ac));
                break;
            case "男神":
            case "女神":
            case "聊天":
            case "真心话":
            case "连麦睡":
                tagView.setBackground(ContextCompat.getDrawable(tagView.getContext(), R.drawable.bg_room_ktv_tag_5f4dd4));
                break;
            case "电台":
                tagView.setBackground(ContextCompat.getDrawable(tagView.getContext(), R.drawable.bg_room_ktv_tag_f8b52a));
                break;
            case "音乐":
                tagView.setBackground(ContextCompat.getDrawable(tagView.getContext(), R.drawable.bg_room_ktv_tag_a5e134));
                break;
            default:
                tagView.setBackground(ContextCompat.getDrawable(tagView.getContext(), R.drawable.bg_room_ktv_tag_9a8df0));
                break;
        }
    }

}
