/*
 * Lists plain strings and highlights one row: the row whose index equals indexSelected gets the
 * colorSelected background, and every other row is white. Callers move the highlight by writing
 * the public indexSelected and then triggering a redraw, for example through notifyDataSetChanged.
 * setData and addData already redraw.
 */
package com.branoza.pyt.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branoza.pyt.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterSimpleSelectable extends BaseAdapter {

	LayoutInflater inflater;
	List<String> items;
	private int colorSelected;
	private int colorUnselected;
	Activity activity;
	/**
	 * Starts at 0, so the first row is highlighted before any selection. A value outside 0 to
	 * getCount()-1 highlights no row.
	 */
	public int indexSelected = 0;

	public AdapterSimpleSelectable(Activity activity, List<String> items) {
		super();
		this.activity = activity;
		this.items = items;
		inflater = LayoutInflater.from(activity);

		// Read once at construction from the app's color resources.
		colorSelected = activity.getResources().getColor(R.color.red_button_bg);
		colorUnselected = Color.WHITE;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_simple_selectable, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		String item = items.get(position);
		// The background is set on every row, selected or not, so a recycled view never keeps a
		// highlight from its previous position.
		if (indexSelected == position) {
			vh.linearlayout.setBackgroundColor(colorSelected);
		} else {
			vh.linearlayout.setBackgroundColor(colorUnselected);
		}
		if (item != null) {
			vh.textview.setText(item);
		}
		return convertView;
	}

	/**
	 * Replaces the list but leaves indexSelected unchanged.
	 */
	public void setData(List<String> data) {
		items = data;
		notifyDataSetChanged();
	}

	/**
	 * Appends to the current list, creating one if none is set; data must not be null.
	 */
	public void addData(List<String> data) {
		if (items == null)
			items = new ArrayList<String>();
		items.addAll(data);
		notifyDataSetChanged();
	}

	class ViewHolder {
		@BindView(R.id.linearlayout)
		LinearLayout linearlayout;
		@BindView(R.id.textview)
		TextView textview;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
