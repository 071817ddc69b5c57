/*
 * Supplies a ViewPager with three blank ImageView pages, built once in the constructor. The same
 * view instances are added to the container when a page is created and removed when it is
 * destroyed.
 */
package com.dratavan.cutesound;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {
	private List<ImageView> pages = new ArrayList<>();

	public GuidePagerAdapter(Context context) {
		initPages(context);
	}

	private void initPages(Context context) {
		ImageView view1 = new ImageView(context);
		pages.add(view1);
		ImageView view2 = new ImageView(context);
		pages.add(view2);
		ImageView view3 = new ImageView(context);
		pages.add(view3);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object view) {
		// Removes the view that instantiateItem returned for this position.
		container.removeView((View) view);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The page view itself serves as the key object, so isViewFromObject can match pages by
		// identity.
		container.addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
