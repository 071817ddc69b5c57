/*
 * Grid adapter for album photos with two cell kinds. Each photo becomes an 80dp center-cropped
 * image, and in self mode one extra "+" text cell follows them. Cells are built in code. Taps go
 * to the single ImageClickListener, either with the photo and its current adapter position or as
 * an add request.
 */
package com.dratavan.cutesound.ui.user;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.user.bean.UserPhoto;

import java.util.List;

/**
 * 相册照片列表。自己的相册（setSelf(true)）最后多一格"+"用来添加照片
 */
public class UserPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_ADD = 1;

    /**
     * The list is kept as passed in; the adapter itself never adds to it or removes from it.
     */
    private final List<UserPhoto> photos;
    private boolean self;
    private ImageClickListener imageClickListener;

    public UserPhotoAdapter(List<UserPhoto> photos, int type) {
        this.photos = photos;
    }

    public void setSelf(boolean self) {
        this.self = self;
        // Toggling self changes the item count by one, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    @Override
    public int getItemCount() {
        // With three photos this gives 3 cells when not self and 4 when self, the last being the
        // "+" cell.
        return photos.size() + (self ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the photos is the add cell; with three photos, position 3 is TYPE_ADD.
        return position < photos.size() ? TYPE_PHOTO : TYPE_ADD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_PHOTO) {
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The cover drawable is the background behind the image, so it shows while the photo
            // loads or if the load fails.
            image.setBackgroundResource(R.drawable.default_cover);
            view = image;
        } else {
            TextView add = new TextView(parent.getContext());
            add.setText("+");
            add.setTextSize(30);
            add.setGravity(Gravity.CENTER);
            add.setBackgroundColor(Color.rgb(240, 240, 240));
            view = add;
        }
        int size = ScreenUtil.dip2px(80);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(ScreenUtil.dip2px(4), ScreenUtil.dip2px(4), ScreenUtil.dip2px(4), ScreenUtil.dip2px(4));
        view.setLayoutParams(params);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_PHOTO) {
            UserPhoto photo = photos.get(position);
            ImageLoadUtils.loadImage(holder.itemView.getContext(), photo.getPhotoUrl(), (ImageView) holder.itemView);
            holder.itemView.setOnClickListener(v -> {
                // A tap before a listener is set does nothing.
                if (imageClickListener != null) {
                    // getAdapterPosition is read at tap time, so it reflects moves since binding,
                    // while the photo is the one captured at bind time.
                    imageClickListener.click(holder.getAdapterPosition(), photo);
                }
            });
        } else {
            holder.itemView.setOnClickListener(v -> {
                if (imageClickListener != null) {
                    imageClickListener.addClick();
                }
            });
        }
    }

    public interface ImageClickListener {
        void click(int position, UserPhoto photo);

        void addClick();
    }
}
