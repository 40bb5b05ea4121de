/*
 * Builds the account screen: three icon grids of fixed entries that open other screens, plus a
 * header of avatar, nickname, balance and points filled from the user-info endpoint. createView
 * inflates the layout, hooks the avatar to the profile editor and registers a broadcast receiver
 * that onDestroy unregisters; initData then fills the grids, which needs the bound grid views to
 * be set. User info is requested on both onStart and onResume, and the real-name flag on onResume.
 * That flag, kept in isRealName, decides whether the shop entry opens the shop or the verification
 * screen, and a 401 code from either request sends the user to login and finishes the host
 * activity.
 */
package com.branoza.pyt.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.branoza.pyt.LoginActivity;
import com.branoza.pyt.MyBankCardActivity;
import com.branoza.pyt.MyQRCodeActivity;
import com.branoza.pyt.QQListActivity;
import com.branoza.pyt.QRCodeGeneralizeActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.RealNameAuthenticationActivity;
import com.branoza.pyt.UpdateUserInfoActivity;
import com.branoza.pyt.adapter.AdapterOrder;
import com.branoza.pyt.base.MyBaseFragment;
import com.branoza.pyt.bean.ResultIsRealNameData;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.config.IntentFlag;
import com.branoza.pyt.model.ModelMeOrder;
import com.branoza.pyt.model.ModelUserInfo;
import com.branoza.pyt.model.ModelUserInfoJson;
import com.branoza.pyt.util.JSONHelper;
import com.branoza.pyt.widget.CircleImageView;
import com.branoza.pyt.wxapi.WXPayEntryActivity;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MeFragment extends MyBaseFragment {

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.textview_order_all)
    TextView textview_order_all;
    @BindView(R.id.gridview_order)
    GridView gridview_order;
    @BindView(R.id.user_img_view)
    CircleImageView user_img_view;
    @BindView(R.id.textview_name)
    TextView textview_name;
    @BindView(R.id.gridview_account)
    GridView gridview_account;
    @BindView(R.id.gridview_info)
    GridView gridview_info;
    @BindView(R.id.textview_amount)
    TextView textview_amount;    /*账户余额*/
    @BindView(R.id.textview_accumulate_point)
    TextView textview_accumulate_point;    /*累计积分*/

    /**
     * Found directly in the inflated view inside createView so the avatar click listener can be
     * attached there; it refers to the same view id as user_img_view.
     */
    CircleImageView userAvatarView;

    List<ModelMeOrder> orderItems;
    /**
     * Scratch reference reused by initOrder, initAccount and initInfo; each add stores a freshly
     * created instance, so reassigning it never changes entries already in a list.
     */
    ModelMeOrder orderItem;

    List<ModelMeOrder> accountItems;

    List<ModelMeOrder> infoItems;

    /**
     * One adapter class serves all three grids; they differ only in their item list and the icon
     * size set right after construction.
     */
    AdapterOrder orderAdapter;
    AdapterOrder accountAdapter;
    AdapterOrder infoAdapter;

    RefreshUserinfoReceiver refreshReceiver;

    String emptyText = "";

    /**
     * Null until requestInfo gets its first 200 response, so an avatar tap before then puts a null
     * "Object" extra into the profile-editor intent.
     */
    ModelUserInfo userInfo;

    /**
     * The order and account grids use the 25 by 25 pair, the info grid the 40 by 40 pair; the unit
     * is whatever AdapterOrder applies to these fields.
     */
    private static final int imageWidthSmall = 25;
    private static final int imageHeightSmall = 25;
    private static final int imageWidthBig = 40;
    private static final int imageHeightBig = 40;

    /**
     * Request codes that onActivityResult tells apart; RequestCodeUpdateInfo and
     * RequestCodeRealNameAuthentication are started through this fragment, so their results come
     * back here.
     */
    private static final int RequestCodeUpdateInfo = 0;
    private static final int RequestCodeWithdraw = 1;
    private static final int RequestCodeRealNameAuthentication = 2;

    /**
     * Only requestRealNameStatus sets this, and only to true; nothing in this class sets it back
     * to false.
     */
    private boolean isRealName = false;

    @Override
    protected View createView() {
        // Inflated with a null parent, so the root element's layout parameters are not resolved
        // against a container.
        View view = inflater.inflate(R.layout.fragment_me, null);

        userAvatarView = view.findViewById(R.id.user_img_view);

        userAvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, UpdateUserInfoActivity.class);
                intent.putExtra("Object", userInfo);
                startActivityForResult(intent, RequestCodeUpdateInfo);
            }
        });

        // Registered on the host activity here and unregistered in onDestroy; requestInfo runs
        // whenever the "refreshUserInfo" broadcast arrives.
        registerRefreshReceiver();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Checked before the RESULT_OK test below, so returning from verification runs this for
        // any result code.
        if (requestCode == RequestCodeRealNameAuthentication) {
            initListener();
        }

        // The remaining request codes act only when the started screen finished with RESULT_OK.
        if (resultCode != activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case RequestCodeUpdateInfo:
                initListener();
                break;
            case RequestCodeWithdraw:
                initListener();
                break;
        }
    }

    @Override
    protected void initData() {

        initOrder();
        initAccount();
        initInfo();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-run on every resume so the verification flag and header reflect changes made on other
        // screens; since onStart also calls requestInfo, a start followed by a resume sends that
        // request twice.
        requestRealNameStatus();
        requestInfo();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Four order-status cells; a tap passes the cell's position as the "ID" extra, so the third
     * cell (awaiting receipt) sends ID 2 to the order list.
     */
    private void initOrder() {
        orderItems = new ArrayList<>();

        orderItem = new ModelMeOrder();
        orderItem.image = R.mipmap.to_pay;
        orderItem.name = "待付款";
        orderItems.add(orderItem);

        orderItem = new ModelMeOrder();
        orderItem.image = R.mipmap.to_send;
        orderItem.name = "待发货";
        orderItems.add(orderItem);

        orderItem = new ModelMeOrder();
        orderItem.image = R.mipmap.to_receive;
        orderItem.name = "待收货";
        orderItems.add(orderItem);

        orderItem = new ModelMeOrder();
        orderItem.image = R.mipmap.to_assess;
        orderItem.name = "待评价";
        orderItems.add(orderItem);

        orderAdapter = new AdapterOrder(activity, orderItems);
        orderAdapter.imageWidth = imageWidthSmall;
        orderAdapter.imageHeight = imageHeightSmall;

        gridview_order.setAdapter(orderAdapter);
        gridview_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, OrderListActivity.class);
                // The switch holds only a default branch, so every position takes the same path
                // with its own index.
                switch (position) {
                    default:
                        intent.putExtra("ID", position);
                        activity.startActivityForResult(intent, 0);
                        break;
                }
            }
        });
    }

    /**
     * Entries are added in the order recharge, shop, favorites, bank card, and the click switch
     * below uses those list positions 0 to 3.
     */
    private void initAccount() {
        accountItems = new ArrayList<>();

        orderItem = new ModelMeOrder();
        orderItem.image = R.mipmap.recharge;
        orderItem.name = "去充值";
        accountItems.add(orderItem);

        orderItem = new ModelMeOrder();
        orderItem.image = R.mipmap.my_shop;
        orderItem.name = "我的小店";
        accountItems.add(orderItem);

        orderItem = new ModelMeOrder();
        orderItem.image = R.mipmap.my_collect;
        orderItem.name = "我的收藏";
        accountItems.add(orderItem);

        orderItem = new ModelMeOrder();
        orderItem.image = R.mipmap.my_bank_card;
        orderItem.name = "我的银行卡";
        accountItems.add(orderItem);

        accountAdapter = new AdapterOrder(activity, accountItems);
        accountAdapter.imageWidth = imageWidthSmall;
        accountAdapter.imageHeight = imageHeightSmall;

        gridview_account.setAdapter(accountAdapter);
        gridview_account.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = null;
                switch (position) {
                    case 0:
                        intent = new Intent(activity, WXPayEntryActivity.class);
                        activity.startActivityForResult(intent, 0);
                        break;
                    case 1: {
                        /*先确定是否实名认证，再跳转*/
                        if (isRealName) {
                            // isRealName is filled asynchronously, so until a 200 response with a
                            // nonzero flag arrives, a tap here goes to the verification branch.
                            intent = new Intent(activity, MyShopActivity.class);
                            activity.startActivityForResult(intent, 0);
                        } else {
                            intent = new Intent(activity, RealNameAuthenticationActivity.class);
                            // FLAG_ACTIVITY_NO_HISTORY keeps the verification screen out of the
                            // back stack once the user leaves it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            // Started through the fragment rather than the activity so the result
                            // reaches this fragment's onActivityResult with
                            // RequestCodeRealNameAuthentication.
                            startActivityForResult(intent, RequestCodeRealNameAuthentication);
                        }
                    }
                    break;
                    case 2: {
                        intent = new Intent(activity, MyCollectListActivity.class);
                        activity.startActivity(intent);
                    }
                    break;
                    case 3: {
                        intent = new Intent(activity, MyBankCardActivity.class);
                        activity.startActivity(intent);
                    }
                    break;
                }
            }
        });
    }

    /**
     * Nine entries whose list positions 0 to 8 match the click cases below; the ninth label comes
     * from a string resource instead of a literal.
     */
    private void initInfo() {
        infoItems = new ArrayList<>();

        orderItem = new ModelMeOrder();
        orderItem.image = R.mipmap.rushing_buy_record;
        orderItem.name = "抢购记录";
        infoItems.add(orderItem);

        orderItem = new ModelMeOrder();
        orderItem.image = R.mipmap.shop_address;
        orderItem.name = "收货地址";
        infoItems.add(orderItem);

        orderItem = new ModelMeOrder();
        orderItem.image = R.mipmap.qr_spread;
        orderItem.name = "二维码推广";
        infoItems.add(orderItem);

        orderItem = new ModelMeOrder();
        orderItem.image = R.mipmap.refund;
        orderItem.name = "退款";
        infoItems.add(orderItem);

        orderItem = new ModelMeOrder();
        orderItem.image = R.mipmap.contact_us;
        orderItem.name = "联系我们";
        infoItems.add(orderItem);

        orderItem = new ModelMeOrder();
        orderItem.image = R.mipmap.accumulate_point_record;
        orderItem.name = "积分列表";
        infoItems.add(orderItem);

        orderItem = new ModelMeOrder();
        orderItem.image = R.mipmap.rake_back_record;
        orderItem.name = "返佣记录";
        infoItems.add(orderItem);

        orderItem = new ModelMeOrder();
        orderItem.image = R.mipmap.spread_record;
        orderItem.name = "推广列表";
        infoItems.add(orderItem);

        orderItem = new ModelMeOrder();
        orderItem.image = R.mipmap.cash_coupon;
        orderItem.name = activity.getResources().getString(R.string.coupon);
        infoItems.add(orderItem);

        infoAdapter = new AdapterOrder(activity, infoItems);
        infoAdapter.imageWidth = imageWidthBig;
        infoAdapter.imageHeight = imageHeightBig;

        gridview_info.setAdapter(infoAdapter);
        gridview_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order items were added, e.g. position 3 (refund) opens the
                // withdraw screen with RequestCodeWithdraw and position 4 (contact us) shows the
                // call dialog.
                switch (position) {
                    case 0: {
                        Intent intent = new Intent(activity, RushingBuyRecordListActivity.class);
                        activity.startActivity(intent);
                    }
                    break;
                    case 1: {
                        Intent intent = new Intent(activity, ShopAddressListActivity.class);
                        activity.startActivity(intent);
                    }
                    break;
                    case 2: {
                        Intent intent = new Intent(activity, MyQRCodeActivity.class);
                        activity.startActivity(intent);
                    }
                    break;
                    case 3: {
                        Intent intent = new Intent(activity, WithdrawCashActivity.class);
                        activity.startActivityForResult(intent, RequestCodeWithdraw);
                    }
                    break;
                    case 4:
                        // The contact entry shows a confirm dialog instead of starting an
                        // activity.
                        initAlertDialog();
                        break;

                    case 5: {
                        Intent intent = new Intent(activity, AccumulatePointListActivity.class);
                        activity.startActivity(intent);
                    }
                    break;

                    case 6: {
                        Intent intent = new Intent(activity, RecommendRewardActivity.class);
                        activity.startActivity(intent);
                    }
                    break;

                    case 7: {
                        Intent intent = new Intent(activity, QRCodeGeneralizeActivity.class);
                        activity.startActivity(intent);
                    }
                    break;

                    case 8: {
                        Intent intent = new Intent(activity, CashCouponListActivity.class);
                        activity.startActivityForResult(intent, 0);
                    }
                    break;

                    case 9: {
                        Intent intent = new Intent(getActivity(), QQListActivity.class);
                        getActivity().startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 查询是否实名认证
     */
    void requestRealNameStatus() {
        // GET carrying the session token header; the callback only updates isRealName or
        // redirects, it does not touch any view.
        OkHttpUtils
                .get()
                .url("https://www.shop.example/ppgMobileShop/user/isRelName")
                .addHeader("token", ApplicationContext.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("响应失败", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.v("相应成功", response);
                        // A body that fails to parse yields null here, which skips both branches
                        // and leaves isRealName as it was.
                        ResultIsRealNameData data = JSONHelper.fromJSONObject(response, new TypeToken<ResultIsRealNameData>() {
                        }.getType());
                        if (data != null && "200".equals(data.code)) {
                            // Any nonzero isRelName counts as verified, e.g. 1 sets the flag; 0
                            // leaves the current value.
                            if (data.result.isRelName != 0)
                                isRealName = true;
                        } else if (data != null && "401".equals(data.code)) {
                            // Code 401 opens the login screen and finishes the host activity,
                            // matching requestInfo's handling.
                            Intent intent = new Intent(activity, LoginActivity.class);
                            startActivity(intent);
                            activity.finish();
                        }
                    }
                });
    }

    @OnClick({
            R.id.textview_order_all,
    })
    public void onClick(View view) {
        // Wired by MeFragment_ViewBinding's debounced listener; only the all-orders view is
        // registered, and it opens the order list with request code 1 and no "ID" extra.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.textview_order_all:
                intent = new Intent(activity, OrderListActivity.class);
                activity.startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    public void requestInfo() {
        // POST with an empty string body, the token header and the media type from IntentFlag; on
        // 200 it stores userInfo and fills the header views.
        OkHttpUtils
                .postString()
                .url("https://www.shop.example/ppgMobileShop/user/getUserInfo")
                .addHeader("token", ApplicationContext.token)
                .mediaType(IntentFlag.MEDIA_TYPE)
                .content("")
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
                            // Parsing and view updates sit in one try block whose catch does
                            // nothing, so a body that fails to parse leaves the header as it was.
                            try {
                                ModelUserInfoJson modelJson = JSONHelper.fromJSONObject(response, ModelUserInfoJson.class);
                                if (modelJson != null) {
                                    if (modelJson.getCode() == 200) {
                                        userInfo = modelJson.getData();
                                        // The avatar is only loaded for a non-empty logo URL;
                                        // centerCrop with fit scales the image to the view's
                                        // measured size.
                                        if (userInfo.userLogo != null && userInfo.userLogo.length() > 0)
                                            Picasso.with(activity).load(userInfo.userLogo).centerCrop().fit().into(user_img_view);
                                        if (userInfo.nickName != null)
                                            textview_name.setText(userInfo.nickName);
                                        // Balance and points are written through String.valueOf,
                                        // so the fields' values print as their plain string form.
                                        textview_amount.setText(String.valueOf(userInfo.amount));
                                        textview_accumulate_point.setText(String.valueOf(userInfo.fraction));
                                    } else if (modelJson.getCode() == 401) {
                                        Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(activity, LoginActivity.class);
                                        activity.startActivity(intent);
                                        activity.finish();
                                    } else {
                                        // Codes other than 200 and 401 show the server's message
                                        // as a short toast.
                                        Toast.makeText(activity, modelJson.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                });
    }

    /**
     * Kept in a field so both button listeners can dismiss the dialog; replaced with a new dialog
     * each time the contact entry is tapped.
     */
    AlertDialog callDialog;

    /**
     * Builds a two-button dialog: the positive button dials through callPhone and then dismisses,
     * the negative button only dismisses.
     */
    private void initAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("拨打电话")
                .setMessage("\n联系电话：0000-00000000");
        builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callPhone("000000000000");
                callDialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callDialog.dismiss();
            }
        });
        callDialog = builder.create();
        callDialog.show();
    }

    /**
     * ACTION_CALL places the call directly instead of opening the dialer; on Android 6 and later
     * the CALL_PHONE permission must be granted at runtime or startActivity throws a
     * SecurityException.
     */
    public void callPhone(String number) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 刷新UI的广播接收
     */
    public class RefreshUserinfoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter built in registerRefreshReceiver only admits this action, so every
            // delivered intent reaches requestInfo.
            if (intent.getAction().equals("refreshUserInfo")) {
                requestInfo();
            }
        }
    }

    void registerRefreshReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("refreshUserInfo");
        refreshReceiver = new RefreshUserinfoReceiver();
        // Registered on the activity's context, so it keeps receiving until onDestroy unregisters
        // the same receiver instance.
        getActivity().registerReceiver(refreshReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerRefreshReceiver in createView; the receiver must be unregistered on
        // the same activity it was registered with.
        getActivity().unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Also runs in onResume, so the header is refreshed at both lifecycle steps.
        requestInfo();
    }
}
