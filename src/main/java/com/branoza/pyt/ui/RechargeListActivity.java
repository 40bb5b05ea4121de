/*
 * Shows the signed-in user's recharge records in a pull-to-refresh list filled from one server
 * query. initData sets up the header and gives the list an adapter, initListener sends the first
 * request, and pulling down sends it again. Each request carries the stored token as a header. A
 * 200 reply replaces everything the adapter shows, a 401 reply opens the login screen, and any
 * other code shows the server's message. The success and error callbacks both end the refresh
 * animation.
 */
package com.branoza.pyt.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.branoza.pyt.LoginActivity;
import com.branoza.pyt.R;
import com.branoza.pyt.adapter.AdapterRechargeList;
import com.branoza.pyt.base.MyBaseActivity;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.model.ModelWithdraw;
import com.branoza.pyt.model.ModelWithdrawJson;
import com.branoza.pyt.util.JSONHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class RechargeListActivity extends MyBaseActivity {
    private static final int PageSize = 10;
    private static final int PageNumDefault = 1;

    private int pageSize = PageSize;
    private int pageNum = PageNumDefault;

    @BindView(R.id.head_back)
    ImageView head_back;
    @BindView(R.id.head_title)
    TextView head_title;
    @BindView(R.id.head_action)
    TextView head_action;
    @BindView(R.id.listview)
    PullToRefreshListView listview;

    List<ModelWithdraw> records;
    AdapterRechargeList adapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_recharge_list);
    }

    @Override
    protected void initData() {
        // The back arrow is made visible and only finishes this screen.
        head_back.setVisibility(View.VISIBLE);
        head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        head_title.setText("充值记录");

        // The adapter starts on an empty list so the screen can draw before the first reply
        // arrives; replies hand it new lists through setData.
        records = new ArrayList<>();
        adapter = new AdapterRechargeList(activity, records);
        // PULL_FROM_START enables only the pull-down gesture, so the user can trigger only
        // onPullDownToRefresh of the two listener methods.
        listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listview.setAdapter(adapter);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down goes back to the first page before reloading.
                pageNum = PageNumDefault;
                requestList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum++;
                requestList();
            }
        });
    }

    @Override
    protected void initListener() {
        requestList();
    }

    private void requestList(){

        OkHttpUtils
                .get()
                .url("https://www.shop.example/ppgMobileShop/payment/queryUsersRechargeLog")
                .addHeader("token",ApplicationContext.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("error", String.valueOf(e.getMessage()));
                        // The refresh indicator is stopped on failure too, or a failed request
                        // would leave it spinning.
                        listview.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            Log.i("response", response);

                            try {
                                ModelWithdrawJson result = JSONHelper.fromJSONObject(response, ModelWithdrawJson.class);
                                if (result != null) {
                                    if (result.getCode() == 200) {
                                        // The records sit at data.pageList.result.records, and
                                        // each link is checked, so a reply missing any level
                                        // leaves the list as it was.
                                        if (result.getData() != null && result.getData().pageList != null && result.getData().pageList.result != null) {
                                            // The field is pointed at the new list and the adapter
                                            // gets the whole list, so each reply replaces the
                                            // earlier rows rather than adding to them.
                                            records = result.getData().pageList.result.records;
                                            if (records != null) {
                                                adapter.setData(records);
                                            }
                                        }
                                    }
                                    else if(result.getCode() == 401)
                                    {
                                        // Code 401 is treated as an expired login: the user is
                                        // told to log in again and LoginActivity opens on top of
                                        // this screen, which stays open.
                                        Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(activity, LoginActivity.class);
                                        activity.startActivity(intent);
                                    }else{
                                        Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }catch (Exception e){

                            }

                        }
                        // Reached whether or not the reply parsed or carried code 200, so the
                        // spinner stops after every reply.
                        listview.onRefreshComplete();
                    }
                });

    }

}
