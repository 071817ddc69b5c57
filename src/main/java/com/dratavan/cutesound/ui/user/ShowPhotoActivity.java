/*
 * Full-screen photo viewer. The "photoList" extra feeds a ViewPager adapter that builds one
 * ImageView per page on demand, and the "position" extra picks the first page shown. Tapping any
 * photo closes the screen.
 */
package com.dratavan.cutesound.ui.user;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.user.bean.UserPhoto;

import java.util.List;

/**
 * 全屏看相册照片（extras "photoList"、"position"），左右滑动切换，点一下关闭
 */
public class ShowPhotoActivity extends BaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves photos null, which getCount turns into zero pages. The pager then
        // stays empty and instantiateItem is never called.
        List<UserPhoto> photos = (List<UserPhoto>) getIntent().getSerializableExtra("photoList");
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos == null ? 0 : photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so an identity check is enough to
                // match them.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ShowPhotoActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> finish());
                ImageLoadUtils.loadImage(ShowPhotoActivity.this, photos.get(position).getPhotoUrl(), image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // A page dropped by the pager is removed; revisiting it rebuilds it and loads the
                // image again.
                container.removeView((View) object);
            }
        });
        // This call must follow setAdapter, because the pager ignores a current-item request while
        // it has no adapter.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        setContentView(pager);
    }
}
