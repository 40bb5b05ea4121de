/*
 * Shows a grid of entries, each with a logo downloaded as a Bitmap through OkHttpUtils and a name
 * below it. Tapping the logo opens ProductListActivity with the entry's cafeteriaId passed as
 * IntentFlag.ID. Recycled cells keep their child views in a ViewHolder tag. The image view also
 * carries a second tag naming its current item, so late downloads do not paint the wrong item.
 */
package com.branoza.pyt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoza.pyt.bean.GoodsFenleiInfo;
import com.branoza.pyt.config.IntentFlag;
import com.branoza.pyt.ui.ProductListActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GridViewAdapter extends BaseAdapter {
	private Context context;
	public List<GoodsFenleiInfo> mList = new ArrayList<>();

	public GridViewAdapter(Context context, List<GoodsFenleiInfo> myList) {
		this.context = context;
		// Keeps the caller's list object itself rather than a copy, so the caller's changes appear
		// on the next notifyDataSetChanged. A null list gives a count of 0.
		mList = myList;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder = null;
		if (contentView == null) {
			contentView = View.inflate(context, R.layout.shangpin_gridview_item, null);
			holder = new ViewHolder();
			holder.shangpin_img = contentView.findViewById(R.id.shangpin_img);
			holder.shangpin_name = contentView.findViewById(R.id.shangpin_name);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		final GoodsFenleiInfo info = mList.get(position);
		// A final copy of holder lets the anonymous callback reach it.
		final ViewHolder holderRef = holder;
		// A new download starts on every bind. The image view is tagged with the item it now
		// shows, so the bitmap of an earlier item's download, answering after the view was reused,
		// is dropped. On error the view keeps its previous image.
		holder.shangpin_img.setTag(R.id.shangpin_img, info);
		OkHttpUtils
				.get()
				.url(info.cafeteriaLogo)
				.build()
				.execute(new BitmapCallback()
				{
					@Override
					public void onError(Call call, Exception e, int i) {
					}

					@Override
					public void onResponse(Bitmap bitmap, int i) {
						// Compares by identity: the bitmap is applied only if the view still shows
						// this exact info object.
						if (holderRef.shangpin_img.getTag(R.id.shangpin_img) == info)
							holderRef.shangpin_img.setImageBitmap(bitmap);
					}
				});
		holder.shangpin_name.setText(info.cafeteriaName);
		// The listener is replaced on every bind, so a recycled cell opens the item it now shows,
		// not the one it was first built for.
		holder.shangpin_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ProductListActivity.class);
				intent.putExtra(IntentFlag.ID, info.cafeteriaId);
				context.startActivity(intent);
			}
		});
		Log.v(info.cafeteriaName, info.cafeteriaName);
		return contentView;
	}

	static class ViewHolder {
		public ImageView shangpin_img;
		public TextView shangpin_name;
	}
}
