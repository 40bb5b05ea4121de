/*
 * Runs a recharge screen where the user enters an amount, picks WeChat, Alipay or bank card
 * payment, and taps pay. requestOrder checks the amount against a 100 minimum, serializes a
 * ModelAlipay body, and posts it with the session token to one of three server endpoints chosen by
 * payType. For WeChat, the server's prepay fields become a PayReq sent through the shared
 * ApplicationContext.msgApi, and the outcome comes back to onResp through handleIntent in initData
 * or onNewIntent. For Alipay, the returned order string is paid on a background thread and the
 * result is posted to mHandler on the main thread. A successful WeChat or Alipay payment sets
 * RESULT_OK and finishes; the bank card path needs a card picked through MyBankCardActivity first.
 */
package com.branoza.pyt.wxapi;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.branoza.pyt.LoginActivity;
import com.branoza.pyt.MyBankCardActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.base.MyBaseActivity;
import com.branoza.pyt.bean.BankListInfo;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.config.IntentFlag;
import com.branoza.pyt.model.ModelAlipayOrder;
import com.branoza.pyt.model.ModelAlipayOrderJson;
import com.branoza.pyt.ui.RechargeListActivity;
import com.branoza.pyt.util.JSONHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class WXPayEntryActivity extends MyBaseActivity implements IWXAPIEventHandler {

	// 0 = WeChat, 1 = Alipay, 2 = bank card
	int payType = 0;
	/**
	 * Request code for the bank card picker; onActivityResult only acts on results carrying this
	 * code.
	 */
	private static final int RequestCode = 0;
	@BindView(R.id.head_back)
    ImageView head_back;
    @BindView(R.id.head_title)
    TextView head_title;
    @BindView(R.id.head_action)
    TextView head_action;
    
    @BindView(R.id.textview_recharge_info)
    TextView textview_recharge_info;
    @BindView(R.id.edittext_ammount)
    EditText edittext_ammount;
    
    @BindView(R.id.linearlayout_wechat)
    LinearLayout linearlayout_wechat;
    @BindView(R.id.imageView_check_wechat)
    ImageView imageView_check_wechat;
    @BindView(R.id.linearlayout_alipay)
    LinearLayout linearlayout_alipay;
    @BindView(R.id.imageView_check_alipay)
    ImageView imageView_check_alipay;
    @BindView(R.id.linearlayout_unspay)
    LinearLayout linearlayout_unspay;
    @BindView(R.id.imageView_check_unspay)
    ImageView imageView_check_unspay;
    
    @BindView(R.id.linearlayout_bank_card)
    LinearLayout linearlayout_bank_card;
    @BindView(R.id.textview_bank_card)
    TextView textview_bank_card;
    @BindView(R.id.textview_id)
    EditText textview_id;
    @BindView(R.id.textview_sms)
    EditText textview_sms;
    
	@Override
	protected void initView() {
		setContentView(R.layout.activity_recharge);
	}

	/**
	 * Last request body built by requestOrder; rebuilt on every pay tap.
	 */
	ModelAlipay rechargeOrder;
	/**
	 * Card returned by the picker; stays null until a card is chosen, and only the bank card
	 * branch reads it.
	 */
	BankListInfo selectedBank;
	String equipment = "android";
	float rechargeAmount;
	@Override
	protected void initData() {
		head_back.setVisibility(View.VISIBLE);
		head_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		head_title.setText("充值");
		
		head_action.setVisibility(View.VISIBLE);
		head_action.setText("充值记录");
		head_action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(activity, RechargeListActivity.class);
				activity.startActivity(i);
			}
		});
		
		String info = "充值金额不能低于100元";
		textview_recharge_info.setText(info);
		
		// Stores the API object in a shared static that requestOrderWechat later sends through, so
		// this must run before any WeChat order. Passing the launch intent lets a WeChat result
		// that started this activity reach onResp straight away.
		ApplicationContext.msgApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
		ApplicationContext.msgApi.registerApp("YOUR_WECHAT_APP_ID");
		ApplicationContext.msgApi.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// setIntent keeps getIntent current; handleIntent then dispatches the new intent to onReq
		// or onResp.
		setIntent(intent);
		ApplicationContext.msgApi.handleIntent(intent, this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case RequestCode:
					selectedBank = (BankListInfo) data.getSerializableExtra("Object");
					if (selectedBank != null){
						// Shows only the card number from index 12 on; for a 16-digit number that
						// is the last four digits.
						textview_bank_card.setText(selectedBank.cardName + "   ****  ****  ****  " + selectedBank.cardNo.substring(12));
					}
					break;
			}
		}
	}

	/**
	 * Clears all three check icons and hides the card row; only the bank card option shows it
	 * again.
	 */
	private void setUncheckAll(){
		imageView_check_wechat.setImageDrawable(getResources().getDrawable(R.mipmap.circle_unchecked));
		imageView_check_alipay.setImageDrawable(getResources().getDrawable(R.mipmap.circle_unchecked));
		imageView_check_unspay.setImageDrawable(getResources().getDrawable(R.mipmap.circle_unchecked));
		
		linearlayout_bank_card.setVisibility(View.GONE);
	}
	
	/**
	 * One handler for the five bound views; the three payment rows set payType, which picks the
	 * branch in requestOrder. payType starts at 0, so WeChat is used if no row is tapped.
	 */
	@OnClick({R.id.linearlayout_wechat, R.id.linearlayout_alipay, R.id.linearlayout_unspay, R.id.textview_bank_card, R.id.textview_pay})
	public void onClick(View view){
		switch (view.getId()){
			case R.id.textview_bank_card:
				Intent i = new Intent(activity, MyBankCardActivity.class);
				i.putExtra("IsSelect", true);
				// The chosen card comes back through onActivityResult with RequestCode.
				activity.startActivityForResult(i,  RequestCode);
				
				break;
			case R.id.textview_pay:
				requestOrder();
				break;
			case R.id.linearlayout_wechat:
				payType = 0;
				setUncheckAll();
				imageView_check_wechat.setImageDrawable(getResources().getDrawable(R.mipmap.circle_checked));
				break;
			case R.id.linearlayout_alipay:
				payType = 1;
				setUncheckAll();
				imageView_check_alipay.setImageDrawable(getResources().getDrawable(R.mipmap.circle_checked));
				break;
			case R.id.linearlayout_unspay:
				payType = 2;
				setUncheckAll();
				imageView_check_unspay.setImageDrawable(getResources().getDrawable(R.mipmap.circle_checked));
				linearlayout_bank_card.setVisibility(View.VISIBLE);
				break;
		}
	}
	
	@Override
	protected void initListener() {
		
	}
	
	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		
		Log.i("wechat", "" + resp.errCode);
		// type 5 is a pay response, errCode 0 means success
		if (resp.getType() == 5) {
			// Only success is acted on; other error codes are only logged and the screen stays
			// open.
			if (resp.errCode == 0) {
				Log.i("wechat", "Success");
				
				Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
				
				setResult(RESULT_OK);
				finish();
			}
		}
	}
	
	/**
	 * Minimum recharge, matching the hint text set in initData.
	 */
	private static final int min = 100;
	
	/**
	 * Validates in order: empty input, then a parse failure, then the minimum. For example, "50"
	 * parses to 50.0 and is rejected as below 100, "abc" throws and shows the format toast, and
	 * "150.5" passes.
	 */
	private void requestOrder(){
		String ammount = edittext_ammount.getText().toString().trim();
		if (ammount == null || ammount.length() == 0){
			Toast.makeText(activity, "请填写充值金额", Toast.LENGTH_SHORT).show();
			return;
		}
		
		try {
			rechargeAmount = Float.parseFloat(ammount);
		}catch (Exception e){
			Toast.makeText(activity, "请正确填写充值金额", Toast.LENGTH_SHORT).show();
			return;
		}
		if (rechargeAmount < min) {
			Toast.makeText(activity, "充值金额不能低于" + (int)min + "元", Toast.LENGTH_SHORT).show();
			return;
		}
		rechargeOrder = new ModelAlipay();
		rechargeOrder.equipment = equipment;
		rechargeOrder.amount = rechargeAmount;
		// The body is serialized before branching; the bank card branch adds card fields and
		// serializes again.
		String json = JSONHelper.toJSONString(rechargeOrder);
		if (payType == 0) {
			requestOrderWechat(json);
		}else if (payType == 1) {
			requestOrderAlipay(json);
		}else if (payType == 2) {
			String cardOwner = "";
			if (selectedBank != null){
				cardOwner = selectedBank.userName;
			}
			
			// Name, phone and card number are only filled when a card was picked.
			if (selectedBank != null) {
				rechargeOrder.name = selectedBank.userName;
				rechargeOrder.phoneNo = selectedBank.userPhone;
				rechargeOrder.bankCardNo = selectedBank.cardNo;
			}
			json = JSONHelper.toJSONString(rechargeOrder);
			
			requestOrderUnspay(json);
		}
	}

	/**
	 * Request body for all three endpoints: equipment and amount are always set in requestOrder;
	 * name, phoneNo and bankCardNo only in the bank card branch.
	 */
	class ModelAlipay {
		public String equipment;
		public float amount;
		
		public String name;
		public String phoneNo;
		public String bankCardNo;
		public String idCardNo;
	}

	/**
	 * Posts the bank card recharge; the response is only logged.
	 */
	private void requestOrderUnspay(final String json) {
		String url = "https://www.mall.example/ppgMobileShop/payment/payRecharge";
		OkHttpUtils.postString()
				   .url(url)
				   .addHeader("token", ApplicationContext.token)
				   .mediaType(IntentFlag.MEDIA_TYPE)
				   .content(json)
				   .build()
				   .execute(new StringCallback() {
					   @Override
					   public void onError(Call call, Exception e, int id) {
						   Log.i("error", String.valueOf(e.getMessage()));
					   }
					   
					   @Override
					   public void onResponse(String response, int id) {
						   if (response != null) {
							   Log.i("response", response);
							  
						   }
					   }
				   });
	}
	
	/**
	 * Posts the order and expects JSON with code, message and result. Code 200 turns result into a
	 * WeChat payment request, 401 sends the user to login, and any other code shows the server
	 * message.
	 */
	private void requestOrderWechat(final String json) {
		String url = "https://www.mall.example/ppgMobileShop/payment/wxUniformorder";
		OkHttpUtils.postString()
				   .url(url)
				   .addHeader("token", ApplicationContext.token)
				   .mediaType(IntentFlag.MEDIA_TYPE)
				   .content(json)
				   .build()
				   .execute(new StringCallback() {
					   @Override
					   public void onError(Call call, Exception e, int id) {
						   Log.i("error", String.valueOf(e.getMessage()));
					   }
					   
					   @Override
					   public void onResponse(String response, int id) {
						   if (response != null) {
							   Log.i("response", response);
							   try {
								   JSONObject result = new JSONObject(response);
								   int code = result.getInt("code");
								   String msg = result.getString("message");
								   
								   if (code == 200) {
									  JSONObject data = result.getJSONObject("result");
									  if (data != null) {
										  // Maps server keys onto PayReq fields, with "package"
										  // going to packageValue; sendReq hands the request to
										  // WeChat, whose reply arrives in onResp.
										  PayReq request = new PayReq();
										  request.appId = "YOUR_WECHAT_APP_ID";
										  request.partnerId = data.getString("partnerId");
										  request.prepayId = data.getString("prepayId");
										  request.packageValue = data.getString("package");
										  request.nonceStr = data.getString("nonceStr");
										  request.timeStamp = data.getString("timeStamp");
										  request.sign = data.getString("sign");
										  ApplicationContext.msgApi.sendReq(request);
									  }
								   }else if (code == 401){
									   Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
										
									   Intent intent = new Intent(activity, LoginActivity.class);
									   activity.startActivity(intent);
								   }else {
									   Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
								   }
							   }catch (Exception e){
								   
							   }
						   }
					   }
				   });
	}

	/**
	 * Posts the order and parses the reply into ModelAlipayOrderJson; code 200 with data starts
	 * payment, and 401 sends the user to login.
	 */
	private void requestOrderAlipay(final String json) {
		String url = "https://www.mall.example/ppgMobileShop/aliPay/alipayOrder";
		OkHttpUtils.postString()
				   .url(url)
				   .addHeader("token", ApplicationContext.token)
				   .mediaType(IntentFlag.MEDIA_TYPE)
				   .content(json)
				   .build()
				   .execute(new StringCallback() {
					   @Override
					   public void onError(Call call, Exception e, int id) {
						   Log.i("error", String.valueOf(e.getMessage()));
					   }
					   
					   @Override
					   public void onResponse(String response, int id) {
						   if (response != null) {
							   Log.i("response", response);
							   try {
								   ModelAlipayOrderJson order = JSONHelper.fromJSONObject(response, ModelAlipayOrderJson.class);
								   if (order !=null && order.getCode() == 200) {
									   ModelAlipayOrder data = order.getData();
									   if (data != null) {
										   orderString = JSONHelper.toJSONString(data);
										   orderString = data.orderString;
										   // The payment call blocks, so it runs on a new thread
										   // rather than this callback.
										   new Thread(alipayRunnable).start();
									   }
								   }else if (order.getCode() == 401){
									   Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
										
									   Intent intent = new Intent(activity, LoginActivity.class);
									   activity.startActivity(intent);
								   }else {
									   Toast.makeText(activity, order.getMsg(), Toast.LENGTH_SHORT).show();
								   }
							   }catch (Exception e){
								   
							   }
						   }
					   }
				   });
	}
	
	/**
	 * Tag set on the message sent to mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;
	/**
	 * Signed order string handed from the Alipay response to alipayRunnable.
	 */
	String orderString;
	// Runs the Alipay SDK payment off the UI thread and posts the result to mHandler
	Runnable alipayRunnable = new Runnable() {
		@Override
		public void run() {
			PayTask alipay = new PayTask(activity);
			// The true argument asks the SDK to show its own loading UI; the returned map carries
			// resultStatus.
			Map<String, String> result = alipay.payV2(orderString, true);
			
			Message msg = new Message();
			msg.what = SDK_PAY_FLAG;
			msg.obj = result;
			mHandler.sendMessage(msg);
		}
	};
	
	/**
	 * Built without a Looper while the activity is constructed on the main thread, so
	 * handleMessage runs there, where Toast and finish may be called.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Map<String, String> map = (Map<String, String>) msg.obj;
			String status = map.get("resultStatus");
			// "9000" is Alipay's success status
			if (status.trim().equalsIgnoreCase("9000")) {
				Log.i("alipay", "充值成功");
				
				Toast.makeText(activity, "充值成功", Toast.LENGTH_SHORT).show();
				
				setResult(RESULT_OK);
				finish();
			}
		}
    };
    
}
