/*
 * Shows three guide images one after another in a single ImageView. Each tap moves to the next
 * image, and the tap after the last image closes the activity. The position is held by an iterator
 * over a fixed list of drawable ids.
 */
package com.dratavan.cutesound.family.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FamilyGuideActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, FamilyGuideActivity.class));
    }

    /**
     * The ids are added in onCreate, and the order they are added in is the order they are shown.
     */
    private List<Integer> guideImageIds = new ArrayList<>();

    private Iterator<Integer> guideIterator;

    private ImageView guideImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_family_guide);
        guideImageIds.add(R.mipmap.bg_family_guide_1);
        guideImageIds.add(R.mipmap.bg_family_guide_2);
        guideImageIds.add(R.mipmap.bg_family_guide_3);
        // The iterator is created only after all three ids are added. Adding to the list after
        // creating the iterator would make next() throw ConcurrentModificationException.
        guideIterator = guideImageIds.iterator();
        guideImage = (ImageView) findViewById(R.id.iv_guide_1);
        // The first image is taken from the iterator here, so the first tap shows the second
        // image.
        guideImage.setImageResource(guideIterator.next());
        // Trace: the first tap shows image 2, the second tap shows image 3, and the third tap
        // finds no next image and calls finish().
        guideImage.setOnClickListener(view -> {
            if (guideIterator.hasNext()) {
                guideImage.setImageResource(guideIterator.next());
            } else finish();
        });
    }
}
