/*
 * Shows a message list of two fixed entries followed by notices fetched from a notice endpoint.
 * initData sets the header title, fills the list and installs the click handler; initListener
 * starts the request, whose 200 response appends one row per non-null notice and hands the list
 * back to the adapter. Rows past the first two open the notice detail, indexing the fetched
 * notices by position minus two, e.g. row 3 opens notices.get(1).
 */
package com.branoza.pyt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.branoza.pyt.LoginActivity;
import com.branoza.pyt.QQListActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.adapter.AdapterMessage;
import com.branoza.pyt.base.MyBaseFragment;
import com.branoza.pyt.model.ModelMessage;
import com.branoza.pyt.model.ModelNotice;
import com.branoza.pyt.model.ModelNoticeJson;
import com.branoza.pyt.util.JSONHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MessageFragment extends MyBaseFragment {

	@BindView(R.id.head_back)
	ImageView head_back;
	@BindView(R.id.head_title)
	TextView head_title;
	@BindView(R.id.listview)
	ListView listview;

	/**
	 * Holds the two fixed rows first and then the rows appended from notices, in the same order
	 * the click handler expects.
	 */
	List<ModelMessage> messageItems;
	ModelMessage messageItem;

	List<ModelNotice> notices;
	ModelNotice notice;

	AdapterMessage messageAdapter;

	private String mParam;

	private static final String ARG_PARAM = "param";

	/**
	 * Stores param in the arguments bundle under ARG_PARAM, which the framework keeps when it
	 * re-creates the fragment.
	 */
	public static MessageFragment newInstance(String param) {
		MessageFragment fragment = new MessageFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM, param);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected View createView() {
		// Inflated with a null parent, so the root element's layout parameters are not resolved
		// against a container.
		return inflater.inflate(R.layout.fragment_message, null);
	}

	@Override
	protected void initData() {

		head_title.setText("消息");

		messageItems = new ArrayList<>();

		messageItem = new ModelMessage();
		messageItem.image = R.mipmap.custom_service;
		messageItem.name = "官方客服";
		messageItem.desc = "常见问题列表";
		messageItems.add(messageItem);

		messageItem = new ModelMessage();
		messageItem.image = R.mipmap.announce;
		messageItem.name = "优惠活动通知";
		messageItem.desc = "不用再去菜市场了";
		messageItems.add(messageItem);

		messageAdapter = new AdapterMessage(activity, messageItems);

		listview.setAdapter(messageAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = null;
				switch (position) {
					case 0:
						// The customer-service row opens the same list screen as the last
						// info-grid position in MeFragment.
						intent = new Intent(getActivity(), QQListActivity.class);
						break;
					case 1:
						intent = new Intent(activity, NoticeListActivity.class);
						break;
					default:
						// the two fixed entries come before the notices
						intent = new Intent(activity, NoticeDetailActivity.class);
						intent.putExtra("Object", notices.get(position - 2));
						break;
				}

				if (intent != null)
					activity.startActivity(intent);
			}
		});

	}

	@Override
	protected void initListener() {

		// The notice request is started here rather than in initData, after the fixed rows and
		// adapter exist.
		requestNotice();
	}

	private void requestNotice() {
		// Plain GET with no token header, unlike MeFragment's requests.
		OkHttpUtils
				.get()
				.url("https://www.shop.example/ppgMobileShop/notice/getNotice")
				.build()
				.execute(new StringCallback() {

					@Override
					public void onResponse(String response, int id) {
						if (response != null) {
							try {
								ModelNoticeJson modelJson = JSONHelper.fromJSONObject(response, ModelNoticeJson.class);
								if (modelJson != null) {
									if (modelJson.getCode() == 200) {

										// Replaces notices with the response data; a null list
										// skips the append and leaves only the fixed rows.
										notices = modelJson.getData();
										if (notices != null) {
											for (int i = 0; i < notices.size(); i++) {
												notice = notices.get(i);
												// Null notices get no row; each non-null one shows
												// its title as name and content as description.
												if (notice != null) {
													messageItem = new ModelMessage();
													messageItem.image = R.mipmap.message_notice;
													messageItem.name = notice.title;
													messageItem.desc = notice.content;
													messageItems.add(messageItem);
												}
											}
											// Passes the same list instance back to the adapter
											// after appending.
											messageAdapter.setData(messageItems);
										}

									} else if (modelJson.getCode() == 401) {
										// Code 401 shows a login-expired toast, opens the login
										// screen and finishes the host activity.
										Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
										Intent intent = new Intent(activity, LoginActivity.class);
										activity.startActivity(intent);
										activity.finish();
									}
								}
							} catch (Exception e) {

							}
						}
					}

					@Override
					public void onError(Call call, Exception e, int id) {

					}
				});
	}
}
