/*
 * Shows the user's cash coupons and lets each one be exchanged for points. initView sets up the
 * header, a rule-description action and an adapter over an empty list. initData then posts a fixed
 * JSON query with the token and, on a 200 reply, hands the returned coupons to the adapter.
 * goExchange opens the exchange screen for a result, and a RESULT_OK from it runs the same query
 * again; leaving with back always reports RESULT_OK to this screen's own caller.
 */
package com.branoza.pyt.ui;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.branoza.pyt.LoginActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.adapter.AdapterCashCouponList;
import com.branoza.pyt.base.MyBaseActivity;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.config.IntentFlag;
import com.branoza.pyt.model.ModelCashCoupon;
import com.branoza.pyt.model.ModelCashCouponJson;
import com.branoza.pyt.util.JSONHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CashCouponListActivity extends MyBaseActivity {
    /**
     * Request code for the exchange screen, matched in onActivityResult to decide whether to
     * reload.
     */
    private static final int RequestCodeExchange = 0;

    @BindView(R.id.head_back)
    ImageView head_back;
    @BindView(R.id.head_title)
    TextView head_title;
    /**
     * Not annotated for binding, so initView fills it with findViewById before configuring it.
     */
    TextView headAction;
    @BindView(R.id.listview)
    ListView listView;

    AdapterCashCouponList adapter;
    /**
     * Starts empty so the adapter has a list before the first reply arrives; each 200 reply
     * replaces it with the server's list.
     */
    List<ModelCashCoupon> coupons;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_cash_coupon_list);
    }

    @Override
    protected void initView() {
        headAction = findViewById(R.id.head_action);
        headAction.setVisibility(View.VISIBLE);
        headAction.setText("规则说明");
        headAction.setTextSize(17);
        headAction.setTextColor(getResources().getColor(R.color.service_agreement_btn_color));
        headAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CashCouponListActivity.this, RuleDescriptionActivity.class);
                startActivity(intent);
            }
        });

        head_back.setVisibility(View.VISIBLE);
        head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        head_title.setText(resources.getString(R.string.coupon));

        coupons = new ArrayList<ModelCashCoupon>();
        adapter = new AdapterCashCouponList(activity, coupons);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        requestList();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super so it is in place when the activity finishes, whether or
        // not anything was exchanged.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    private void requestList() {
        OkHttpUtils.postString()
                .url("https://www.mall.example/ppgMobileShop/userVoucher/query")
                .addHeader("token", ApplicationContext.token)
                .mediaType(IntentFlag.MEDIA_TYPE)
                .content("{\"count\": 1,\"month\": \"3\", \"userId\": \"123\"}")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("response", response);
                        // Parse failures are swallowed by the empty catch, leaving the current
                        // list on screen.
                        try {
                            ModelCashCouponJson couponJson = JSONHelper.fromJSONObject(response, ModelCashCouponJson.class);
                            if (couponJson != null) {
                                if (couponJson.getCode() == 200) {
                                    coupons = couponJson.getData();
                                    adapter.setData(coupons);
                                } else if (couponJson.getCode() == 401) {
                                    Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(activity, LoginActivity.class);
                                    activity.startActivity(intent);
                                } else {
                                    Toast.makeText(activity, couponJson.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Public so code outside this class that holds the activity can start an exchange; the coupon
     * travels as the serializable "Object" extra that the exchange screen reads.
     */
    public void goExchange(ModelCashCoupon coupon){
        Intent intent = new Intent(activity, CashCouponExchangeAccumulatePointActivity.class);
        intent.putExtra("Object", coupon);
        activity.startActivityForResult(intent, RequestCodeExchange);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload the list after a successful exchange
        if (resultCode == RESULT_OK && requestCode == RequestCodeExchange) {
            requestList();
        }
    }
}
