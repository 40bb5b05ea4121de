/*
 * Shows an order-confirmation screen for one product and quantity, lets the user pick a delivery
 * address and a payment method, then creates the order on the server and can pay it straight away.
 * initData reads the intent extras and either fills the view at once through setData or fetches
 * the product first, while initListener loads the user's addresses to preselect the default one.
 * The confirm button goes through payConfirm, which calls pay directly when an order number was
 * passed in and otherwise calls saveOrder, whose callback calls pay when payNow is set. The fields
 * product, receiveId, payType, payNow, order and orderNo are state shared by these callbacks, and
 * a 401 code in any response toasts that the login expired and opens the login screen.
 */
package com.branoza.pyt.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.branoza.pyt.LoginActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.base.MyBaseActivity;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.config.IntentFlag;
import com.branoza.pyt.model.ModelInterfaceString;
import com.branoza.pyt.model.ModelOrder;
import com.branoza.pyt.model.ModelOrderJson;
import com.branoza.pyt.model.ModelProductDetail;
import com.branoza.pyt.model.ModelProductDetailJson;
import com.branoza.pyt.model.ModelProductStandard;
import com.branoza.pyt.model.ModelUserAddress;
import com.branoza.pyt.model.ModelUserAddressListJson;
import com.branoza.pyt.util.CommonUtil;
import com.branoza.pyt.util.JSONHelper;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.RequestBody;

public class OrderConfirmActivity extends MyBaseActivity{

    @BindView(R.id.head_back)
    ImageView head_back;
    @BindView(R.id.head_title)
    TextView head_title;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.textview_address)
    TextView textview_address;
    @BindView(R.id.linearlayout_address)
    LinearLayout linearlayout_address;

    @BindView(R.id.imageView_product)
    ImageView imageView_product;
    @BindView(R.id.textview_name)
    TextView textview_name;
    @BindView(R.id.textview_price)
    TextView textview_price;
    @BindView(R.id.textview_standard)
    TextView textview_standard;
    @BindView(R.id.textview_count)
    TextView textview_count;
    @BindView(R.id.textview_price_all)
    TextView textview_price_all;

    @BindView(R.id.edittext_message)
    EditText edittext_message;

    @BindView(R.id.linearlayout_pay_type)
    LinearLayout linearlayout_pay_type;

    @BindView(R.id.linearlayout_account)
    LinearLayout linearlayout_account;
    @BindView(R.id.linearlayout_cash_coupon)
    LinearLayout linearlayout_cash_coupon;
    @BindView(R.id.linearlayout_point)
    LinearLayout linearlayout_point;

    @BindView(R.id.imageView_account)
    ImageView imageView_account;
    @BindView(R.id.imageView_cash_coupon)
    ImageView imageView_cash_coupon;
    @BindView(R.id.imageView_point)
    ImageView imageView_point;

    @BindView(R.id.textview_cash_coupon)
    TextView textview_cash_coupon;

    @BindView(R.id.textview_ensure)
    TextView textview_ensure;

    /**
     * Shared by the coupon notice and the payment dialog; the button listeners dismiss through
     * this field, so it always refers to the dialog most recently built.
     */
    AlertDialog dialog;

    /**
     * Quantity from the "Count" extra, -1 when absent; setData shows no prices while it is
     * negative, and saveOrder sends it as the item count.
     */
    int count;
    /**
     * From the "TYPE" extra, default 0; decides which payment rows are visible, whether prices
     * show as money or points, and where the screen goes after saving or paying.
     */
    public int orderType = 0;
    String goodsIdExtra;

    /**
     * The pay request takes its id from here; it starts with the "OrderID" extra and is replaced
     * by the server's order after a successful save.
     */
    ModelOrder order = new ModelOrder();

    /**
     * Request code that ties the address picker's result to onActivityResult.
     */
    private static final int RequestCodeAddress = 0;
    /**
     * Written both by the picker result and by the loop in requestAddressReceive, so after that
     * loop it holds the last item examined; setAddress shows its province.
     */
    ModelUserAddress address;
    /**
     * Delivery address id sent with the order; saveOrder stops with a toast while it is null or
     * empty.
     */
    String receiveId;
    List<ModelUserAddress> addressList;

    ModelProductDetail product;
    ModelProductStandard standard;

    /**
     * Set by the payment dialog or the direct path in payConfirm; saveOrder's callback reads it to
     * choose between paying and finishing.
     */
    boolean payNow;   //立即付款
    /**
     * Payment code placed in the pay request path: the account row sets 5 (the default), points
     * sets 6, cash coupon sets 7.
     */
    int payType = 5;
    /**
     * Taken from the "TypeAssort" extra and sent as ptType; together with orderType 3, a value of
     * 1 skips the payment dialog.
     */
    int typeAssort;
    String idAssort;
    String orderNo;    // 非空时跳过下单直接付款

    @Override
    protected void initView(){
        setContentView(R.layout.activity_order_confirm);
    };
    @Override
    protected void initData(){
        head_back.setVisibility(View.VISIBLE);
        head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The title reads "Confirm order".
        head_title.setText("确认订单");

        Intent intent = getIntent();
        if(intent != null){
            orderNo = intent.getStringExtra("OrderNo");
            orderType = intent.getIntExtra("TYPE",0);
            typeAssort = intent.getIntExtra("TypeAssort",0);
            idAssort = intent.getStringExtra("IdAssort");
            // A count of 3 is shown as "+3"; the -1 default leaves the label untouched.
            count = intent.getIntExtra("Count",-1);
            order.id = intent.getStringExtra("OrderID");
            goodsIdExtra = intent.getStringExtra("ID");
            if(count > -1){
                textview_count.setText("+" + count);
            }
            goodsIdExtra = intent.getStringExtra("ID");
            // Type 2 hides the whole payment-type section and fetches product details by the "ID"
            // extra.
            if(orderType == 2){
                linearlayout_pay_type.setVisibility(View.GONE);
                requestProductDetail();
            }else if(orderType == 1){
                linearlayout_account.setVisibility(View.GONE);
                linearlayout_cash_coupon.setVisibility(View.GONE);
            }else if(orderType == 0 || orderType == 3){
                linearlayout_point.setVisibility(View.GONE);
            }
        }
        // The three payment rows get their final visibility here, after the per-type choices
        // above: types 0 and 3 show account and cash coupon, any other type shows only points,
        // already marked checked.
        linearlayout_account.setVisibility(View.GONE);
        linearlayout_cash_coupon.setVisibility(View.GONE);
        linearlayout_point.setVisibility(View.GONE);
        if(orderType == 0 || orderType == 3){
            linearlayout_account.setVisibility(View.VISIBLE);
            linearlayout_cash_coupon.setVisibility(View.VISIBLE);
        }else {
            linearlayout_point.setVisibility(View.VISIBLE);
            imageView_point.setImageResource(R.mipmap.circle_checked);
        }

        // Without an "ID" extra the product and its standard arrive as serialized extras and are
        // drawn at once; with one, the product is fetched and drawn when the response comes.
        if(goodsIdExtra == null || goodsIdExtra.length() == 0) {
            standard = (ModelProductStandard) intent.getSerializableExtra("StandardId");
            product = (ModelProductDetail) intent.getSerializableExtra("Object");
            setData();
        }else{
            requestProductDetail();
        }
    };
    @Override
    protected void initListener(){
        // The address list is requested once, when listeners are set up.
        requestAddressReceive();
    };

    @OnClick({R.id.textview_ensure,R.id.linearlayout_address,R.id.linearlayout_cash_coupon,R.id.linearlayout_account,R.id.linearlayout_point})
    public void onClick(View view){
        switch(view.getId()){
            case R.id.textview_ensure:
               payConfirm();
                break;
            case R.id.linearlayout_address:
                // Opens the address list in selection mode; the chosen address comes back through
                // onActivityResult.
                Intent intent = new Intent(activity,ShopAddressListActivity.class);
                intent.putExtra("IsSelect",true);
                startActivityForResult(intent,RequestCodeAddress);
                break;
            case R.id.linearlayout_cash_coupon:
                // Each payment row clears all three check icons before checking its own, so only
                // the last tapped row appears checked, and payType records that choice.
                setUncheck();
                payType = 7;
                imageView_cash_coupon.setImageResource(R.mipmap.circle_checked);
                // Choosing the cash coupon also shows a notice that coupons are not refunded if
                // the goods are returned.
                dialog = new AlertDialog.Builder(activity)
                        .setTitle("代金券消费说明")
                        .setMessage("\n购买商品时使用优惠券如果出现退货等问题,优惠券概不退还.")
                        .setCancelable(true)
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();

                break;
            case R.id.linearlayout_account:
                setUncheck();
                payType = 5;
                imageView_account.setImageResource(R.mipmap.circle_checked);
                break;
            case R.id.linearlayout_point:
                setUncheck();
                payType = 6;
                imageView_point.setImageResource(R.mipmap.circle_checked);
                break;
        }
    }
    private void payConfirm(){
        // Type 3 with typeAssort 1 saves with immediate payment and shows no dialog.
        if(orderType == 3 && typeAssort == 1){
            payNow = true;
            saveOrder();
        }else{
            // "Confirm" pays now: with an orderNo the existing order is paid directly, otherwise
            // it is saved first and paid in saveOrder's callback. The three branches behave alike
            // for types 0 to 3; any other type value only dismisses the dialog.
            dialog = new AlertDialog.Builder(activity)
                    .setTitle("确认付款")
                    .setMessage("点击确认马上付款，取消稍后自主付款")
                    .setCancelable(true)
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            payNow = true;
                            if(orderType == 2){
                                if(orderNo != null && orderNo.length() > 0){
                                    pay();
                                }else{
                                    saveOrder();
                                }
                            }else if(orderType == 0 || orderType == 3){
                                if(orderNo != null && orderNo.length() > 0){
                                    pay();
                                }else{
                                    saveOrder();
                                }
                            }else if(orderType == 1){
                                if(orderNo != null && orderNo.length() > 0){
                                    pay();
                                }else{
                                    saveOrder();
                                }
                            }
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // "Cancel" saves the order without paying; when an orderNo already
                            // exists nothing is sent.
                            payNow = false;
                            if(orderNo == null || orderNo.length() <= 0){
                                saveOrder();
                            }
                            dialog.dismiss();
                        }
                    }).show();
        }
    }
    private void setData(){
        // Each part is drawn only when its data exists, so calling this again after the fetch
        // fills in whatever was missing.
        if(standard != null){
            textview_standard.setText(standard.standardName);
        }
        if(product != null){
            if(product.mainImg != null && product.mainImg.length() > 0){
                Picasso.with(activity).load(product.mainImg).centerCrop().fit().into(imageView_product);
            }
            if(product.goodsName != null){ textview_name.setText(product.goodsName); }
            // Type 1 shows points, and the total is integral times count, so 50 points for 2 items
            // totals 100 points; every other type shows the money price and price times count.
            if(product.price > -1 && count > -1){
                if(orderType == 0){
                    textview_price.setText("￥" + product.price);
                    textview_price_all.setText("￥"+String.valueOf(product.price * count));
                }else if(orderType == 1){
                    textview_price.setText(product.integral + "积分");
                    textview_price_all.setText(product.integral * count + "积分");
                }else{
                    textview_price.setText("￥" + product.price);
                    textview_price_all.setText("￥"+String.valueOf(product.price * count));
                }
            }
            // A product without discountAmount hides the cash coupon row, overriding what initData
            // made visible.
            if(product.discountAmount == null){
                linearlayout_cash_coupon.setVisibility(View.GONE);
            }
        }
    }
    private void setUncheck(){
        imageView_account.setImageResource(R.mipmap.circle_unchecked);
        imageView_cash_coupon.setImageResource(R.mipmap.circle_unchecked);
        imageView_point.setImageResource(R.mipmap.circle_unchecked);
    }
    /**
     * GET with the token header and goodsId; on 200 the product is stored and redrawn. Failures
     * and other codes are ignored, which leaves product null so saveOrder later returns without a
     * message.
     */
    private void requestProductDetail(){
        OkHttpUtils.get().url("https://www.shop.example/ppgMobileShop/goods/qryGoodsDetails")
                .addHeader("token", ApplicationContext.token)
                .addParams("goodsId",goodsIdExtra)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            ModelProductDetailJson json = JSONHelper.fromJSONObject(response, ModelProductDetailJson.class);
                            if(json != null){
                                if(json.getCode() == 200){
                                    product = json.getData();
                                    setData();
                                }else if(json.getCode() == 401){
                                    Toast.makeText(activity,"登录过期，请重新登陆",Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(activity,LoginActivity.class);
                                    activity.startActivity(intent);
                                }
                            }
                        }
                    }
                });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the address picker is used; the chosen address replaces receiveId
        // and the label.
        if (resultCode == RESULT_OK && requestCode == RequestCodeAddress) {
            address = (ModelUserAddress) data.getSerializableExtra("Object");
            if(address != null){
                receiveId = address.reId;
                setAddress();
            }
        }
    }
    private void requestAddressReceive(){
        OkHttpUtils.get().url("https://www.shop.example/ppgMobileShop/user/queryUserReceiveList")
                .addHeader("token", ApplicationContext.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("response",response);
                        try{
                            ModelUserAddressListJson json = JSONHelper.fromJSONObject(response, ModelUserAddressListJson.class);
                            if(json != null){
                                if(json.getCode() == 200){
                                    addressList = json.getData();
                                    // Takes the first address with isDefault 1 and a province and
                                    // stops there; if its reId is empty the user is asked to
                                    // choose an address. When nothing matches, the label and
                                    // receiveId stay unchanged.
                                    for(int i=0;i<addressList.size();i++){
                                        address = addressList.get(i);
                                        if(address != null && address.isDefault == 1 && address.province != null){
                                            receiveId = address.reId;
                                            if(receiveId == null || receiveId.length() == 0){
                                                Toast.makeText(activity,"请选择收货地址",Toast.LENGTH_SHORT).show();
                                            }else{
                                                setAddress();
                                            }
                                            break;
                                        }
                                    }
                                }else if(json.getCode() == 401){
                                    Toast.makeText(activity,"登录过期，请重新登陆",Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(activity,LoginActivity.class);
                                    activity.startActivity(intent);
                                }
                            }

                        }catch (Exception e){
                        }
                    }
                });
    }
    /**
     * Only the province text is shown as the address.
     */
    private void setAddress(){
        textview_address.setText(address.province);
    }
    /**
     * One line item of the order, serialized inside goodsInfo.
     */
    class Good{
        public String goodsId;
        public String standardId;
        public int count;
    }
    /**
     * Request body for saving the order, turned into JSON by JSONHelper in saveOrder.
     */
    class ModelSave{
        public int ptType;
        public String ptId ;
        public String makeType ;
        public String deviceNo ;   // 手机设备号
        public String userMessage;         // 用户留言
        public String sellerId;    // 卖家id
        public String reId;        // 收货地址id
        public String orderType ;
        public List<Good> goodsInfo;
    }

    /**
     * 生成订单
     */
    private void saveOrder(){
        // Both an address id and the product details are needed before anything is sent.
        if(receiveId == null || receiveId.length() == 0){
            Toast.makeText(activity,"请选择收货地址",Toast.LENGTH_SHORT).show();
            return;
        }
        // Without the product's details (not yet come, or refused) there is nothing to order.
        if(product == null){
            return;
        }
        // The order always carries exactly one item, with the chosen standard when there is one.
        List<Good> goodsList = new ArrayList<Good>();
        Good good = new Good();
        good.count = count;
        good.goodsId = product.goodsId;
        if(standard != null){
            good.standardId = standard.standardId;
        }
        goodsList.add(good);
        ModelSave modelSave = new ModelSave();
        modelSave.ptType = typeAssort;
        modelSave.ptId = idAssort;
        // makeType is always "1"; deviceNo comes from CommonUtil.getIMEI.
        modelSave.makeType = "1";
        modelSave.deviceNo = CommonUtil.getIMEI(getApplicationContext());
        modelSave.userMessage = edittext_message.getText().toString();
        modelSave.sellerId = product.businessId;
        modelSave.reId = receiveId;
        if(orderType == 0){
            modelSave.orderType = "0";
        }else if(orderType == 1){
            modelSave.orderType = "1";
        }else{
            modelSave.orderType = "0";
        }
        // The type is sent as its decimal string, so type 3 is sent as "3".
        modelSave.orderType = String.valueOf(orderType);
        modelSave.goodsInfo = goodsList;
        String content = JSONHelper.toJSONString(modelSave);

        // POSTs the JSON with the token header.
        OkHttpUtils.postString().url("https://www.shop.example/ppgMobileShop/order/save")
                .mediaType(IntentFlag.MEDIA_TYPE)
                .addHeader("token", ApplicationContext.token)
                .content(content)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if(response != null){
                            Log.i("response",response);
                            try{
                                ModelOrderJson json = JSONHelper.fromJSONObject(response, ModelOrderJson.class);
                                if(json != null){
                                    // On 200 the returned order replaces the field so pay can use
                                    // its id. Without immediate payment, type 2 returns RESULT_OK
                                    // to its caller, and other types open the order list with ID 0
                                    // and close this screen.
                                    if(json.getCode() == 200){
                                        order = json.getData();
                                        if(order != null){
                                            if(payNow){
                                                pay();
                                            }else{
                                                Toast.makeText(activity,"下单成功",Toast.LENGTH_SHORT).show();
                                                if(orderType == 2){
                                                    setResult(RESULT_OK);
                                                    finish();
                                                }else{
                                                    Intent intent = new Intent(activity,OrderListActivity.class);
                                                    intent.putExtra("ID",0);
                                                    activity.startActivity(intent);
                                                    activity.finish();
                                                }
                                            }
                                        }
                                    }else if(json.getCode() == 401){
                                        Toast.makeText(activity,"登录过期，请重新登陆",Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(activity,LoginActivity.class);
                                        activity.startActivity(intent);
                                    }else{
                                        Toast.makeText(activity,json.getMsg(),Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }catch (Exception e){
                                // Parse errors are only logged.
                                Log.i("exception",String.valueOf(e.getMessage()));
                            }
                        }
                    }
                });
    }

    /**
     * 付款
     */
    private void pay(){
        // Points orders always pay with code 6, whatever row the user tapped.
        if(orderType == 1){
            payType = 6;
        }
        // PUT whose path ends with the order id and the payment code, e.g. id A1 with code 5 ends
        // in "/A1/5".
        OkHttpUtils.put().url("https://www.shop.example/ppgMobileShop/order/pay/"+order.id+"/"+payType)
                .addHeader("token", ApplicationContext.token)
                .requestBody(RequestBody.create(null,"may be something"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("error",String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if(response != null){
                            Log.i("response",response);
                            try{
                                ModelInterfaceString json = JSONHelper.fromJSONObject(response, ModelInterfaceString.class);
                                if(json != null){
                                    if(json.getCode() == 200){
                                        Toast.makeText(activity,"付款成功",Toast.LENGTH_SHORT).show();
                                        // After payment, type 3 returns RESULT_OK to its caller;
                                        // other types open the order list and close this screen.
                                        if(orderType == 3){
                                            setResult(RESULT_OK);
                                            finish();
                                        }else{
                                            Intent intent = new Intent(activity,OrderListActivity.class);
                                            if(orderType == 3 && typeAssort == 1){
                                                intent.putExtra("ID", -1);
                                            }else{
                                                intent.putExtra("ID", 1);
                                            }
                                            activity.startActivity(intent);
                                            activity.finish();
                                        }
                                    }else if(json.getCode() == 401){
                                        Toast.makeText(activity,"登录过期，请重新登陆",Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(activity,LoginActivity.class);
                                        activity.startActivity(intent);
                                    }else if(json.getCode() == 300){
                                        Toast.makeText(activity,json.getMsg(),Toast.LENGTH_SHORT).show();
                                    }else{
                                        Toast.makeText(activity,"购买失败",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }catch (Exception e){
                            }
                        }
                    }
                });
    }

}
