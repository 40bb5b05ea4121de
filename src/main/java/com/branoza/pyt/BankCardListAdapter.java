/*
 * Turns a list of bank cards into list rows that show the bank name and a masked card number. The
 * constructor copies the caller's cards into its own mList, so items the caller later adds or
 * removes do not appear. Row views are recycled, and their child views are cached in a ViewHolder
 * stored as the row's tag.
 */
package com.branoza.pyt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branoza.pyt.bean.BankListInfo;

import java.util.ArrayList;
import java.util.List;

public class BankCardListAdapter extends BaseAdapter {
	private Context context;
	public List<BankListInfo> mList = new ArrayList<>();

	public BankCardListAdapter(Context context, List<BankListInfo> myList) {
		this.context = context;
		mList.addAll(myList);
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
		// A null contentView means there is no row to reuse, so one is inflated and its TextViews
		// are looked up once.
		if (contentView == null) {
			contentView = View.inflate(context, R.layout.bank_card_list_item, null);
			holder = new ViewHolder();
			holder.bankcardnumber = contentView.findViewById(R.id.bankcard_number_text);
			holder.bankname = contentView.findViewById(R.id.bank_name_text);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		BankListInfo info = mList.get(position);
		holder.bankname.setText(info.cardName);
		// Prints three masked groups and then cardNo from index 12 onward. A 16-digit number shows
		// its last 4 digits and a 19-digit number its last 7.
		holder.bankcardnumber.setText("****  ****  ****  " + info.cardNo.substring(12));
		return contentView;
	}

	static class ViewHolder {
		public TextView bankname;
		public TextView bankcardnumber;
	}
}
