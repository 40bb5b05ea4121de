/*
 * Shows the user's withdrawal history in a pull-to-refresh list. initData creates an empty list,
 * wraps it in AdapterWithdraw and registers the refresh listener, and initListener makes the first
 * GET request. A 200 reply replaces the adapter's rows with the returned records, 401 sends the
 * user to LoginActivity, and any other code shows the server's message. onRefreshComplete runs on
 * both the error and the response path, so the refresh indicator stops even when loading fails.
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
import com.branoza.pyt.adapter.AdapterWithdraw;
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

public class WithdrawListActivity extends MyBaseActivity {

    @BindView(R.id.head_back)
    ImageView head_back;
    @BindView(R.id.head_title)
    TextView head_title;
    @BindView(R.id.head_action)
    TextView head_action;
    @BindView(R.id.listview)
    PullToRefreshListView listview;

    /**
     * Replaced wholesale by each reply's records rather than appended to, so it always holds the
     * most recent response.
     */
    List<ModelWithdraw> withdrawList;
    AdapterWithdraw adapter;

    private static final int PageSize=10;
    private static final int PageNumDefault=1;
    /**
     * pageNum goes back to PageNumDefault on pull-down and increases by one on each pull-up.
     */
    private int pageSize = PageSize;
    private int pageNum = PageNumDefault;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_withdraw_list);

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
        head_title.setText("退款明细");
        withdrawList=new ArrayList<>();
        // The adapter starts with the empty list and gets new rows only through setData in the
        // response handler.
        adapter=new AdapterWithdraw(activity,withdrawList);
        listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listview.setAdapter(adapter);
        // Pull-down restarts from the first page, and pull-up advances pageNum before requesting;
        // both share requestList.
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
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

    /**
     * Sends a GET with the session token. The records are read only when data, pageList and result
     * are all present, and setData is skipped when records is null, so an incomplete reply keeps
     * the rows already shown.
     */
    private void requestList(){
        OkHttpUtils.get()
                .url("https://www.shop.example/ppgMobileShop/takeCashApply/queryUsersTakeCashLog")
                .addHeader("token", ApplicationContext.token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("error",String.valueOf(e.getMessage()));
                        // Stops the refresh indicator after a network failure, so the list does
                        // not stay stuck in the refreshing state.
                        listview.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if(response!=null) {
                            Log.i("response", response);
                            try {
                                ModelWithdrawJson json = JSONHelper.fromJSONObject(response, ModelWithdrawJson.class);
                                if (json != null) {
                                    if (json.getCode() == 200) {
                                        if (json.getData() != null && json.getData().pageList != null && json.getData().pageList.result != null) {
                                            withdrawList = json.getData().pageList.result.records;
                                            if (withdrawList != null) {
                                                adapter.setData(withdrawList);
                                            }
                                        }
                                    } else if (json.getCode() == 401) {
                                        Toast.makeText(activity, "登录过期，请重新登陆", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(activity, LoginActivity.class);
                                        activity.startActivity(intent);
                                    } else {
                                        Toast.makeText(activity, json.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }catch (Exception e){

                            }
                        }
                        // Reached after every response, including a null body, a non-200 code and
                        // a caught exception, so each pull ends its refresh state.
                        listview.onRefreshComplete();
                    }
                });
    }
}
