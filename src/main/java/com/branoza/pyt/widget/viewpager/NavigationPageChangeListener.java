/*
 * Keeps a row of dot indicators in step with a ViewPager and then notifies a callback each time a
 * new page is selected; scroll progress and scroll-state events do nothing. The page list and dot
 * array come from the code that built the pager, and each selected index must fall within the dot
 * array.
 */
package com.branoza.pyt.widget.viewpager;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.branoza.pyt.R;

import java.util.ArrayList;

public class NavigationPageChangeListener implements ViewPager.OnPageChangeListener {

    private HeadViewPagerChangeListener listener;
	private ArrayList<View> pageViews;
	private ImageView[] imageViews;

	public NavigationPageChangeListener(ArrayList<View> pageViews,
			ImageView[] imageViews, HeadViewPagerChangeListener listener){
		this.pageViews = pageViews;
		this.imageViews = imageViews;
		this.listener = listener;
	}

	/**
	 * 当前页面被滑动时调用
	 * position :当前页面的序号
	 */
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * 当新的页面被选中时调用的,position ：新的页面序号
	 */
	public void onPageSelected(int position) {
	  setPointStatus(position);

	  listener.onHeadViewPagerChange();
	}
	private void setPointStatus(int position) {
		// Wraps the position into the page count, e.g. position 5 with 3 pages gives dot 2. The
		// page list must not be empty here, since a modulo by zero throws.
		int index = position % pageViews.size();
		for (int i = 0; i < imageViews.length; i++) {
			// The selected dot is set on every pass and all the others are reset, so after the
			// loop only dot index is focused.
			imageViews[index].setBackgroundResource(R.drawable.dot_focused);
			if (index != i) {
				imageViews[i].setBackgroundResource(R.drawable.dot_normal_white);
			}
		}
	}

	public void onPageScrollStateChanged(int state) {

	}

   public interface HeadViewPagerChangeListener {
        void onHeadViewPagerChange();
    }
}
