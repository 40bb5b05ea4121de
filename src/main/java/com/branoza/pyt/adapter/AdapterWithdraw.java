/*
 * Shows withdrawal records as rows of status, creation time and amount. The numeric state is
 * turned into one of three fixed labels, and any value other than 1 or 2 gets the same label as 0.
 * setData replaces the list and addData extends it, and both redraw.
 */
package com.branoza.pyt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branoza.pyt.R;
import com.branoza.pyt.model.ModelWithdraw;

import java.util.ArrayList;
import java.util.List;

public class AdapterWithdraw extends BaseAdapter {

	LayoutInflater inflater;
	List<ModelWithdraw> withdraws;
	Activity activity;

	public AdapterWithdraw(Activity activity, List<ModelWithdraw> withdraws) {
		super();
		this.activity = activity;
		this.withdraws = withdraws;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return withdraws == null ? 0 : withdraws.size();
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
		// Reuses the holder stored in a recycled view's tag instead of looking the views up again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_withdraw, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		ModelWithdraw withdraw = withdraws.get(position);
		if (withdraw != null) {
			String status = "";
			// States 1 and 2 get their own labels; 0 and any other value share the first label.
			// For example, a state of 5 falls to default and reads the same as 0.
			switch (withdraw.state) {
			case 0:
				status = "未审核";
				break;
			case 1:
				status = "已通过";
				break;
			case 2:
				status = "未通过";
				break;
			default:
				status = "未审核";
				break;
			}
			vh.textview_status.setText(status);
			
			// createTime is shown as stored; when it is null the label keeps its previous text.
			if (withdraw.createTime != null) {
				vh.textview_time.setText(withdraw.createTime);
			}
			// amount is appended to the currency sign as it is, so 100 shows as ￥100.
			vh.textview_amount.setText("￥" + withdraw.amount);
		}

		return convertView;
	}

	public void setData(List<ModelWithdraw> data) {
		withdraws = data;
		notifyDataSetChanged();
	}

	/**
	 * Creates a list on first use; the passed list must not be null.
	 */
	public void addData(List<ModelWithdraw> data) {
		if (withdraws == null)
			withdraws = new ArrayList<ModelWithdraw>();
		withdraws.addAll(data);
		notifyDataSetChanged();
	}

	class ViewHolder {
		@BindView(R.id.textview_amount)
		TextView textview_amount;
		@BindView(R.id.textview_status)
		TextView textview_status;
		@BindView(R.id.textview_time)
		TextView textview_time;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
