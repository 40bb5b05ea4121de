/*
 * Shows a product list in a four-column grid with sort tabs, refreshed and paged through a
 * SmartRefreshLayout. initData sets up the adapter, the tab click handling, the refresh and
 * load-more listeners, two dividers and the four tab models. initListener makes the first request.
 * requestProductlist sends the current pageNum and productType, and its response replaces
 * assortOrders on page 1 or appends to it otherwise. fillData then rebuilds listItems as header
 * divider, tabs, footer divider and products, and passes the whole list to the adapter.
 */
package com.branoza.pyt.ui;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.branoza.pyt.LoginActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.adapter.AdapterProductType;
import com.branoza.pyt.adapter.AdapterRecyclerView;
import com.branoza.pyt.base.MyBaseActivity;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.model.ModelProductOrder;
import com.branoza.pyt.model.ModelProductRecommend;
import com.branoza.pyt.model.ModelProductRecommendJson;
import com.branoza.pyt.model.ModelProductRecommendWrapper;
import com.branoza.pyt.model.ModelRecyclerView;
import com.branoza.pyt.model.ModelRecyclerViewDivider;
import com.branoza.pyt.util.JSONHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AssortOrderListActivity extends MyBaseActivity {
    @BindView(R.id.head_back)
    ImageView head_back;
    @BindView(R.id.head_title)
    TextView head_title;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    AdapterRecyclerView adapter;
    /**
     * The rows passed to the adapter; fillData rebuilds this list in place on every successful
     * response.
     */
    List<ModelRecyclerView> listItems;
    /**
     * The four sort tab models, shown as grid rows after the header divider.
     */
    List<ModelProductOrder> productOrders;

    private static final int PageSize = 10;
    private static final int PageNumDefault = 1;
    private int pageSize = PageSize;
    /**
     * Page 1 replaces assortOrders; higher pages append to it.
     */
    private int pageNum = PageNumDefault;

    /**
     * Sent as the "type" parameter on every request; a sort tab changes it.
     */
    int productType = 1;
    /**
     * Both dividers are built once in initData and reused by every fillData: the header goes above
     * the tabs, the footer between the tabs and the products.
     */
    ModelRecyclerViewDivider footerDivider;
    ModelRecyclerViewDivider headerDivider;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_assort_order_list);
    }

    @Override
    protected void initData() {
        head_back.setVisibility(View.VISIBLE);
        head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        head_title.setText("拼单产品");

        // Created without data; rows arrive through setData in fillData after the first successful
        // response.
        adapter = new AdapterRecyclerView(activity, null);
        adapter.onItemClickListener = new AdapterProductType.OnItemClickListener() {
            @Override
            public void onClick(View v, int pos) {
                // 综合 and 销量 are types 1 and 2; 价格 toggles between 4 (high to low) and 3.
                if (pos != 2) {
                    // Tab 3 also gives 4 here, so after it a tap on price starts from 4 and
                    // switches to 3. Example: tab 3 gives 4, then price gives 3, and price again
                    // gives 4.
                    productType = pos + 1;
                } else {
                    productType = productType == 4 ? 3 : 4;
                    // adapter.order is true only while type 4 is set by the price tab, and the
                    // full redraw applies it to the rows already shown.
                    adapter.order = productType == 4;
                    adapter.notifyDataSetChanged();
                }

                // Any tab tap restarts from page 1, so the new ordering replaces the products
                // instead of being appended to them.
                pageNum = PageNumDefault;
                requestProductlist();
            }
        };
        GridLayoutManager manager = new GridLayoutManager(activity, 4);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull down reloads page 1 with the current productType.
                pageNum = PageNumDefault;
                requestProductlist();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances before the request. onError steps it back, but a non-200 response
                // leaves it advanced.
                pageNum++;
                requestProductlist();
            }
        });

        // Both dividers use the same small height and light gray background; only their place in
        // listItems differs.
        footerDivider = new ModelRecyclerViewDivider();
        footerDivider.height = getResources().getDimension(R.dimen.divider_height_small);
        footerDivider.colorBackground = getResources().getColor(R.color.gray_light_3);
        headerDivider = new ModelRecyclerViewDivider();
        headerDivider.height = getResources().getDimension(R.dimen.divider_height_small);
        headerDivider.colorBackground = getResources().getColor(R.color.gray_light_3);

        // Tab models in display order, with pos 0 to 3 matching the index handling in the click
        // listener above.
        productOrders = new ArrayList<>();
        ModelProductOrder order;
        order = new ModelProductOrder();
        order.pos = 0;
        order.name = "综合";
        productOrders.add(order);
        order = new ModelProductOrder();
        order.pos = 1;
        order.name = "销量";
        productOrders.add(order);
        order = new ModelProductOrder();
        order.pos = 2;
        order.name = "价格";
        productOrders.add(order);
        order = new ModelProductOrder();
        order.pos = 3;
        order.name = "上新";
        productOrders.add(order);
    }

    @Override
    protected void initListener() {
        // First load: page 1 with productType 1.
        requestProductlist();
    }

    //设置数据
    List<ModelProductRecommend> assortOrders;
    /**
     * Rebuilds listItems in place: the header divider and tabs when productOrders exists, then the
     * footer divider and every product collected so far. It is only called after assortOrders has
     * been assigned, which addAll needs because assortOrders is null before the first page.
     * Example: two loaded pages of ten give 1 + 4 + 1 + 20 = 26 rows.
     */
    private void fillData() {
        if (listItems == null) {
            listItems = new ArrayList<>();
        } else {
            // Cleared rather than replaced, so the adapter gets the same list object each time.
            listItems.clear();
        }

        if (productOrders != null) {
            listItems.add(headerDivider);
            listItems.addAll(productOrders);
        }
        listItems.add(footerDivider);
        listItems.addAll(assortOrders);

        adapter.setData(listItems);
    }

    /**
     * Sends pageSize, pageNum and type with the token header. The callbacks read pageNum when the
     * response arrives, not the value it had when the request was sent.
     */
    private void requestProductlist() {
        OkHttpUtils.get()
                .url("https://www.shop.example/ppgMobileShop/goods/queryGoodsList")
                .addHeader("token", ApplicationContext.token)
                .addParams("pageSize", String.valueOf(pageSize))
                .addParams("pageNum", String.valueOf(pageNum))
                .addParams("type", String.valueOf(productType))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("error", String.valueOf(e.getMessage()));

                        // A failed load-more gives its page back, so the next one asks for it again.
                        if (pageNum > PageNumDefault)
                            pageNum--;
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            // Only the first 100 characters of a long response are logged.
                            if (response.length() > 100)
                                Log.i("response", response.substring(0, 100));
                            else
                                Log.i("response", response);

                            try {
                                ModelProductRecommendJson json = JSONHelper.fromJSONObject(response,
                                        ModelProductRecommendJson.class);
                                if (json != null) {
                                    if (json.getCode() == 200) {
                                        ModelProductRecommendWrapper data = json.getData();
                                        // Missing data or records leaves the rows that are shown
                                        // unchanged.
                                        if (data != null && data.records != null) {
                                            // Page 1 replaces the collection with this response's
                                            // list; later pages append to it. Example: pageNum 2
                                            // appends its records to those from page 1.
                                            if (pageNum == PageNumDefault) {
                                                assortOrders = data.records;
                                            } else {
                                                assortOrders.addAll(data.records);
                                            }
                                            fillData();
                                        }
                                    } else if (json.getCode() == 401) {
                                        Toast.makeText(activity, "登录过期，请重新登陆",
                                                Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(activity, LoginActivity.class);
                                        activity.startActivity(intent);
                                        activity.finish();
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }

                        // Runs after every response, including null, non-200 and unparseable ones,
                        // and ends both indicators because either a refresh or a load-more may be
                        // running.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                });
    }
}
