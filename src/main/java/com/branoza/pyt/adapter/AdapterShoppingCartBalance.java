/*
 * Shows a read-only list of cart goods, one row each with picture, name, price and count, with no
 * click handling. setData replaces the list and addData extends it, and both redraw. Rows reuse
 * recycled views through a holder kept in the view's tag.
 */
package com.branoza.pyt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branoza.pyt.R;
import com.branoza.pyt.bean.ShoppingCarGoodsInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AdapterShoppingCartBalance extends BaseAdapter {

	LayoutInflater inflater;
	List<ShoppingCarGoodsInfo> goods;
	Activity activity;

	public AdapterShoppingCartBalance(Activity activity, List<ShoppingCarGoodsInfo> goods) {
		super();
		this.activity = activity;
		// The list is held by reference, so addData appends into the caller's list when one was
		// passed in.
		this.goods = goods;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return goods == null ? 0 : goods.size();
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
		// A new row is inflated and bound only when no recycled view is given; otherwise the
		// holder stored in the tag is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_shopping_cart_balance, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		ShoppingCarGoodsInfo good = goods.get(position);
		if (good != null) {
			// Picasso loads attachmentId as the image source, fitted and center-cropped to the
			// image view. A null or empty id skips loading.
			if (good.attachmentId != null && good.attachmentId.length() > 0) {
				Picasso.with(activity).load(good.attachmentId).centerCrop().fit().into(vh.imageview);				
			}
			if (good.goodsName != null) {
				vh.textview_name.setText(good.goodsName);
			}
			vh.textview_price.setText("￥" + good.goodsPrice);
			// Count is appended to the prefix as it is, so a count of 3 shows as +3.
			vh.textview_count.setText("+" + good.goodsCount);

		}
		return convertView;
	}

	public void setData(List<ShoppingCarGoodsInfo> data) {
		goods = data;
		notifyDataSetChanged();
	}

	/**
	 * Creates a list when none exists. data itself must not be null, since addAll would throw.
	 */
	public void addData(List<ShoppingCarGoodsInfo> data) {
		if (goods == null)
			goods = new ArrayList<ShoppingCarGoodsInfo>();
		goods.addAll(data);
		notifyDataSetChanged();
	}

	class ViewHolder {
		@BindView(R.id.imageview)
		ImageView imageview;
		@BindView(R.id.textview_name)
		TextView textview_name;
		@BindView(R.id.textview_price)
		TextView textview_price;
		@BindView(R.id.textview_count)
		TextView textview_count;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
