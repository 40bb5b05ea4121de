/*
 * Shows the goods of a purchase record passed in through the intent, lets the user choose a
 * delivery address, then submits a pickup request and pays the order it returns. initData fills
 * the product views from the serialized "Object" extra, and initListener starts a lookup of the
 * user's saved addresses that may fill in a default one. Tapping the address row opens
 * ShopAddressListActivity for a result that overwrites selectedAddress. Tapping the fetch button
 * runs fetch(), whose success callback calls pay() with the returned order id. A successful
 * payment sets RESULT_OK and closes the screen, while a 401 from any of the three requests opens
 * LoginActivity.
 */
package com.branoza.pyt.ui;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.branoza.pyt.model.ModelProductFetch;
import com.branoza.pyt.model.ModelProductFetchJson;
import com.branoza.pyt.model.ModelProductListCollageImage;
import com.branoza.pyt.model.ModelRushingBuyRecord;
import com.branoza.pyt.model.ModelUserAddress;
import com.branoza.pyt.model.ModelUserAddressListJson;
import com.branoza.pyt.util.CommonUtil;
import com.branoza.pyt.util.JSONHelper;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.RequestBody;

// 提货
public class ProductFetchActivity extends MyBaseActivity
{
    @BindView(R.id.head_back)
    ImageView head_back;
    @BindView(R.id.head_title)
    TextView head_title;

    @BindView(R.id.textview_name)
    TextView textview_name;
    @BindView(R.id.textview_phone)
    TextView textview_phone;
    @BindView(R.id.textview_address)
    TextView textview_address;

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textview_title)
    TextView textview_title;
    @BindView(R.id.textview_count)
    TextView textview_count;
    @BindView(R.id.textview_price)
    TextView textview_price;
    @BindView(R.id.textview_freight)
    TextView textview_freight;
    @BindView(R.id.textview_price_all)
    TextView textview_price_all;

    @BindView(R.id.edittext)
    EditText edittext;
    @BindView(R.id.textview_fetch)
    TextView textview_fetch;

    /**
     * Request code for the address picker; onActivityResult matches on it to know that the
     * returned "Object" extra is a ModelUserAddress.
     */
    private static final int RequestCodeAddress = 0;

    /**
     * Whole list from the last successful address lookup; it is only read there, to find the
     * default entry.
     */
    List<ModelUserAddress> addressList;
    /**
     * Set by the default-address lookup unless the address picker has set it first; the picker's
     * choice always wins. fetch() needs it non-null with a non-empty reId.
     */
    ModelUserAddress selectedAddress;

    /**
     * Record from the launching intent; fetch() reads its collageId, so it must be set before the
     * fetch button is used.
     */
    ModelRushingBuyRecord rushingBuyRecord;

    /**
     * Body of the pickup request, rebuilt on each fetch() and serialized to JSON.
     */
    ModelFetch fetchRequest;

    /**
     * Appended as the last path segment of the pay request; nothing in this class changes it.
     */
    int payType = 5;// 支付类型

    @Override
    protected void initView()
    {
        setContentView(R.layout.activity_product_fetch);
    }

    @Override
    protected void initData()
    {
        head_back.setVisibility(View.VISIBLE);
        head_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
        head_title.setText("确认提货");

        Intent intent = getIntent();
        if (intent != null)
        {
            // A missing or differently typed extra leaves the record null, and then only the error
            // toast below is shown.
            rushingBuyRecord = (ModelRushingBuyRecord)intent.getSerializableExtra("Object");
            if (rushingBuyRecord != null)
            {
                //显示商品信息
                if (rushingBuyRecord.good != null)
                {
                    // Only the first logo is shown, and only when its URL is non-empty; otherwise
                    // the image view keeps what the layout gives it.
                    if (rushingBuyRecord.good.logo != null && rushingBuyRecord.good.logo.size() > 0)
                    {
                        ModelProductListCollageImage item = rushingBuyRecord.good.logo.get(0);
                        if (item != null && item.fileUrl != null && item.fileUrl.length() > 0)
                        {
                            // Picasso needs fit() or a resize before centerCrop, so the image is
                            // scaled to the view's size and cropped to fill it.
                            Picasso.with(activity)
                                    .load(item.fileUrl)
                                    .centerCrop()
                                    .fit()
                                    .into(imageView);
                        }
                    }

                    if (rushingBuyRecord.good.title != null)
                    {
                        textview_title.setText(rushingBuyRecord.good.title);
                    }

                    textview_price.setText("￥" + rushingBuyRecord.good.price);
                    textview_freight.setText("￥" + rushingBuyRecord.good.freight);
                    // Total is unit price times quantity plus one freight charge; for example
                    // price 10, amount 3 and freight 5 give 10 × 3 + 5 = 35.
                    textview_price_all.setText("￥" + (rushingBuyRecord.good.price * rushingBuyRecord.buyAmount + rushingBuyRecord.good.freight));
                }

                // Quantity is shown even when the record has no goods attached.
                textview_count.setText("+" + rushingBuyRecord.buyAmount);

            }
            else
            {
                Toast.makeText(activity, "数据异常", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void initListener()
    {
        // The lookup is asynchronous, so an address picked before it returns is kept, as the check
        // inside its callback shows.
        requestAddressReceive();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);

        // A cancelled pick leaves the current address unchanged.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case RequestCodeAddress:
                {
                    // The picker's choice replaces any default already set, and because
                    // selectedAddress is now non-null, a later default lookup reply cannot
                    // overwrite it.
                    selectedAddress = (ModelUserAddress)intent.getSerializableExtra("Object");
                    if (selectedAddress != null) setAddress();
                }
                break;
            }
        }
    }

    /**
     * Writes selectedAddress into the three address rows, showing the province directly followed
     * by the street part with no separator; callers check selectedAddress for null first.
     */
    private void setAddress()
    {
        textview_name.setText(selectedAddress.name);
        textview_phone.setText(selectedAddress.phone);
        textview_address.setText("收货地址：" + selectedAddress.province + selectedAddress.address);
    }

    // 获取默认收货地址
    private void requestAddressReceive()
    {
        // GET with the session token header; network errors are ignored, leaving the address rows
        // empty until the user picks one.
        OkHttpUtils.get().url("https://www.shop.example/ppgMobileShop/user/queryUserReceiveList")
                .addHeader("token", ApplicationContext.token)
                .build().execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
            }

            @Override
            public void onResponse(String response, int id)
            {
                Log.i("response", response);
                try
                {
                    // Any exception while parsing or walking the list ends in the empty catch
                    // below and leaves the address unset.
                    ModelUserAddressListJson addressJson = JSONHelper.fromJSONObject(response, ModelUserAddressListJson.class);
                    if (addressJson != null)
                    {
                        if (addressJson.getCode() == 200)
                        {
                            addressList = addressJson.getData();
                            // selectedAddress is set only to a default entry with a province, and
                            // only while the user has picked none. Without one it stays unset, so
                            // fetch() asks for an address.
                            for (int i = 0; i < addressList.size(); i++)
                            {
                                ModelUserAddress address = addressList.get(i);
                                if (selectedAddress == null
                                        && address != null
                                        && address.isDefault == 1
                                        && address.province != null)
                                {
                                    // The return stops at the first match, so with several default
                                    // entries the earliest in the list wins.
                                    selectedAddress = addressList.get(i);
                                    if (selectedAddress != null) setAddress();
                                    return;
                                }
                            }
                        }
                        else if (addressJson.getCode() == 401)
                        {
                            // Expired session: the login screen opens over this one, which stays
                            // on the back stack because it is not finished.
                            Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();

                            Intent intent = new Intent(activity, LoginActivity.class);
                            activity.startActivity(intent);
                        }
                    }
                }
                catch (Exception e)
                {

                }
            }
        });
    }

    private void fetch()
    {
        // Without a chosen address that has a receive id, nothing is sent.
        if (selectedAddress == null || selectedAddress.reId == null || selectedAddress.reId.length() == 0)
        {
            Toast.makeText(activity, "请选择收货地址", Toast.LENGTH_SHORT).show();
            return;
        }

        // Each tap builds a fresh request object, so a retry after an error sends the current note
        // and address.
        fetchRequest = new ModelFetch();
        fetchRequest.collageId = rushingBuyRecord.collageId;
        // Platform is always sent as the fixed "1".
        fetchRequest.platform = "1";
        fetchRequest.deviceno = CommonUtil.getIMEI(getApplicationContext());
        // The user's note is sent as typed, possibly empty.
        fetchRequest.userMsg = edittext.getText().toString();
        fetchRequest.receiveId = selectedAddress.reId;

        String json = JSONHelper.toJSONString(fetchRequest);

        // POST of the JSON body with the media type from IntentFlag; the order id in the reply
        // drives the payment step.
        OkHttpUtils.postString().url("https://www.shop.example/ppgMobileShop/collage/pickDelivery")
                .addHeader("token", ApplicationContext.token)
                .mediaType(IntentFlag.MEDIA_TYPE)
                .content(json)
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        // Network failures are only logged; the user sees no message and may tap
                        // again.
                        Log.i("error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        if (response != null)
                        {
                            Log.i("response", response);
                            try
                            {
                                ModelProductFetchJson fetchJson = JSONHelper.fromJSONObject(response, ModelProductFetchJson.class);
                                if (fetchJson != null)
                                {
                                    if (fetchJson.getCode() == 200)
                                    {
                                        // Payment starts only when the reply carries data with an
                                        // id; a 200 without one ends with no message.
                                        ModelProductFetch fetchResponse = fetchJson.getData();

                                        if (fetchResponse != null)
                                        {
                                            if (fetchResponse.id != null)
                                            {
                                                //开始付款
                                                pay(fetchResponse.id);
                                            }
                                        }
                                    }
                                    else if (fetchJson.getCode() == 401)
                                    {
                                        Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(activity, LoginActivity.class);
                                        activity.startActivity(intent);
                                    }
                                    else
                                    {
                                        // Any other code shows the server's message as a toast.
                                        Toast.makeText(activity, fetchJson.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                            catch (Exception ignored)
                            {
                            }
                        }
                    }
                });
    }

    /**
     * Marks the order paid by a PUT whose path ends in the order id and payType; for example order
     * id 42 with payType 5 ends the path in /42/5.
     */
    private void pay(String orderid)
    {
        // OkHttp requires a request body for PUT, so a fixed text body with no media type is
        // attached.
        OkHttpUtils.put().url("https://www.shop.example/ppgMobileShop/order/pay/" + orderid + "/" + payType)
                .addHeader("token", ApplicationContext.token)
                .requestBody(RequestBody.create(null, "may be something"))
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        Log.i("error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        if (response != null)
                        {
                            Log.i("response", response);
                            try
                            {
                                ModelInterfaceString result = JSONHelper.fromJSONObject(response, ModelInterfaceString.class);
                                if (result != null)
                                {
                                    if (result.getCode() == 200)
                                    {
                                        Toast.makeText(activity, "取货并付款成功", Toast.LENGTH_SHORT).show();

                                        // Only this path returns RESULT_OK and closes the screen;
                                        // every other outcome leaves it open.
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                    else if (result.getCode() == 401)
                                    {
                                        Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(activity, LoginActivity.class);
                                        activity.startActivity(intent);
                                    }
                                    else
                                    {
                                        Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                            catch (Exception ignored)
                            {
                            }
                        }
                    }
                });
    }

    /**
     * Its public fields form the JSON body that fetch() posts to the pickup endpoint.
     */
    class ModelFetch
    {
        // 拼团id
        public String collageId;
        // 规格ID
        public String attrValueId;
        // 来源
        public String platform;
        // 手机唯一标识码
        public String deviceno;
        // 用户留言
        public String userMsg;
        /**
         * Receive id of the chosen address, copied from selectedAddress.reId.
         */
        public String receiveId;

    }

    /**
     * Both views reach this method through the generated binding, which debounces taps.
     */
    @OnClick({R.id.textview_address, R.id.textview_fetch})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // 地址
            case R.id.textview_address:
                Intent addressIntent = new Intent(activity, ShopAddressListActivity.class);
                // IsSelect is passed so the list screen is opened for choosing; its answer arrives
                // in onActivityResult under RequestCodeAddress.
                addressIntent.putExtra("IsSelect", true);
                startActivityForResult(addressIntent, RequestCodeAddress);
                break;
            case R.id.textview_fetch:
                fetch();
                break;
        }
    }
}
