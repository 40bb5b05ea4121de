/*
 * Shows a comment form for each product of an order and posts all entries to the server in one
 * request. initData sets up the header, then reads a ModelShopOrder from the "Object" intent extra
 * and turns each non-null product detail into a ModelCommentAdd that carries the product id, the
 * order id and sign "0". It hands these entries to the adapter. The publish action serializes that
 * same commentList to JSON and posts it with the stored token. The code in the server's reply
 * decides whether the screen closes with RESULT_OK, sends the user to login, or just closes.
 */
package com.branoza.pyt.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.branoza.pyt.LoginActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.adapter.AdapterCommentAdd;
import com.branoza.pyt.base.MyBaseActivity;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.config.IntentFlag;
import com.branoza.pyt.model.ModelCommentAdd;
import com.branoza.pyt.model.ModelInterfaceString;
import com.branoza.pyt.model.ModelShopOrder;
import com.branoza.pyt.model.ModelShopOrderProductDetail;
import com.branoza.pyt.util.JSONHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CommentAddListActivity extends MyBaseActivity {
    @BindView(R.id.head_back)
    ImageView head_back;
    @BindView(R.id.head_title)
    TextView head_title;
    @BindView(R.id.head_action)
    TextView head_action;
    @BindView(R.id.listview)
    RecyclerView listview;

    AdapterCommentAdd adapter;
    /**
     * Built in initData and serialized unchanged by addCommentList, so its entries are exactly the
     * request body.
     */
    List<ModelCommentAdd> commentList;
    ModelShopOrder order;
    /**
     * Used only as a loop temporary in initData; afterwards it holds the last detail the loop
     * visited.
     */
    ModelShopOrderProductDetail orderDetail;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_comment_add_list);
    }

    @Override
    protected void initListener() {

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

        // The header title and the publish action are the only header parts set here; the back
        // arrow just finishes the activity.
        head_title.setText("发表评论");

        head_action.setVisibility(View.VISIBLE);
        head_action.setText("发布");
        head_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addCommentList();
            }
        });

        // The adapter is created before the intent is read, while the shown code has not yet
        // assigned commentList; its rows arrive through setData once the list is built below.
        adapter = new AdapterCommentAdd(activity, commentList);
        listview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        listview.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        listview.setAdapter(adapter);

        Intent intent = getIntent();
        if (intent != null) {
            order = (ModelShopOrder) intent.getSerializableExtra("Object");
            if (order != null) {
                if (order.orderGoodsDetail != null) {
                    // A fresh list is made on each call, and null entries in orderGoodsDetail are
                    // skipped, so three details with one null give two comment entries.
                    commentList = new ArrayList<>();
                    for (int i = 0; i < order.orderGoodsDetail.size(); i++) {
                        orderDetail = order.orderGoodsDetail.get(i);
                        if (orderDetail != null) {
                            ModelCommentAdd commentAdd = new ModelCommentAdd();
                            commentAdd.menuId = orderDetail.goodsId;
                            commentAdd.orderId = order.id;
                            commentAdd.sign = "0";
                            // This is the same object as orderDetail; the entry keeps the full
                            // product detail so the adapter can display it.
                            commentAdd.modelShopOrderProductDetail = order.orderGoodsDetail.get(i);
                            commentList.add(commentAdd);
                        }
                    }
                    // This is reached only when the order has a product list; otherwise the
                    // adapter keeps the data it was created with.
                    adapter.setData(commentList);
                }
            }
        }
    }

    private void addCommentList() {
        new ModelCommentAdd();
        // The whole list goes out as one JSON array with one element per product, sent as the
        // request body with the media type from IntentFlag.
        String menuString = JSONHelper.toJSONString(commentList);
        OkHttpUtils.postString()
                .url("https://www.mall.example/mobile/comment/addCommentList")
                .addHeader("token", ApplicationContext.token)
                .mediaType(IntentFlag.MEDIA_TYPE)
                .content(menuString)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure is only logged: no toast appears and the screen
                        // stays open, so publish can be pressed again.
                        Log.i("error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A null response, or a body that JSONHelper cannot parse into a result,
                        // ends here silently with the screen left open.
                        if (response != null) {
                            Log.i("response", response);
                            ModelInterfaceString result = JSONHelper.fromJSONObject(response, ModelInterfaceString.class);
                            if (result != null) {
                                // The server's message is shown for every parsed result, before
                                // its code is checked.
                                Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();

                                // 200 reports RESULT_OK to the caller and closes; 401 adds a login
                                // prompt and opens LoginActivity while keeping this screen; any
                                // other code closes without setting a result.
                                if (result.getCode() == 200) {
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                } else if (result.getCode() == 401) {
                                    Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(activity, LoginActivity.class);
                                    activity.startActivity(intent);
                                } else {
                                    finish();
                                }
                            }
                        }
                    }
                });
    }
}
