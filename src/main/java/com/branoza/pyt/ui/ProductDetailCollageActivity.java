/*
 * Shows one group-buy product and lets the user place an order for it. On start it fetches the
 * product by the "AdId" intent extra. The reply fills the activity's shared section fields, which
 * fillData turns into one RecyclerView list, and it also fills the bottom purchase popup; a second
 * request then adds the first comment. In the popup the user picks one of two options (selectNum)
 * and a quantity. Confirming runs a chain of calls: confirm dialog, then the prompt endpoint, then
 * the add endpoint, then the continue dialog. A code of 401 from any request shows a toast and
 * opens LoginActivity.
 */
package com.branoza.pyt.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.branoza.pyt.LoginActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.adapter.AdapterProductDetail;
import com.branoza.pyt.adapter.AdapterSimpleSelectable;
import com.branoza.pyt.base.MyBaseActivity;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.config.IntentFlag;
import com.branoza.pyt.model.ModelCarousel;
import com.branoza.pyt.model.ModelCarouselWrapper;
import com.branoza.pyt.model.ModelComment;
import com.branoza.pyt.model.ModelCommentJson;
import com.branoza.pyt.model.ModelCommentWrapper;
import com.branoza.pyt.model.ModelImages;
import com.branoza.pyt.model.ModelInterfaceString;
import com.branoza.pyt.model.ModelListHead;
import com.branoza.pyt.model.ModelProductDetailCollage;
import com.branoza.pyt.model.ModelProductDetailCollageJson;
import com.branoza.pyt.model.ModelProductListCollageImage;
import com.branoza.pyt.model.ModelRecyclerView;
import com.branoza.pyt.model.ModelRecyclerViewDivider;
import com.branoza.pyt.util.JSONHelper;
import com.branoza.pyt.widget.CustomeComposeWeight;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ProductDetailCollageActivity extends MyBaseActivity
{
	/**
	 * Order body for the add endpoint, filled only in saveOrderCollage and turned into JSON by
	 * JSONHelper.toJSONString.
	 */
	class CollageDTO
	{
		private String goodId;
		private long issueno;
		private Integer selectNum;
		private Integer buyAmount;
	}
	AdapterSimpleSelectable countAdapter;
	AlertDialog continueDialog;
	AlertDialog confirmDialog;
	ImageView imageViewClose;
	CollageDTO collageOrder;
	CustomeComposeWeight countView;
	/**
	 * Quantity presets shown in the popup grid, kept as strings so the grid can display them and
	 * parsed back to ints on tap.
	 */
	List<String> countOptions;
	GridView gridView;
	/**
	 * Colours are read once in initData and reused by the option toggles in the popup.
	 */
	int colorGrayLight,colorBlack, colorWhite, colorRed;
	LinearLayout instructionLayout;
	View popupView;
	PopupWindow popupWindow;
	TextView textJi;
	TextView textOu;
	TextView textCountSelect;
	TextView textPricePopup;
	TextView textEnsure;
	TextView textTitlePopup;
	int selectNum=1;//1：选中textJi，0：选中textOu
	String adId;
	/**
	 * The comment page from the last comment reply; only its first record is shown.
	 */
	List<ModelComment> comments;
	@BindView(R.id.buy_now)
	TextView buy_now;
	@BindView(R.id.head_back)
	ImageView head_back;
	@BindView(R.id.head_title)
	TextView head_title;
	AdapterProductDetail adapter;
	ModelComment comment;
	/**
	 * Carousel, detail and comment stay null until their replies arrive, and fillData skips any
	 * section that is still null.
	 */
	ModelCarouselWrapper carousel;
	ModelListHead listHead;
	ModelProductDetailCollage detail;
	List<ModelImages> detailImages;
	ModelRecyclerViewDivider dividerCarousel;
	ModelRecyclerViewDivider dividerComment;
	ModelRecyclerViewDivider dividerDetail;
	ModelRecyclerViewDivider dividerHead;
	ModelRecyclerViewDivider dividerImages;
	@BindView(R.id.recyclerview)
	RecyclerView recyclerview;
	ImageView popupImage;
	/**
	 * A single list reused across rebuilds; fillData clears and refills it and then hands it to
	 * the adapter.
	 */
	List<ModelRecyclerView> items;
	@Override
	protected void initView()
	{
		setContentView(R.layout.activity_product_detail_collage);
	}
	@Override
	protected void initData()
	{
		Resources resources;
		GridLayoutManager manager;
		Intent intent;
		resources = getResources();
		colorGrayLight = resources.getColor(R.color.gray_light_1);
		colorBlack = resources.getColor(R.color.black);
		colorWhite = resources.getColor(R.color.white);
		colorRed = resources.getColor(R.color.red_button_bg);
		head_back.setVisibility(View.VISIBLE);
		head_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		head_title.setText("商品详情");
		// Each section gets its own divider instance with the same colour and height, so each
		// divider is a separate entry in the list.
		dividerCarousel = new ModelRecyclerViewDivider();
		dividerCarousel.colorBackground = resources.getColor(R.color.gray_light_3);
		dividerCarousel.height = resources.getDimension(R.dimen.divider_height_small);
		dividerDetail = new ModelRecyclerViewDivider();
		dividerDetail.colorBackground = resources.getColor(R.color.gray_light_3);
		dividerDetail.height = resources.getDimension(R.dimen.divider_height_small);
		dividerComment = new ModelRecyclerViewDivider();
		dividerComment.colorBackground = resources.getColor(R.color.gray_light_3);
		dividerComment.height = resources.getDimension(R.dimen.divider_height_small);
		dividerHead = new ModelRecyclerViewDivider();
		dividerHead.colorBackground = resources.getColor(R.color.gray_light_3);
		dividerHead.height = resources.getDimension(R.dimen.divider_height_small);
		dividerImages = new ModelRecyclerViewDivider();
		dividerImages.colorBackground = resources.getColor(R.color.gray_light_3);
		dividerImages.height = resources.getDimension(R.dimen.divider_height_small);
		// listHead is created here and never cleared, so its header row always appears once
		// fillData runs.
		listHead = new ModelListHead();
		adapter = new AdapterProductDetail(activity, null);
		// A one-column vertical grid lays the items out like a plain vertical list.
		manager = new GridLayoutManager(activity,1,RecyclerView.VERTICAL,false);
		recyclerview.setLayoutManager(manager);
		recyclerview.setAdapter(adapter);
		intent = getIntent();
		if (intent != null)
		{
			// If the extra is missing, adId stays null and is still passed as the "id" parameter.
			adId = intent.getStringExtra("AdId");
		}
		popupInit();
		initAlertDialog();
		alertDialogInitConfirm();
	}
	@Override
	protected void initListener()
	{
		requestProductDetail();
	}
	/**
	 * Rebuilds the list in a fixed order (carousel, detail, comment, header, images), with a
	 * divider before each section. It runs once after the detail reply and again once a comment
	 * arrives. For example, the first call yields divider, carousel, divider, detail, divider,
	 * header, divider, images. The second call inserts divider and comment between detail and
	 * header.
	 */
	private void fillData()
	{
		if (items == null)
		{
			items = new ArrayList<>();
		}
		else
		{
			items.clear();
		}
		if (carousel != null)
		{
			items.add(dividerCarousel);
			items.add(carousel);
		}
		if (detail != null)
		{
			items.add(dividerDetail);
			items.add(detail);
		}
		if (comment != null)
		{
			items.add(dividerComment);
			items.add(comment);
		}
		if (listHead != null)
		{
			items.add(dividerHead);
			items.add(listHead);
		}
		if (detailImages != null)
		{
			items.add(dividerImages);
			items.addAll(detailImages);
		}
		if (items != null)
		{
			adapter.setData(items);
		}
	}
	@Override
	public void onBackPressed()
	{
		if (popupWindow.isShowing())
		{
			popupWindow.dismiss();
			return;
		}
		super.onBackPressed();
	}
	public void requestProductDetail()
	{
		// Loads the product with the login token. Only code 200 with non-null data updates the
		// screen, and code 401 sends the user to log in.
		OkHttpUtils
				.get()
				.url ("https://www.mall.example/ppgMobileShop/collageGood/detail")
				.addHeader("token", ApplicationContext.token)
				.addParams("id",adId)
				.build()
				.execute(new StringCallback()
				{
					@Override
					public void onError(Call call, Exception e, int id)
					{
					}
					@Override
					public void onResponse(String response, int id)
					{
						ModelProductDetailCollageJson detailJson;
						ModelCarousel carouselItem;
						List<ModelCarousel> carousels;
						ModelProductListCollageImage firstLogo;
						ModelImages image;
						if (response != null)
						{
							detailJson = JSONHelper.fromJSONObject (response, ModelProductDetailCollageJson.class);
							if (detailJson != null)
							{
								if (detailJson.getCode() == 200)
								{
									detail = detailJson.getData();
									if (detail != null)
									{
										if (detail.logo != null)
										{
											carouselItem=new ModelCarousel();
											carousels = new ArrayList<>();
											// Every logo URL becomes one carousel slide. The first
											// non-empty logo is also loaded into the popup image.
											for (int i = 0; i < detail.logo.size(); i++)
											{
												carouselItem = new ModelCarousel();
												carouselItem.strImage = detail.logo.get(i).fileUrl;
												carousels.add(carouselItem);
											}
											carousel = new ModelCarouselWrapper();
											carousel.list = carousels;
											if (detail.logo.size() > 0)
											{
												firstLogo = detail.logo.get(0);
												if (firstLogo != null && firstLogo.fileUrl != null && firstLogo.fileUrl.length() > 0)
												{
													Picasso
															.with(activity)
															.load(firstLogo.fileUrl)
															.into(popupImage);
												}
											}
										}
										// The price is shown only when it is greater than -1, so 0
										// is shown as "0" and negative values leave the old text.
										if (detail.price > -1){
											textPricePopup.setText(String.valueOf(detail.price));
										}
										if (detail.title != null)
										{
											textTitlePopup.setText(detail.title);
										}
										// Rebuilt on every reply. If detail.detail is null the
										// list is empty, but its divider is still added by
										// fillData.
										detailImages = new ArrayList<>();
										for (int i = 0; detail.detail != null && i < detail.detail.size(); i++)
										{
											image = new ModelImages();
											image.url = detail.detail.get(i).fileUrl;
											detailImages.add(image);
										}
										fillData();
										// The comment request needs detail.goodId, so it runs only
										// after detail has been set.
										requestComment();
									}
								}
								else if (detailJson.getCode() == 401)
								{
									Toast.makeText(activity,"登录过期，请重新登陆",Toast.LENGTH_SHORT).show();
									Intent intent = new Intent(activity,LoginActivity.class);
									activity.startActivity(intent);
								}
							}
						}
					}
				});
	}
	private void popupInit()
	{
		// Inflates the purchase popup and wires its controls. The popup window is created last, so
		// the listeners above can already refer to popupWindow before it is assigned.
		popupView = LayoutInflater.from(activity).inflate(R.layout.view_product_detail_collage,null,false);
		popupImage = popupView.findViewById(R.id.imageView);
		imageViewClose = popupView.findViewById(R.id.imageView_close);
		textPricePopup = popupView.findViewById(R.id.textview_price_popup);
		textTitlePopup = popupView.findViewById(R.id.textview_title_popup);
		textJi = popupView.findViewById(R.id.textview_ji);
		textOu = popupView.findViewById(R.id.textview_ou);
		textCountSelect = popupView.findViewById(R.id.textview_count_select);
		gridView = popupView.findViewById(R.id.gridview);
		countView = popupView.findViewById(R.id.count);
		instructionLayout = popupView.findViewById(R.id.linearlayout_rush_buy_instruction);
		textEnsure = popupView.findViewById(R.id.textview_ensure);
		textCountSelect.setText("选择数量");
		// The cap of 100 matches the largest preset, 100.
		countView.setGoodsMax(100);
		imageViewClose.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (popupWindow != null)
				{
					if (popupWindow.isShowing())
					{
						popupWindow.dismiss();
					}
				}
			}
		});
		// Both options are first reset to white with grey text, then the tapped one is painted
		// red. selectNum is read only when the order is saved.
		textJi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				textJi.setBackgroundColor(colorWhite);
				textOu.setBackgroundColor(colorWhite);
				textJi.setTextColor(colorGrayLight);
				textOu.setTextColor(colorGrayLight);
				selectNum=1;
				textJi.setBackgroundColor(colorRed);
				textJi.setTextColor(colorWhite);
			}
		});
		textOu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				textJi.setBackgroundColor(colorWhite);
				textOu.setBackgroundColor(colorWhite);
				textJi.setTextColor(colorGrayLight);
				textOu.setTextColor(colorGrayLight);
				selectNum=0;
				textOu.setBackgroundColor(colorRed);
				textOu.setTextColor(colorWhite);
			}
		});
		instructionLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent;
				intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("WebViewUrl","https://wap.mall.example/pytuan/groupNotice.html");
				activity.startActivity(intent);
			}
		});
		textEnsure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow != null)
				{
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
				}
				confirmDialog.show();
			}
		});
		countOptions = new ArrayList<>();
		countOptions.add(String.valueOf(1));
		countOptions.add(String.valueOf(10));
		countOptions.add(String.valueOf(30));
		countOptions.add(String.valueOf(50));
		countOptions.add(String.valueOf(80));
		countOptions.add(String.valueOf(100));
		countAdapter = new AdapterSimpleSelectable(activity, countOptions);
		gridView.setAdapter(countAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int count;
				// Tapping position 4 parses "80", sets the count view to 80 and highlights that
				// cell. Because 80 > 50, the warning toast is shown.
				count = Integer.parseInt(countOptions.get(position));
				countView.setCount(count);
				countAdapter.indexSelected = position;
				countAdapter.notifyDataSetChanged();
				if (count > 50) {
					Toast.makeText(activity, "消费数量过大，请注意消费情况", Toast.LENGTH_SHORT).show();
				}
			}
		});
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A zero-colour background lets the popup receive outside touches, so a tap outside
		// dismisses it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		// Restores full activity alpha after the 0.7 dimming applied in popup().
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				popupWindow.dismiss();
				ProductDetailActivity.setAlpha(activity, 1.0f);
			}
		});
	}
	private void initAlertDialog()
	{
		// Shown after a successful order. "Yes" only closes the dialog; "No" closes it and opens
		// the purchase record list.
		continueDialog = new AlertDialog.Builder(activity)
				.setTitle("继续拼购")
				.setMessage("拼购完成，是否继续拼购？")
				.setPositiveButton("是", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
//继续拼购
						continueDialog.dismiss();
					}
				})
				.setNegativeButton("否", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent;
						continueDialog.dismiss();
						intent = new Intent(activity, RushingBuyRecordListActivity.class);
						activity.startActivity(intent);
					}
				})
				.create();
	}
	private void alertDialogInitConfirm()
	{
		// Reached from the popup's ensure button. "Yes" starts requestVerify; "No" does nothing
		// beyond the dialog's own dismissal.
		confirmDialog = new AlertDialog.Builder(activity)
				.setTitle("确认拼购")
				.setMessage("是否确认拼购？")
				.setPositiveButton("是", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						requestVerify();
					}
				})
				.setNegativeButton("否", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.create();
	}
	private void requestVerify()
	{
		// A check that must pass before any order is posted. Only code 200 calls saveOrderCollage,
		// code 401 leads to login, and other codes show the server's message.
		OkHttpUtils
				.get()
				.url ("https://www.mall.example/ppgMobileShop/collage/prompt")
				.addHeader("token", ApplicationContext.token)
				.build()
				.execute(new StringCallback()
				{
					@Override
					public void onError(Call call, Exception e, int id)
					{
						Log.i("error",String.valueOf(e.getMessage()));
					}
					@Override
					public void onResponse(String response, int id)
					{
						ModelInterfaceString result;
						if (response != null)
						{
							Log.i("response",response);
							result = JSONHelper.fromJSONObject (response,ModelInterfaceString.class);
							if (result != null)
							{
								if (result.getCode() == 200)
								{
									saveOrderCollage();
								}
								else if (result.getCode() == 401)
								{
									Toast.makeText(activity,"登录过期，请重新登陆",Toast.LENGTH_SHORT).show();
									Intent intent = new Intent(activity,LoginActivity.class);
									activity.startActivity(intent);
								}
								else
								{
									Toast.makeText(activity,result.getMsg(),Toast.LENGTH_SHORT).show();
								}
							}
						}
					}
				});
	}
	private void saveOrderCollage()
	{
		// Reads detail without a null check. This is reachable only through popup(), which returns
		// early when detail is null.
		collageOrder = new CollageDTO();
		collageOrder.goodId = detail.goodId;
		collageOrder.issueno = detail.issueno;
		collageOrder.selectNum=selectNum;
		// The amount comes from the count view, so it reflects either a preset tap or changes made
		// in the count widget itself.
		collageOrder.buyAmount=countView.getCount();
		String json = JSONHelper.toJSONString(collageOrder);
		// Posts the order as JSON. Success opens the continue dialog, and failures are handled as
		// in requestVerify.
		OkHttpUtils
				.postString()
				.url("https://www.mall.example/ppgMobileShop/collage/add")
				.mediaType(IntentFlag.MEDIA_TYPE)
				.addHeader("token",ApplicationContext.token)
				.content(json)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						Log.i("error",String.valueOf(e.getMessage()));
					}
					@Override
					public void onResponse(String response, int id) {
						ModelInterfaceString result;
						if (response != null)
						{
							Log.i("response",response);
							result = JSONHelper.fromJSONObject (response,ModelInterfaceString.class);
							if (result != null)
							{
								if (result.getCode() == 200)
								{
									continueDialog.show();
								}
								else if (result.getCode() == 401)
								{
									Toast.makeText(activity,"登录过期，请重新登陆",Toast.LENGTH_SHORT).show();
									Intent intent = new Intent(activity,LoginActivity.class);
									activity.startActivity(intent);
								}
								else
								{
									Toast.makeText(activity,result.getMsg(),Toast.LENGTH_SHORT).show();
								}
							}
						}
					}
				});
	}
	public void popup()
	{
		// Without loaded detail there is nothing to buy, so the popup is not shown.
		if (detail == null) return;
		ProductDetailActivity.setAlpha(activity,0.7f);
		// The activity is dimmed to 0.7 while the popup sits at the bottom of the window that
		// holds buy_now.
		popupWindow.showAtLocation(buy_now, Gravity.BOTTOM,0,0);
	}
	/**
	 * The view binding routes buy_now clicks here.
	 */
	@OnClick({ R.id.buy_now})
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.buy_now: popup();break;
		}
	}
	private void requestComment()
	{
		// Asks for page 1 with size 1, so at most one comment is returned. If the records are
		// empty or null, comment keeps its old value and the list is not rebuilt. Any exception
		// while parsing is caught and ignored.
		OkHttpUtils
				.get()
				.url("https://www.mall.example/ppgMobileShop/comment/getComment")
				.addHeader("token",ApplicationContext.token)
				.addParams("goodsId",detail.goodId)
				.addParams("pageSize","1")
				.addParams("pageNum","1")
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						Log.i("error",String.valueOf(e.getMessage()));
					}
					@Override
					public void onResponse(String response, int id) {
						ModelCommentJson json;
						ModelCommentWrapper data;
						if (response != null)
						{
							Log.i("response",response);
							try
							{
								json = JSONHelper.fromJSONObject (response,ModelCommentJson.class);
								if (json != null)
								{
									if (json.getCode() == 200)
									{
										if (json.getData() != null)
										{
											data = json.getData();
											comments = data.records;
											if (comments != null)
											{
												if (comments.size() > 0)
												{
													comment = comments.get(0);
													if (comment != null)
													{
														fillData();
													}
												}
											}
										}
									}
								}
							}
							catch (Exception e)
							{
							}
						}
					}
				});
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Tells the adapter to stop via setRunning(false) after the base teardown.
		adapter.setRunning(false);
	}
}
