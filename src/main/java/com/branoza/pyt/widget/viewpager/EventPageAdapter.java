/*
 * Serves a fixed list of prebuilt views as pager pages. Each page object is the view itself: it is
 * added to the container when shown, and matched back to its view by identity.
 */
package com.branoza.pyt.widget.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class EventPageAdapter extends PagerAdapter {
	private ArrayList<View> mList;

	public EventPageAdapter(ArrayList<View> list) {
		this.mList = list;
	}

	/**
	 * A null or empty list yields 0, so the pager shows no pages and never calls instantiateItem.
	 */
	public int getCount() {
		if (mList == null || mList.size() <= 0) {
			return 0;
		}
		return mList.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The page object is the view itself; the list may already hold other pages.
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(mList.get(position));
		return mList.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
