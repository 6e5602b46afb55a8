/*
 * Serves a fixed array of ImageViews as ViewPager pages. The same view objects are added and
 * removed as pages come and go, and each page's view is also its key object.
 */
package com.galtetia.android.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class NewsPagerAdapter extends PagerAdapter {
	private ImageView[] images;
	Context context;
	public NewsPagerAdapter(ImageView[] images,Context context){
		this.images = images;
		this.context = context;
	}
	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView view = images[position];
		// Re-adding a view that is already in this container is skipped, so a page instantiated
		// again is not added twice.
		if(view.getParent()!=container) {
			container.addView(view);
		} 
		// Each instantiation attaches a new listener, and all of them read the news id from the
		// tapped view's tag.
		view.setOnClickListener(new NewsImageClickListener(this));
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(images[position]);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
