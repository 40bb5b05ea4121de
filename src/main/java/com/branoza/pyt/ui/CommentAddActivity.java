/*
 * Lets the user rate and comment on the first product of an order. initView reads the order from
 * the serializable "Object" extra, fills in the product image, name, price and count, and makes
 * the header action post the comment; initData does nothing. On a reply the server message is
 * always shown. Then a 200 code finishes with RESULT_OK, a 401 opens login, and any other code
 * finishes without setting a result.
 */
package com.branoza.pyt.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.branoza.pyt.LoginActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.base.MyBaseActivity;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.config.IntentFlag;
import com.branoza.pyt.model.ModelCommentAdd;
import com.branoza.pyt.model.ModelInterfaceString;
import com.branoza.pyt.model.ModelShopOrder;
import com.branoza.pyt.model.ModelShopOrderProductDetail;
import com.branoza.pyt.util.JSONHelper;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class CommentAddActivity extends MyBaseActivity {

    @BindView(R.id.head_back)
    ImageView head_back;
    @BindView(R.id.head_title)
    TextView head_title;
    @BindView(R.id.head_action)
    TextView head_action;

    @BindView(R.id.imageView_product)
    ImageView imageView_product;
    @BindView(R.id.textview_name)
    TextView textview_name;
    @BindView(R.id.textview_price)
    TextView textview_price;
    @BindView(R.id.textview_count)
    TextView textview_count;

    @BindView(R.id.edittext_comment)
    EditText edittext_comment;
    @BindView(R.id.ratingBar_describe)
    RatingBar ratingBar_describe;

    ModelShopOrder order;
    /**
     * Set only when the order and its first goods line exist; addComment depends on it staying
     * null otherwise.
     */
    ModelShopOrderProductDetail orderProduct;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_comment_add);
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
        head_title.setText("发表评论");
        head_action.setVisibility(View.VISIBLE);
        head_action.setText("发布");
        head_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addComment();
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            order = (ModelShopOrder) intent.getSerializableExtra("Object");
            if (order != null) {
                // Only the first product of the order is commented on
                orderProduct = order.orderGoodsDetail.get(0);
                if (orderProduct != null) {
                    // attachmentId is used directly as the image address for Picasso, which crops
                    // and fits the image to the view; a null or empty id leaves the layout's
                    // image.
                    if (orderProduct.attachmentId != null && orderProduct.attachmentId.length() > 0) {
                        Picasso.with(activity).load(orderProduct.attachmentId).centerCrop().fit().into(imageView_product);
                    }
                    if (orderProduct.goodsName != null) {
                        textview_name.setText(orderProduct.goodsName);
                    }
                    // Both values are concatenated as they are, so a price of 12.5 and a total of
                    // 2 read ￥12.5 and +2.
                    textview_price.setText("￥" + orderProduct.price);
                    textview_count.setText("+" + orderProduct.total);
                }
            }
        }
    }

    private void addComment() {
        // An order without a first goods line has no product to comment on.
        if (orderProduct == null) {
            return;
        }
        // Comment fields come from the order, the typed text and the rating; sign is always sent
        // as "0".
        ModelCommentAdd comment = new ModelCommentAdd();
        comment.content = edittext_comment.getText().toString();
        comment.menuId = orderProduct.goodsId;
        comment.orderId = order.id;
        comment.sign = "0";
        // The cast truncates the rating toward zero, so 3.5 stars are sent as "3" and a fractional
        // rating never rounds up.
        comment.star = String.valueOf((int)ratingBar_describe.getRating());
        String content = JSONHelper.toJSONString(comment);
        OkHttpUtils.postString()
                .url("https://www.mall.example/ppgMobileShop/comment/addComment")
                .addHeader("token", ApplicationContext.token)
                .mediaType(IntentFlag.MEDIA_TYPE)
                .content(content)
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
                            ModelInterfaceString result = JSONHelper.fromJSONObject(response, ModelInterfaceString.class);
                            if (result != null) {
                                // The server message is shown for every code, so a 401 shows it
                                // before the login toast.
                                Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
                                if (result.getCode() == 200) {
                                    setResult(RESULT_OK);
                                    finish();
                                } else if (result.getCode() == 401) {
                                    Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(activity, LoginActivity.class);
                                    activity.startActivity(intent);
                                }
                                else {
                                    // Any other code still closes the screen, but without
                                    // RESULT_OK, so the caller sees a cancelled result.
                                    finish();
                                }
                            }
                        }
                    }
                });
    }
    /**
     * Empty because initView already reads the intent and fills the views.
     */
    @Override
    protected void initData() {

    }
}
