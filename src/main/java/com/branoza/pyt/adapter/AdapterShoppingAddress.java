/*
 * Backs a list of the user's shipping addresses in ShopAddressListActivity, showing name, phone,
 * province and a default marker per row, and sends two kinds of PUT requests to the shop server.
 * Tapping a row's default area calls setDefault, which on a 200 code asks the activity to reload
 * the list and on 401 opens LoginActivity. Tapping delete records the row index in the shared
 * position field and shows one reusable confirm dialog, whose positive button runs addrDelete. The
 * hosting Activity must be a ShopAddressListActivity, since the click handlers cast to it.
 */
package com.branoza.pyt.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branoza.pyt.LoginActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.model.ModelInterfaceString;
import com.branoza.pyt.model.ModelUserAddress;
import com.branoza.pyt.ui.ShopAddressListActivity;
import com.branoza.pyt.util.JSONHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class AdapterShoppingAddress extends BaseAdapter {

	LayoutInflater inflater;
	List<ModelUserAddress> addresses;
	Activity activity;
	/**
	 * Built once in the constructor and reused for every row's delete confirmation.
	 */
	AlertDialog deleteDialog;
	/**
	 * Index of the row whose delete button was tapped last. The delete listener writes it, and
	 * addrDelete reads it both to build the request and to remove the item after a 200 reply.
	 */
	int position;

	public AdapterShoppingAddress(Activity activity, List<ModelUserAddress> addresses) {
		super();
		this.activity = activity;
		this.addresses = addresses;
		inflater = LayoutInflater.from(activity);
		// Must run after activity is set, since the dialog builder uses it.
		initAlertDialog();
	}

	@Override
	public int getCount() {
		// A null list shows as empty rather than failing.
		return addresses == null ? 0 : addresses.size();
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
		// A row is inflated only when the list offers no recycled view. The holder is kept in the
		// view's tag, so reused rows skip the id lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_shopping_address, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		final ModelUserAddress address = addresses.get(position);
		if (address != null) {
			if (address.name != null) {
				vh.textview_name.setText(address.name);
			}
			if (address.phone != null) {
				vh.textview_phone.setText(address.phone);
			}
			if (address.province != null) {
				vh.textview_address.setText(address.province);
			}

			// Any non-zero isDefault counts as default and shows the checked circle; only 0 shows
			// the unchecked one.
			if (address.isDefault == 0) {
				vh.imageView.setImageResource(R.mipmap.circle_unchecked);
			} else {
				vh.imageView.setImageResource(R.mipmap.circle_checked);
			}

			// Edit and delete listeners are attached only for addresses that have a reId.
			if (address.reId != null) {
				vh.textview_edit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// This cast throws ClassCastException if the adapter was built with any
						// other Activity.
						ShopAddressListActivity shopAddressListActivity = (ShopAddressListActivity) activity;
						shopAddressListActivity.goEdit(address);
					}
				});

				vh.textview_delete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Stores the tapped index before showing the dialog, because the dialog's
						// buttons are shared by all rows and read position to know which address
						// to delete.
						AdapterShoppingAddress.this.position = position;
						deleteDialog.show();
					}
				});
			}

			vh.linearlayout_set_default.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Every non-null address row gets this listener, whether or not it has a reId.
					setDefault(address.reId);
				}
			});
		}

		return convertView;
	}

	/**
	 * Replaces the backing list by reference and redraws; a null list gives an empty view.
	 */
	public void setData(List<ModelUserAddress> data) {
		addresses = data;
		notifyDataSetChanged();
	}

	class ViewHolder {
		@BindView(R.id.textview_name)
		TextView textview_name;
		@BindView(R.id.textview_phone)
		TextView textview_phone;
		@BindView(R.id.textview_address)
		TextView textview_address;
		@BindView(R.id.imageView)
		ImageView imageView;
		@BindView(R.id.linearlayout_set_default)
		LinearLayout linearlayout_set_default;
		@BindView(R.id.textview_set_default)
		TextView textview_set_default;
		@BindView(R.id.textview_edit)
		TextView textview_edit;
		@BindView(R.id.textview_delete)
		TextView textview_delete;

		public ViewHolder(View view) {
			// Fills each annotated field from the row view by its id.
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Builds the confirmation dialog once. The positive button dismisses it and then runs
	 * addrDelete for the stored position, while the negative button only dismisses it.
	 */
	private void initAlertDialog() {
		String message = "确认删除收货地址";
		deleteDialog = new AlertDialog.Builder(activity).setTitle("确认删除").setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						deleteDialog.dismiss();
						addrDelete();
					}

				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						deleteDialog.dismiss();
					}
				}).create();
	}

	private void setDefault(String reId) {
		String url = "https://shop.example/ppgMobileShop/user/setDefaultReceive";
		// The body is built by concatenation, so a reId of 42 yields {'reId':'42'}.
		String json = "{'reId':'" + reId + "'}";
		// The session token from ApplicationContext is sent in a token header.
		OkHttpUtils.put().url(url).addHeader("token", ApplicationContext.token).requestBody(json).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				// Failures are only logged, and the list is left unchanged.
				Log.i("error", String.valueOf(e.getMessage()));
			}

			@Override
			public void onResponse(String response, int id) {
				if (response != null) {
					Log.i("response", response);
					ModelInterfaceString result = JSONHelper.fromJSONObject(response, ModelInterfaceString.class);
					if (result != null) {
						// On 200 the activity reloads the whole list, so the new default marker
						// comes from the server. Codes other than 200 and 401 are ignored.
						if (result.getCode() == 200) {
							ShopAddressListActivity shopAddressListActivity = (ShopAddressListActivity) activity;
							shopAddressListActivity.requestAddressReceive();
						} else if (result.getCode() == 401) {
							Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(activity, LoginActivity.class);
							activity.startActivity(intent);
							activity.finish();
						}
					}
				}
			}
		});
	}

	private void addrDelete() {
		// Deletion is sent as an update: a fresh address carrying only status 0 and the reId of
		// the stored row, serialized by JSONHelper.
		ModelUserAddress address = new ModelUserAddress();
		address.status = 0;
		address.reId = addresses.get(position).reId;
		String url = "https://shop.example/ppgMobileShop/user/updateUserReceive";
		String json = JSONHelper.toJSONString(address);
		OkHttpUtils.put().url(url).addHeader("token", ApplicationContext.token).requestBody(json).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				Log.i("error", String.valueOf(e.getMessage()));
			}

			@Override
			public void onResponse(String response, int id) {
				if (response != null) {
					Log.i("response", response);
					try {
						ModelInterfaceString result = JSONHelper.fromJSONObject(response, ModelInterfaceString.class);
						if (result != null) {
							if (result.getCode() == 200) {
								Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
								// Removes the index stored when delete was tapped and redraws, so
								// no reload from the server is needed.
								addresses.remove(position);
								notifyDataSetChanged();
							}
						}
					} catch (Exception e) {

					}
				}
			}
		});
	}
}
