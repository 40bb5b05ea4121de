/*
 * Lists the records returned by the getLowerLevelUser endpoint. initView wires the back button and
 * then calls loadLowerLevelUsers. That callback builds a QRCodeGeneralizeAdapter over
 * result.records and sets it on the list. A 401 reply shows an expiry toast and opens
 * LoginActivity while this screen stays open. Other codes, unparsable replies and network errors
 * leave the list empty, and errors are only logged.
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

import com.branoza.pyt.bean.ResultGetLowerLevelUserData;
import com.branoza.pyt.config.ApplicationContext;
import com.branoza.pyt.util.JSONHelper;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class QRCodeGeneralizeActivity extends AppCompatActivity {

    ImageView backButton;

    ListView generalizeListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_generalize);

        initView();
    }

    void initView() {
        backButton = findViewById(R.id.back_top);
        generalizeListView = findViewById(R.id.q_r_code_generalize_list_view);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Called only from initView, so the list is fetched once per activity creation and not
        // refreshed when the user returns to it.
        loadLowerLevelUsers();
    }

    void loadLowerLevelUsers() {
        OkHttpUtils
                .get()
                .url("https://www.mall.example/ppgMobileShop/user/getLowerLevelUser")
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
                        ResultGetLowerLevelUserData resultData = JSONHelper.fromJSONObject(response, new TypeToken<ResultGetLowerLevelUserData>(){}.getType());

                        // Each successful reply creates a new adapter, replacing any earlier one
                        // rather than updating it.
                        if(resultData != null &&  resultData.code !=null ){
                            if(resultData.code.equals("200")){
                                QRCodeGeneralizeAdapter qrCodeGeneralizeAdapter = new QRCodeGeneralizeAdapter(QRCodeGeneralizeActivity.this, resultData.result.records);
                                generalizeListView.setAdapter(qrCodeGeneralizeAdapter);
                            } else if(resultData.code.equals("401")){
                                Toast.makeText(QRCodeGeneralizeActivity.this, "登录过期，请重新登录", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(QRCodeGeneralizeActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                });
    }
}
