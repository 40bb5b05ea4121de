/*
 * Shows the goods being checked out, lets the user choose a delivery address and sends order and
 * payment requests. initData reads the intent extra in one of two ways: as a cart result, keeping
 * only checked items, or as an existing shop order whose lines become cart items. In both cases it
 * sums count and price for the summary text. initListener builds the confirmation dialog and
 * fetches addresses to preselect the default. In cart mode the save button confirms, posts the
 * order, then pays with the returned order; in order mode it pays at once using the order id from
 * the extra.
 */
package com.branoza.pyt.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.branoza.pyt.LoginActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.adapter.AdapterShoppingCartBalance;
import com.branoza.pyt.base.MyBaseActivity;
import com.branoza.pyt.bean.ResultShoppingCarListData;
import com.branoza.pyt.bean.ShoppingCarGoodsInfo;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.config.IntentFlag;
import com.branoza.pyt.model.ModelInterfaceString;
import com.branoza.pyt.model.ModelOrder;
import com.branoza.pyt.model.ModelOrderJson;
import com.branoza.pyt.model.ModelShopOrder;
import com.branoza.pyt.model.ModelShopOrderProductDetail;
import com.branoza.pyt.model.ModelUserAddress;
import com.branoza.pyt.model.ModelUserAddressListJson;
import com.branoza.pyt.util.CommonUtil;
import com.branoza.pyt.util.JSONHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.RequestBody;

public class ShoppingCartBalanceActivity extends MyBaseActivity {

    //0 = 购物车结算，1 = 已有订单支付
    private int balanceType = 0;

    /**
     * Goods shown in the list and sent when saving; in order mode initData replaces it with a
     * fresh list of converted items.
     */
    List<ShoppingCarGoodsInfo> checkedGoods = new ArrayList<>();
    /**
     * Running totals are kept as decimal strings and rebuilt through BigDecimal for each added
     * item, so the summed price keeps exact decimal digits instead of binary floating point error.
     */
    String totalCount = "0";
    String totalPrice = "0";

    /**
     * Request code for the address picker started in onClick and matched in onActivityResult.
     */
    private static final int RequestCodeAddress = 0;
    /**
     * Id of the chosen address; saveOrder sends nothing while it is null or empty. It is filled
     * either by the default address from the server or by the picker result.
     */
    String addressId;
    ModelUserAddress selectedAddress;
    List<ModelUserAddress> addressList;

    /**
     * Not changed in this class, so a successful save is followed straight away by pay.
     */
    boolean payAfterSave = true;
    /**
     * onClick shows this dialog without a null check, so initListener must have built it before
     * the save button is tapped.
     */
    AlertDialog confirmDialog;
    /**
     * Order to pay. In order mode only its id is set from the extra; in cart mode it is replaced
     * by the order returned from the save request. pay reads order.id, so this must be set before
     * pay runs.
     */
    ModelOrder order;
    /**
     * Sent as the last path segment of the pay URL.
     */
    int payType = 5;

    /**
     * Bound to checkedGoods in initData and refreshed through setData once the list is filled.
     */
    AdapterShoppingCartBalance goodsAdapter;

    @BindView(R.id.head_back)
    ImageView head_back;
    @BindView(R.id.head_title)
    TextView head_title;

    @BindView(R.id.linearlayout_address)
    LinearLayout linearlayout_address;

    @BindView(R.id.textview_address)
    TextView textview_address;

    @BindView(R.id.listview)
    ListView listview;

    @BindView(R.id.textview_pay_info)
    TextView textview_pay_info;

    @BindView(R.id.textview_save)
    TextView textview_save;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_shopping_cart_balance);
    }

    @Override
    protected void initData() {
        head_back.setVisibility(View.VISIBLE);
        head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        head_title.setText("购物车结算");

        // The adapter starts with the still-empty list; each branch below calls setData after
        // filling in items.
        goodsAdapter = new AdapterShoppingCartBalance(activity, checkedGoods);
        listview.setAdapter(goodsAdapter);

        Intent intent = getIntent();
        if (intent != null) {
            // The caller passes either a ResultShoppingCarListData or a ModelShopOrder under the
            // key "Object". The instanceof checks select the mode, and any other value leaves the
            // screen empty in cart mode.
            Serializable extra = intent.getSerializableExtra("Object");
            if (extra instanceof ResultShoppingCarListData) {
                balanceType = 0;
                ResultShoppingCarListData result = (ResultShoppingCarListData) extra;
                if (result != null) {
                    List<ShoppingCarGoodsInfo> goods = result.result;
                    if (goods != null) {
                        for (int i = 0; i < goods.size(); i++) {
                            ShoppingCarGoodsInfo goodsInfo = goods.get(i);
                            // Unchecked cart items are skipped, so they neither show in the list
                            // nor count toward the totals.
                            if (goodsInfo.checked) { //筛选选中的商品
                                // Each checked item adds its count to totalCount and price times
                                // count to totalPrice; for example items at 12.5 x 2 and 3 x 1
                                // give count 0+2+1 = 3 and price 0 + 25.0 + 3 = 28.0.
                                BigDecimal decimal = new BigDecimal(totalPrice);
                                BigDecimal count = new BigDecimal(totalCount);
                                totalCount = count.add(new BigDecimal("" + goodsInfo.goodsCount)).toString();
                                totalPrice = decimal.add(new BigDecimal("" + goodsInfo.goodsPrice).multiply(new BigDecimal("" + goodsInfo.goodsCount))).toString();
                                checkedGoods.add(goodsInfo); //将选中的商品加入到结算商品列表
                            }
                        }

                        String priceInfo = "共" + totalCount + "件，总金额￥" + totalPrice;
                        // Html.fromHtml turns the text into a Spanned and back into a plain
                        // string, resolving any markup or entities in it.
                        priceInfo = Html.fromHtml(priceInfo).toString();
                        textview_pay_info.setText(priceInfo);

                        goodsAdapter.setData(checkedGoods);
                    }
                }
            } else if (extra instanceof ModelShopOrder) {
                balanceType = 1;

                ModelShopOrder order = (ModelShopOrder) extra;
                if (order != null) {
                    List<ModelShopOrderProductDetail> goods = order.orderGoodsDetail;
                    if (goods != null) {
                        this.order = new ModelOrder();
                        this.order.id = order.id;

                        // A new list replaces the one the adapter was built with, so the setData
                        // call below is what makes the adapter show these items.
                        checkedGoods = new ArrayList<>();
                        for (int i = 0; i < goods.size(); i++) {
                            ModelShopOrderProductDetail goodsInfo = goods.get(i);
                            if (goodsInfo != null) {
                                //转换为商品列表对象
                                ShoppingCarGoodsInfo cartGoods = new ShoppingCarGoodsInfo();
                                cartGoods.attachmentId = goodsInfo.attachmentId;
                                cartGoods.goodsName = goodsInfo.goodsName;
                                // Order line fields map onto cart fields: total becomes the count
                                // and price the unit price, which the totals loop below then uses.
                                cartGoods.goodsCount = goodsInfo.total;
                                cartGoods.goodsPrice = goodsInfo.price;

                                //加入到结算商品列表
                                checkedGoods.add(cartGoods);

                                //累加总数和总价
                                BigDecimal decimal = new BigDecimal(totalPrice);
                                BigDecimal count = new BigDecimal(totalCount);
                                totalCount = count.add(new BigDecimal("" + cartGoods.goodsCount)).toString();
                                totalPrice = decimal.add(new BigDecimal("" + cartGoods.goodsPrice).multiply(new BigDecimal("" + cartGoods.goodsCount))).toString();
                            }
                        }

                        String priceInfo = "共" + totalCount + "件，总金额￥" + totalPrice;
                        priceInfo = Html.fromHtml(priceInfo).toString();
                        textview_pay_info.setText(priceInfo);

                        goodsAdapter.setData(checkedGoods);
                    }
                }
            }
        }
    }

    @Override
    protected void initListener() {
        // The address request returns asynchronously, so addressId stays empty until its response
        // or a picker result arrives; saving before then only shows a toast.
        initAlertDialog();
        requestAddressReceive();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the address picker is handled; its "Object" extra carries
        // the chosen ModelUserAddress, whose reId becomes addressId.
        if (Activity.RESULT_OK == resultCode && RequestCodeAddress == requestCode) {
            selectedAddress = (ModelUserAddress) data.getSerializableExtra("Object");
            if (selectedAddress != null) {
                addressId = selectedAddress.reId;
                setAddress();
            }
        }
    }

    private void setAddress() {
        // Only the province of the chosen address is shown.
        textview_address.setText(selectedAddress.province);
    }

    /**
     * 请求收货地址数据
     */
    private void requestAddressReceive() {
        // Fetches the user's receive addresses with the session token; the response is parsed in
        // the callback, and network errors are ignored.
        OkHttpUtils.get()
                .url("https://www.shop.example/mobileShop/user/queryUserReceiveList")
                .addHeader("token", ApplicationContext.token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("response", response);

                try {
                    ModelUserAddressListJson json = JSONHelper.fromJSONObject(response, ModelUserAddressListJson.class);
                    if (json != null) {
                        // On code 200 the list is scanned for the first entry with isDefault == 1
                        // and a province. selectedAddress is assigned on each step, so if none
                        // matches it holds the last entry checked while addressId stays unchanged.
                        if (json.getCode() == 200) {
                            addressList = json.getData();
                            if (addressList != null) {
                                for (int i = 0; i < addressList.size(); i++) {
                                    selectedAddress = addressList.get(i);
                                    if (selectedAddress != null) {
                                        if (selectedAddress.isDefault == 1 && selectedAddress.province != null) {
                                            addressId = selectedAddress.reId;

                                            // A default address with no reId cannot be used for
                                            // saving, so the user is asked to pick one instead;
                                            // either way the scan stops at the first default.
                                            if (addressId == null || addressId.length() == 0) {
                                                Toast.makeText(activity, "请选择收货地址", Toast.LENGTH_SHORT).show();
                                                return;
                                            } else {
                                                setAddress();
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (json.getCode() == 401) {
                            // Code 401 is treated as an expired login: the login screen is opened
                            // on top of this one without finishing it.
                            Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(activity, LoginActivity.class);
                            activity.startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Back presses and outside taps cannot dismiss the dialog. The yes button dismisses it and
     * calls saveOrder; the no button only dismisses it.
     */
    private void initAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog
                .Builder(activity)
                .setCancelable(false)
                .setTitle("商品结算")
                .setMessage("是否进行结算");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                confirmDialog.dismiss();
                saveOrder();
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog = builder.create();
    }

    /**
     * 生成订单
     */
    private void saveOrder() {
        // Without an address id no request is sent; the user only sees a toast.
        if (addressId == null || addressId.length() == 0) {
            Toast.makeText(activity, "请选择收货地址", Toast.LENGTH_SHORT).show();
        } else {
            List<String> goodsCarIds = new ArrayList<>();
            List<Good> goodsList = new ArrayList<>();
            for (int i = 0; i < checkedGoods.size(); i++) {
                ShoppingCarGoodsInfo goodsInfo = checkedGoods.get(i);
                if (goodsInfo != null) {
                    // Only checked items are sent: their cart ids go to goodsCarIds, and their
                    // goods id and count become Good entries.
                    if (goodsInfo.checked) {
                        goodsCarIds.add(goodsInfo.id);

                        Good good = new Good();
                        good.count = goodsInfo.goodsCount;
                        good.goodsId = goodsInfo.goodsId;
                        goodsList.add(good);
                    }
                }
            }

            // Request body for the save call. makeType "1" and orderType "0" are fixed, the device
            // IMEI and address id are filled in, and userMessage and sellerId stay unset.
            ModelSave save = new ModelSave();
            save.makeType = "1";
            save.deviceNo = CommonUtil.getIMEI(activity.getApplicationContext());
            save.reId = addressId;
            save.orderType = "0";
            save.goodsCarIds = goodsCarIds;
            save.goodsInfo = goodsList;
            String saveJsonString = JSONHelper.toJSONString(save);

            // Posts the JSON with the configured media type and the session token; network errors
            // are ignored.
            OkHttpUtils.postString()
                    .url("https://www.shop.example/mobileShop/order/save")
                    .mediaType(IntentFlag.MEDIA_TYPE)
                    .addHeader("token", ApplicationContext.token)
                    .content(saveJsonString)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    if(response != null) {
                        Log.i("response", response);
                        try {
                            ModelOrderJson json = JSONHelper.fromJSONObject(response, ModelOrderJson.class);
                            if (json != null) {
                                if (json.getCode() == 200) {
                                    // The server's order replaces the field so that pay uses the
                                    // new order id.
                                    order = json.getData();
                                    if (payAfterSave) { //如果生成订单后，立即支付
                                        pay();
                                    }
                                } else if (json.getCode() == 401) {
                                    Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(activity, LoginActivity.class);
                                    activity.startActivity(intent);
                                } else {
                                    // Other codes show the server message as a toast.
                                    Toast.makeText(activity, json.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            // Parse failures are only logged.
                            Log.i("exception", String.valueOf(e.getMessage()));
                        }
                    }
                }
            });
        }
    }

    /**
     * 去支付，购物车生成的订单或已有订单都可以用此方法
     */
    private void pay() {
        //向后台请求支付
        OkHttpUtils.put()
                .url("https://www.shop.example/mobileShop/order/pay/" + order.id + "/" + payType)
                .addHeader("token", ApplicationContext.token)
                .requestBody(RequestBody.create(null, "may be something"))
                .build()
                .execute(new StringCallback() {
                    // Network errors are only logged; the user sees no message.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("error",String.valueOf(e.getMessage()));
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        if(response != null) {
                            Log.i("response",response);

                            try {
                                ModelInterfaceString json = JSONHelper.fromJSONObject(response, ModelInterfaceString.class);
                                if (json != null) {
                                    // On success the order list screen is opened with extra "ID"
                                    // set to 1, and this screen stays open.
                                    if(json.getCode() == 200) {
                                        Intent intentPayResult = new Intent(activity, OrderListActivity.class);
                                        intentPayResult.putExtra("ID", 1);
                                        activity.startActivity(intentPayResult);
                                    } else if (json.getCode() == 401) {
                                        Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(activity, LoginActivity.class);
                                        activity.startActivity(intent);
                                    } else {
                                        Toast.makeText(activity,json.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });
    }

    @OnClick({
            R.id.linearlayout_address,
            R.id.textview_save
    })
    public void onClick(View view) {
        // Both bound views share this handler; the view id selects the action.
        switch (view.getId()) {
            case R.id.linearlayout_address:
                Intent intent = new Intent(activity, ShopAddressListActivity.class);
                intent.putExtra("IsSelect", true);
                // The picker is started with IsSelect set to true and returns its choice to
                // onActivityResult under RequestCodeAddress.
                startActivityForResult(intent, RequestCodeAddress);
                break;

            case R.id.textview_save:
                // Cart mode, and any unknown mode, first asks for confirmation and then creates an
                // order; order mode pays the existing order directly.
                switch (balanceType) {
                    case 0:
                        confirmDialog.show();
                        break;

                    case 1:
                        pay();
                        break;

                    default:
                        confirmDialog.show();
                        break;
                }

                break;
        }
    }

    //商品信息
    class Good {
        /**
         * One entry of the goodsInfo list in the save request: the goods id and its quantity.
         */
        public String goodsId;
        public int count;
    }

    /**
     * 以下为向后台发送保存订单的JSON变量定义
     */
    //保存订单请求
    class ModelSave {
        /**
         * Filled in saveOrder and serialized by JSONHelper.toJSONString as the body of the save
         * request.
         */
        public String makeType;
        public String deviceNo;

        //收货地址id
        public String reId;

        public String userMessage;

        public String sellerId;

        public String orderType;

        //选中的购物车商品id
        public List<String> goodsCarIds;

        //选中商品的id和数量
        public List<Good> goodsInfo;
    }
}
