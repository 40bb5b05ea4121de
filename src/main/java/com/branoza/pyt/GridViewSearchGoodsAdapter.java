/*
 * Shows search results as a grid of product images and names, with images loaded by Picasso.
 * Tapping an image opens ProductDetailActivity with the goodsId passed as IntentFlag.ID. There is
 * no constructor: the caller assigns the public context and myList fields before the grid asks for
 * views. Binding the last position sends a "next_page" broadcast, which signals that the end of
 * the loaded results has been reached.
 */
package com.branoza.pyt;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoza.pyt.bean.SearchGoodsListInfo;
import com.branoza.pyt.config.IntentFlag;
import com.branoza.pyt.ui.ProductDetailActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class GridViewSearchGoodsAdapter extends BaseAdapter {
	public Context context;
	public List<SearchGoodsListInfo> myList = new ArrayList<>();

	@Override
	public int getCount() {
		return myList == null ? 0 : myList.size();
	}

	@Override
	public Object getItem(int position) {
		return myList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder = null;
		if (contentView == null) {
			contentView = View.inflate(context, R.layout.search_goods_gridview_item, null);
			holder = new ViewHolder();
			holder.goods_img = contentView.findViewById(R.id.goods_img);
			holder.goods_name = contentView.findViewById(R.id.goods_name);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		final SearchGoodsListInfo goods = myList.get(position);
		// A null entry leaves a recycled cell exactly as it was, with its image, name and click
		// listener unchanged.
		if (null != goods) {
			// With no mainImg, no load starts, so a recycled cell keeps its previous image.
			if (goods.mainImg != null && goods.mainImg.length() > 0) {
					RequestCreator creator = Picasso.with(context).load(goods.mainImg);
					// Loads a square two fifths of the screen width, dividing first. For a
					// 1080-pixel width this gives 1080 / 5 = 216, and 216 * 2 = 432 pixels per
					// side. centerCrop fills that square.
					creator.resize(dm.widthPixels / 5 * 2, dm.widthPixels / 5 * 2).centerCrop().into(holder.goods_img);
			}
			holder.goods_name.setText(goods.goodsName);
			holder.goods_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ProductDetailActivity.class);
					intent.putExtra(IntentFlag.ID, goods.goodsId);
					context.startActivity(intent);
				}
			});
		}
		// Fires each time the last row is bound, including rebinds after scrolling away and back,
		// so receivers may get the broadcast more than once for the same page.
		if(position == myList.size()-1){
			Intent intent = new Intent();
			intent.setAction("next_page");
			context.sendBroadcast(intent);
		}
		return contentView;
	}

	static class ViewHolder {
		public ImageView goods_img;
		public TextView goods_name;
	}
}
