/*
 * Shows advertisement entries as category tiles with a logo and a name, and sends a tap to one of
 * four screens chosen by the tile's position. Rows are reused through a holder kept in the row's
 * tag, and its views are bound by id when the holder is created. setData and addData replace or
 * extend the list and then notify the view.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branoza.pyt.R;
import com.branoza.pyt.model.ModelAdvertiseInfo;
import com.branoza.pyt.ui.ProductClassActivity;
import com.branoza.pyt.ui.ProductClassListActivity;
import com.branoza.pyt.ui.ProductListCollageActivity;
import com.branoza.pyt.ui.ProductListLeGouActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MainProductClassAdapter extends BaseAdapter {

	private Activity activity;
	private List<ModelAdvertiseInfo> datas;
	private LayoutInflater layoutInflater;

	public MainProductClassAdapter(Activity activity, List<ModelAdvertiseInfo> datas){
		this.activity = activity;
		this.datas = datas;
		this.layoutInflater = LayoutInflater.from(activity);
	}


	@Override
	public int getCount() {
		return datas == null?0:datas.size();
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.adapter_main_product_class,null);

			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Indexes the list directly, so position must lie within datas; getCount reports only
		// positions that exist.
		final  ModelAdvertiseInfo advertiseInfo = datas.get(position);
		if (advertiseInfo != null){
			if (advertiseInfo.adLogo != null && advertiseInfo.adLogo.length()>0){
				Picasso.with(activity.getApplicationContext()).load(advertiseInfo.adLogo).centerCrop().fit().into(holder.imageview);
			}

			if (advertiseInfo.adName != null){
				holder.textview.setText(advertiseInfo.adName);
			}
		}

		// The target screen is chosen by row position, not by the ad's content. Only rows 0 to 3
		// react, and a tap on a row whose entry is null is ignored.
		holder.linearlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent;
				if (advertiseInfo == null)
					return;
				switch (position)
				{
					case 0:
						// Row 0 opens ProductListCollageActivity when isShow is 1 and
						// ProductListLeGouActivity when it is 0; for any other value it opens
						// nothing.
						intent = advertiseInfo.isShow==1?new Intent(activity, ProductListCollageActivity.class):
						advertiseInfo.isShow==0? new Intent(activity, ProductListLeGouActivity.class):null;
						if (intent != null)
							activity.startActivity(intent);
						break;
					case 1:
						// Rows 1 and 2 open the same list screen with the ad id and the content as
						// its title; only row 1 adds TYPE 1.
						intent = new Intent(activity, ProductClassListActivity.class);
						intent.putExtra("TYPE",1);
						intent.putExtra("AdId",advertiseInfo.adId);
						intent.putExtra("TITLE",advertiseInfo.content);
						activity.startActivity(intent);
						break;
					case 2:
						intent = new Intent(activity, ProductClassListActivity.class);
						intent.putExtra("AdId",advertiseInfo.adId);
						intent.putExtra("TITLE",advertiseInfo.content);
						activity.startActivity(intent);
						break;
					case 3:
						// Row 3 opens the class screen with no extras.
						intent = new Intent(activity, ProductClassActivity.class);
						activity.startActivity(intent);
						break;
				}
			}
		});

		return convertView;
	}
	public void setData(List<ModelAdvertiseInfo> datas){
		this.datas = datas;
		notifyDataSetChanged();
	}
	/**
	 * Creates a list when none is set, then appends in place; a null argument throws from addAll.
	 */
	public void addData(List<ModelAdvertiseInfo> datas){
		if(this.datas == null)
		{
			this.datas = new ArrayList<>();
		}
		this.datas.addAll(datas);
		notifyDataSetChanged();
	}

	/**
	 * Its annotated fields are filled by the matching binding class when the constructor calls
	 * ButterKnife.bind.
	 */
	static class ViewHolder {

		@BindView(R.id.linearlayout)
		LinearLayout linearlayout;
		@BindView(R.id.imageview)
		ImageView imageview;
		@BindView(R.id.textview)
		TextView textview;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
