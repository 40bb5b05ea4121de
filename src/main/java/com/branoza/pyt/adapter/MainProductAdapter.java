/*
 * Fills a list view with product rows, each showing an image, a sold count, a name cut to 20
 * characters, and either cash prices or a points price depending on the public buyType switch.
 * getView reuses rows through a ViewHolder kept in the row's tag. It reads the product through
 * getItem and sets a tap that opens ProductDetailActivity with the current buyType and the product
 * id. setData replaces the list and addData appends to it, and both notify the view so it redraws.
 */
package com.branoza.pyt.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branoza.pyt.R;
import com.branoza.pyt.model.ModelProductRecommend;
import com.branoza.pyt.ui.ProductDetailActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MainProductAdapter extends BaseAdapter {
	/**
	 * Applies to every row at once. Any value other than 0 hides the cash price label and shows
	 * the integral points. The value is also sent as the TYPE extra on tap, so set it before rows
	 * are drawn.
	 */
	public int buyType = 0; //0普通购买，1积分购买

	Activity activity;
	List<ModelProductRecommend> products;
	LayoutInflater layoutInflater;
	public MainProductAdapter(Activity activity,List<ModelProductRecommend> products){
		this.activity = activity;
		this.products = products;
		this.layoutInflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view asks for no rows.
		return products == null?0:products.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list or a position past the end gives null, and getView then leaves the row's
		// product fields as they already are.
		return products!=null&&products.size()>position?products.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.adapter_main_product,null);

			// The holder is stored as the tag so that a recycled row skips the findViewById
			// lookups done in the ViewHolder constructor.
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ModelProductRecommend product = (ModelProductRecommend) getItem(position);
		if (product != null){
			if (product.mainImg != null && product.mainImg.length() > 0) {
				// Caps the image at the view's current width and at three times that height, so a
				// 200 px wide view may grow to at most 600 px tall.
				int width = holder.imageView.getWidth();
				holder.imageView.setMaxWidth(width);
				holder.imageView.setMaxHeight(width*3);
				Picasso.with(activity.getApplicationContext()).load(product.mainImg).centerCrop().fit().into(holder.imageView);
			}
			if (product.sales != null) {
				holder.textview_sell_count.setText("已售:" + product.sales);
			}
			if (product.goodsName != null) {
				String goodsName = product.goodsName;
				// Names longer than 20 characters keep only characters 0 to 19, so a 25-character
				// name loses its last 5.
				if (goodsName.length()>20){
					goodsName = goodsName.substring(0,20);
				}
				holder.textview_title.setText(goodsName);
			}
			if (buyType == 0) {
				if (product.actPrice != null) {
					holder.textview_actprice.setText("\u00a5" + product.actPrice);
				}
				if (product.price != null) {
					holder.textview_price.setText("\u00a5" + product.price);
				}
			}else {
				// INVISIBLE keeps the price label's space in the layout, so rows keep the same
				// shape in points mode.
				holder.textview_price.setVisibility(View.INVISIBLE);
				holder.textview_actprice.setText(product.integral + "积分");
			}
			// The listener captures this bind's product and is replaced on every bind, so a
			// recycled row opens the product it now shows.
			holder.linearlayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Without a goods id the tap does nothing. buyType is read when the tap
					// happens, not when the row was bound.
					if (product.goodsId != null) {
						Intent intent = new Intent(activity,ProductDetailActivity.class);
						intent.putExtra("TYPE",buyType);
						intent.putExtra("ID",product.goodsId);
						activity.startActivity(intent);
					}
				}
			});
		}

		// The button label depends only on buyType and is set even when the product is null.
		if (buyType == 0){
			holder.textview_buy.setText("立即抢购");
		}else {
			holder.textview_buy.setText("立即兑换");
		}

		return convertView;
	}

	/**
	 * Keeps the passed list reference itself, and later addData calls append into that same list.
	 */
	public void setData(List<ModelProductRecommend> products){
		this.products = products;
		notifyDataSetChanged();
		System.gc();
	}

	/**
	 * Creates a list when none is set, then appends in place, so the list given earlier must
	 * support addAll; a null argument throws from addAll.
	 */
	public void addData(List<ModelProductRecommend> products){
		if(this.products == null)
		{
			this.products = new ArrayList<>();
		}
		this.products.addAll(products);
		notifyDataSetChanged();
		System.gc();
	}

	/**
	 * Holds the row's child views, looked up once per inflated row.
	 */
	private static class ViewHolder {
		public LinearLayout linearlayout;

		public ImageView imageView;

		public TextView textview_sell_count;
		public TextView textview_title;
		public TextView textview_actprice;
		public TextView textview_price;
		public TextView textview_buy;

		public ViewHolder(View view) {
			linearlayout = view.findViewById(R.id.linearlayout);
			imageView = view.findViewById(R.id.imageView);
			textview_sell_count = view.findViewById(R.id.textview_sell_count);
			textview_title = view.findViewById(R.id.textview_title);
			textview_actprice = view.findViewById(R.id.textview_actprice);
			textview_price = view.findViewById(R.id.textview_price);
			textview_buy = view.findViewById(R.id.textview_buy);
		}
	}
}
