/*
 * Shows the user's products that are already on sale in a pull-to-refresh list, without a
 * selection or submit step. initData attaches an adapter over productList and sets the refresh
 * listeners, and initListener then calls requestList. requestList fetches the on-sale list with a
 * GET request carrying ApplicationContext.token. A successful response replaces or appends the
 * adapter data depending on pageNum, code 401 leads to LoginActivity, and any other code shows the
 * server message.
 */
package com.branoza.pyt.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.branoza.pyt.LoginActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.adapter.AdapterShopProductOnSellRecord;
import com.branoza.pyt.base.MyBaseFragment;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.model.ModelShopProductJson;
import com.branoza.pyt.model.ModelShopProductOnSell;
import com.branoza.pyt.util.JSONHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ShopProductOnSellRecordFragment extends MyBaseFragment {

    private static final int PageSize = 10;
    private static final int PageNumDefault = 1;

    private int pageSize = PageSize;
    /**
     * Compared against PageNumDefault in the response handler to decide between setData and
     * addData.
     */
    private int pageNum = PageNumDefault;

    @BindView(R.id.listview)
    PullToRefreshListView listview;

    AdapterShopProductOnSellRecord adapter;
    /**
     * Replaced by each successful response's data list.
     */
    List<com.branoza.pyt.model.ModelShopProductOnSell> productList;

    @Override
    protected View createView() {
        return inflater.inflate(R.layout.fragment_shop_product_on_sell_record, null);
    }

    @Override
    protected void initData() {

        // Created before any request so the adapter starts out with a list.
        productList = new ArrayList<>();
        adapter = new AdapterShopProductOnSellRecord(activity, productList);
        listview.setAdapter(adapter);

        // Pulling starts disabled, so the listeners below only take effect once a pull mode is
        // enabled.
        listview.setMode(PullToRefreshBase.Mode.DISABLED);
        listview.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down returns to the first page so that the next response replaces the list.
                pageNum = PageNumDefault;
                requestList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up increments the page, e.g. 1 to 2, so that the next response is appended.
                pageNum++;
                requestList();
            }
        });
    }

    @Override
    protected void initListener() {
        // Loads the first page using the adapter and list view that initData prepared.
        requestList();
    }

    public void requestList() {

        String url = "https://www.shop.example/ppgMobileShop/userMall/list/sell";
        OkHttpUtils.get()
                .url(url)
                .addHeader("token", ApplicationContext.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            try {
                                Log.i("response", response);
                                // Any exception thrown during parsing or handling is caught and
                                // ignored, so the list keeps its previous contents.
                                ModelShopProductJson json = JSONHelper.fromJSONObject(response, ModelShopProductJson.class);
                                if (json != null) {

                                    if (json.getCode() == 200) {

                                        if (json.getData() != null) {
                                            productList = json.getData();
                                            if (productList != null) {
                                                // Page 1 replaces the adapter's content, while a
                                                // later page adds its items after the existing ones.
                                                if (pageNum == PageNumDefault) {
                                                    adapter.setData(productList);
                                                } else {
                                                    adapter.addData(productList);
                                                }
                                            }
                                        }

                                    } else if (json.getCode() == 401) {
                                        // Code 401 shows a login-expired toast and starts
                                        // LoginActivity.
                                        Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(activity, LoginActivity.class);
                                        activity.startActivity(intent);

                                    } else {
                                        Toast.makeText(activity, json.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                        // Stops the refresh indicator after every delivered response, including a
                        // null one; onError does not reach this call.
                        listview.onRefreshComplete();
                    }
                });
    }
}
