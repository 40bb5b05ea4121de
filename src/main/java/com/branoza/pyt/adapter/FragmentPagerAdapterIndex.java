/*
 * Supplies fragment pages from a category list. Page 0 is always a MainFragment, and every later
 * page is a ProductListFragment for the cafeteriaId of the category at the same index. setData
 * swaps the list and redraws the pages.
 */
package com.branoza.pyt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.branoza.pyt.bean.GoodsFenleiInfo;
import com.branoza.pyt.ui.MainFragment;
import com.branoza.pyt.ui.ProductListFragment;

import java.util.List;

public class FragmentPagerAdapterIndex extends FragmentPagerAdapter {

	private List<GoodsFenleiInfo> data;

	public FragmentPagerAdapterIndex(FragmentManager fm, List<GoodsFenleiInfo> list) {
		super(fm);
		this.data = list;
	}

	@Override
	public Fragment getItem(int i) {
		Fragment f;
		// The category at index 0 is never read. The page count still equals the list size, so the
		// first element occupies the main page's slot.
		if (i == 0) {
			f = new MainFragment();
		} else {
			f = ProductListFragment.newInstance(data.get(i).cafeteriaId);

		}
		return f;
	}

	@Override
	public int getCount() {
		// A null list yields no pages.
		return data == null ? 0 : data.size();
	}

	public void setData(List<GoodsFenleiInfo> list) {
		data = list;
		notifyDataSetChanged();
	}
}
