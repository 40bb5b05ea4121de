/*
 * Shows the user's not-yet-on-sale shop products in a pull-to-refresh grid and submits the checked
 * ones to be put on sale. initData attaches an adapter over productList and sets the refresh
 * listeners, and initListener then calls requestList. requestList's GET response either replaces
 * or appends the adapter data, depending on pageNum. Tapping the set-sell text gathers the checked
 * products into ModelSetSell entries and sends them as JSON through setOnSellAll, which asks the
 * host MyShopActivity to requestAll on success. Both requests send ApplicationContext.token as a
 * header and treat response code 401 as an expired login.
 */
package com.branoza.pyt.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.branoza.pyt.LoginActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.adapter.AdapterShopProductAll;
import com.branoza.pyt.base.MyBaseFragment;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.model.ModelInterfaceString;
import com.branoza.pyt.model.ModelShopProductJson;
import com.branoza.pyt.model.ModelShopProductOnSell;
import com.branoza.pyt.util.JSONHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ShopProductAllFragment extends MyBaseFragment {

    private static final int PageSize = 10;
    /**
     * requestList compares pageNum with this value to choose between replacing the adapter data
     * and appending to it.
     */
    private static final int PageNumDefault = 1;

    private int pageSize = PageSize;
    private int pageNum = PageNumDefault;

    @BindView(R.id.gridview)
    PullToRefreshGridView gridview;

    @BindView(R.id.textview_set_sell)
    TextView textview_set_sell;

    AdapterShopProductAll adapter;
    /**
     * Starts as an empty list in initData and is replaced by each successful response's data list;
     * onClick reads it to find the checked products.
     */
    List<com.branoza.pyt.model.ModelShopProductOnSell> productList;

    @Override
    protected View createView() {
        return inflater.inflate(R.layout.fragment_shop_product_all, null);
    }

    @Override
    protected void initData() {

        // Created before any request so that onClick can iterate it even if no response has
        // arrived yet.
        productList = new ArrayList<>();
        adapter = new AdapterShopProductAll(activity, productList);
        // Gives the adapter a back-reference to this fragment.
        adapter.shopProductAllFragment = this;
        gridview.setAdapter(adapter);

        // Pulling starts disabled, so the listeners below only take effect once a pull mode is
        // enabled on the grid.
        gridview.setMode(PullToRefreshBase.Mode.DISABLED);
        gridview.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-down resets to the first page, so the next response replaces the adapter
                // data through setData.
                pageNum = PageNumDefault;
                requestList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-up advances the page, for example from 1 to 2, so the next response is
                // appended through addData.
                pageNum++;
                requestList();
            }
        });
    }

    @Override
    protected void initListener() {
        // Loads the first page; the response handler relies on the adapter and grid that initData
        // sets up.
        requestList();
    }

    public void requestList() {

        String url = "https://www.shop.example/ppgMobileShop/userMall/list/noSell";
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
                                // Parsing and handling run inside the try block, so any exception
                                // here is caught and ignored and the grid keeps its previous
                                // contents.
                                ModelShopProductJson json = JSONHelper.fromJSONObject(response, ModelShopProductJson.class);
                                if (json != null) {

                                    if (json.getCode() == 200) {

                                        if (json.getData() != null) {
                                            productList = json.getData();
                                            if (productList != null) {
                                                // With pageNum 1 the received list becomes the whole
                                                // adapter content; with pageNum 2 or more it is
                                                // added after the existing items.
                                                if (pageNum == PageNumDefault) {
                                                    adapter.setData(productList);
                                                } else {
                                                    adapter.addData(productList);
                                                }
                                            }
                                        }

                                    } else if (json.getCode() == 401) {
                                        // Code 401 shows a login-expired toast and starts
                                        // LoginActivity; this screen is not finished here.
                                        Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(activity, LoginActivity.class);
                                        activity.startActivity(intent);

                                    } else {
                                        // Any other code shows the server's own message.
                                        Toast.makeText(activity, json.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                        // Ends the refresh indicator after every delivered response, including a
                        // null one; the onError path does not reach this call.
                        gridview.onRefreshComplete();
                    }
                });
    }


    /**
     * Sends body as a PUT request with the token header and parses the reply as
     * ModelInterfaceString.
     */
    private void setOnSellAll(String body){
        String url = "https://www.shop.example/ppgMobileShop/userMall/sell";
        OkHttpUtils.put()
                .url(url)
                .addHeader("token", ApplicationContext.token)
                .requestBody(body)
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
                            try {
                                ModelInterfaceString json = JSONHelper.fromJSONObject(response, ModelInterfaceString.class);
                                if (json != null) {
                                    // On success the host activity is cast to MyShopActivity; the
                                    // cast sits inside the try, so with any other host the
                                    // exception is caught and ignored.
                                    if (json.getCode() == 200) {
                                        ((MyShopActivity)activity).requestAll();
                                    } else if (json.getCode() == 401) {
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
                    }
                });
    }

    @OnClick(R.id.textview_set_sell)
    public void onClick(View view){
        switch (view.getId()){

            case R.id.textview_set_sell:

                // Scans productList, which holds the latest response's list or the initial empty
                // list; an empty array is still sent when nothing is checked.
                ArrayList<ModelSetSell> setSellList = new ArrayList<>();
                for (int i = 0; i < productList.size(); i++) {
                    com.branoza.pyt.model.ModelShopProductOnSell shopProduct = productList.get(i);
                    if(shopProduct.check){
                        ModelSetSell setSell = new ModelSetSell();
                        setSell.id = shopProduct.id;
                        // The numeric payNum is sent as text, e.g. 3 becomes "3".
                        setSell.number = String.valueOf(shopProduct.payNum);
                        setSellList.add(setSell);
                    }
                }

                // Serializes the collected entries with JSONHelper to form the PUT body.
                setOnSellAll(JSONHelper.toJSONString(setSellList));
                break;
        }
    }

    /**
     * One request item for the sell PUT; both fields are strings.
     */
    class ModelSetSell {
        public String id;
        public String number;
    }

}
