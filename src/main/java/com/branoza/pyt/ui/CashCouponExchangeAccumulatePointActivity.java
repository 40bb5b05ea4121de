/*
 * Lets the user exchange part of a cash coupon's unused count for points. initData reads the
 * coupon passed as the serializable "Object" extra and shows its face value and unused count.
 * Tapping save checks the typed count against that unused count, then posts the count and the
 * coupon's month as JSON with the stored token. On a 200 reply it returns RESULT_OK and closes; a
 * 401 reply opens the login screen, and any other code shows the server message.
 */
package com.branoza.pyt.ui;

import android.content.Intent;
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
import com.branoza.pyt.model.ModelCashCoupon;
import com.branoza.pyt.model.ModelInterfaceString;
import com.branoza.pyt.util.JSONHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class CashCouponExchangeAccumulatePointActivity extends MyBaseActivity {

    @BindView(R.id.head_back)
    ImageView head_back;
    @BindView(R.id.head_title)
    TextView head_title;

    @BindView(R.id.textview_face_value)
    TextView textview_face_value;
    @BindView(R.id.edittext_count)
    EditText edittext_count;
    @BindView(R.id.textview_unused)
    TextView textview_unused;
    @BindView(R.id.textview_save)
    TextView textview_save;

    /**
     * Coupon received from the caller; save reads its unusedCount and month, so initData must have
     * set it before the save button is used.
     */
    ModelCashCoupon coupon;
    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_cash_coupon_exchange_accumulate_point);
    }

    @Override
    protected void initView() {
        head_back.setVisibility(View.VISIBLE);
        head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        head_title.setText("兑换积分");
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Stays null when the extra is missing, and the two text views then keep their layout
            // text.
            coupon = (ModelCashCoupon) intent.getSerializableExtra("Object");
            if (coupon != null) {
                textview_face_value.setText(String.valueOf(coupon.faceValue));
                textview_unused.setText(String.valueOf(coupon.unusedCount));
            }
        }
    }

    @OnClick({R.id.textview_save})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.textview_save) {
            save();
        }
    }

    private void save() {
        // An empty input counts as zero
        int count = 0;
        String countText = edittext_count.getText().toString();
        if (countText != null && countText.length() > 0) {
            try {
                // Non-numeric text, or a number outside the int range, makes parseInt throw; that
                // shows a format toast and sends nothing.
                count = Integer.parseInt(countText);
            } catch (Exception ex) {
                Toast.makeText(activity, "兑换数量格式不正确", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // For example, with unusedCount 5, an input of 7 is refused here, while 3 goes on to be
        // sent with the coupon's month.
        if (count > coupon.unusedCount) {
            Toast.makeText(activity, "兑换数量不能大于可用数量", Toast.LENGTH_SHORT).show();
            return;
        }
        ModelCashCouponExchange exchange = new ModelCashCouponExchange();
        exchange.count = count;
        exchange.month = coupon.month;

        String content = JSONHelper.toJSONString(exchange);
        OkHttpUtils.postString()
                .url("https://www.mall.example/ppgMobileShop/userVoucher/exchangeScore")
                .addHeader("token", ApplicationContext.token)
                .mediaType(IntentFlag.MEDIA_TYPE)
                .content(content)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures are only logged; the user gets no feedback and can
                        // press save again.
                        Log.i("error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Only a 200 code passes RESULT_OK back, which the list screen uses to
                        // reload its coupons; a parse failure is swallowed by the empty catch and
                        // leaves this screen open.
                        if (response != null) {
                            Log.i("response", response);
                            try {
                                ModelInterfaceString result = JSONHelper.fromJSONObject(response, ModelInterfaceString.class);
                                if (result != null) {
                                    if (result.getCode() == 200) {
                                        Toast.makeText(activity, "兑换积分成功", Toast.LENGTH_SHORT).show();
                                        setResult(RESULT_OK);
                                        finish();
                                    } else if (result.getCode() == 401) {
                                        Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(activity, LoginActivity.class);
                                        activity.startActivity(intent);
                                    } else {
                                        Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });
    }

    /**
     * Request body shape: JSONHelper turns these two fields into the posted JSON.
     */
    class ModelCashCouponExchange {
        public int count;
        public String month;
    }
}
