/*
 * Lists customer-service contacts fetched from the server. initView attaches an adapter over
 * qqList before any data exists. initData's callback then appends the received records to that
 * same list and notifies the adapter, so the adapter must keep the list reference it was given. A
 * 401 reply shows an expiry toast and opens LoginActivity; other codes and errors leave the list
 * empty.
 */
package com.branoza.pyt;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.branoza.pyt.bean.QQListInfo;
import com.branoza.pyt.bean.ResultDataQQList;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.util.JSONHelper;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class QQListActivity extends AppCompatActivity {
    ListView qqListView;
    QQListAdapter qqAdapter;

    /**
     * Shared with QQListAdapter by reference; assigning a new list here instead of adding to this
     * one would leave the adapter showing the old one.
     */
    List<QQListInfo> qqList = new ArrayList<>();
    /**
     * This class itself assigns head_back in initView through findViewById.
     */
    @BindView(R.id.head_back)
    ImageView head_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qqlist);
        initView();
        initData();
    }

    private void initView() {
        head_back = findViewById(R.id.head_back);
        head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        qqListView = findViewById(R.id.qq_list);
        qqAdapter = new QQListAdapter(this, qqList);
        qqListView.setAdapter(qqAdapter);
    }

    private void initData() {
        OkHttpUtils
                .get()
                .url("https://www.mall.example/ppgMobileShop/customerService/getCustomer")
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
                        ResultDataQQList resultData = JSONHelper.fromJSONObject(response, new TypeToken<ResultDataQQList>(){}.getType());
                        if(resultData != null && resultData.code != null){
                            if(resultData.code.equals("200")){
                                // A 200 reply with a null result is ignored. Results are appended,
                                // so a second initData call would list each contact twice.
                                if(resultData.result != null) {
                                    qqList.addAll(resultData.result);
                                    qqAdapter.notifyDataSetChanged();
                                }
                            } else if (resultData.code.equals("401")){
                                Toast.makeText(QQListActivity.this,"登录过期，请重新登陆",Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(QQListActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                });
    }
}
